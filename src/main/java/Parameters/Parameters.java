/*
 * Named positive parameter values in insertion order, plus the names to be estimated. Optimisers
 * work on the natural logs of the estimated values. setEstimates returns a new copy with
 * exponentiated values clamped to e^−10..e^10.
 */
package Parameters;

import Exceptions.*;
import java.io.File;
import java.util.*;

public class Parameters extends LinkedHashMap<String, Double> {
	List<String> estimated = new ArrayList<>();
	public void add(String name, double value, boolean estimate) {
		put(name, value);
		if (estimate) {
			estimated.add(name);
		}
	}
	public void addParameters(Parameters p) {
		putAll(p);
		// Adding the same estimated name twice lists it twice, giving it two positions in the
		// estimate array.
		estimated.addAll(p.estimated);
	}
	/**
	 * Array positions follow the estimated list, which setEstimates indexes the same way.
	 */
	public double[] getEstimates() { return estimated.stream().mapToDouble(n -> Math.log(get(n))).toArray(); }
	public Parameters setEstimates(double[] logs) {
		Parameters p = new Parameters();
		p.addParameters(this);
		for (int i = 0; i < logs.length; i++) {
			// Clamping bounds the values, so a log of 12 becomes e^10 ≈ 22026.
			p.put(estimated.get(i), Math.exp(Math.max(-10, Math.min(10, logs[i]))));
		}
		return p;
	}
	/**
	 * Writes the likelihood first, then every parameter in insertion order.
	 */
	public void toFile(File f, double likelihood) throws OutputException {
		String s = "Likelihood\t" + likelihood + "\n";
		for (String n : keySet()) {
			s += n + "\t" + get(n) + "\n";
		}
		GeneralException.write(f, "parameters", s);
	}
}
