/*
 * Shows a DistPlot of a bundle list inside a PlotWindow and adds a slider that limits the plot to
 * the first N items of that list. While the slider is dragged only the text field follows it; once
 * it is released, a new DistPlot is built from a subList of the original list and installed with
 * setPlotModel. Construction errors are printed and not thrown.
 */
package smsapp.resultview;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class creates a window containing a visualization of a distribution 
 * plot for an arbitrary number of features.
 *
 */

public class DistPlotWindow extends PlotWindow {	
	
	List cList;
	
	/**
	 * Constructor of <code>DistPlotWindow</code>.
	 */
	public DistPlotWindow(Frame frame, List cSet) {
		super( frame, "Distribution Plot");
		try  {
			// cList has to be set before jbInit, since the slider range and its listener both read
			// it.
			cList = cSet;
			jbInit();									// Swing specific initialization
			super.setPlotModel(new DistPlot(cSet));
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * This method initializes the frame.
	 * @throws Exception
	 */
	private void jbInit() throws Exception  {
		jTextRange.setMinimumSize(new Dimension(40, 18));
		jTextRange.setPreferredSize(new Dimension(40, 18));
		jTextRange.setEditable(false);
		jTextRange.setText("");
		
		jSliderRange.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jTextRange.setText(Integer.toString(jSliderRange.getValue()));
				if (!jSliderRange.getValueIsAdjusting()) {
					// The subList is a view of the caller's list; DistPlot copies it before
					// sorting, so the caller's order is kept.
					List reducedList = cList.subList(0, jSliderRange.getValue());
					setPlotModel(new DistPlot(reducedList));
				}
			}
		});
		
		jExtPanel.setLayout(new GridBagLayout());
		
		jExtPanel.add(new JLabel("# of items to display: "), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 2), 0, 0));
		jExtPanel.add(jSliderRange, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 2, 10, 2), 0, 0));
		jExtPanel.add(jTextRange, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 2, 10, 10), 0, 0));
		
		jSliderRange.setMaximum(cList.size());
		// The minimum is 1, or 0 for an empty list, so it never exceeds the maximum and subList(0,
		// value) stays in range.
		jSliderRange.setMinimum(Math.min(1, cList.size()));
		jSliderRange.setValue(cList.size());

	}
	
	JSlider jSliderRange = new JSlider();
	JTextField jTextRange = new JTextField();
}
