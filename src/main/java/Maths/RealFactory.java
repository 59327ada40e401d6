/*
 * Creates Real values in the chosen mode. SMALL_DOUBLE stores ln(d), so 0 becomes negative
 * infinity.
 */
package Maths;

public class RealFactory {
	public enum RealType { STANDARD_DOUBLE, SMALL_DOUBLE }
	public static Real getReal(RealType type, double d) {
		boolean s = type == RealType.SMALL_DOUBLE;
		return new Real(s, s ? Math.log(d) : d);
	}
}
