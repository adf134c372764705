package smsapp.resultview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import smsapp.AppTools;

import smsdata.KeyFactor;
import smsdata.KeyFactorRoot;
import smsdata.ProjectionBundle;
import smsdata.ResultData;
import smsdata.Variant;

/**
 * Implements a morphological matrix plot. Most of the adjustment parameters
 * can be changed through setters prior to calling plotMorphMatrix().
 * The plot is drawn into the inherited BufferedImage defined by super-class
 * PlotModel.
 */
public class MorphMatrixPlot extends PlotModel {

    /** Size of columns is adjusted to their content. */
    public static final int CUSTOM_COLUMNS = 0;

    /** Size of columns is adjusted to the biggest column dimension. */
    public static final int EQUAL_COLUMNS = 1;

    /** Size of columns is adjusted to fit to the screen size. */
    public static final int FIT_TO_SCREEN = 2;


    /** source of the matrix analysis */
    private ResultData resData;

    /** projection bundles drawn as polylines */
    private List pbList;

    /** number of columns */
    private int noCols;

    /** number of boxes/rows for each column as array */
    private int[] noRows;

    /** grid model */
    private MorphGridModel mgm;

    /** width calculation mode */
    private int colMode;

   /** text size */
    private int textSize;

    /** drawing order of lines and text */
    private boolean drawLinesFirst;

    /**
     * Constructs a new MorphMatrixPlot object using a default view.
     * @param res the result list
     * @param pbList the list of projection bundles used for polylines.
     */
    public MorphMatrixPlot(ResultData res, List pbList) {
        // The image starts at 1x1. plotMorphMatrix then calls createImage with the grid's real
        // size.
        super(1, 1);
        this.resData = res;
        this.pbList = pbList;
        colMode = CUSTOM_COLUMNS;
        drawLinesFirst = false;
        // The text size must be set before plotMorphMatrix, because all measuring uses it.
        textSize = 12;
        plotMorphMatrix();
    }

    /**
     * This is the main method that actually does the plotting. It puts the
     * result into inherited image object.
     */
    public void plotMorphMatrix() {
        // The order matters. Row height depends on the widths, and the grid depends on both.
        // analyzeColumns also fills noCols and noRows, which drawGrid reads.
        int[] colWidths = analyzeColumns();
        int rowHeight = analyzeRowHeight(colWidths);
        mgm = new MorphGridModel(noRows, colWidths, rowHeight);
        createImage(mgm.getWidth(), mgm.getHeight());
        drawGrid();
        // Whatever is drawn later lies on top. By default the lines cover the labels.
        if (!drawLinesFirst) {
            drawText();
            drawLines();
        } else {
            drawLines();
            drawText();
        }
    }
    
    /**
     * Returns the list passed in, not a copy. Changes to it show only after the next
     * plotMorphMatrix.
     */
    public List getPBList() {
    	return pbList;
    }

    /**
     * Utility method used to draw polylines over the grid.
     */
    private void drawLines() {
        Graphics2D g = getGraphics();
        Stroke solid = new BasicStroke(2.0f, BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND, 0.0f, null, 0.0f);
        Stroke dashed = new BasicStroke(2.0f, BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND, 0.0f, new float[] {9.0f}, 0.0f);
        // no numbers the bundles. It chooses both the line colour and the vertical offset inside
        // each cell.
        int no = 0;
        KeyFactorRoot keyFactors = resData.getKeyFactors();
        Iterator it = pbList.iterator();
        while (it.hasNext()) {
            ProjectionBundle pb = (ProjectionBundle) it.next();
            GeneralPath polyline = null;
            List IDList = pb.getConsistenIdList();
            ListIterator IDListIt = IDList.listIterator();
            while (IDListIt.hasNext()) {
                Integer kfID = (Integer) IDListIt.next();
                List kfs = keyFactors.getSubItems();
                KeyFactor kf = keyFactors.getKeyFactor(kfID);
                List prjs = kf.getSubItems();
                Variant kfPrj = keyFactors.getVariant(kfID);
                // Column and row come from list positions, so they must follow the same order that
                // drawGrid and drawText use.
                int c = kfs.indexOf(kf);
                int r = prjs.indexOf(kfPrj);
                Point p = mgm.getCellIntersectionPoint(c, r, no, pbList.size());
                if (polyline == null) {
                    polyline = new GeneralPath();
                    polyline.moveTo(p.x, p.y);
                } else {
                    polyline.lineTo(p.x, p.y);
                }
            }
            // A bundle with any partial inconsistency is drawn dashed.
            if (pb.getNoPartialInconsistencies() > 0) {
                g.setStroke(dashed);
            } else {
                g.setStroke(solid);
            }
            // Colour indices start at 2, one per bundle.
            g.setColor(AppTools.getFromColorTable(2 + (no++)));
            g.draw(polyline);
        }
    }

