/*
 * Exception for failed writes whose message ends with a colon and the file path.
 */
package Exceptions;

public class OutputException extends GeneralException {
	public OutputException(String file, String message, Throwable cause) { super(message + ": " + file, cause); }
}
