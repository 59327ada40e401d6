/*
 * Base for likelihood maximisers. maximise stores the calculator and starting parameters, and
 * subclasses search over log-scale estimates by calling value. value evaluates the likelihood,
 * prints it and keeps the best result seen.
 */
package Optimizers;

import Likelihood.*;
import Parameters.*;

public abstract class Optimizer {
	boolean parameters;
	StandardCalculator calculator;
	Parameters start;
	StandardLikelihood best;
	public StandardLikelihood maximise(StandardCalculator c, Parameters p) {
		calculator = c;
		start = p;
		double[] x = p.getEstimates();
		// This first evaluation records best, so with no estimated parameters or a non-finite
		// start, the starting result is returned without searching.
		if (Double.isFinite(value(x)) && x.length > 0) {
			search(x);
		}
		return best;
	}
	abstract void search(double[] x);
	double value(double[] x) {
		StandardLikelihood l = calculator.calculate(start.setEstimates(x));
		System.out.println(l.getLikelihood() + (parameters ? "\t" + l.getParameters() : ""));
		// The strict comparison keeps the earlier of equal results.
		if (best == null || l.getLikelihood() > best.getLikelihood()) {
			best = l;
		}
		return l.getLikelihood();
	}
}
