/*
 * Known setting names, each mapped to a default value or to null when the setting is required.
 */
package Utils;

import java.util.*;

public class PossibleSettings extends HashMap<String, String> {
	public void addNeededSetting(String name) throws SettingException { put(name, null); }
	public void addOptionalSetting(String name, String value) throws SettingException { put(name, value); }
}