    /**
     * Changes the column mode for the plot.
     * @param colMode one of the constants CUSTOM_COLUMNS, EQUAL_COLUMNS, or
     *      FIT_TO_SCREEN
     */
    public void setColumnMode(int colMode) {
        // This takes effect only on the next plotMorphMatrix. Values other than EQUAL_COLUMNS and
        // FIT_TO_SCREEN behave like CUSTOM_COLUMNS.
        this.colMode = colMode;
    }

    /**
     * Changes the drawing order for the plot.
     * @param drawLinesFirst false for painting the text first
     */
    public void setDrawLinesFirst(boolean drawLinesFirst) {
        // This takes effect only on the next plotMorphMatrix.
        this.drawLinesFirst = drawLinesFirst;
    }

    /**
     * Utility method used to draw the labels within the grid fields.
     */
    private void drawText() {
        Graphics2D g = getGraphics();
        Font bold = new Font(null, Font.BOLD, getTextSize());
        Font plain = new Font(null, Font.PLAIN, getTextSize());
        int c = 0;
        List kfs = resData.getKeyFactors().getSubItems();
        Iterator it = kfs.iterator();
        while (it.hasNext()) {
            KeyFactor kf = (KeyFactor) it.next();
            g.setFont(bold);
            // Header names are drawn in white bold on the blue header fill. Variant names are
            // drawn in black plain text.
            g.setColor(Color.white);
            renderString(kf.getName(), mgm.getHeaderTextClipRegion(c), g);
            int r = 0;
            Iterator pit = kf.getSubItems().iterator();
            while (pit.hasNext()) {
                Variant var = (Variant) pit.next();
                g.setFont(plain);
                g.setColor(Color.black);
                renderString(var.getName(), mgm.getTextClipRegion(c, r), g);
                r++;
            }
            c++;
        }
    }

    /**
     * Utility method word-wraps the given String at whitespaces to fit in the
     * given rectangle and paints it to g.
     * @param s the String
     * @param r rectangle to fit
     * @param g the graphics object for painting
     */
    private void renderString(String s, Rectangle r, Graphics g) {
        // Text past the rectangle is cut by the clip. A single word wider than r is still drawn,
        // just truncated.
        g.setClip(r);
        String[] words = s.trim().split("\\s");
        if (words.length == 0) {
            return;
        }
        int idx = 0;
        int w = r.width;
        // The first baseline sits one line height below the top of the region.
        int y = r.y + g.getFontMetrics().getHeight();
        String line = new String(words[idx++]);
        while (idx < words.length) {
            if (g.getFontMetrics().stringWidth(line + " " + words[idx]) < w) {
                line += " " + words[idx++];
            } else {
                g.drawString(line, r.x, y);
                y += g.getFontMetrics().getHeight();
                line = words[idx++];
            }
        }
        g.drawString(line, r.x, y);
    }

    /**
     * Utility method used to draw the basic the grid with colorized cells
     * according to entry probability.
     */
    private void drawGrid() {
        Graphics2D g = getGraphics();
        g.setColor(Color.blue);
        for (int c = 0; c < noCols; c++) {
            // Fills come first, and the outlines are drawn last so no fill covers them.
            g.fill(mgm.getHeaderRect(c));
        }
        g.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                           RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        int col = 0;
        Iterator it = resData.getKeyFactors().getSubItems().iterator();
        while (it.hasNext()) {
            KeyFactor kf = (KeyFactor) it.next();
            int row = 0;
            Iterator pit = kf.getSubItems().iterator();
            while (pit.hasNext()) {
                Variant var = (Variant) pit.next();
                // The cell's alpha is its entry probability. Color rejects values outside 0 to 1.
                g.setColor(new Color(0.0f, 1.0f, 1.0f,
                        (float) var.getEntryProbability()));
                g.fill(mgm.getCellRect(col, row));
                row++;
            }
            col++;
        }
        g.setColor(Color.black);
        for (int c = 0; c < noCols; c++) {
            g.draw(mgm.getHeaderRect(c));
        }
        for (int c = 0; c < noCols; c++) {
            for (int r = 0; r < noRows[c]; r++) {
                g.draw(mgm.getCellRect(c, r));
            }
        }
    }

