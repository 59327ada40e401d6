/*
 * Merges the defaults from PossibleSettings with the settings read from file. It then rejects any
 * name not declared and any required setting still null.
 */
package Utils;

import java.util.*;

public class Settings extends HashMap<String, String> {
	public Settings(PossibleSettings p, SetSettings s) throws SettingException {
		super(p);
		putAll(s);
		// After putAll the keys include names from the file, so both checks cover undeclared and
		// missing settings.
		for (String n : keySet()) {
			if (!p.containsKey(n)) {
				throw new SettingException("Unknown setting " + n);
			}
			if (get(n) == null) {
				throw new SettingException("Missing setting " + n);
			}
		}
	}
	public String getSetting(String name) { return get(name); }
}
