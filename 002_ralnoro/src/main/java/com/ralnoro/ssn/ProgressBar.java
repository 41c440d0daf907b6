package com.ralnoro.ssn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Panel for the progress bar and progress status text areas.
 */
public class ProgressBar extends JPanel
{
    private static final long serialVersionUID = 1714654813165623379L;

    //Message bundle for internationalization
    private SSNResource bundle = new SSNResource(ProgressBar.class);
    
    private JTextArea 	m_status;
    private JTextArea 	m_timeRemaining;
    private JProgressBar	m_progressBar;
    
    private double 		    m_maxValue = 0;
	private double         m_startValue = 0;
    private long 		    m_startTime = 0;
    private long            m_totalTime = 0;
    /**
     * Next elapsed-time threshold, in ms, at which the remaining-time label may be updated.
     */
    private long            m_nextRefresh = 3000;
    private boolean 	    m_started = false;
    private boolean         m_showStatus = false;
    private boolean         m_download = true;
    private boolean         m_paused = false;
    private String          m_maxValueTxt = null;
    
    public ProgressBar(double maxValue, boolean showStatus, boolean download)
    {
        m_maxValue = maxValue;
        // The formatted maximum is cached for status messages and must be kept in step with
        // m_maxValue, as setMaxValue does.
        m_maxValueTxt = NumberFormat.getInstance().format(m_maxValue);
        m_showStatus = showStatus;
        m_download = download;
        initialize();
        layoutWidgets();
    }

    /**
     * Initialize the widgets in the panel.
     */
    private void initialize()
    {
        if (m_showStatus)
        {
            m_status = new JTextArea();
            m_status.setEditable(false);
            m_status.setFocusable(false);
            m_status.setLineWrap(true);
            m_status.setWrapStyleWord(true);
            m_status.setOpaque(false);
            if (m_download)
            {
                // Before any progress, the status shows zero units completed.
                m_status.setText(bundle.messageString("ProgressBar.FinishedStatus.txt", "0"));                
            }
            else
            {
                m_status.setText(bundle.messageString("ProgressBar.FinishedStatusCopy.txt", "0"));                
            }
        }
        
        m_timeRemaining = new JTextArea(bundle.getString("ProgressBar.TimeStatus.txt"));
        m_timeRemaining.setEditable(false);
        m_timeRemaining.setFocusable(false);
        m_timeRemaining.setLineWrap(true);
        m_timeRemaining.setWrapStyleWord(true);
        m_timeRemaining.setOpaque(false);

        m_progressBar = new JProgressBar();
        m_progressBar.setStringPainted(true);
    }

    /**
     * Layout the widgets in the panel.
     */    
    private void layoutWidgets()
    {
        GridBagConstraints c = new GridBagConstraints();
        setLayout(new GridBagLayout());

        //Progress bar
        c.gridheight = 1; 
        c.weightx = 1.0;  
        c.gridx = 0; 
        c.gridy = 0; 
        c.gridwidth = 2; 
        c.anchor = GridBagConstraints.NORTHWEST; 
        c.weighty = 1.0; 
        c.fill = GridBagConstraints.HORIZONTAL; 
        c.insets = new Insets(0, 0, 0, 0);  
        add(m_progressBar, c);
        
        if (m_showStatus)
        {
            //Status
            c.gridx = 0; 
            c.gridy = 1; 
            c.gridwidth = 1; 
            c.anchor = GridBagConstraints.NORTHWEST; 
            c.weighty = 1.0; 
            c.fill = GridBagConstraints.HORIZONTAL; 
            c.insets = new Insets(10, 0, 0, 10);  
            add(m_status, c);
            
            //Time remaining
            c.gridx = 1; 
            c.gridy = 1; 
            c.gridwidth = 1; 
            c.anchor = GridBagConstraints.NORTHEAST; 
            c.weighty = 0.0; 
            c.fill = GridBagConstraints.HORIZONTAL; 
            c.insets = new Insets(10, 0, 0, 0);  
            add(m_timeRemaining, c);
        }
        else
        {
            c.gridx = 0; 
            c.gridy = 1; 
            c.gridwidth = 2; 
            c.anchor = GridBagConstraints.NORTHWEST; 
            c.weighty = 1.0; 
            c.fill = GridBagConstraints.HORIZONTAL; 
            c.insets = new Insets(10, 0, 0, 0);  
            add(m_timeRemaining, c);
        }
    }
    
