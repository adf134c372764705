package smsapp.resultview;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.TransferHandler;

/**
 * It is impossible to drag an object into a viewport if the 
 * TransferHandler of the viewport has not been changed.
 * This handler gives a viewport transfering capability by
 * forwarding all requests to the TransferHandler of its view.
 */
class ViewportTransferHandler extends TransferHandler {
	/**
	 * comp must be a JViewport whose view is a JComponent with its own TransferHandler. Otherwise
	 * the cast or the forwarded call fails.
	 */
	private JComponent getView(JComponent comp){
		JViewport viewport = (JViewport)comp;
		return (JComponent) viewport.getView();
	}
	
	public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
		JComponent view = getView(comp);
		return view.getTransferHandler().canImport(view,transferFlavors);
	}
	
	public int getSourceActions(JComponent c){
		JComponent view = getView(c);
		return view.getTransferHandler().getSourceActions(view);
	}
	
	public boolean importData(JComponent comp, Transferable t) {
		JComponent view = getView(comp);
		return view.getTransferHandler().importData(view,t);
	}
}
