/*
 * Maximises the log-likelihood over log-scale parameters with Commons Math Polak–Ribière conjugate
 * gradient, using forward-difference gradients. Every evaluation goes through Optimizer.value, so
 * the best result is tracked.
 */
package Optimizers;

import org.apache.commons.math3.optim.*;
import org.apache.commons.math3.optim.nonlinear.scalar.*;
import org.apache.commons.math3.optim.nonlinear.scalar.gradient.*;

public class ConjugateGradient extends Optimizer {
	public enum ProgressLevel { PARAMETERS }
	/**
	 * Sets the flag so that each printed value line also shows the parameters.
	 */
	public ConjugateGradient(ProgressLevel level) { parameters = true; }
	void search(double[] x) {
		new NonLinearConjugateGradientOptimizer(NonLinearConjugateGradientOptimizer.Formula.POLAK_RIBIERE, new SimpleValueChecker(1e-6, 1e-6)).optimize(MaxEval.unlimited(), GoalType.MAXIMIZE, new InitialGuess(x), new ObjectiveFunction(this::value), new ObjectiveFunctionGradient(y -> {
			double f = value(y);
			double[] g = new double[y.length];
			for (int i = 0; i < y.length; i++) {
				double[] z = y.clone();
				z[i] += 1e-6;
				// Forward difference with step 1e-6, costing length+1 evaluations per gradient.
				g[i] = (value(z) - f) / 1e-6;
			}
			return g;
		}));
	}
}
