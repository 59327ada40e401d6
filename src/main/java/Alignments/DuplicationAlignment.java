/*
 * Reads a gene-family table whose first line names the taxa and whose later lines each give one
 * site's values in that taxon order. writeFile writes an alignment back in the same tab-separated
 * layout.
 */
package Alignments;

import Exceptions.*;
import java.io.File;
import java.util.*;

public class DuplicationAlignment extends Alignment {
	public DuplicationAlignment(File f) throws GeneralException { this(f, new Ambiguous(Map.of())); }
	public DuplicationAlignment(File f, Ambiguous a) throws GeneralException {
		super(null, List.of());
		String[] l = GeneralException.read(f, "families").split("\\R");
		// The taxa are set only after super, because they come from the file's first line.
		taxa = List.of(l[0].trim().split("\\s+"));
		for (int i = 1; i < l.length; i++) {
			Site s = new Site(a);
			String[] c = l[i].trim().split("\\s+");
			for (int j = 0; j < c.length; j++) {
				// A row with more columns than taxa throws IndexOutOfBoundsException. A shorter
				// row leaves later taxa absent, and Site.allows treats an absent taxon as matching
				// any state.
				s.put(taxa.get(j), c[j]);
			}
			add(s);
		}
	}
	public static void writeFile(Alignment a, File f) throws OutputException {
		String s = String.join("\t", a.taxa) + "\n";
		for (Site c : a) {
			s += c + "\n";
		}
		GeneralException.write(f, "duplication alignment", s);
	}
}
