/*
 * Draws clusters as a bubble chart. ClusterMDS places the centroid bundles in two dimensions, each
 * circle's area grows with the number of bundles assigned to that cluster, and each circle is
 * labelled with its 1-based number. The constructor fixes the order of steps: sizes must exist
 * before the tooltips are built, and points must be turned into screen coordinates before drawing.
 * Once setContainer registers the listeners, hovering over a circle shows its tooltip.
 */
package smsapp.resultview.clustering;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import smsapp.resultview.PlotModel;

import smsdata.Matrix;
import smsdata.ProjectionBundle;

public class ClusterPlot extends PlotModel implements MouseMotionListener, MouseListener {

	private List centroids, pBundles;
	private double points[][];
	private String names[];
	private int sizes[], radii[];

	public ClusterPlot(List centroids, List pBundles) {
		super(500, 500);

		this.centroids = centroids;
		this.pBundles = pBundles;
		printFrame(true);
		doffset = uoffset = roffset = loffset = 100;

		createPlotData();
		createTooltips();
		doTransform();
		plotPoints();
	}

	private void createPlotData() {
		ClusterMDS mds = new ClusterMDS();
		Matrix p = mds.performMDS(centroids);

		// When scaling fails, points stays null, and doTransform, plotPoints and mouseMoved then
		// do nothing.
		if (p != null)
			points = p.getArray();
		
		sizes = new int[centroids.size()];
		for (int i = 0; i < pBundles.size(); i++) {
			ProjectionBundle pb = (ProjectionBundle) pBundles.get(i);
			// Cluster numbers are 1-based, as ClusterBase writes clusterList + 1, so each must lie
			// between 1 and the number of centroids.
			sizes[pb.getClusterNumber() - 1]++;
		}
		int max = 0;
		for (int i = 0; i < sizes.length; i++)
			if (sizes[i] > max)
				max = sizes[i];

		radii = new int[sizes.length];
		// Example: with a width of 500, 4 centroids and a largest cluster of 16, the constant is
		// 500 / (4 * 4) * 3 / 4 = 23.4375. A cluster of 16 then gets radius (int)(0.7 * 23.4375 *
		// 4) = 65, and a cluster of 1 gets 16. With a single centroid the factor (size - 1) makes
		// every radius 0.
		double radiusScalingConst =
			(double) width
				/ ((double) centroids.size() * Math.sqrt(max))
				* ((double) centroids.size() - 1)
				/ (double) centroids.size();

		for (int i = 0; i < sizes.length; i++)
			radii[i] =
				(int) (0.7 * radiusScalingConst * Math.sqrt(sizes[i]));
	}

	private void createTooltips() {
		names = new String[centroids.size()];
		for (int i = 0; i < centroids.size(); i++)
			names[i] =
				(i + 1) + ". cluster owns " + sizes[i] + " projection bundles";
	}

	private void plotPoints() {
		if (points == null)
			return;

		Graphics2D g = getGraphics();
		// A half-transparent blue keeps overlapping circles visible.
		g.setColor(new Color(0, 0, 1, 0.5f));
		g.setRenderingHint(
			RenderingHints.KEY_ALPHA_INTERPOLATION,
			RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		for (int i = 0; i < points.length; i++) {
			//plot point
			g.fillOval(
				(int) points[i][0] - radii[i],
				(int) points[i][1] - radii[i],
				2 * radii[i],
				2 * radii[i]);
		}

		for (int i = 0; i < points.length; i++) {
			// A font size equal to the radius scales each label with its circle, and halving the
			// text width and the radius centres the digit on the point.
			Font label = new Font(null, Font.BOLD, radii[i]);
			g.setFont(label);
			g.setColor(Color.yellow);
			int xoffset = g.getFontMetrics().stringWidth(Integer.toString(i + 1));
			int yoffset = radii[i] - 1;
			g.drawString(
				Integer.toString(i + 1),
				(int) points[i][0] - xoffset/2,
				(int) points[i][1] + yoffset/2);
		}
	}

	private void doTransform() {
		if (points == null || points.length == 0)
			return;
		double lo, hi, le, ri;
		lo = hi = points[0][1];
		le = ri = points[0][0];
		for (int i = 0; i < points.length; i++) {
			if (points[i][1] < lo)
				lo = points[i][1];
			else if (points[i][1] > hi)
				hi = points[i][1];

			if (points[i][0] < le)
				le = points[i][0];
			else if (points[i][0] > ri)
				ri = points[i][0];
		}
		//shift all points so the lowest belongs 
		//to the origin, i.e. (0,0)
		for (int i = 0; i < points.length; i++) {
			// Shifts the smallest x and y to 0 so the values fit the scope set below.
			points[i][0] -= le;
			points[i][1] -= lo;
		}
		//set scope for transformation
		double m = hi - lo > ri - le ? hi - lo : ri - le;
		setScope(m, m);

		for (int i = 0; i < points.length; i++) {
			points[i][0] = transformX(points[i][0]);
			points[i][1] = transformY(points[i][1]);
		}
	}

	public void setContainer(JComponent canvas, JPanel panel) {
		super.setContainer(canvas, panel);
		canvas.addMouseMotionListener(this);
		canvas.addMouseListener(this);
	}

	public void mouseDragged(MouseEvent e) {
	}
	public void mouseMoved(MouseEvent e) {
		if (points == null)
			return;
		// The tooltip becomes the name of the last circle containing the cursor and is left
		// unchanged when the cursor is over none.
		for (int i = 0; i < points.length; i++)
			if (Math.sqrt(
				Math.pow(e.getX() - points[i][0], 2)
					+ Math.pow(e.getY() - points[i][1], 2))
				<= radii[i])
				canvas.setToolTipText(names[i]);
	}

	public void mouseClicked(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
}
