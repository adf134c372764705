/*
 * Checks that mergeMatrices keeps a running mean for each field. After one merge, B1/A1 is the
 * mean of 2 and -2. A third matrix must give the sum of all three divided by 3, not the mean of
 * the earlier result and the new value, which would be 0.25.
 */
package smsdata;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConsistencyMatrixTest {

	@Test
	public void mergeAveragesTheMatricesOfOneProject() {
		ProjectData one = SampleProject.createThreeFactors();
		ProjectData two = SampleProject.createThreeFactors();
		// createThreeFactors sets A1/B1 to 2, so this is the only field in which the matrices
		// differ.
		SampleProject.set(two, "A1", "B1", -2);
		ProjectData three = SampleProject.createThreeFactors();
		SampleProject.set(three, "A1", "B1", 0.5);
		ConsistencyMatrix cm = one.getConsistencyMatrix();
		cm.mergeMatrices(two.getConsistencyMatrix());
		assertEquals(0.0, cm.get(2, 0), 1e-9); // B1/A1: (2 - 2) / 2
		assertEquals(-2.0, cm.get(3, 0), 1e-9); // B2/A1 the same in both
		cm.mergeMatrices(three.getConsistencyMatrix());
		assertEquals(0.5 / 3, cm.get(2, 0), 1e-9); // (2 - 2 + 0.5) / 3
	}
}