    /**
     * Utility method to analyze width dimension of columns in terms of their
     * content (adjusted by colMode).
     * @return int[] of column widths
     */
    private int[] analyzeColumns() {
        List kfs = resData.getKeyFactors().getSubItems();
        noCols = 0;
        noRows = new int[kfs.size()];
        int[] colWidths = new int[kfs.size()];
        noCols = 0;
        Iterator it = kfs.iterator();
        while (it.hasNext()) {
            KeyFactor kf = (KeyFactor) it.next();
            noRows[noCols] = kf.getNoVariants();
            // A column is as wide as its widest single word, taking the bold header and the plain
            // variant names into account. Wrapping only happens at whitespace, so no word gets
            // split.
            colWidths[noCols] = getLongestWordWidth(kf.getName(), true);
            Iterator pit = kf.getSubItems().iterator();
            while (pit.hasNext()) {
                Variant var = (Variant) pit.next();
                int len = getLongestWordWidth(var.getName(), false);
                if (len > colWidths[noCols]) {
                    colWidths[noCols] = len;
                }
            }
            noCols++;
        }
        if (colMode == EQUAL_COLUMNS) {
            int w = 0;
            for (int i = 0; i < colWidths.length; i++) {
                if (colWidths[i] > w) {
                    w = colWidths[i];
                }
            }
            for (int i = 0; i < colWidths.length; i++) {
                colWidths[i] = w;
            }
        } else if (colMode == FIT_TO_SCREEN) {
            GraphicsEnvironment ge =
                    GraphicsEnvironment.getLocalGraphicsEnvironment();
            Rectangle usableRect = ge.getMaximumWindowBounds();
            // The screen width, less 60 and the fixed overhead, is shared equally. For example,
            // 1280 pixels and 4 columns give 1280 - 60 - 44 = 1176, so each column is 294.
            int availableWidth = usableRect.width - 60 -
                    MorphGridModel.getHTotalOverhead(noCols);
            for (int i = 0; i < colWidths.length; i++) {
                colWidths[i] = availableWidth / noCols;
            }
        }
        return colWidths;
    }

    /**
     * Utility method to analyze a common height for all rows in the grid.
     * @param colWidths int[] of column widths
     * @return row height
     */
    private int analyzeRowHeight(int[] colWidths) {
        // Starting at 1 keeps the division below from ever dividing by zero.
        int rowHeight = 1;
        int c = 0;
        List kfs = resData.getKeyFactors().getSubItems();
        Iterator it = kfs.iterator();
        while (it.hasNext()) {
            KeyFactor kf = (KeyFactor) it.next();
            int textHeight = getActualTextHeight(kf.getName(), colWidths[c]);
            if (textHeight > rowHeight) {
                rowHeight = textHeight;
            }
            Iterator pit = kf.getSubItems().iterator();
            while (pit.hasNext()) {
                Variant var = (Variant) pit.next();
                textHeight = getActualTextHeight(var.getName(), colWidths[c]);
                if (textHeight > rowHeight) {
                    rowHeight = textHeight;
                }
            }
            c++;
        }
        int maxColWidth = 1;
        for (int i = 0; i < colWidths.length; i++) {
            if (colWidths[i] > maxColWidth) {
                maxColWidth = colWidths[i];
            }
        }
        //too high caused by too wide cells?
        if ((maxColWidth / rowHeight) > 4) {
            // Integer division applies. A widest column of 200 with rowHeight 30 gives 6, so
            // rowHeight becomes 50. With rowHeight 45 the ratio is 4, so it stays 45.
            rowHeight = maxColWidth / 4;
        }
        return rowHeight;
    }

    /**
     * Utility method to return the width of the longest word in the given
     * String for the given type of font.
     * @param name the String
     * @param title use bold font as for headers if true
     * @return length of longest word
     */
    private int getLongestWordWidth(String name, boolean title) {
        Font font = null;
        Graphics2D g = getGraphics();
        if (title) {
            font = new Font(null, Font.BOLD, getTextSize());
        } else {
            font = new Font(null, Font.PLAIN, getTextSize());
        }
		// The font stays set on the shared graphics object after this returns.
		g.setFont(font);
        String[] words = name.trim().split("\\s");
        int longest = 0;
        for (int i = 0; i < words.length; i++) {
            int w = g.getFontMetrics().stringWidth(words[i]);
            if (w > longest) {
                longest = w;
            }
        }
        return longest;
    }

    /**
     * Utility method to return the height of the given string when rendered
     * into a grid field of given width.
     * @param s the String
     * @param colWidth the width of the column/grid field
     * @return the height as multiple of the line height
     */
    private int getActualTextHeight(String s, int colWidth) {
        Graphics2D g = getGraphics();
        g.setFont(new Font(null, Font.BOLD, getTextSize()));
        String[] words = s.trim().split("\\s");
        if (words.length == 0) {
            return 0;
        }
        int idx = 0;
        int lines = 1;
        String line = new String(words[idx++]);
        while (idx < words.length) {
            if (g.getFontMetrics().stringWidth(line + " " + words[idx]) <=
                    colWidth) {
                line += " " + words[idx++];
            } else {
                ++lines;
                line = words[idx++];
            }
        }
        // For example, 3 wrapped lines at a 15-pixel line height give 45. Bold is used even for
        // variant names, so cells are sized for bold text.
        return lines * g.getFontMetrics().getHeight();
    }
    
    /**
     * Getter of text size.
     * @return text size
     */
    int getTextSize() {
    	return textSize;
    }
    
    /**
     * Setter of text size.
     * @param textSize Desired text size
     */
    void setTextSize(int textSize) {
    	// This takes effect only on the next plotMorphMatrix.
    	this.textSize = textSize;
    }
}
