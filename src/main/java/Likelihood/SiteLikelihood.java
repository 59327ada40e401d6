/*
 * Computes a site's likelihood on a tree by Felsenstein pruning in each rate category. It weights
 * the root vector by the stationary frequencies and averages the categories equally, keeping each
 * category's value so posterior category probabilities can be read. prune also serves max-product
 * joint reconstruction. The static number type must be set through realType before construction.
 */
package Likelihood;

import Alignments.*;
import Maths.*;
import Maths.RealFactory.*;
import Models.*;
import Trees.*;
import java.util.*;

public class SiteLikelihood extends HashMap<RateCategory, Real> {
	static RealType type;
	Real likelihood;
	public static void realType(RealType t) { type = t; }
	public SiteLikelihood(Model m, Tree t, Site s) {
		likelihood = RealFactory.getReal(type, 0);
		for (RateCategory rc : m) {
			Real[] r = prune(m, t, s, rc, type, false);
			Real l = RealFactory.getReal(type, 0);
			for (int i = 0; i < r.length; i++) {
				// Dividing by m.size() gives each category equal weight, for example 1/4 each with
				// four gamma categories.
				l = l.add(r[i].multiply(rc.getFreq()[i] / m.size()));
			}
			put(rc, l);
			likelihood = likelihood.add(l);
		}
	}
	public Real getLikelihood() { return likelihood; }
	public Real getRateCategoryProbability(RateCategory rc) { return get(rc).divide(likelihood); }
	public static Real[] prune(Model m, Tree node, Site s, RateCategory rc, RealType type, boolean max) {
		List<String> states = m.getStates();
		Real[] r = new Real[states.size()];
		for (int i = 0; i < r.length; i++) {
			// Every node starts with 1 for each allowed state. Internal nodes have no entry in
			// data sites, so all their states are allowed unless marginal reconstruction has fixed
			// one.
			r[i] = RealFactory.getReal(type, s.allows(node.getName(), states.get(i)) ? 1 : 0);
		}
		for (Tree c : node) {
			// Transition matrix for the child's branch, cached per category and length.
			double[][] p = rc.getTransition(c.getLength());
			Real[] below = prune(m, c, s, rc, type, max);
			for (int i = 0; i < r.length; i++) {
				Real x = RealFactory.getReal(type, 0);
				for (int j = 0; j < r.length; j++) {
					Real y = below[j].multiply(p[i][j]);
					// In max mode the largest term is kept by log comparison. Starting from zero
					// (ln is negative infinity), the first positive term replaces it, and an
					// all-zero row stays zero.
					x = !max ? x.add(y) : y.ln() > x.ln() ? y : x;
				}
				r[i] = r[i].multiply(x);
			}
		}
		return r;
	}
}
