/*
 * Formats cell values right-aligned: Doubles below 0.001, including every negative value, get
 * scientific notation, other Doubles four decimals, and null an empty string.
 */
package smsapp.resultview;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.table.DefaultTableCellRenderer;

	class DecimalColumnRenderer extends DefaultTableCellRenderer {

		public DecimalColumnRenderer() { super(); }
		
		public void setValue(Object value) {
			if(value instanceof Double) {
				// The chosen pattern stays on the shared formatter, so a later non-Double value is
				// formatted with whichever pattern the last Double set.
				if(((Double)value).doubleValue() < 0.001f) 
					((DecimalFormat)formatter).applyPattern("0.00E0#");
				else 
					((DecimalFormat)formatter).applyPattern("0.0000");
			}
			
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(RIGHT);
		}
		
		NumberFormat formatter = new DecimalFormat();
	}
