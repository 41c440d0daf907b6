package com.ralnoro.ssn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.NumberFormat;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * A custom progress bar which contains a graphical progress bar, current 
 * status text and remaining time text. 
 */
public class ProgressBar extends JPanel {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1714654813165623379L;
    
    /** The bundle. */
    private SSNResource bundle = new SSNResource( ProgressBar.class );
    
    /** The m_status. */
    private JTextArea m_status;
	
	/** The m_time remaining. */
	private JTextArea m_timeRemaining;
	
	/** The m_progress bar. */
	private JProgressBar m_progressBar;
	
	/** The m_max value. */
	private double m_maxValue = 0;
	
	/** The m_start value. */
	private double m_startValue = 0;
	
	/** The m_start time. */
	private long m_startTime = 0;
	
	/** The m_total time. */
	private long m_totalTime = 0;
	
	/** The m_next refresh. */
	private long m_nextRefresh = 3000;
	
	/** The m_started. */
	private boolean m_started = false;
	
	/** The m_show status. */
	private boolean m_showStatus = false;
	
	/** The m_download. */
	private boolean m_download = true;
	
	/** The m_paused. */
	private boolean m_paused = false;
	
	/** The m_max value txt. */
	private String m_maxValueTxt = null;
	
	/* Time (in msec) to delay updating the display. */
	private static final long DISPLAY_UPDATE_DELAY = 3000L;
	
	/* Elapsed time (in msec) after which the estimate is shown even if it exceeds an hour. */
	private static final long INITIAL_DISPLAY_UPDATE_DELAY = 10000L;
	
	private static final long ONE_DAY_IN_SECONDS = 86400L;
	private static final long ONE_HOUR_IN_SECONDS = 3600L;
	
	/**
	 * Instantiates a new progress bar.
	 *
	 * @param maxValue the max value
	 * @param showStatus the show status
	 * @param download the download
	 */
	public ProgressBar(double maxValue, boolean showStatus, boolean download) {
		m_maxValue = maxValue;
		m_maxValueTxt = NumberFormat.getInstance().format(m_maxValue);
		m_showStatus = showStatus;
		m_download = download;
	    initialize();
	    layoutWidgets();
	}
	
