/*
 * Plots two line series, one for the best value and one for the average value per step, inside an
 * axis frame with labels. Each segment is drawn twice: once onto an off-screen RGB image and once
 * straight onto the canvas. paint only copies that image back. init must run once the canvas has a
 * size and before any other call, because it fixes width and height and builds the buffer.
 * setScope must run before points are added. Each series keeps its last point, and clear resets
 * both to the origin.
 */
package smsapp;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/* class MyCanvas represents a user interface element used to display a dynamic graph. */


class MyCanvas extends Canvas {
  protected Image outputImage;
  protected int width;
  protected int height;
  protected float scaleX;
  protected float scaleY;
  protected int oldBestX;
  protected int oldBestY;
  protected int oldAvgX;
  protected int oldAvgY;

  public MyCanvas()
  {
  }

  //Initializes the canvas with default values
  public void
  init()
  {
    // The size is read here, so the canvas must already be laid out; a zero width or height makes
    // the BufferedImage constructor throw.
    width = this.getWidth();
    height = this.getHeight();
    outputImage = this.createImage (width, height);
    // off-screen buffer that keeps the plot for repainting
    outputImage = new java.awt.image.BufferedImage (width, height, BufferedImage.TYPE_INT_RGB);
    clear();
  }

  public void
  clear()
  {
    clearBackground (outputImage.getGraphics());
    clearBackground (getGraphics());

    // Resetting the last points makes the first segment of each series start at data (0, 0), which
    // is pixel (20, height - 10).
    oldAvgY = 0;
    oldAvgX = 0;
    oldBestY = 0;
    oldBestX = 0;
  }

  protected void
  clearBackground (Graphics g)
  {
    // getGraphics returns null while the canvas is not displayable, so the on-screen pass is
    // skipped then.
    if (g == null)
      return;
    g.setColor (Color.white);
    g.fillRect (0, 0, width, height);
    g.setFont (new Font (null, Font.PLAIN, 10));
    g.setColor (Color.black);
    g.drawString ("GenScen Run", 200, height);
    String yLabel = "Robustness Level";

    if (g instanceof Graphics2D) {
      Graphics2D g2d = (Graphics2D) g;
      AffineTransform at = new AffineTransform();
      // A rotation of 3π/2 maps (x, y) to (y, -x), so the label runs upward. The point (-(20 + w),
      // 15) lands at x = 15, y = 20 + w, so the label ends 20 pixels below the top.
      at.setToRotation (3.0 * Math.PI / 2.0);
      AffineTransform atOld = g2d.getTransform();
      g2d.setTransform (at);
      g2d.drawString (yLabel, - (20 + g.getFontMetrics().stringWidth (yLabel)), 15);
      g2d.setTransform (atOld);
    }
    else for (int i = 0; i < yLabel.length(); ++i) {
	g.drawString ("" + yLabel.charAt (i), 10, 20 + 8 * i);
      }

    g.drawLine (20, 5, 20, height - 10);
    g.drawLine (20, height - 10, width - 10, height - 10);
    g.setColor (Color.blue);
    g.drawString ("best individual", 200, 20);
    g.setColor (Color.red);
    g.drawString ("average value", 200, 30);
  }

  //Sets scope of the graph
  public void
  setScope (int scopeX, int scopeY)
  {
    // Maps the data range onto the plot area, which is 26 pixels narrower and shorter than the
    // canvas. For example, width 400 and scopeX 100 give 3.74 pixels per unit.
    scaleX = (float) (width - 26) / (float) (scopeX);
    scaleY = (float) (height - 26) / (float) (scopeY);
  }

  public void
  paint (Graphics g)
  {
    // Copies the buffer one to one, so a repaint restores every segment drawn since the last
    // clear.
    g.drawImage (outputImage, 0, 0, width, height, 0, 0, width, height, this);
  }


  //Adds a point to the plot
  public void
  addBestPoint (int x, int y)
  {
    doAddPoint (oldBestX, oldBestY, x, y, outputImage.getGraphics(), Color.blue);
    doAddPoint (oldBestX, oldBestY, x, y, this.getGraphics(), Color.blue);

    oldBestX = x;
    oldBestY = y;

  }

  //Adds a point to the plot
  public void
  addAvgPoint (int x, int y)
  {
    doAddPoint (oldAvgX, oldAvgY, x, y, outputImage.getGraphics(), Color.red);
    doAddPoint (oldAvgX, oldAvgY, x, y, this.getGraphics(), Color.red);

    oldAvgX = x;
    oldAvgY = y;
  }

  private
  void doAddPoint (int x1, int y1, int x2, int y2, Graphics g, Color c)
  {
    // The clip keeps lines inside the axes frame: x from 20 to width - 6, y from 10 to height - 6.
    g.setClip (20, 10, width - 26, height - 16);
    g.setColor (c);
    g.drawLine (transformX (x1), transformY (y1), transformX (x2), transformY (y2));
    // Each graphics passed in is newly obtained by the caller, so it is disposed after drawing one
    // line.
    g.dispose();
  }

  private
  int transformX (int x)
  {
    return 20 + Math.round (x * scaleX);
  }

  private
  int transformY (int y)
  {
    // Screen y grows downward, so values rise from the x axis at height - 10. With height 300 and
    // scaleY 2.74, y = 50 lands at 290 - 137 = 153.
    return height - 10 - Math.round (y * scaleY);
  }

}
