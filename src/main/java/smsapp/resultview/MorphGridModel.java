package smsapp.resultview;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Provides basic geometric functionality for implementation of morphological
 * matrices plots. Knows overall table dimension and all relative grid fields.
 */
class MorphGridModel {


    /** x coordinates of all columns */
    private int[] columns;

    /** y coordinates of all rows */
    private int[] rows;


    /**
     * margin around all content
     */
    private static final int margin = 6;

    /**
     * width between columns
     */
    private static final int hCellOffset = 3;

    /**
     * height between rows
     */
    private static final int vCellOffset = 3;

    /** padding of text within cells horizontal */
    private static final int hTextPadding = 5;

    /** padding of text within cells vertical */
    private static final int vTextPadding = 5;

    /**
     * Constructs a new MorphGridModel and calculates the coordinates for all
     * columns and rows.
     * @param noRows number of rows each column contains
     * @param colWidths width for each column as calculated from plot
     * @param rowHeight common height for all rows
     */
    MorphGridModel(int[] noRows, int[] colWidths, int rowHeight) {
        // columns holds one boundary more than there are columns: each left edge plus the right
        // edge of the last column. Widths {40, 60} give 6, 54, 122.
        columns = new int[colWidths.length + 1];
        columns[0] = margin;
        for (int i = 1; i < columns.length; i++) {
            columns[i] = columns[i - 1] + colWidths[i - 1] + hCellOffset + hTextPadding;
        }
        // The grid is as tall as the column with most rows. If noRows is empty, h stays 0 and only
        // the header boundary exists.
        int h = 0;
        for (int i = 0; i < noRows.length; i++) {
            if (noRows[i] > h) {
                h = noRows[i];
            }
        }
        rows = new int[h + 1];
        // rows[0] is the bottom of the header, which takes one row step below the margin. With
        // rowHeight 20 this gives rows[0] = 34 and rows[1] = 62.
        rows[0] = margin + rowHeight + vCellOffset + vTextPadding;
        for (int i = 1; i < rows.length; i++) {
            rows[i] = rows[i - 1] + rowHeight + vCellOffset + vTextPadding;
        }
    }

    /**
     * Returns the total width (including margins) of the grid.
     * @return overall width
     */
    int getWidth() {
        // Boundaries ending at 122 give a width of 134.
        return columns[columns.length - 1] + 2 * margin;
    }

    /**
     * Returns the total height (including margins) of the grid.
     * @return overall height
     */
    int getHeight() {
        return rows[rows.length - 1] + 2 * margin;
    }

    /**
     * Returns the rectangle form of the header
     * @param col the col index
     * @return the header rectangle
     */
    Rectangle getHeaderRect(int col) {
        // col must be below the column count, because col + 1 is read.
        return new Rectangle(columns[col], margin,
                columns[col + 1] - columns[col], rows[0] - margin);
    }

    /**
     * Returns the rectangle form of a cell
     * @param col the col index
     * @param row the row index
     * @return the rectangle
     */
    Rectangle getCellRect(int col, int row) {
        // row must be below the maximum row count. Shorter columns still have boundaries down to
        // the deepest row.
        return new Rectangle(columns[col], rows[row],
                columns[col + 1] - columns[col], rows[row + 1] - rows[row]);
    }

    /**
     * Returns the text boundaries for headers as a rectangle.
     * @param col the col index
     * @return the rectangle
     */
    Rectangle getHeaderTextClipRegion(int col) {
        Rectangle r = new Rectangle();
        r.x = columns[col] + hCellOffset;
        r.y = margin + vCellOffset;
        // The region is inset by hCellOffset on both sides, so it is the cell width minus 6.
        r.width = columns[col + 1] - hCellOffset - r.x;
        r.height = rows[0] - vCellOffset - r.y;
        return r;
    }

    /**
     * Returns the text boundaries for cells as a rectangle.
     * @param col the col index
     * @param row the row index
     * @return the rectangle
     */
    Rectangle getTextClipRegion(int col, int row) {
        Rectangle r = new Rectangle();
        r.x = columns[col] + hCellOffset;
        r.y = rows[row] + vCellOffset;
        r.width = columns[col + 1] - hCellOffset - r.x;
        r.height = rows[row + 1] - vCellOffset - r.y;
        return r;
    }

    /**
     * Returns the point of intersection used for drawing of polylines within
     * the grid.
     * @param col the col index
     * @param row the row index
     * @param no line number for drawing parallel vertical lines in a cell
     * @param total number of total lines in a cell
     * @return the point
     */
    Point getCellIntersectionPoint(int col, int row, int no, int total) {
        Point p = new Point();
        p.x = columns[col] + (columns[col + 1] - columns[col]) / 2;
        p.y = rows[row] + (rows[row + 1] - rows[row]) / 2;
        // Parallel lines are spread 2 pixels apart around the centre. With total 3, the offsets
        // are -3, -1 and 1.
        p.y += 2 * no - total;
        return p;
    }

    /**
     * calculates how many pixels are needed as overhead for a given number of
     * columns and the fixed size cell margins.
     * @param cols number columns in grid
     * @return number of pixels as overhead
     */
    static int getHTotalOverhead(int cols) {
        // This must match the per-column step and margins used in the constructor. FIT_TO_SCREEN
        // subtracts it before dividing the width.
        return 2 * margin + cols * (hCellOffset + hTextPadding);
    }

}
