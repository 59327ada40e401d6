/*
 * Result of one likelihood evaluation. It holds each distinct site's SiteLikelihood, the total
 * log-likelihood filled in by StandardCalculator, and the parameters used.
 */
package Likelihood;

import Alignments.*;
import Parameters.*;
import java.util.*;

public class StandardLikelihood extends HashMap<Site, SiteLikelihood> {
	Parameters parameters;
	double likelihood;
	StandardLikelihood(Parameters p) { parameters = p; }
	public Parameters getParameters() { return parameters; }
	public double getLikelihood() { return likelihood; }
	public SiteLikelihood getSiteLikelihood(Site s) { return get(s); }
}
