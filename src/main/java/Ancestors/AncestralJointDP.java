/*
 * Reconstructs one state per internal node for each distinct site. For each rate category it runs
 * max-product pruning, then walks from the root down, choosing each node's best state given its
 * parent's transition row. It keeps the category whose root score is highest, and the chosen sites
 * become extra alignment columns for the internal nodes.
 */
package Ancestors;

import Alignments.*;
import Likelihood.*;
import Maths.*;
import Maths.RealFactory.*;
import Models.*;
import Parameters.*;
import Trees.*;
import java.util.*;

public record AncestralJointDP(Model model, Alignment alignment, Tree tree) implements AncestralJoint {
	/**
	 * Shared by all instances and set through realType. A null value builds standard doubles,
	 * because only SMALL_DOUBLE selects log storage.
	 */
	static RealType type;
	public static void realType(RealType t) { type = t; }
	public Alignment calculate(Parameters p) {
		model.setParameters(p);
		Map<Site, Site> best = new HashMap<>();
		for (Site s : alignment.getUniqueSites()) {
			double top = Double.NEGATIVE_INFINITY;
			for (RateCategory rc : model) {
				Site c = (Site) s.clone();
				// The root is scored against the stationary frequencies. Each child is scored
				// against the transition row of its parent's chosen state.
				double v = walk(tree, rc.getFreq(), s, rc, c);
				// Using >= means that on a tie the later category's reconstruction wins.
				if (v >= top) {
					top = v;
					best.put(s, c);
				}
			}
		}
		return alignment.with(tree.getInternal(), best::get);
	}
	double walk(Tree node, double[] row, Site s, RateCategory rc, Site c) {
		// The max-product vector is recomputed for every node visited, so each subtree is pruned
		// again at every level of the walk.
		Real[] below = SiteLikelihood.prune(model, node, s, rc, type, true);
		int j = 0;
		for (int i = 1; i < below.length; i++) {
			if (below[i].multiply(row[i]).ln() > below[j].multiply(row[j]).ln()) {
				j = i;
			}
		}
		// Leaves are skipped because their states come from the data.
		if (!node.isEmpty()) {
			c.put(node.getName(), model.getStates().get(j));
		}
		for (Tree child : node) {
			walk(child, rc.getTransition(child.getLength())[j], s, rc, c);
		}
		// Log score of the chosen state. Only the root's value is used by calculate.
		return below[j].multiply(row[j]).ln();
	}
}
