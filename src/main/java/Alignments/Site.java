/*
 * One alignment column mapping taxon or node names to states, checked against candidate states
 * through an ambiguity table.
 */
package Alignments;

import java.util.*;

public class Site extends LinkedHashMap<String, String> {
	Ambiguous ambiguous;
	Site(Ambiguous a) { ambiguous = a; }
	public boolean allows(String taxon, String state) {
		String c = get(taxon);
		// An absent name allows every state. An ambiguity code matches by its regex, so X mapped
		// to [01] allows 0 and 1. Otherwise the state must be equal.
		return c == null || (ambiguous.containsKey(c) ? state.matches(ambiguous.get(c)) : c.equals(state));
	}
	public String toString() { return String.join("\t", values()); }
}
