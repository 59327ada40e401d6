/*
 * Checked exception for settings that are unknown or have no value.
 */
package Utils;

public class SettingException extends Exception {
	public SettingException(String message) { super(message); }
}
