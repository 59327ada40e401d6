/*
 * Builds count models over states first..num. Each model gets a Rate function for moving from
 * count n up or down by one and registers its named rates as parameters. The Gamma variants add k
 * rate categories, and the plain variants use k = 1.
 */
package Models;

import Parameters.*;

public class DuplicationModelFactory {
	public static Model Parsimony(Parameters p, int num) { return Parsimony_Gamma(p, num, 1); }
	/**
	 * Parsimony starts at state 0, every step has rate 1 and no rate parameters are added.
	 */
	public static Model Parsimony_Gamma(Parameters p, int num, int k) { return new Model(p, 0, num, k, false, (q, n, up) -> 1); }
	public static Model BD_NoZero(Parameters p, int num, boolean fixed) { return BD_NoZero_Gamma(p, num, 1, fixed); }
	public static Model BD_NoZero_Gamma(Parameters p, int num, int k, boolean fixed) {
		// States start at 1, so there is no zero count. Gains are Birth·n and losses are Death·n.
		return new Model(p, 1, num, k, fixed, (q, n, up) -> q.get(up ? "Birth" : "Death") * n, "Birth", "Death");
	}
	public static Model BDIE(Parameters p, int num, boolean fixed) { return BDIE_Gamma(p, num, 1, fixed); }
	public static Model BDIE_Gamma(Parameters p, int num, int k, boolean fixed) {
		// From 0 the gain rate is Innovation, and from 1 the loss rate is Extinction, so 0 is
		// reachable. Other moves scale Birth or Death by n.
		return new Model(p, 0, num, k, fixed, (q, n, up) -> up ? (n == 0 ? q.get("Innovation") : q.get("Birth") * n) : n == 1 ? q.get("Extinction") : q.get("Death") * n, "Birth", "Death", "Innovation", "Extinction");
	}
	public static Model BDI(Parameters p, int num) { return BDI_Gamma(p, num, 1); }
	public static Model BDI_Gamma(Parameters p, int num, int k) {
		// Gains add Innovation to Birth·n, so state 0 can still gain. Losses are Death·n.
		return new Model(p, 0, num, k, false, (q, n, up) -> up ? q.get("Birth") * n + q.get("Innovation") : q.get("Death") * n, "Birth", "Death", "Innovation");
	}
}
