package smsapp.resultview;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * <code>PlotModel</code> is the base class for all classes that display
 * stuff on the graphics card.
 *
 *
 */

public abstract class PlotModel
{
	/** the storage and place where all the painting takes place. */
	protected BufferedImage image;

	/** the canvas that displays this image. */
	protected JComponent canvas;
	/** The external panel is a panel USED FOR SETTINGS. */
	protected JPanel extPanel;

/**
 * Interface to all the plot classes which display stuff on the graphics
 * device.
 */
    public PlotModel(int width, int height)
    {
        createImage(width, height);
    }

    /**
     * Leaves image null; a subclass must call createImage before any drawing.
     */
    protected PlotModel()
    {}

	protected void createImage(int width, int height)
	{
        this.width = width;
        this.height = height;

        image = new BufferedImage(this.width, this.height,
                                  BufferedImage.TYPE_INT_RGB);
        // Starts with a white image, because a new TYPE_INT_RGB image is black.
        clearBackground();
    }

	/** clears the background of the image. */
	protected void clearBackground()
	{
		Graphics g = getGraphics();
	    g.setColor(Color.white);
	    g.fillRect(0, 0, width, height);
	    g.dispose();
	}

	/** Returns the stored image. */
	public BufferedImage getImage()
	{ return image; }

	/**
	 * Sets the container specifications for this model. Sets two components.
	 * The canvas is the area where the painting takes place. The extPanel is a
	 * JPanel used for setting data set for this model.
	 * @param c the canvas that contains this model
	 * @param p the JPanel that provides options for the model
	 */
	public void setContainer(JComponent c, JPanel p)
	{ canvas = c; extPanel = p; }

	/** Save room for the axes labels. */
	protected int loffset = 20, roffset = 10, uoffset = 5, doffset = 15,
		     width, height;
    protected double scaleX, scaleY;

	/** Prints axes with empty labels. */
	protected void printAxes()
	{ printAxes("", ""); }
	/**
	 * Prints axes and their labels on top of the existing graph.
	 */
    protected void printAxes(String xLabel, String yLabel)
    {
        Graphics2D g = getGraphics();

		// x - label set at the right bottom corner
		Font label = new Font(null, Font.PLAIN, 10);
        g.setFont(label);
        g.setColor(Color.black);
        g.drawString(xLabel, (width -
        			 (roffset + g.getFontMetrics().stringWidth(xLabel))),
        			 height - 5);

        // y - label set on top and rotated left
        AffineTransform at = new AffineTransform();
        // A rotation of 3π/2 maps (x, y) to (y, -x), so text runs bottom to top.
        at.setToRotation(((Math.PI * 3) / 2));
        AffineTransform atOld = g.getTransform();
        g.setTransform(at);
        		// rotation is maintained after drawing the string, therefore we
        		// have to perform -x instead of y...
        		// -(uoffset + ...) leaves some room at the top
        g.drawString(yLabel, -(uoffset + g.getFontMetrics().stringWidth(yLabel)),
        			 loffset - 5);
        g.setTransform(atOld);
        		
        // draw axes,- from top left to bottom left, to bottom right
        g.drawLine(loffset, uoffset, loffset, height - doffset);
        g.drawLine(loffset, height - doffset, width - roffset, height - doffset);
        g.dispose();
	}

	/** Prints centered axes labels without drawing the axes. */
	protected void printCenteredLabels(String xLabel, String yLabel)
	{
        Graphics2D g = getGraphics();
		// x - label centered at the bottom
		Font label = new Font(null, Font.PLAIN, 10);
        g.setFont(label);
        g.setColor(Color.black);
        g.drawString(xLabel, (width -
        			 (g.getFontMetrics().stringWidth(xLabel))) / 2,
        			 height - 5);

        // y - label centered vertically and rotated left
        AffineTransform at = new AffineTransform();
        at.setToRotation(((Math.PI * 3) / 2));
        AffineTransform atOld = g.getTransform();
        g.setTransform(at);
        		// rotation is maintained after drawing the string, therefore we
        		// have to perform -x instead of y...
        g.drawString(yLabel, -(height + g.getFontMetrics().stringWidth(yLabel)) / 2,
        			 loffset - 5);
        g.setTransform(atOld);
        g.dispose();
	}


	/** Prints a frame and a light-gray grid into the graph */
	protected void printFrame(boolean showGrid)
	{
		// This changes the offsets used by transformX, transformY and setScope, so call it before
		// setScope.
		loffset = doffset = uoffset = roffset = 20;

		Graphics g = getGraphics();
		// draw outer frame
	    g.setColor (Color.black);
        g.drawLine(5,5,5,height-7);
        g.drawLine (5,5,width-7,5);
        g.drawLine(5,height-7,width-7,height-7);
        g.drawLine(width-7,5,width-7,height-7);
        
        // draw light-gray grid
        g.setColor(Color.lightGray);
        for (int i = 1; i < 19; i++) {
        	// height/19 is integer division: with height 380 the step is 20, giving 18 lines at y
        	// 26 to 366.
        	int d = Math.round(6+i*(height/19));
        	int x = Math.round(6+i*(width/19));
        	g.drawLine(6, d, width-8,d); // horizontal
            g.drawLine(x, 6, x, height-8); // vertical 
        }
        g.dispose();
	}
	
	/**
	 * Transforms a double x value (data context) to int x value
	 * (image context). 
	 */
	public int transformX(double xOld)
	{
		return loffset + (int) Math.round(xOld * scaleX);
	}
	
	/**
	 * Transforms a double y value (as passed by the application) to int
	 * y value (image context).
	 */
	public int transformY(double yOld)
	{
		// Image y grows downward, so y is flipped: with height 300, doffset 15 and scaleY 2, y=10
		// maps to 265.
		return height - doffset - (int) Math.round(yOld * scaleY);
	}
	
	/**
	 * Pass values about the scopes of x and y values.
	 */
	public void setScope(double scopeX, double scopeY)
	{
		// Scale is usable pixels per data unit: with width 400, offsets 20 and 10, and scopeX 100,
		// it gives 3.7. A scope of 0 gives an infinite scale.
		scaleX = ((float) (width - (loffset + roffset))) / scopeX;
		scaleY = ((float) (height - (uoffset + doffset))) / scopeY;
	}

    protected Graphics2D getGraphics()
    {
        // Each call creates a new Graphics2D, so every caller must dispose it.
        Graphics2D g = image.createGraphics();
        		// enable antialising for text
        g.setRenderingHint (RenderingHints.KEY_TEXT_ANTIALIASING,
                            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);

        return g;
    }
}
