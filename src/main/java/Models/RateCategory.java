/*
 * One gamma rate category of a Model, supplying the scaled rate matrix, the model's frequencies
 * and transition probabilities cached per branch length.
 */
package Models;

import Maths.*;
import java.util.*;

public class RateCategory {
	Model model;
	double rate;
	Map<Double, double[][]> cache = new HashMap<>();
	RateCategory(Model m) { model = m; }
	public double getTotalRate() { return rate * model.total; }
	public SquareMatrix getScaledMatrix() { return new SquareMatrix(model.q).multiply(rate * model.scale); }
	public double[] getFreq() { return model.pi; }
	/**
	 * The cache is keyed by exact length. Model.setParameters clears it when the matrix or this
	 * category's rate changes, and scale depends only on the matrix and fixed.
	 */
	public double[][] getTransition(double length) { return cache.computeIfAbsent(length, l -> getScaledMatrix().multiply(l).exp().getArray()); }
}
