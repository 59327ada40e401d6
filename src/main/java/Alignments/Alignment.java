/*
 * Holds an alignment as an ordered list of sites plus its taxon names. with() builds a new
 * alignment whose taxa gain extra node names and whose every site is mapped through a function.
 */
package Alignments;

import java.util.*;
import java.util.function.*;

public class Alignment extends ArrayList<Site> {
	List<String> taxa;
	public Alignment(List<String> taxa, List<Site> sites) {
		super(sites);
		this.taxa = taxa;
	}
	public int getLength() { return size(); }
	public Site getSite(int i) { return get(i); }
	/**
	 * Equal sites collapse into one entry in first-seen order, so callers compute each distinct
	 * pattern once.
	 */
	public Set<Site> getUniqueSites() { return new LinkedHashSet<>(this); }
	public Alignment with(List<String> nodes, Function<Site, Site> column) {
		List<String> t = new ArrayList<>(taxa);
		t.addAll(nodes);
		return new Alignment(t, stream().map(column).toList());
	}
}
