/*
 * End-to-end test that runs DupliphyML twice in a temporary directory. The first run uses
 * positional arguments for BDI+G, including a family table, a tree and two extra tables. The
 * second run uses a settings file selecting BDIE, Nelder-Mead, small reals, fixed branches and
 * marginal reconstruction. Both runs check the shape of the output files.
 */
import static org.junit.Assert.*;
import java.nio.file.*;
import org.junit.*;

public class DupliphyMLTest {
	String d, o;
	@Test
	public void fits() throws Exception {
		o = (d = Files.createTempDirectory(null) + "/") + "o";
		DupliphyML.main(new String[] { write("f", "A B C\n1 2 1\n0 1 3"), "BDI+G", write("t", "((A:1,B:2):3,C:4);"), o, "5", write("m", "A B C\nX 0 0"), write("a", "X [01]") });
		assertTrue(read("_params.txt").matches("(?s)Likelihood\t-\\d.*"));
		assertEquals(2, read("_rate.txt").lines().count());
		// The header lists the taxa and then the internal nodes in preorder, matching
		// Tree.getInternal.
		assertTrue(read("_desc.txt").startsWith("A\tB\tC\tN2\tN1\n"));
		DupliphyML.main(new String[] { write("s", "Families=" + d + "f\nTree=" + d + "t\nModel=BDIE\nOutput=" + o + "\nNumber=5\nOptimizer=Nelder-Mead\nReal=Small\nFixedBranch=true\nAncestral=Marginal\nMatrix=true") });
		// The root prints length 0 because the input tree gives it none.
		assertEquals("((A:1.0,B:2.0)N1:3.0,C:4.0)N2:0.0;", read("_tree.ph"));
		assertTrue(read("_ancprob.txt").contains("N1\t0."));
		assertTrue(read("_matrix.txt").contains("\n\n"));
	}
	/**
	 * Returns the written file's path as a string, for use as an argument.
	 */
	String write(String f, String s) throws Exception { return "" + Files.writeString(Path.of(d + f), s); }
	String read(String f) throws Exception { return Files.readString(Path.of(o + f)); }
}
