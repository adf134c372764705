package smsapp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;

/**
 * Pack of useful window and layout tools.
 */
public class AppTools 
{
    /**
     * sizes a dialog such that it is visible if it exceeds screen resolution,
     * and centers it over the parent, keeping it at non-negative screen coordinates
     * @param dlg the dialog to be sized, placed and positioned
     * @param parent the parents frame
     */
    public static void sizeAndPosition(Container dlg, Container parent)
    {
        //Rectangle of screen
        Rectangle usableRect = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // Maximum window bounds exclude areas such as a taskbar, so the clipped dialog fits the
        // usable area.
        Dimension screenSize = new Dimension(usableRect.width, usableRect.height);
        Dimension frmSize = parent.getSize();
        //Size
        Dimension dlgDim = dlg.getPreferredSize();
        Point ploc = parent.getLocation();
        Point loc = new Point();
        // Only a dimension that exceeds the screen is shrunk. Height is checked first, and dlgDim
        // is re-read after each shrink so the centring below uses the clipped size.
        if (screenSize.height < dlgDim.height) 
        {
            dlg.setSize(dlg.getWidth(), screenSize.height);
            dlgDim = dlg.getSize();
        }
        if (screenSize.width < dlgDim.width) 
        {
            dlg.setSize(screenSize.width, dlg.getHeight());
            dlgDim = dlg.getSize();
        }
        // Example: a parent 800 wide at x=100 and a dialog 400 wide give x = (800-400)/2 + 100 =
        // 300.
        loc.x = (frmSize.width - dlgDim.width) / 2 + ploc.x;
        loc.y = (frmSize.height - dlgDim.height) / 2 + ploc.y;
        
        // Only the top-left corner is clamped, at 0. A dialog larger than its parent near the
        // screen's left or top edge would otherwise get a negative position.
        loc.x = (loc.x > 0) ? loc.x : 0;
        loc.y = (loc.y > 0) ? loc.y : 0;
        
        dlg.setLocation(loc.x, loc.y);
    }

    /**
     * sizes a dialog such that it is visible if it exceeds screen resolution,
     * and centers it on the screen 
     * @param dlg the dialog to be sized, placed and positioned
     */
    public static void sizeAndPosition(Container dlg)
    {
        //Size of the default screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        
        // This overload uses the full screen size, not the usable bounds, and does no clamping.
        Dimension dlgDim = dlg.getPreferredSize();
        Point loc = new Point();
        if (screenSize.height < dlgDim.height) 
        {
            dlg.setSize(dlg.getWidth(), screenSize.height);
            dlgDim = dlg.getSize();
        }
        if (screenSize.width < dlgDim.width) 
        {
            dlg.setSize(screenSize.width, dlg.getHeight());
            dlgDim = dlg.getSize();
        }
        // Example: a 1280x1024 screen and a 400x300 dialog give (440, 362).
        loc.x = (screenSize.width - dlgDim.width) / 2;
        loc.y = (screenSize.height - dlgDim.height) / 2;
        
        dlg.setLocation(loc.x, loc.y);
    }

    /**
     * Changes a JScrollPane's viewport size so that it displays all content of JComponent view
     * but doesn't exceed maximum screen size.
     * Note that this has no effect until next validate()! (for automatic scrollbars)
     * @param jScrollPane ScrollPane to be modified
     * @param view Component to be displayed without scrollbars if possible
     */
    public static void adjustScrollPaneSize(JScrollPane jScrollPane, Component view)
    {
        
        //Dimension of main screen
        Rectangle usableRect = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        Dimension maxSize = new Dimension(usableRect.width, usableRect.height);
        //substract 50px for panel at right, 100 for header space at top
        maxSize.setSize(maxSize.getWidth() - 50.0, maxSize.getHeight() - 100.0);
        adjustScrollPaneSize(jScrollPane, view, maxSize);
    }
    
