/*
 * Queues ProcessingTask objects by priority, dropping nulls and tasks already present, and stamps
 * each accepted task with a per-priority sequence number so equal-priority tasks come out in
 * insertion order.
 */
package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.installs.it.view.SSNResource;

import java.util.PriorityQueue;

public class ProcessingQueue extends PriorityQueue<ProcessingTask> {
  private static final long serialVersionUID = -438349810951997534L;
  protected SSNResource bundle = new SSNResource(getClass());
  protected SSNResource enBundle = SSNResource.EnglishResource(getClass());
  // insertion counter per priority, used to keep FIFO order within a priority
  private int[] priorityCount = new int[ProcessingTask.Priority.values().length];
  
  public ProcessingQueue() {
  }
  


  public boolean add(ProcessingTask task)
  {
    return offer(task);
  }
  

  public boolean offer(ProcessingTask task)
  {
    boolean added = false;
    if ((task != null) && (!contains(task))) {
      // The counter advances only for accepted tasks; the first MID task gets order 0, the next
      // MID task 1.
      task.setOrder(this.priorityCount[task.getPriority().ordinal()]++);
      added = super.offer(task);
    }
    return added;
  }
  

  public ProcessingTask poll()
  {
    return super.poll();
  }
}