    /**
     * Set the current value for the progress bar.
     * 
     * @param currentValue  The new current value.
     */
    public void setCurrentValue(double currentValue)
    {
        // Values past the maximum are clamped, so the bar never goes above 100 percent and the
        // remaining time never goes negative.
        if (currentValue > m_maxValue)
        {
            currentValue = m_maxValue;
        }
        
        // Values at or below the start value are ignored, and the timer does not start until real
        // progress past the start point is seen.
        if (currentValue > m_startValue)
        {
            if (!m_started)
            {
                // The clock starts on the first real progress, not at construction, so setup time
                // is not counted.
                m_startTime = System.currentTimeMillis();
                m_started = true;
            }

            // Percent is measured from zero, not from the start value. Example: max 200, current
            // 50 gives 25. A max of 0 makes this NaN, which the int cast turns into 0.
            int percent = (int)((currentValue / m_maxValue) * 100.0);
        	m_progressBar.setValue(percent);
            
            if (m_showStatus)
            {
                String currentValueTxt = NumberFormat.getInstance().format(currentValue);
                if (m_download)
                {
                    m_status.setText(bundle.messageString("ProgressBar.DownloadStatus.txt", currentValueTxt, m_maxValueTxt));                
                }
                else
                {
                    m_status.setText(bundle.messageString("ProgressBar.DownloadStatusCopy.txt", currentValueTxt, m_maxValueTxt));                
                }
            }
            
    		// Elapsed time is the current run since the last start or resume plus the time banked
    		// by pause(), so paused intervals do not count toward the rate.
    		long deltaTime = (System.currentTimeMillis() - m_startTime) + m_totalTime;
    		// Remaining time assumes a constant rate since the start value: units left divided by
    		// units done, times elapsed ms, then ms to seconds. Example: start 0, current 25, max
    		// 100, 20000 ms elapsed gives 3 * 20000 / 1000 = 60 seconds. The current > start guard
    		// above keeps the divisor above zero.
    		long remainingTime = (long)(((m_maxValue - currentValue) / (currentValue - m_startValue)) * deltaTime / 1000.0);
    		
    		// The label is refreshed at most every 3000 ms of elapsed time, so the estimate does
    		// not flicker on every update.
    		if (deltaTime >= m_nextRefresh)
    		{
    		    m_nextRefresh = deltaTime + 3000;
    		    
        		//Only show estimates over 1 hour once more than 10 seconds have elapsed
        		if (remainingTime < 3600 || deltaTime > 10000)
        		{
        		    String estimatedTime =  bundle.getString("ProgressBar.TimeStatus.txt");
        		    estimatedTime += " " + formatTime(remainingTime);

        		    m_timeRemaining.setText(estimatedTime);
        		}
    		}
    		else if (deltaTime < 3000)
    		{
                m_timeRemaining.setText(bundle.getString("ProgressBar.TimeStatus.txt") + " " + bundle.getString("ProgressBar.Calculating.txt"));
    		}
    	}
    }
    
    /**
     * Convert the time in seconds into a string for display.
     * 
     * @param time  The time in seconds.
     * @return Returns the formatted time.
     */
    private String formatTime(long time)
    {
        // Zero units are left out. Seconds are always written, so 3661 becomes one hour, one
        // minute, one second and 0 becomes zero seconds.
        String timeText = "";
        
        //Days
        long days = time / 86400;
        if (days == 1)
        {
            timeText += bundle.getString("ProgressBar.OneDay.txt") + ", ";
        }
        else if (days > 1)
        {
            timeText += bundle.messageString("ProgressBar.Days.txt", Long.toString(days)) + ", ";
        }
        
        //Hours
        long hours = (time % 86400) / 3600;
        if (hours == 1)
        {
            timeText += bundle.getString("ProgressBar.OneHour.txt") + ", ";
        }
        else if (hours > 1)
        {
            timeText += bundle.messageString("ProgressBar.Hours.txt", Long.toString(hours)) + ", ";
        }
        
        //Minutes
        long minutes = (time % 3600) / 60;
        if (minutes == 1)
        {
            timeText += bundle.getString("ProgressBar.OneMinute.txt") + ", ";
        }
        else if (minutes > 1)
        {
            timeText += bundle.messageString("ProgressBar.Minutes.txt", Long.toString(minutes)) + ", ";
        }
        
        //Seconds
        long seconds = time % 60;
        if (seconds == 1)
        {
            timeText += bundle.getString("ProgressBar.OneSecond.txt");
        }
        else
        {
            timeText += bundle.messageString("ProgressBar.Seconds.txt", Long.toString(seconds));
        }
            
        return timeText;
    }
    