    /**
     * Changes a JScrollPane's viewport size so that it displays all content of JComponent view
     * but doesn't exceed maximum size.
     * Note that this has no effect until next validate()! (for automatic scrollbars)
     * @param jScrollPane ScrollPane to be modified
     * @param view Component to be displayed without scrollbars if possible
     * @param maxSize maximum size for the scrollpane
     */
    public static void adjustScrollPaneSize(JScrollPane jScrollPane, Component view, Dimension maxSize)
    {
        //try...
        jScrollPane.getViewport().setPreferredSize(view.getPreferredSize());
        //How big would it be?
        Dimension viewSize = jScrollPane.getPreferredSize();
        
        //Vertically too big
        if (viewSize.getHeight() > maxSize.getHeight())
        {
            //set size to max height and width plus scrollbar
            Dimension scrSize = new Dimension((int)(viewSize.getWidth()
                    + jScrollPane.getVerticalScrollBar().getPreferredSize().getWidth()), 
                    (int)maxSize.getHeight());
            // Setting minimum, preferred and maximum to the same value pins the size in layouts
            // that honour all three. The vertical scrollbar's width is added so no horizontal bar
            // is needed.
            jScrollPane.setMaximumSize(scrSize);
            jScrollPane.setPreferredSize(scrSize);
            jScrollPane.setMinimumSize(scrSize);
        }
        //Horizontally too big
        if (viewSize.getWidth() > maxSize.getWidth())
        {
            //set size to max width and height plus scrollbar
            Dimension scrSize = new Dimension((int)maxSize.getWidth(), 
                    (int)(viewSize.getHeight() + jScrollPane.getHorizontalScrollBar().getPreferredSize().getHeight()));
            // When both checks pass, these values replace those set in the vertical case above.
            jScrollPane.setMaximumSize(scrSize);
            jScrollPane.setPreferredSize(scrSize);
            jScrollPane.setMinimumSize(scrSize);
        }
    }
    
     /** Scrolls the given cell of a table visible. 
      * Doesn't actually change selection or anything. 
      * @param table the table containing the cell
      * @param rowIndex the rowindex of the cell to be made visible
      * @param vColIndex the columnindex of the cell to be made visible
      */
     public static void scrollCellToVisible(JTable table, int rowIndex, int vColIndex) 
     {
         //do nothing if the table isn't inside a scrollpane
         if (!(table.getParent() instanceof JViewport))
             return;
         
         // The cast cannot fail because of the check above. getCellRect is called with
         // includeSpacing true, so the intercell gap is scrolled into view too.
         JViewport viewport = (JViewport)table.getParent();
         // This rectangle is relative to the table where the 
         // northwest corner of cell (0,0) is always (0,0). 
         Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);
         
         // The location of the viewport relative to the table 
         Point pt = viewport.getViewPosition();
         
         // Translate the cell location so that it is relative 
         // to the view, assuming the northwest corner of the 
         // view is (0,0) 
         rect.setLocation(rect.x-pt.x, rect.y-pt.y);
         
         // Scroll the area into view 
         viewport.scrollRectToVisible(rect);
     }

    /**
     * returns a specific color from an ongoing list
     * @param idx index of color
     * @return the corresponding color
     */
    public static Color getFromColorTable(int idx)
    {
        // The index wraps every 16 entries, so 17 gives blue. idx must not be negative: Java's %
        // keeps the sign, so -1 would index -1 and throw.
        return(colorTable[idx % colorTable.length]);
    }
    
    /**
     * Order fixes which index gets which colour. Adding entries changes the wrap period and so the
     * colour of every index from 16 upward.
     */
    private static Color[] colorTable = {Color.black, Color.blue,
                                        Color.red, Color.green,
                                        Color.magenta, Color.orange,
                                        Color.pink, Color.gray,
                                        Color.blue.darker(), Color.red.darker(),
                                        Color.green.darker(), Color.cyan.darker(),
                                        Color.magenta.darker(), Color.orange.darker(),
                                        Color.pink.darker(), Color.darkGray};
}
