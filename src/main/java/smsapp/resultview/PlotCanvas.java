/*
 * Shows a PlotModel's image at one-to-one scale. init takes the model's image and size, resizes
 * the panel to match and repaints, and paint draws that image at the origin.
 */
package smsapp.resultview;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Canvas that displays the <code>PlotModel</code>.
 *
 *
 */
class PlotCanvas extends JPanel {

    protected BufferedImage image;
    protected int width, height;

    public PlotCanvas() {

    }

    public void init(PlotModel plotter) {
        image = plotter.getImage();
        width = image.getWidth();
        height = image.getHeight();
		setSize(width, height);
		repaint();
    }

    public void paint(Graphics g) {
        if (g == null) return;
        g.drawImage(image, 0,0, width, height, 0,0, width, height, this);
    }

}
