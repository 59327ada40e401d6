import Alignments.Alignment;
import Alignments.Ambiguous;
import Alignments.DuplicationAlignment;
import Alignments.Site;

import Ancestors.AncestralJoint;
import Ancestors.AncestralJointDP;
import Ancestors.AncestralMarginal;

import Exceptions.GeneralException;
import Exceptions.OutputException;
import Exceptions.UnexpectedError;

import Likelihood.SiteLikelihood;
import Likelihood.StandardCalculator;
import Likelihood.StandardLikelihood;

import Maths.Real;
import Maths.RealFactory;
import Maths.SquareMatrix;

import Models.Distributions;
import Models.DuplicationModelFactory;
import Models.Model;
import Models.RateCategory;

import Optimizers.ConjugateGradient;
import Optimizers.GoldenSection;
import Optimizers.NelderMead;
import Optimizers.Optimizer;

import Parameters.Parameters;

import Trees.Tree;

import Utils.PossibleSettings;
import Utils.SetSettings;
import Utils.SettingException;
import Utils.Settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Class containing main() method to allow program to be run from the command
 * line
 */
public class DupliphyML {

	/**
	 * Main method
	 * 
	 * @param args Setting file or command line arguments
	 */
	public static void main(String[] args) {
		// Calculation methods are set first so that every later distribution and matrix
		// exponential uses them.
		try {
			Distributions.setMethod(Distributions.Calculation.REPEAT);
			SquareMatrix.setExpMethod(SquareMatrix.Calculation.TAYLOR);

			String aF, mF, amF, tF, model, output;
			final RealFactory.RealType type;
			final Optimizer o;
			final int num;
			final boolean matrix;
			final boolean fixed;
			final String ancestor;

			// Exactly one argument is read as a settings file. Otherwise 5 to 7 positional
			// arguments are expected, and the options a settings file could change take their
			// defaults here.
			if (args.length != 1) {
				amF = "";
				mF = "";
				type = RealFactory.RealType.STANDARD_DOUBLE;
				o = new GoldenSection(GoldenSection.ProgressLevel.CALCULATION);
				fixed = false;
				ancestor = "Joint";
				matrix = false;
				// arguments on command line
				if (args.length < 5 || args.length > 7) {
					throw new SettingException("Wrong number of command line inputs");
				}
				aF = args[0];
				model = args[1];
				tF = args[2];
				output = args[3];
				num = Integer.parseInt(args[4]);
				if (args.length >= 6) {
					mF = args[5];
				}
				if (args.length == 7) {
					amF = args[6];
				}
			} else {
				// arguments in file
				// get all possible settings with default settings specified
				PossibleSettings ps = getPossibleSettings();
				SetSettings ss = getSetSettings(args[0]);
				Settings settings = new Settings(ps, ss);
				// gets arguments
				aF = settings.getSetting("Families");
				tF = settings.getSetting("Tree");
				num = Integer.parseInt(settings.getSetting("Number"));
				model = settings.getSetting("Model");
				output = settings.getSetting("Output");
				// get optional settings
				mF = settings.getSetting("Missing");
				amF = settings.getSetting("Ambiguous");
				// get optimizer
				switch (settings.getSetting("Optimizer")) {
				case "Nelder-Mead":
					o = new NelderMead(NelderMead.DebugLevel.ON);
					break;
				case "Conjugate Gradient":
					o = new ConjugateGradient(ConjugateGradient.ProgressLevel.PARAMETERS);
					break;
				case "Golden Section":
					o = new GoldenSection(GoldenSection.ProgressLevel.CALCULATION);
					break;
				default:
					throw new SettingException("Unknown Optimizer");
				}
				// get precision
				switch (settings.getSetting("Real")) {
				case "Standard":
					type = RealFactory.RealType.STANDARD_DOUBLE; // this is the default
					break;
				case "Small":
					type = RealFactory.RealType.SMALL_DOUBLE;
					break;
				default:
					throw new SettingException("Unknown Real Type");
				}
				// get if branch lengths are fixed
				fixed = settings.getSetting("FixedBranch").toLowerCase().startsWith("t");
				// get how to find ancestral sequences
				ancestor = settings.getSetting("Ancestral");
				// write out matrices?
				matrix = settings.getSetting("Matrix").toLowerCase().startsWith("t");
			}

			// set precision
			SiteLikelihood.realType(type);
			AncestralJointDP.realType(type);

			// makes alignment from given file
			DuplicationAlignment a = new DuplicationAlignment(new File(aF));

			// makes tree from given file
			Tree t = Tree.fromFile(new File(tF));

			// determine force of matrix exponentiation
			int f = 0;
			double n = num;
			// Halve-and-square style scaling: divide by 12 until at most 12, counting the steps.
			// For example Number 75 gives 6.25 after one step, so force 1, while 200 gives 16.7
			// then 1.39, so force 2, and any Number of 12 or less gives 0.
			while (n > 12) {
				n = n / 12;
				f++;
			}
			SquareMatrix.setForce(f);

			// makes alignment from given file
			Ambiguous ambig;
			DuplicationAlignment m;
			// add ambiguous
			if (amF.equals("")) {
				ambig = new Ambiguous(new HashMap<String, String>());
			} else {
				ambig = Ambiguous.fromFile(new File(amF));
			}
			// add missing
			if (mF.equals("")) {
				// A null missing alignment is passed straight to the calculator.
				m = null;
			} else {
				m = new DuplicationAlignment(new File(mF), ambig);
			}

			// makes parameters to vary with model
			Parameters p = new Parameters();

			// makes model from the given name (gamma variants use 4 rate categories)
			Model r;
			switch (model) {
			case "Parsimony":
				r = DuplicationModelFactory.Parsimony(p, num);
				break;
			case "Parsimony+G":
				r = DuplicationModelFactory.Parsimony_Gamma(p, num, 4);
				break;
			case "BD_NoZero":
				r = DuplicationModelFactory.BD_NoZero(p, num, fixed);
				break;
			case "BD_NoZero+G":
				r = DuplicationModelFactory.BD_NoZero_Gamma(p, num, 4, fixed);
				break;
			case "BDIE":
				r = DuplicationModelFactory.BDIE(p, num, fixed);
				break;
			case "BDIE+G":
				r = DuplicationModelFactory.BDIE_Gamma(p, num, 4, fixed);
				break;
			case "BDI":
				r = DuplicationModelFactory.BDI(p, num);
				break;
			// Any unrecognised model name falls through to BDI with gamma, but the rate file below
			// is only written when the name itself contains "+G".
			default:
				r = DuplicationModelFactory.BDI_Gamma(p, num, 4);
			}

			// add in branch lengths if fixed
			if (fixed) {
				p.addParameters(t.getParameters());
			} else {
				p.addParameters(t.getParametersForEstimation());
			}

			StandardCalculator l = new StandardCalculator(r, a, t, m);

			// optimizes likelihood
			StandardLikelihood like = o.maximise(l, p);
			System.out.println("Optimization complete");

			Parameters op = like.getParameters();
			// determine ancestral sequences/write out selected parameters
			// make fitted tree
			Tree lt = new Tree(t, op);
			// determine ancestral sequences
			Alignment anc;
			if (ancestor.equals("Marginal")) {
				// marginal ancestral sequences
				AncestralMarginal am = new AncestralMarginal(r, a, lt);
				AncestralMarginal.Result ancres = am.calculate(op);
				anc = ancres.getAlignment();
				// write out probabilities of marginal ancestral sequences
				File fap = new File(output + "_ancprob.txt");
				try {
					PrintStream apout = new PrintStream(new FileOutputStream(fap));
					// write out header
					// sort internal in order
					List<String> internal = new ArrayList<>(t.getInternal());
					Collections.sort(internal);
					// sort states in order
					List<String> states = new ArrayList<>(r.getStates());
					// States are ordered by integer value, so "10" follows "9". A state name that
					// is not an integer throws NumberFormatException.
					Collections.sort(states, new TextAsNumber());
					// write out states as header
					apout.print("\t");
					for (String st : states) {
						apout.print("\t" + st);
					}
					apout.println();
					// write out values
					// for each site
					for (Site s : a.getUniqueSites()) {
						AncestralMarginal.SiteResult sr = ancres.getSiteResult(s);
						// site as title
						apout.println(s);
						// for each internal node
						for (String i : internal) {
							// write out internal node name
							apout.print("\t" + i);
							// for each state
							for (String st : states) {
								// write out probability
								apout.print(String.format("\t%6.4f", sr.getProbability(i, st).toDouble()));
							}
							apout.println();
						}
					}
					apout.close();
				} catch (FileNotFoundException e) {
					throw new OutputException(fap.getAbsolutePath(), "Unable to write out duplication alignment", e);
				}
			} else {
				// optimal ancestral sequences
				AncestralJoint aj = AncestralJoint.newInstance(r, a, lt);
				anc = aj.calculate(op);
			}

			// write out parameters
			op.toFile(new File(output + "_params.txt"), like.getLikelihood());

			// write out fitted trees
			lt.toFile(new File(output + "_tree.ph"), true);

			// write out duplication alignment with ancestral sequences
			DuplicationAlignment.writeFile(anc, new File(output + "_desc.txt"));

			// write out rates if gamma
			if (model.contains("+G")) {
				File fr = new File(output + "_rate.txt");
				try {
					PrintStream rout = new PrintStream(new FileOutputStream(fr));
					// Every alignment column is written, so repeated sites appear once per
					// position.
					for (int i = 0; i < a.getLength(); i++) {
						Site s = a.getSite(i);
						SiteLikelihood sl = like.getSiteLikelihood(s);
						// The site rate is the expected rate over categories: the sum of
						// P(category given site) times the category's total rate times the model
						// scale.
						Real rate = RealFactory.getReal(type, 0);
						for (RateCategory rc : r) {
							rate = rate.add(sl.getRateCategoryProbability(rc).multiply(rc.getTotalRate() * r.getScale()));
						}
						rout.println(i + "\t" + rate);
					}
					rout.close();
				} catch (FileNotFoundException e) {
					throw new OutputException(fr.getAbsolutePath(), "Unable to write out rates", e);
				}
			}
			if (matrix) {
				File mof = new File(output + "_matrix.txt");
				try {
					PrintStream mout = new PrintStream(new FileOutputStream(mof));
					// go through each matrix
					for (RateCategory rc : r.getRates()) {
						// write out matrix
						mout.println(rc.getScaledMatrix());
						mout.println();
						// write out equilibrium frequency
						mout.println(Arrays.toString(rc.getFreq()).replaceAll("(\\[|\\])", "").replace(", ", "\t"));
					}
					mout.close();
				} catch (FileNotFoundException e) {
					throw new OutputException(mof.getAbsolutePath(), "Unable to write out matrix", e);
				}
			}
		} catch (GeneralException e) {
			System.err.println(e.toString());
		} catch (SettingException e) {
			System.err.println(e.toString());
		}

	}

