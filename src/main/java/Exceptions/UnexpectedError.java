/*
 * Unchecked Error wrapping a cause, so it can pass through methods without a throws clause.
 */
package Exceptions;

public class UnexpectedError extends Error {
	public UnexpectedError(Throwable cause) { super(cause); }
}
