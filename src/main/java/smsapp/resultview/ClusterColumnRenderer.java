/*
 * Shows Integer cell values as centered text whose foreground color is looked up from AppTools'
 * color table by that integer.
 */
package smsapp.resultview;

import javax.swing.table.DefaultTableCellRenderer;

import smsapp.AppTools;

	class ClusterColumnRenderer extends DefaultTableCellRenderer {
		
		public ClusterColumnRenderer() {
			
		}
		
		public void setValue(Object value) {
			if(value instanceof Integer) {
				Integer i = (Integer)value;
				setForeground(AppTools.getFromColorTable(i));
				setText(i.toString());
				setHorizontalAlignment(CENTER);
			}
		}
	}
