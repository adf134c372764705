package smsapp.input;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * An icon drawing a text turned by 90 degrees (read from bottom to top)
 * in the font of the given component, e.g. as a vertical row header
 * */
class VLabel implements Icon {
	private Component comp;
	private String text;
	
	/**
	 * Constructor
	 * @param comp The component whose font is used
	 * @param text The text to draw
	 * */
	public VLabel(Component comp, String text) {
		this.comp = comp;
		this.text = text;
	}

	public int getIconWidth() {
		return getMetrics().getHeight();
	}

	public int getIconHeight() {
		return getMetrics().stringWidth(text);
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D)g.create();
		g2.setFont(comp.getFont());
		g2.setColor(c.getForeground());
		g2.translate(x + getMetrics().getAscent(), y + getIconHeight());
		g2.rotate(-Math.PI / 2);
		g2.drawString(text, 0, 0);
		g2.dispose();
	}
	
	// font metrics of the component's font
	private FontMetrics getMetrics() {
		return comp.getFontMetrics(comp.getFont());
	}
}
