/*
 * Computes, for every distinct site, the posterior probability of each state at each internal
 * node. It fixes the node to that state, recomputes the site likelihood and divides by the
 * unconstrained likelihood. The most probable state per node is stored in a copy of the site, and
 * those copies form the alignment with internal-node columns.
 */
package Ancestors;

import Alignments.*;
import Likelihood.*;
import Maths.*;
import Models.*;
import Parameters.*;
import Trees.*;
import java.util.*;

public record AncestralMarginal(Model model, Alignment alignment, Tree tree) {
	public Result calculate(Parameters p) {
		model.setParameters(p);
		Result r = new Result();
		for (Site s : alignment.getUniqueSites()) {
			r.put(s, new SiteResult(s));
		}
		// The lambda runs after every unique site is in r, and each alignment site finds its entry
		// through Site equality.
		r.alignment = alignment.with(tree.getInternal(), s -> r.get(s).best);
		return r;
	}
	public static class Result extends HashMap<Site, SiteResult> {
		Alignment alignment;
		public Alignment getAlignment() { return alignment; }
		public SiteResult getSiteResult(Site s) { return get(s); }
	}
	public class SiteResult extends HashMap<String, Real> {
		Site best;
		SiteResult(Site s) {
			best = (Site) s.clone();
			Real all = new SiteLikelihood(model, tree, s).getLikelihood();
			for (String n : tree.getInternal()) {
				for (String state : model.getStates()) {
					Site c = (Site) s.clone();
					// Fixing the node works because prune starts each node from Site.allows, which
					// now permits only this state at n.
					c.put(n, state);
					put(n + "\t" + state, new SiteLikelihood(model, tree, c).getLikelihood().divide(all));
				}
				// Collections.max keeps the first maximum, so ties go to the earliest state in
				// state order.
				best.put(n, Collections.max(model.getStates(), Comparator.comparing(x -> getProbability(n, x).toDouble())));
			}
		}
		/**
		 * Keys join the node name and the state with a tab, matching the keys built in the
		 * constructor.
		 */
		public Real getProbability(String node, String state) { return get(node + "\t" + state); }
	}
}
