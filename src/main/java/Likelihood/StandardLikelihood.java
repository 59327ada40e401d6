package Likelihood;

import Alignments.*;
import Parameters.*;
import java.util.*;

public class StandardLikelihood extends HashMap<Site, SiteLikelihood> {
	Parameters_2 parameters;
	double likelihood;
	StandardLikelihood(Parameters_2 p) { parameters = p; }
	public Parameters_2 getParameters() { return parameters; }
	public double getLikelihood() { return likelihood; }
	public SiteLikelihood getSiteLikelihood(Site s) { return get(s); }
}
