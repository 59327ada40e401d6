/*
 * Square matrix over Commons Math with a matrix exponential by scaling and squaring. The matrix is
 * halved until its norm is at most one, plus force extra halvings. It is then exponentiated by a
 * Taylor series until a term's norm falls below 1e-17, and squared back.
 */
package Maths;

import java.util.*;
import org.apache.commons.math3.linear.*;

public class SquareMatrix extends Array2DRowRealMatrix {
	public enum Calculation { TAYLOR }
	static Calculation method;
	static int force;
	public static void setExpMethod(Calculation c) { method = c; }
	public static void setForce(int f) { force = f; }
	/**
	 * Passing false makes Commons Math keep the given array without copying, so getArray returns
	 * that same storage.
	 */
	public SquareMatrix(double[][] d) { super(d, false); }
	public SquareMatrix multiply(double d) { return new SquareMatrix(scalarMultiply(d).getData()); }
	public SquareMatrix exp() {
		RealMatrix a = this;
		int s = force;
		// A norm of 5 halves to 2.5, 1.25, then 0.625, so s becomes 3 (with force 0) and the
		// matrix is scaled by 1/8.
		for (double n = a.getNorm(); n > 1; n /= 2) {
			s++;
		}
		a = a.scalarMultiply(Math.pow(2, -s));
		RealMatrix t = MatrixUtils.createRealIdentityMatrix(a.getRowDimension()), e = t;
		// Each term t is a^k/k!, built from the previous term by one multiply and one divide.
		for (int k = 1; t.getNorm() >= 1e-17; k++) {
			t = t.multiply(a).scalarMultiply(1.0 / k);
			e = e.add(t);
		}
		// Squaring s times undoes the 2^−s scaling, since exp(A) = exp(A/2^s)^(2^s).
		for (; s > 0; s--) {
			e = e.multiply(e);
		}
		return new SquareMatrix(e.getData());
	}
	public double[][] getArray() { return getDataRef(); }
	/**
	 * Prints one row per line with tab-separated entries.
	 */
	public String toString() { return Arrays.deepToString(getDataRef()).replace("], [", "\n").replaceAll("[\\[\\]]", "").replace(", ", "\t"); }
}
