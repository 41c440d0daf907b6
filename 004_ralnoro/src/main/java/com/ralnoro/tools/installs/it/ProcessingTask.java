/*
 * Wraps a public no-argument int method found by name on a class, the object to call it on (null
 * for a static method) and a priority, so it can be queued and run later. The constructor looks
 * the method up once and throws InstallException if it is missing or does not return int; invoke()
 * calls it reflectively and returns its int result. compareTo orders by priority and then by the
 * order number the queue assigns, while equals and hashCode ignore that number, so two tasks with
 * the same instance, method and priority count as one.
 */
package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.installs.it.view.SSNResource;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public class ProcessingTask implements Comparable<ProcessingTask> {
  private Logger log = Logger.getLogger(getClass().getName());
  protected SSNResource bundle = new SSNResource(getClass());
  protected SSNResource enBundle = SSNResource.EnglishResource(getClass());
  private final Object instance;
  private final Method method;
  private final Priority priority;
  
  /**
   * Declaration order sets precedence: HIGHEST has ordinal 0 and is polled first, LOWEST last.
   */
  public static enum Priority
  {
    HIGHEST,  HIGH,  MID,  LOW,  LOWEST;
  }
  
  
  /**
   * Tie-breaker within one priority; it stays 0 unless setOrder is called, which ProcessingQueue
   * does on insert.
   */
  private Integer order = Integer.valueOf(0);
  

  public ProcessingTask(Object instance, Class<?> clazz, String methodName, Priority priority)
  {
    this.instance = instance;
    this.priority = priority;
    try {
      // getMethod finds only public methods, inherited ones included, and the empty parameter
      // array limits the match to no-argument methods.
      this.method = clazz.getMethod(methodName, new Class[0]);
    } catch (Exception e) {
      throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, null, "", "", e);
    }
    
    // only no-argument methods returning int are accepted
    if (!this.method.getReturnType().equals(Integer.TYPE))
    {
      throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, null, "", "", null);
    }
  }
  

  public ProcessingTask(Object instance, Class<?> clazz, String method)
  {
    this(instance, clazz, method, ProcessingTask.Priority.MID);
  }
  

  public ProcessingTask(Class<?> clazz, String method, Priority priority)
  {
    this(null, clazz, method, priority);
  }
  

  public ProcessingTask(Class<?> clazz, String method)
  {
    this(null, clazz, method, ProcessingTask.Priority.MID);
  }
  

  public int invoke()
  {
    try {
      this.log.info("invoking " + this.method);
      // Method.invoke returns the int boxed as Integer, so it is unboxed here; an exception thrown
      // by the target arrives wrapped and is rethrown as InstallException with localized and
      // English messages.
      int rc = ((Integer)this.method.invoke(this.instance, new Object[0])).intValue();
      this.log.info(this.method + " returned " + rc);
      return rc;
    } catch (Exception e) {
      throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, null, this.bundle.messageString("ProcessingTask.InvocationError", this.method, this.instance), this.enBundle.messageString("ProcessingTask.InvocationError", this.method, this.instance), e);
    }
  }
  
  public int compareTo(ProcessingTask o)
  {
    // A HIGH task (ordinal 1) sorts before a MID task (ordinal 2) whatever their order numbers;
    // two MID tasks with orders 0 and 1 keep that sequence.
    Integer self = Integer.valueOf(this.priority.ordinal());
    Integer other = Integer.valueOf(o.priority.ordinal());
    int comparison = self.compareTo(other);
    if (comparison == 0) {
      comparison = this.order.compareTo(o.order);
    }
    return comparison;
  }
  

  public Priority getPriority()
  {
    return this.priority;
  }
  


  public Method getMethod()
  {
    return this.method;
  }
  


  public int hashCode()
  {
    int prime = 31;
    int result = 1;
    result = 31 * result + (this.instance == null ? 0 : this.instance.hashCode());
    result = 31 * result + (this.method == null ? 0 : this.method.hashCode());
    result = 31 * result + (this.priority == null ? 0 : this.priority.hashCode());
    return result;
  }
  

  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    ProcessingTask other = (ProcessingTask)obj;
    if (this.instance == null) {
      if (other.instance != null) {
        return false;
      }
    } else if (!this.instance.equals(other.instance)) {
      return false;
    }
    if (this.method == null) {
      if (other.method != null) {
        return false;
      }
    } else if (!this.method.equals(other.method)) {
      return false;
    }
    if (this.priority == null) {
      if (other.priority != null) {
        return false;
      }
    } else if (!this.priority.equals(other.priority)) {
      return false;
    }
    return true;
  }
  

  public String toString()
  {
    return this.method + "@" + this.priority + (this.instance == null ? "" : new StringBuilder().append(" (").append(this.instance).append(")").toString());
  }
  




  void setOrder(int order)
  {
    this.order = Integer.valueOf(order);
  }
  
  public Object getInstance() {
    return this.instance;
  }
}