	private static PossibleSettings getPossibleSettings() {
		try {
			// set settings
			PossibleSettings ps = new PossibleSettings();
			// needed settings
			ps.addNeededSetting("Families");
			ps.addNeededSetting("Tree");
			ps.addNeededSetting("Model");
			ps.addNeededSetting("Output");
			// optional settings
			ps.addOptionalSetting("Number", "75");
			ps.addOptionalSetting("Missing", "");
			ps.addOptionalSetting("Ambiguous", "");
			ps.addOptionalSetting("Optimizer", "Golden Section");
			ps.addOptionalSetting("Real", "Standard");
			ps.addOptionalSetting("FixedBranch", "false");
			ps.addOptionalSetting("Ancestral", "Joint");
			ps.addOptionalSetting("Matrix", "false");

			return ps;
		} catch (SettingException ex) {
			// these settings should be okay
			throw new UnexpectedError(ex);
		}
	}

	private static SetSettings getSetSettings(String sF) throws SettingException {
		try {
			// reads in arguments from given file
			return SetSettings.fromFile(new File(sF));
		} catch (FileNotFoundException e) {
			throw new SettingException("Settings file not found");
		} catch (IOException e) {
			throw new SettingException("Unable to read setting file");
		}
	}

	/**
	 * Compares between strings as numbers
	 */
	private static class TextAsNumber implements Comparator<String> {

		@Override
		public int compare(String s1, String s2) {
			// Throws NumberFormatException for non-integer text.
			int i1 = Integer.parseInt(s1);
			int i2 = Integer.parseInt(s2);

			return Integer.compare(i1, i2);
		}
	}

}
