/*
 * Maps an ambiguity code to a regular expression for the states it stands for, read from a file
 * with one code and pattern per line.
 */
package Alignments;

import Exceptions.*;
import java.io.File;
import java.util.*;

public class Ambiguous extends HashMap<String, String> {
	public Ambiguous(Map<String, String> m) { super(m); }
	public static Ambiguous fromFile(File f) throws GeneralException {
		Ambiguous a = new Ambiguous(Map.of());
		for (String l : GeneralException.read(f, "ambiguous").split("\\R")) {
			// Splitting at the first whitespace run keeps spaces inside the pattern. A blank or
			// single-token line in the middle of the file throws ArrayIndexOutOfBoundsException at
			// c[1].
			String[] c = l.trim().split("\\s+", 2);
			a.put(c[0], c[1]);
		}
		return a;
	}
}
