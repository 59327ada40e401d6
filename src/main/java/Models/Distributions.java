/*
 * Discretises a mean-one gamma distribution (scale 1/shape) into k equally weighted rates. It
 * takes the quantile at the midpoint of each of k equal-probability bins and rescales the rates so
 * they average exactly one.
 */
package Models;

import org.apache.commons.math3.distribution.*;

public class Distributions {
	public enum Calculation { REPEAT }
	static Calculation method;
	public static void setMethod(Calculation c) { method = c; }
	public static double[] gamma(double shape, int k) {
		GammaDistribution d = new GammaDistribution(null, shape, 1 / shape);
		double[] g = new double[k];
		double sum = 0;
		for (int i = 0; i < k; i++) {
			sum += g[i] = d.inverseCumulativeProbability((i + 0.5) / k);
		}
		for (int i = 0; i < k; i++) {
			// Rescaling by k/sum makes the mean exactly 1. With k = 1 the single median quantile
			// becomes 1.
			g[i] *= k / sum;
		}
		return g;
	}
}
