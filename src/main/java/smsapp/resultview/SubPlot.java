/*
 * Draws a line chart of values against their index on top of PlotModel. printAxis sets a 30-pixel
 * left margin, draws the axes and captions, nine light gray guide lines and the max and min
 * labels. plotData then draws one series in a given color, joining each point to the next and
 * marking each point with a dot.
 */
package smsapp.resultview;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DecimalFormat;

class SubPlot extends PlotModel
{
  public SubPlot(int width, int height)
  {
    super(width, height);
  }

  void printAxis(double max, double min, int np, String tit)
  {
    loffset = 30;
    printAxes(Integer.toString(np), "");
    printCenteredLabels("sorted projection bundles", tit);

    Graphics2D g = getGraphics();

    g.setColor(Color.lightGray);
    // print 9 lines for rules
    for (int i = 0; i < 9; i++)
    {
      // height/10 is integer division; for height 200 the guide lines lie at uoffset, uoffset+20,
      // up to uoffset+160.
      int d = Math.round((float) (uoffset + i * (height / 10)));
      g.drawLine(loffset, d, width - roffset, d);
    }
	g.setColor(Color.black);

	Font label = new Font(null, Font.PLAIN, 9);
	g.setFont(label);
    
    // The max label is drawn near the top edge at y=8, the min label at height-12.
    printYValue(g, max, 8);
    printYValue(g, min, height-12);
  }

  /**
   * color, data
   */
  void plotData(Color c, double[] d)
  {
    // A null array draws nothing, an empty one also draws nothing, and a single value draws only
    // its dot.
    if (d == null)
      return;

    Graphics2D g = getGraphics();

    g.setColor(c);

    // draws lines between the points
    for (int j = 0; j < d.length - 1; j++)
      g.drawLine(transformX(j), transformY(d[j]), transformX(j + 1), transformY(d[j + 1]));
    // draws a circle at each point
    for (int i = 0; i < d.length; i++)
      g.fillOval(transformX(i) - 2, transformY(d[i]) - 2, 4, 4);
  }
  
  private String formatVal(double val)
  {
    DecimalFormat formatter = new DecimalFormat();

    // Values strictly between 0 and 0.01 use one-digit scientific notation; other values use up to
    // two decimals.
    if(val < 0.01 && val > 0.0)
      formatter.applyPattern("0.0E0");
    else
      formatter.applyPattern("##0.##");
    
    return formatter.format(val);
  }

  private void printYValue(Graphics g, double val, int y)
  {
    String sVal = formatVal(val);
    // Centres the label in the left margin, then, when more than 5 pixels are spare, moves it
    // right so its right edge ends 5 pixels before the axis: with a 30-pixel margin and a width of
    // 10, xPos goes from 10 to 15 and the text ends at 25.
    int xPos = (loffset - (g.getFontMetrics().stringWidth(sVal))) / 2;
    // Enough space -> shift towards the axis
    if (xPos > 5)
      xPos += (xPos-5);
    g.drawString(sVal, xPos, y);
  }
}
