/*
 * Draws a one-pixel dashed rectangle in the component's foreground colour, alternating the given
 * dash and gap lengths, inside a one-pixel inset on each side.
 */
package com.ralnoro.ssn;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/** A one-pixel dashed focus border: dash and gap lengths in pixels. */
public class DashedBorder extends AbstractBorder {
    private final int m_dash;
    private final int m_gap;

    public DashedBorder(int dash, int gap) {
        m_dash = dash;
        m_gap = gap;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Works on a copy, disposed after drawing, so the stroke and colour stay off the caller's
        // Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(c.getForeground());
        g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {m_dash, m_gap}, 0));
        // drawRect covers width+1 by height+1 pixels, so minus one keeps the right and bottom
        // edges inside the area.
        g2.drawRect(x, y, width - 1, height - 1);
        g2.dispose();
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }
}
