/*
 * Maximises the log-likelihood with the Commons Math Nelder–Mead simplex from the current log
 * estimates, stopping at relative and absolute tolerance 1e-6. Each printed value line also shows
 * the parameters.
 */
package Optimizers;

import org.apache.commons.math3.optim.*;
import org.apache.commons.math3.optim.nonlinear.scalar.*;
import org.apache.commons.math3.optim.nonlinear.scalar.noderiv.*;

public class NelderMead extends Optimizer {
	public enum DebugLevel { ON }
	public NelderMead(DebugLevel level) { parameters = true; }
	void search(double[] x) {
		new SimplexOptimizer(1e-6, 1e-6).optimize(new NelderMeadSimplex(x.length), MaxEval.unlimited(), GoalType.MAXIMIZE, new ObjectiveFunction(this::value), new InitialGuess(x));
	}
}
