/*
 * Builds one image with four stacked bands, one per measure, from a list of ProjectionBundle
 * objects. The constructor copies the list, createPlotData fills one row of plotData per measure
 * by re-sorting that copy under ProjectionBundle's static comparison criterion, and createSubPlots
 * draws each row into its own SubPlot and copies it into a quarter of the model's graphics.
 * createPlotData must run first, because createSubPlots returns early while plotData is still
 * null. The static criterion is shared by every ProjectionBundle sort, so createPlotData ends by
 * setting it back to consistency.
 */
package smsapp.resultview;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import smsdata.ProjectionBundle;

/**
 * This class plots the sorted distributions of consistency, robustness,
 * plausibility and partial inconsistencies of a list of projection bundles.
 */

public class DistPlot  extends PlotModel {
    
    private List  cVecs;
    private double[][] plotData;
        
    public DistPlot(List eset) {
        // Width is at least 700 and grows by one per bundle beyond that, so 1200 bundles give a
        // width of 1200.
        super(700 > eset.size()?700:eset.size(),700);
    
        // Sorting works on this copy, so the order of the caller's list is left unchanged.
        this.cVecs = new Vector(eset);
                
        createPlotData();
        createSubPlots();
    }
    
    private void  createSubPlots() {
        // An empty list leaves plotData null, so no bands are drawn.
        if (plotData == null)
            return;
        Graphics2D g = getGraphics();
        
        for (int i=0; i < subPlots.length; i++) {
            // Each row is sorted, so its extremes are its first and last entries; taking min and
            // max of the two covers both the ascending rows and the reversed inconsistency row.
            double maxVal = max(plotData[i][0], plotData[i][plotData[0].length-1]);
            double minVal = min(plotData[i][0], plotData[i][plotData[0].length-1]);
            
            subPlots[i] = new SubPlot(width,height/4); 													//create the subplots
            subPlots[i].printAxis(maxVal, minVal, plotData[0].length,legendLbs[i]);						//print the axis
            subPlots[i].setScope(plotData[0].length, maxVal-minVal);										//set system 
            
            for (int j = 0; j < plotData[i].length; j++)												//move minimum to 0, only for drawing
                plotData[i][j] -= minVal;
                
            subPlots[i].plotData(colors[i], plotData[i]);
            
            // Copies the subplot into band i; with a height of 700 each band is 175 high and band
            // 2 spans y 350 to 525.
            g.drawImage(subPlots[i].getImage(), 0, i*(height/4), width, (i+1)*(height/4), 0, 0, width, height/4, null);	
        }
    }
    
    private double  max(double a, double b) {
        return a > b?a: b;
    }
    
    private double  min(double a, double b) {
        return a < b?a: b;
    }
    
    private void  createPlotData() { 
        if( cVecs.size() == 0 )
            return;
        
        plotData = new double[4][cVecs.size()];
		
		//Sort order is a static setting of ProjectionBundle
		ProjectionBundle.setComparisonCriterion(ProjectionBundle.COMPARE_BY_CONSISTENCY);
		Collections.sort( cVecs);
		for(int i = 0; i < cVecs.size(); i++)
		{
			ProjectionBundle cv = (ProjectionBundle)cVecs.get(i);	
			plotData[0][i] = cv.getConsistency();
		}
		
		ProjectionBundle.setComparisonCriterion(ProjectionBundle.COMPARE_BY_ROBUSTNESS);
		Collections.sort( cVecs);
		for(int i = 0; i < cVecs.size(); i++)
		{
			ProjectionBundle cv = (ProjectionBundle)cVecs.get(i);	
			plotData[1][i] = cv.getRobustness();
		}
		
		ProjectionBundle.setComparisonCriterion(ProjectionBundle.COMPARE_BY_PLAUSIBILITY);
		Collections.sort( cVecs);
		for(int i = 0; i < cVecs.size(); i++)
		{
			ProjectionBundle cv = (ProjectionBundle)cVecs.get(i);	
			plotData[2][i] = cv.getPlausibility();
		}    
		
		ProjectionBundle.setComparisonCriterion(ProjectionBundle.COMPARE_BY_INCONSISTENCIES);
		Collections.sort( cVecs);
		// Reversed, so this row runs opposite to the comparator order used for the other three
		// rows.
		Collections.reverse(cVecs);
		for(int i = 0; i < cVecs.size(); i++)
		{
			ProjectionBundle cv = (ProjectionBundle)cVecs.get(i);	
			plotData[3][i] = cv.getNoPartialInconsistencies();
		}
		
		//Restore defaults
		ProjectionBundle.setComparisonCriterion(ProjectionBundle.COMPARE_BY_CONSISTENCY);
		Collections.sort( cVecs);
    }
    
    /**
     * subPlots, legendLbs and colors are indexed by the same row number as plotData: 0
     * consistency, 1 robustness, 2 plausibility, 3 partial inconsistencies.
     */
    private SubPlot[] subPlots = new SubPlot[4];
    private String[]  legendLbs={"consistency","robustness","plausibility","# pInconsistencies"};
    private Color[]     colors = {Color.blue,Color.darkGray,Color.red,Color.gray};
}
