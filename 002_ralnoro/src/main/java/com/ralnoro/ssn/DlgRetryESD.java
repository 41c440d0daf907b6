package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Timer;

/**
 * Modal, always-on-top dialog that counts down and calls retry() on the given object when the
 * count runs out or when the user presses Retry. Cancel, Escape and the window's close control stop
 * the timer and close the dialog without retrying.
 */
public class DlgRetryESD extends JDialog implements ActionListener {
    private SSNResource bundle = new SSNResource(DlgRetryESD.class);

    private JPanel m_contentPane = new JPanel(new GridBagLayout());
    private JPanel m_buttonPanel = new JPanel();

    private JTextArea m_message;
    private JTextArea m_countdown;
    private JButton m_retryButton;
    private JButton m_cancelButton;

    private Timer m_timer;
    private ActionListener m_timerAction;
    private int m_remainingTime = 0;
    private int m_timeout = 0;

    private RetryIface m_retryObject;
    private cKeyHandler m_keyHandler;

    /**
     * Constructor
     *
     * @param parent
     * @param retryObject Object that has the "retry()" method that should be
     *                    called when the retry button is clicked or the
     *                    countdown runs out.
     * @param countdown The countdown in seconds
     * @param titleTxt The title of the dialog box
     * @param messageTxt The main message to display in the dialog
     * @param countdownTxt The pattern for the countdown text
     * @param cancelTxt The text for the cancel button
     */
    public DlgRetryESD(JFrame parent, RetryIface retryObject, int countdown,
            String titleTxt, String messageTxt, String countdownTxt,
            String cancelTxt) {
        m_retryObject = retryObject;
        m_keyHandler = new cKeyHandler();
        // m_timeout keeps the starting count so that the countdown can be reset after an automatic
        // retry.
        m_remainingTime = countdown;
        m_timeout = countdown;

        initialize(messageTxt, countdownTxt, cancelTxt);
        layoutWidgets();
        setTitle(titleTxt);
        pack();
        resizeButtons();
        setAlwaysOnTop(true);
        Dimension size = getPreferredSize();
        setSize(size);
        setLocationRelativeTo(parent);
        setResizable(true);
        setModal(true);
        // closing the window cancels like Cancel does, so the countdown must not retry on its own
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                m_timer.stop();
            }
        });

        // The timer is started before the caller shows the dialog. Since the dialog is modal,
        // setVisible(true) blocks the caller while ticks run on the event thread.
        m_timer.start();
    }

    private void initialize(String messageTxt, final String countdownTxt, String cancelTxt) {
        // message
        m_message = new JTextArea(messageTxt);
        m_message.setEditable(false);
        m_message.setFocusable(false);
        m_message.setLineWrap(true);
        m_message.setWrapStyleWord(true);
        m_message.setOpaque(false);

        // countdown (updated on every timer tick)
        m_countdown = new JTextArea(countdownTxt);
        m_countdown.setEditable(false);
        m_countdown.setFocusable(false);
        m_countdown.setLineWrap(true);
        m_countdown.setWrapStyleWord(true);
        m_countdown.setOpaque(false);

        String mtxt = bundle.getString("Common.RetryButton.txt");
        m_retryButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_retryButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_retryButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_retryButton.addActionListener(this);

        mtxt = cancelTxt;
        m_cancelButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_cancelButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_cancelButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_cancelButton.addActionListener(this);

        getRootPane().setDefaultButton(m_retryButton);

        m_timerAction = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                timerEvent(countdownTxt);
            }
        };
        // The timer ticks every 1000 ms, so each tick removes one second.
        m_timer = new Timer(1000, m_timerAction);
    }

    private void timerEvent(String countdownTxt) {
        m_remainingTime--;
        // For example, 125 seconds remaining gives 2:05. The seconds are zero-padded to two
        // digits, and the minutes are not padded.
        int minutes = m_remainingTime / 60;
        int seconds = m_remainingTime % 60;
        String countdown = minutes + ":" + (seconds < 10 ? "0" : "") + seconds;

        Object[] args = {countdown};
        // The countdown string is substituted for {0} in the caller's pattern.
        m_countdown.setText(MessageFormat.format(countdownTxt, args));

        // A count of 0 or less triggers the retry, including a starting count of 1 or less on the
        // first tick. The timer is stopped first, so it does not tick on after retry() disposes
        // the dialog.
        if (m_remainingTime < 1) {
            m_timer.stop();
            retry();
            // The count is reset to the full timeout.
            m_remainingTime = m_timeout;
        }
    }

    private void layoutWidgets() {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0; c.gridwidth = 1; c.gridheight = 1; c.weightx = 1.0; c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;

        layoutButtons();

        c.gridy = 0; c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(10, 10, 0, 10);
        m_contentPane.add(m_message, c);

        c.gridy = 1; c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(10, 10, 0, 10);
        m_contentPane.add(m_countdown, c);

        c.gridy = 2; c.anchor = GridBagConstraints.SOUTH;
        c.insets = new Insets(10, 10, 10, 10);
        m_contentPane.add(m_buttonPanel, c);

        m_contentPane.setOpaque(true);
        setContentPane(m_contentPane);

        // This is done after setContentPane() so that the walk reaches every child that has been
        // added, including the buttons.
        addKeyListeners(this, m_keyHandler);
    }

    private void layoutButtons() {
        GridBagConstraints c = new GridBagConstraints();

        c.gridy = 0; c.gridheight = 1; c.gridwidth = 1; c.weighty = 1.0;
        c.fill = GridBagConstraints.NONE; c.gridx = 0; c.weightx = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 0, 0);
        m_buttonPanel.add(m_retryButton, c);

        c.gridx = 1; c.weightx = 0.0; c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(0, 10, 0, 0);
        m_buttonPanel.add(m_cancelButton, c);
    }

    private void resizeButtons() {
        // create a common button size for both buttons
        Dimension buttonSize = m_cancelButton.getSize();
        double maxWidth = buttonSize.getWidth();
        double maxHeight = buttonSize.getHeight();
        // The Dimension object is reused to receive the retry size. The cancel width and height
        // were copied first.
        buttonSize = m_retryButton.getSize(buttonSize);
        if (buttonSize.getWidth() > maxWidth) {
            maxWidth = buttonSize.getWidth();
        }
        if (buttonSize.getHeight() > maxHeight) {
            maxHeight = buttonSize.getHeight();
        }

        // Both buttons are given the same preferred size, at least 75 by 23 pixels.
        if (maxWidth < 75) {
            maxWidth = 75;
        }
        if (maxHeight < 23) {
            maxHeight = 23;
        }
        buttonSize.setSize(maxWidth, maxHeight);
        m_retryButton.setPreferredSize(buttonSize);
        m_cancelButton.setPreferredSize(buttonSize);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // the user has decided, so the countdown must not retry on its own
        m_timer.stop();
        if (e.getSource() == m_retryButton) {
            retry();
        }

        // in all cases we want to close this dialog
        dispose();
    }

    /**
     * Run the retry operation and close the dialog.
     */
    private void retry() {
        // fixme: spin a thread to do this?
        m_retryObject.retry();
        // When Retry is pressed, dispose() is reached twice, here and again in actionPerformed.
        dispose();
    }

    /**
     *  add key listeners to all components in the container
     *
     * @param container
     * @param keyHandler
     */
    protected void addKeyListeners(Container container, cKeyHandler keyHandler) {
        Component[] componentArray;
        int nComps;
        int iComp;

        componentArray = container.getComponents();
        nComps = componentArray.length;

        for(iComp = 0; iComp < nComps; iComp++) {
            componentArray[iComp].addKeyListener(keyHandler);
            if (componentArray[iComp] instanceof Container) {
                addKeyListeners((Container)componentArray[iComp], keyHandler);
            }
        }
    }

    // This class is needed to handle the Escape key.
    protected class cKeyHandler extends KeyAdapter {
        @Override
        public void keyPressed(KeyEvent e) {
            // intentionally ignore ENTER key.
            int eKeyCode = e.getKeyCode();

            switch (eKeyCode)
            {
                case KeyEvent.VK_ESCAPE:
                    // The timer is stopped so that no automatic retry fires after an Escape
                    // cancel.
                    m_timer.stop();
                    dispose();
                    break;
                default:
                    break;
            }
        }
    }


}
