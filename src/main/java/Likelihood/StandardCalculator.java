/*
 * Evaluates the log-likelihood of an alignment for one parameter set. It applies the parameters to
 * the model, copies the tree with branch lengths taken from the parameters, and computes each
 * distinct site once. The log-likelihood is summed over every site, including repeats, and
 * optionally corrected for unobservable patterns.
 */
package Likelihood;

import Alignments.*;
import Maths.*;
import Models.*;
import Parameters.*;
import Trees.*;

public record StandardCalculator(Model model, Alignment data, Tree tree, Alignment missing) {
	public StandardLikelihood calculate(Parameters p) {
		model.setParameters(p);
		Tree t = new Tree(tree, p);
		StandardLikelihood l = new StandardLikelihood(p);
		for (Site s : data.getUniqueSites()) {
			l.put(s, new SiteLikelihood(model, t, s));
		}
		for (Site s : data) {
			// Repeated sites reuse their distinct pattern's likelihood, so each occurrence adds
			// its log.
			l.likelihood += l.get(s).likelihood.ln();
		}
		if (missing != null) {
			Real m = RealFactory.getReal(SiteLikelihood.type, 0);
			for (Site s : missing.getUniqueSites()) {
				m = m.add(new SiteLikelihood(model, t, s).likelihood);
			}
			// Conditions on the data being observable by subtracting n·ln(1 − P(missing
			// patterns)). With 2 sites and a total missing probability of 0.1 this subtracts 2·ln
			// 0.9 ≈ −0.211, raising the result by about 0.211.
			l.likelihood -= data.getLength() * Math.log(1 - m.toDouble());
		}
		return l;
	}
}
