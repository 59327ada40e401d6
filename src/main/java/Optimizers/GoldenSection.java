/*
 * Coordinate-wise golden-section search. Each log parameter is searched in turn over ±2 around the
 * best estimate so far. Full passes repeat while the best log-likelihood improves by at least
 * 1e-3.
 */
package Optimizers;

public class GoldenSection extends Optimizer {
	public enum ProgressLevel { CALCULATION }
	public GoldenSection(ProgressLevel level) {}
	void search(double[] x) {
		double g = (Math.sqrt(5) - 1) / 2, old;
		do {
			old = best.getLikelihood();
			for (int i = 0; i < x.length; i++) {
				// Starting each coordinate from the best parameters means gains found on earlier
				// coordinates carry over.
				double[] y = best.getParameters().getEstimates();
				// The inner points sit 0.618·4 from each end of the width-4 interval.
				double a = y[i] - 2, b = y[i] + 2, c = b - g * 4, d = a + g * 4;
				double fc = at(y, i, c), fd = at(y, i, d);
				// Each step shrinks the interval by 0.618, so going from width 4 to 1e-4 takes
				// about 23 steps.
				while (b - a > 1e-4) {
					if (fc > fd) {
						b = d;
						d = c;
						fd = fc;
						c = b - g * (b - a);
						fc = at(y, i, c);
					} else {
						a = c;
						c = d;
						fc = fd;
						d = a + g * (b - a);
						fd = at(y, i, d);
					}
				}
			}
		} while (best.getLikelihood() - old >= 1e-3);
	}
	double at(double[] x, int i, double v) {
		// Overwrites the shared array in place, so y always holds the last point evaluated.
		x[i] = v;
		return value(x);
	}
}
