package smsdata;

import java.util.List;

/**
 * This class models a consistency matrix.
 * It is a symmetric, quadratic matrix with non empty fields in the  
 * lower triangular only. In addition to the Matrix the fields
 * are mapped via the full ids of the variants.
 */

public class ConsistencyMatrix extends MappedMatrix {

	
/**
 * Constructor for a ConsistencyMatrix.
 * 
 * @param idList the List of full variant ids (Integers) that this
 *        consistency matrix contains, used for both rows and columns.
 * @param defVal the default value.
 */
		
	public ConsistencyMatrix(List idList, double defVal) {
		super(idList, idList, defVal);
	}

	/**
	 * @param idList the List of full variant ids that this fresh matrix
	 * 		  shall contain.
	 * @return a Matrix where all fields are initialized relative to this matrix
	 *         (the field pointed to is initialized with the value of the field
	 *         with the same keys, or defVal otherwise)
	 */
	
	public ConsistencyMatrix updateMatrix(List idList, double defVal){
		// The new matrix is keyed by idList. A field whose row and column keys both exist here
		// keeps its value, and every other field gets defVal. Old ids [a,b] and new [a,c]: only
		// (a,a) is copied.
		ConsistencyMatrix newMatrix = new ConsistencyMatrix(idList, defVal);
		int size = idList.size();
		for (int i=0; i<size; i++) {
			for (int j=0; j<size; j++) {
				int row = this.getRowFromKey(newMatrix.getKeyFromRow(i));
				int col = this.getColumnFromKey(newMatrix.getKeyFromColumn(j));
				if (row>=0 && col>=0)
					newMatrix.set(i, j, this.get(row, col));
				else 
					newMatrix.set(i, j, defVal);
			}
		}
		return newMatrix;
	}
	
	/**
	 * Checks, whether a particular field in this matrix should be
	 * displayed and edited. Fields in the upper triangle and fields
	 * pairing two variants of the same key factor are not relevant.
	 */
	public boolean isFieldRelevant(int row, int col) {
		// row and col are matrix indexes and are translated to keys first.
		int rowKey = rowMap[row];
		int colKey = colMap[col];
		return isFieldRelevantFromKey(rowKey, colKey);
	}
	
	public boolean isFieldRelevantFromKey(int rowKey, int colKey) {
		// The triangle is decided by key order, not by index order.
		if (colKey > rowKey) return false;
		// Pairs within one key factor share the upper 16 bits.
		if (KeyFactor.isSameKeyFactorID(rowKey, colKey)) return false;
		return true;
	}
	
	/**
	 * Only relevant fields are checked. Values equal to a limit are valid. Note the parameter
	 * order: upper limit first.
	 */
	public boolean hasInvalidFields(float upLimit, float lowLimit){
		int size = rowMap.length;
		for (int i=0; i<size; i++) {
			for (int j=0; j<size; j++) {
				if (isFieldRelevant(i,j))
					if (this.get(i,j)<lowLimit || this.get(i,j)> upLimit)
						return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks, whether this consistency matrix is up to date
	 * according to a given List of full variant ids. */
	
	public boolean isUpToDate(List idList) {
		// Equal size plus every id present means the keys match.
		if (idList.size() != getRowDimension())
			return false;
		else {
			for (int i=0; i<idList.size(); i++) {
				int id = ((Integer)idList.get(i)).intValue();
				if (this.getRowFromKey(id) < 0)
					return false;
			}
		}
		return true;
	}

	/**
	 * Merges the given ConsistencyMatrix with this one.
	 * The values of the fields of the other Matrix are averaged into this
	 * Matrix's fields while keeping track how many times 
	 * we averaged.
	 */
	public void mergeMatrices(ConsistencyMatrix cMatrix ){
		// Running average. On the n-th merge, this matrix is weighted (n-1)/n and cMatrix 1/n.
		// With n=2, both are halved. cMatrix is scaled in place.
		noAvgedMatrices++;
		this.timesEquals((noAvgedMatrices-1.0)/(double)noAvgedMatrices);
		cMatrix.timesEquals(1.0/noAvgedMatrices);
		this.plusEquals(cMatrix);
	}
	
	/**
	 * Starts at 1 because this matrix counts as the first one averaged.
	 */
	private int noAvgedMatrices=1;

}
