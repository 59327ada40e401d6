/*
 * Entry point for joint ancestral reconstruction. newInstance always returns the
 * dynamic-programming version, whose calculate yields the alignment extended with internal-node
 * columns.
 */
package Ancestors;

import Alignments.*;
import Models.*;
import Parameters.*;
import Trees.*;

public interface AncestralJoint {
	static AncestralJoint newInstance(Model m, Alignment a, Tree t) { return new AncestralJointDP(m, a, t); }
	Alignment calculate(Parameters p);
}
