/*
 * Rooted tree read from Newick text, each node holding its children, a name and a branch length.
 * Tokens are split on brackets, commas, colons and semicolons and consumed recursively from a
 * queue. Unnamed nodes get N1, N2 and so on from a static counter that fromFile resets. Copies can
 * take branch lengths from parameters named after nodes.
 */
package Trees;

import Exceptions.*;
import Parameters.*;
import java.io.File;
import java.util.*;
import java.util.stream.*;

public class Tree extends ArrayList<Tree> {
	static int count;
	String name;
	double length;
	Tree(Queue<String> q) {
		if (q.peek().equals("(")) {
			// The poll removes the "(" first and then each "," or ")" after a child, so the loop
			// ends after the closing bracket.
			while (!q.poll().equals(")")) {
				add(new Tree(q));
			}
		}
		// Names are assigned after the children, so in ((A:1,B:2):3,C:4); the inner node becomes
		// N1 and the root N2.
		name = q.peek().matches("[(),:;]") ? "N" + ++count : q.poll();
		if (q.peek().equals(":")) {
			q.poll();
			// Without a colon the length stays 0, as for the root.
			length = Double.parseDouble(q.poll());
		}
	}
	public Tree(Tree t, Parameters p) {
		name = t.name;
		// A parameter named after the node overrides its length, and nodes without one keep their
		// length.
		length = p.getOrDefault(name, t.length);
		t.forEach(c -> add(new Tree(c, p)));
	}
	public static Tree fromFile(File f) throws GeneralException {
		count = 0;
		// The lookaround split keeps each delimiter as its own token. Whitespace is removed first,
		// so names cannot contain spaces.
		return new Tree(new ArrayDeque<>(List.of(GeneralException.read(f, "tree").replaceAll("\\s", "").split("(?=[(),:;])|(?<=[(),:;])"))));
	}
	public String getName() { return name; }
	public double getLength() { return length; }
	/**
	 * Lists internal node names in preorder, root first: N2 then N1 for the test tree.
	 */
	public List<String> getInternal() {
		List<String> l = new ArrayList<>();
		if (!isEmpty()) {
			l.add(name);
			forEach(c -> l.addAll(c.getInternal()));
		}
		return l;
	}
	public Parameters getParameters() { return branches(false); }
	public Parameters getParametersForEstimation() { return branches(true); }
	/**
	 * Adds one parameter per branch, named after the child. The root's own length is not included.
	 */
	Parameters branches(boolean estimated) {
		Parameters p = new Parameters();
		for (Tree c : this) {
			p.add(c.name, c.length, estimated);
			p.addParameters(c.branches(estimated));
		}
		return p;
	}
	public void toFile(File f, boolean internalNames) throws OutputException { GeneralException.write(f, "tree", newick(internalNames) + ";"); }
	String newick(boolean internalNames) {
		return (isEmpty() ? name : "(" + stream().map(c -> c.newick(internalNames)).collect(Collectors.joining(",")) + ")" + (internalNames ? name : "")) + ":" + length;
	}
}