    /**
     * Set the max value for the progress bar.  The actual representation of what this number
     * represents will depend on the action.
     * 
     * @param value  The new max value.
     */
    public void setMaxValue(double value)
    {
        m_maxValue = value;
        m_maxValueTxt = NumberFormat.getInstance().format(m_maxValue);
    }
    
    /**
     * Set the starting point for the progress bar.  This application doesn't always start
     * at 0.
     * 
     * @param value  The new starting value.
     */
    public void setStartValue(double value)
    {
        m_startValue = value;
    }
    
    /**
     * Pause the timer.
     */
    public void pause()
    {
        // Pausing before the timer has started or while already paused does nothing, so nothing is
        // banked twice.
        if (!m_paused && m_started)
        {
            m_paused = true;
            // Banks the time run so far. resume() restarts m_startTime so this interval is not
            // counted twice.
            m_totalTime += System.currentTimeMillis() - m_startTime;
        }
    }
    
    /**
     * Resume from a paused state.
     */
    public void resume()
    {
        if (m_paused)
        {
            m_paused = false;
            m_startTime = System.currentTimeMillis();
        }
    }
    
    /**
     * Returns whether the progress bar is paused.
     */
    public boolean isPaused() { return m_paused; }
    
    /**
     * Set the progress bar to a finished state.
     */
    public void finished()
    {
        long totalTime = 0;
        // If the timer never started, the finished message reports zero elapsed time.
        if (m_startTime > 0)
        {
            totalTime = (m_totalTime + (System.currentTimeMillis() - m_startTime)) / 1000;
        }
        m_progressBar.setValue(100);

        if (m_showStatus)
        {
            if (m_download)
            {
                m_status.setText(bundle.messageString("ProgressBar.FinishedStatus.txt", m_maxValueTxt));
            }
            else
            {
                m_status.setText(bundle.messageString("ProgressBar.FinishedStatusCopy.txt", m_maxValueTxt));
            }
        }
        m_timeRemaining.setText(bundle.getString("ProgressBar.TimeStatusFinish.txt") + " " + formatTime(totalTime));        
    }
    
    /**
     * Set the progress bar to a stopped state.
     */
    public void stopped()
    {
        m_timeRemaining.setText(bundle.getString("ProgressBar.TimeStatus.txt") + " " + bundle.getString("ProgressBar.Stopped.txt"));
    }
    
    /**
     * Set the progress bar to a failed state.
     */
    public void failed()
    {
        m_timeRemaining.setText(bundle.getString("ProgressBar.TimeStatus.txt") + " " + bundle.getString("ProgressBar.Failed.txt"));
    }
    
    /**
     * Get the current progress bar value.
     * 
     * @return Returns the current progress bar value.
     */
    public int getValue()
    { 
        return m_progressBar.getValue();
    }

    /**
     * Get the timer remaining text area widget.
     * 
     * @return Returns the text area used for the timer remaining message.
     */
    public JTextArea getTimeRemaining()
    { 
        return m_timeRemaining; 
    }

    /**
     * Reset the timer values back to "0" and setting the started boolean back
     * to false.
     */
    public void reset()
    {
        // m_nextRefresh is not reset here, so after a reset the estimate label waits until elapsed
        // time passes the old threshold.
        m_startTime = 0;
        m_totalTime = 0;
        m_started = false;
    }
    

}
