package smsdata;

/**
 * A Jama matrix whose copies and products are again of this class,
 * so that the MDS and clustering code can chain them.
 */
public class Matrix extends Jama.Matrix {

	public Matrix(int m, int n) {
		super(m, n);
	}

	public Matrix(int m, int n, double s) {
		super(m, n, s);
	}

	private Matrix(Jama.Matrix m) {
		super(m.getArray(), m.getRowDimension(), m.getColumnDimension());
	}

	public Matrix copy() {
		return new Matrix(super.copy());
	}

	public Matrix times(double s) {
		return new Matrix(super.times(s));
	}

	public Matrix times(Jama.Matrix b) {
		return new Matrix(super.times(b));
	}
}