	/**
	 * Initialize.
	 */
	private void initialize() {
	    // construct components
	    if (m_showStatus) {
	    	m_status = new JTextArea();
	    	m_status.setEditable(false);
	    	m_status.setFocusable(false);
	    	m_status.setLineWrap(true);
	    	m_status.setWrapStyleWord(true);
	    	m_status.setOpaque(false);
	    	if (m_download)
	    		m_status.setText(bundle.messageString("ProgressBar.FinishedStatus.txt", "0"));
	    	else
	    		m_status.setText(bundle.messageString("ProgressBar.FinishedStatusCopy.txt", "0"));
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
	 * Layout widgets.
	 */
	private void layoutWidgets() {
	    GridBagConstraints c = new GridBagConstraints();
	    
	    setLayout(new GridBagLayout());
	    c.gridheight = 1;
	    c.weightx = 1;
	    
	    // Add progress bar
	    c.gridx = 0;
	    c.gridy = 0;
	    c.gridwidth = 2;
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.weighty = 1;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.insets = new Insets(0, 0, 0, 0);
	    add(m_progressBar, c);
	    
	    if (m_showStatus) {
		    c.gridx = 0;
		    c.gridy = 1;
		    c.gridwidth = 1;
		    c.anchor = GridBagConstraints.NORTHWEST;
		    c.weighty = 1;
		    c.fill = GridBagConstraints.HORIZONTAL;
		    c.insets = new Insets(10, 0, 0, 10);
		    add(m_status, c);
		    
		    c.gridx = 1;
		    c.gridy = 1;
		    c.gridwidth = 1;
		    c.anchor = GridBagConstraints.NORTHEAST;
		    c.weighty = 0;
		    c.fill = GridBagConstraints.HORIZONTAL;
		    c.insets = new Insets(10, 0, 0, 0);
		    add(m_timeRemaining, c);
	    } else {
	    	c.gridx = 0;
		    c.gridy = 1;
		    c.gridwidth = 2;
		    c.anchor = GridBagConstraints.NORTHWEST;
		    c.weighty = 1;
		    c.fill = GridBagConstraints.HORIZONTAL;
		    c.insets = new Insets(10, 0, 0, 0);
		    add(m_timeRemaining, c);
	    }
	}
	
	/**
	 * Sets the current value.
	 *
	 * @param currentValue the new current value
	 */
	public void setCurrentValue(double currentValue) {
		// Values above the max are clamped so the percent stays at 100 or below. Values not above
		// the start value are ignored, which also keeps the rate divisor positive.
		if (currentValue > m_maxValue)
			currentValue = m_maxValue;
		
		if (currentValue > m_startValue) {
			if (!m_started) {
				m_startTime = System.currentTimeMillis();
				m_started = true;
			}
			
			// For example, 250 of 1000 gives 25. A max value of 0 would divide by zero here.
			int percent = (int)((currentValue / m_maxValue) * 100.0);
			m_progressBar.setValue(percent);
			
			if (m_showStatus) {
				String currentValueTxt = NumberFormat.getInstance().format(currentValue);
				if (m_download)
					m_status.setText(bundle.messageString("ProgressBar.DownloadStatus.txt", 
						currentValueTxt, m_maxValueTxt));
				else
					m_status.setText(bundle.messageString("ProgressBar.DownloadStatusCopy.txt", 
						currentValueTxt, m_maxValueTxt));
			}
			
			// Elapsed time adds time from earlier runs that was saved by pause to the current run
			// since resume.
			long deltaTime = System.currentTimeMillis() - m_startTime + m_totalTime;
			// The remaining time extrapolates the rate since the start value and is given in
			// seconds. For example, 200 of 1000 after 10000 ms gives (800/200)*10000/1000 = 40 s.
			long remainingTime = (long)(((m_maxValue - currentValue) / (currentValue - m_startValue)) * deltaTime / 1000.);
			
			// The text refreshes at most every DISPLAY_UPDATE_DELAY ms. m_nextRefresh starts at
			// 3000, so the first 3 s show "calculating" instead of an estimate.
			if (deltaTime >= m_nextRefresh) {
				m_nextRefresh = deltaTime + DISPLAY_UPDATE_DELAY;
				
				// Until INITIAL_DISPLAY_UPDATE_DELAY has passed, only show an estimate
				// of less than an hour. After that, show the remaining time regardless.
				if (remainingTime < ONE_HOUR_IN_SECONDS || deltaTime > INITIAL_DISPLAY_UPDATE_DELAY) {
					String estimatedTime = bundle.getString("ProgressBar.TimeStatus.txt");
					estimatedTime += " " + formatTime(remainingTime);
					m_timeRemaining.setText(estimatedTime);
				}
			}
			else if (deltaTime < DISPLAY_UPDATE_DELAY)
				m_timeRemaining.setText(bundle.getString("ProgressBar.TimeStatus.txt") + 
										" " + bundle.getString("ProgressBar.Calculating.txt"));
		}
	}
	
	/**
	 * Format time into a friendly string.
	 *
	 * @param time the time
	 * @return the string
	 */
	private String formatTime(long time) 
	{
		String timeText = "";
		// The input is in seconds. For example, 90061 gives 1 day, 1 hour, 1 minute and 1 second.
		// Seconds are always printed, even at 0, so the result is never empty.
		long days = time / ONE_DAY_IN_SECONDS;
		if (days == 1)
			timeText += bundle.getString("ProgressBar.OneDay.txt") + ", ";
		else if (days > 1) {
			timeText += bundle.messageString("ProgressBar.Days.txt", 
								Long.toString(days)) + ", ";
		}
		
		long hours = (time % ONE_DAY_IN_SECONDS) / ONE_HOUR_IN_SECONDS;
		if (hours == 1)
			timeText += bundle.getString("ProgressBar.OneHour.txt") + ", ";
		else if (hours > 1) {
			timeText += bundle.messageString("ProgressBar.Hours.txt", 
								Long.toString(hours)) + ", ";
		}
		
		long minutes = (time % ONE_HOUR_IN_SECONDS) / 60L;
		if (minutes == 1)
			timeText += bundle.getString("ProgressBar.OneMinute.txt") + ", ";
		else if (minutes > 1) {
			timeText += bundle.messageString("ProgressBar.Minutes.txt", 
								Long.toString(minutes)) + ", ";
		}
		
		long seconds = time % 60L;
		if (seconds == 1)
			timeText += bundle.getString("ProgressBar.OneSecond.txt");
		else {
			timeText += bundle.messageString("ProgressBar.Seconds.txt", 
								Long.toString(seconds));
		}
		
		return timeText;
	}
	
	/**
	 * Sets the max value.
	 *
	 * @param value the new max value
	 */
	public void setMaxValue(double value) {
		m_maxValue = value;
		m_maxValueTxt = NumberFormat.getInstance().format(m_maxValue);
	}
	
	/**
	 * Sets the start value.
	 *
	 * @param value the new start value
	 */
	public void setStartValue(double value) {
		m_startValue = value;
	}
	
	/**
	 * Pause.
	 */
	public void pause()
	{
		if (!m_paused && m_started)
		{
			m_paused = true;
			// The time run so far is banked into m_totalTime, and resume restarts m_startTime.
			// Pausing twice without a resume is ignored, so time is not counted twice.
			m_totalTime += System.currentTimeMillis() - m_startTime;
		}
	}
	
	/**
	 * Resume.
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
	 * Checks if is paused.
	 *
	 * @return true, if is paused
	 */
	public boolean isPaused()
	{
		return m_paused;
	}
	
	/**
	 * Finished.
	 */
	public void finished() {
		long totalTime = 0;
		// A zero start time means setCurrentValue never advanced, so the total reported is 0.
		// Elapsed time after a pause without a resume also keeps counting here.
		if (m_startTime > 0)
			totalTime = (m_totalTime + (System.currentTimeMillis() - m_startTime)) / 1000;
		m_progressBar.setValue(100);
		
		if (m_showStatus) {
			if (m_download)
				m_status.setText(bundle.messageString("ProgressBar.FinishedStatus.txt", m_maxValueTxt));
			else
				m_status.setText(bundle.messageString("ProgressBar.FinishedStatusCopy.txt", m_maxValueTxt));
		}
		
		m_timeRemaining.setText(bundle.getString("ProgressBar.TimeStatusFinish.txt") + 
								" " + formatTime(totalTime));
	}
	
	/**
	 * Stopped.
	 */
	public void stopped() {
		m_timeRemaining.setText(bundle.getString("ProgressBar.TimeStatus.txt") + 
								" " + bundle.getString("ProgressBar.Stopped.txt"));
	}
	
	/**
	 * Failed.
	 */
	public void failed() {
		m_timeRemaining.setText(bundle.getString("ProgressBar.TimeStatus.txt") + 
								" " + bundle.getString("ProgressBar.Failed.txt"));
	}
	
	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public int getValue() 
	{
		return m_progressBar.getValue();
	}
	
	/**
	 * Gets the time remaining.
	 *
	 * @return the time remaining
	 */
	public JTextArea getTimeRemaining()
	{
		return m_timeRemaining;
	}

}
