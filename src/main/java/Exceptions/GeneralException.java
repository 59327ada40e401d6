/*
 * Checked exception carrying a message and a cause. Its helpers read or write a whole file as text
 * and turn any IOException into this type, naming the kind of file involved.
 */
package Exceptions;

import java.io.*;
import java.nio.file.*;

public class GeneralException extends Exception {
	public GeneralException(String message, Throwable cause) { super(message, cause); }
	public static String read(File f, String what) throws GeneralException {
		try {
			return Files.readString(f.toPath());
		} catch (IOException e) {
			throw new GeneralException("Unable to read " + what + " file " + f, e);
		}
	}
	public static void write(File f, String what, String text) throws OutputException {
		try {
			Files.writeString(f.toPath(), text);
		} catch (IOException e) {
			// Write failures become the OutputException subtype, with the absolute path appended
			// to the message.
			throw new OutputException(f.getAbsolutePath(), "Unable to write out " + what, e);
		}
	}
}
