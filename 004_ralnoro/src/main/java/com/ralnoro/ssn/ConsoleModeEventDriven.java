/*
 * Reads console lines on a background thread and hands each one to a single waiting caller, with
 * an optional timeout. start() must run first to create the daemon, whose loop reads
 * Globals.g_consoleStdIn and passes each line to the most recently registered listener. readLine
 * registers a listener and waits on a private lock object until that listener or breakReadLine
 * notifies it, then returns the line or an empty string. inputline is one static field shared by
 * every call.
 */
package com.ralnoro.ssn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventListener;

import javax.swing.event.EventListenerList;

public class ConsoleModeEventDriven extends ConsoleMode
{
  private static Readlinedaemon rld = null;
  /**
   * Lock of the innermost pending readLine; breakReadLine notifies it, and readLine restores the
   * previous one when it ends, so nested waits unwind in order.
   */
  private static Object currentSync = null;
  private static String inputline = null;
  /**
   * In seconds; it applies only when readLine is called with -1, and 0 or less means wait without
   * limit.
   */
  private static int defaultTimeout = 0;
  private static boolean active = false;
  
  public static void start()
  {
    rld = new Readlinedaemon();
    active = true;
  }
  
  public static boolean active()
  {
    return active;
  }
  
  /**
   * Wakes the pending readLine early; because readLine reset inputline, that call returns an empty
   * string unless a line arrived first. It does nothing when no read is pending.
   */
  public static void breakReadLine()
  {
    if(null != currentSync)
      synchronized (currentSync)
      {
        currentSync.notifyAll();
      }
  }
  
  public static String readLine()
  {
    return readLine(-1);
  }
  
  /**
   * Waits until timeout or return input from readline daemon
   */
  public static String readLine(int timeout)
  {
    final Object sync = new Object();
    Object oldSync = currentSync;
    currentSync = sync;
    
    // Reset so that a timeout, break or interrupt returns an empty string rather than the previous
    // line.
    inputline = "";
    ActionListener al = new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        inputline = evt.getActionCommand();
        
        synchronized (sync)
        {
          sync.notifyAll();
        }
      }
    };
    
    // Example: after setDefaultTimeout(30), readLine() waits at most 30 s, while readLine(5) keeps
    // its own 5 s and readLine(0) waits without limit.
    if (defaultTimeout > 0 && timeout == -1)
    { 
      timeout = defaultTimeout;
    }
    
    synchronized (sync)
    {
      // Added under the lock, so a line that comes at once is notified only after wait() begins.
      rld.addActionListener(al);

      try
      {
        if (timeout > 0)
        {
          // The timeout is in seconds, so 30 becomes 30000 ms.
          sync.wait(timeout * 1000);
        }
        else
        {
          sync.wait();
        }
      }
      catch (InterruptedException e)
      {
        inputline = "";
      }
      finally
      {
        rld.removeActionListener(al);
        // Runs even on interrupt, so the listener never stays registered and the outer read's lock
        // becomes the break target again.
        currentSync = oldSync;
      }
    }
    
    if (inputline == null)
    {
      return "";
    }

    return inputline;
  }

  /**
   * Stops the daemon loop, then still waits for one line: stop only sets a flag that the loop
   * checks before each read, so a read already blocked on the console completes and can be
   * delivered here.
   */
  public static String readLineFinal()
  {
    rld.stop();
    active = false;
    return readLine();
  }

  public static void setDefaultTimeout(int timeout)
  {
    defaultTimeout = timeout;
  }
  
  public static class Readlinedaemon
  {
    protected EventListenerList listenerList = new EventListenerList();
    Thread readLinelooper = null;
    boolean finished = false;
    
    public Readlinedaemon()
    {
      startloop();
    }
    
    class ReadLineLoop extends Thread
    {
      @Override
      public void run()
      {
        String inputline = null;
        
        this.setName("ReadLineLoop");
        
        // Checked only between reads; a read that throws also ends the loop.
        while (!finished)
        {
          try
          {
            inputline = Globals.g_consoleStdIn.readLine();
          }
          catch (Exception e)
          {
            finished = true;
          }
          
          // Fires for every non-null line, empty lines included; a null is skipped and the loop
          // keeps reading.
          if (inputline != null && ("".equals(inputline) || inputline.length() > 0))
          {
            fireActionPerformed(new ActionEvent(Readlinedaemon.this, 0, inputline, System.currentTimeMillis(), 0));
          }
        }
      }
    }
    
    public void startloop()
    {
      readLinelooper = new ReadLineLoop();
      readLinelooper.start();
    }
    
    public void stop()
    {
      finished = true;
    }
    
    protected void fireActionPerformed(ActionEvent e)
    {
      // Guaranteed to return a non-null array
      Object[] listeners = listenerList.getListenerList();
      // Only the most recently added listener is notified
      int lastEntry = listeners.length - 2;
      // Listeners are stored as class/listener pairs, so with two listeners the array has four
      // entries and index 2 holds the newer one's class.
      if (lastEntry >= 0 && listeners[lastEntry] == ActionListener.class)
      {
        ((ActionListener) listeners[lastEntry + 1]).actionPerformed(e);
      }
      
    }
    
    public void addActionListener(ActionListener listener)
    {
      listenerList.add(ActionListener.class, listener);
    }
    
    public void removeActionListener(ActionListener listener)
    {
      listenerList.remove(ActionListener.class, listener);
    }
    
    // Returns the registered listeners of the given type
    public<T extends EventListener>  T[] getListeners(Class<T> listenerType)
    {
      return listenerList.getListeners(listenerType); 
    }
  }
}
