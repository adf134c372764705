/*
 * Plots the progress of a generation-based run on a MyCanvas inside the individual pane inherited
 * from ProgressVisualizer. Each update adds two points for the current step, taken from the first
 * two entries of the status's individual info.
 */
package smsapp;

public class GenScenVisualizer extends ProgressVisualizer 
{
    /** Creates a new instance of GenScenVisualizer */
    public GenScenVisualizer() 
    {
        try
        {
            jbInit();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    synchronized void doVisualizationUpdate()
    {

        super.doVisualizationUpdate();
        if (!isInited)
        {
            // On the first update only, the canvas scope is reset from the 30 set in jbInit to
            // 100, using the step count known at that moment.
            drawArea.setScope(statusData.getNoSteps(), 100);
            isInited=true;
        }
        int[] info = statusData.getIndividualInfo();

        // Updates whose info array is missing or has fewer than two entries add no points.
        if (info != null && info.length > 1)
        {
            drawArea.addBestPoint(statusData.getNoCurrentStep(), info[0]);
            drawArea.addAvgPoint(statusData.getNoCurrentStep(), info[1]);
        }
    }
      
    private void jbInit() throws Exception  
    {
        jIndividualPane.add(drawArea);
        drawArea.setSize(jIndividualPane.getWidth() - 10, jIndividualPane.getHeight() - 10);
        drawArea.init();
        drawArea.setScope(statusData.getNoSteps(), 30);
    }
    
    /**
     * Field initializers run before the constructor body, so drawArea already exists when the
     * constructor calls jbInit.
     */
    MyCanvas drawArea = new MyCanvas();
    boolean isInited = false;
}
