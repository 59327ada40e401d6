/*
 * Continuous-time model on counts first..num, with a tridiagonal rate matrix from a Rate function
 * and a list of gamma rate categories. The constructor registers parameters. setParameters must
 * run before any category is used, because it fills the matrix, stationary frequencies, scale and
 * category rates, and clears cached transitions when these change.
 */
package Models;

import Parameters.*;
import java.util.*;

public class Model extends ArrayList<RateCategory> {
	interface Rate { double at(Parameters p, int n, boolean up); }
	int first;
	List<String> states = new ArrayList<>();
	boolean fixed;
	Rate rate;
	double[][] q;
	double[] pi;
	double total, scale;
	Model(Parameters p, int first, int num, int k, boolean fixed, Rate rate, String... names) {
		this.first = first;
		this.fixed = fixed;
		this.rate = rate;
		for (; first <= num; first++) {
			states.add("" + first);
		}
		for (String n : names) {
			// Every rate starts at 1. Other rates are always estimated, but Birth is estimated
			// only when fixed is true; otherwise it stays at 1 while the matrix is rescaled by
			// 1/total.
			p.add(n, 1, fixed || !n.equals("Birth"));
		}
		if (k > 1) {
			p.add("Gamma", 1, true);
		}
		for (int i = 0; i < k; i++) {
			add(new RateCategory(this));
		}
	}
	public List<RateCategory> getRates() { return this; }
	public List<String> getStates() { return states; }
	public double getScale() { return scale; }
	public void setParameters(Parameters p) {
		int s = states.size();
		double[][] m = new double[s][s];
		double[] f = new double[s];
		double sum = f[0] = 1;
		for (int i = 1; i < s; i++) {
			m[i - 1][i] = rate.at(p, i - 1 + first, true);
			m[i][i - 1] = rate.at(p, i + first, false);
			m[i - 1][i - 1] -= m[i - 1][i];
			m[i][i] -= m[i][i - 1];
			// Detailed balance gives pi[i] = pi[i−1]·up/down. With BDI and all rates 1: f0 = 1, f1
			// = 1·1/1 = 1, f2 = 1·2/2 = 1.
			sum += f[i] = f[i - 1] * m[i - 1][i] / m[i][i - 1];
		}
		// Comparing with the previous matrix lets cached transitions survive calls where only
		// branch lengths change.
		boolean same = Arrays.deepEquals(m, q);
		q = m;
		pi = f;
		total = 0;
		for (int i = 0; i < s; i++) {
			pi[i] /= sum;
			total -= pi[i] * q[i][i];
		}
		// Scaling by 1/total makes the expected substitution rate one per unit branch length,
		// unless fixed is true.
		scale = fixed ? 1 : 1 / total;
		// Gamma defaults to shape 1 when absent. With one category g is [1].
		double[] g = Distributions.gamma(p.getOrDefault("Gamma", 1.0), size());
		for (int i = 0; i < size(); i++) {
			if (!same || get(i).rate != g[i]) {
				get(i).cache.clear();
			}
			get(i).rate = g[i];
		}
	}
}
