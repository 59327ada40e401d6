package Utils;

import java.util.*;

public class Settings extends HashMap<String, String> {
	public Settings(PossibleSettings p, SetSettings s) throws SettingException {
		putAll(p);
		for (String n : s.keySet()) {
			if (!p.containsKey(n)) {
				throw new SettingException("Unknown setting " + n);
			}
		}
		putAll(s);
		for (String n : keySet()) {
			if (get(n) == null) {
				throw new SettingException("Missing setting " + n);
			}
		}
	}
	public String getSetting(String name) { return get(name); }
}
