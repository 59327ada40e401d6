/*
 * Number stored either directly or, when small is true, as its natural log, so products of tiny
 * probabilities do not underflow. Arithmetic keeps the receiver's mode, so both operands must
 * share it.
 */
package Maths;

public record Real(boolean small, double v) {
	public Real add(Real r) {
		double m = Math.max(v, r.v);
		// Log mode uses log-sum-exp: −1000 plus −1000 gives −1000 + ln 2. Returning early when
		// both are negative infinity avoids the NaN from exp(−∞ − −∞).
		return new Real(small, !small ? v + r.v : m == Double.NEGATIVE_INFINITY ? m : m + Math.log(Math.exp(v - m) + Math.exp(r.v - m)));
	}
	public Real multiply(Real r) { return new Real(small, small ? v + r.v : v * r.v); }
	public Real multiply(double d) { return multiply(new Real(small, small ? Math.log(d) : d)); }
	public Real divide(Real r) { return new Real(small, small ? v - r.v : v / r.v); }
	public double ln() { return small ? v : Math.log(v); }
	public double toDouble() { return small ? Math.exp(v) : v; }
	public String toString() { return "" + toDouble(); }
}
