/*
 * Reads name=value lines into a map, splitting at the first equals sign and trimming both sides.
 * Lines without one are skipped, and a later duplicate replaces an earlier one.
 */
package Utils;

import java.io.*;
import java.util.*;

public class SetSettings extends HashMap<String, String> {
	public static SetSettings fromFile(File f) throws IOException {
		SetSettings s = new SetSettings();
		try (BufferedReader r = new BufferedReader(new FileReader(f))) {
			r.lines().map(l -> l.split("=", 2)).filter(l -> l.length == 2).forEach(l -> s.put(l[0].trim(), l[1].trim()));
		}
		return s;
	}
}
