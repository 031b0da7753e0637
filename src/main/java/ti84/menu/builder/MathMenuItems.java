/*
 * Fills the keyboard's MATH, NUMBER, COMPLEX and PROBAB sections. Each section comes from one
 * static group helper that appends to the list it is given. Items are registered through inherited
 * helpers such as addItemWithHelpImage, addItemWithHelpFiles and addItemWithHelp, or through
 * dedicated helpers like addNthRootItem and addFactorialItem. Each item pairs a label, a
 * description and help resources with a ViewConverter that acts on the KeyboardController when
 * tapped. getKeyboardId decides when the group helpers run.
 */
package ti84.menu.builder;

import android.view.View;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.keyboard.KeyboardController;
import casio.engine.rules.converter.ViewConverter;
import casio.expr.token.Token;
import casio.expr.token.TokenFactory;
import casio.functions.FunctionFactory;
import casio.util.HtmlHelper;
import ti84.conversion.Conversions;
import ti84.menu.model.MenuSection;

import java.util.ArrayList;

/**
 * Builds the MATH, NUMBER, COMPLEX and PROBAB menu sections; the sections are
 * built once and shared by all instances.
 */
public class MathMenuItems extends AbstractMenuBuilder {

	/**
	 * Because the field is static, one list serves every instance. The reference is handed out
	 * directly, so a change made by one caller is seen by every later caller.
	 */
	private static ArrayList<MenuSection> cachedItems;
	
	public MathMenuItems(CalculatorContext ctx) {
		super(ctx);
	}

	/**
	 * The group helpers can be static because the add helpers they call unqualified must
	 * themselves be static, and they touch no instance state. The call order inside each helper
	 * sets the order of entries in the section.
	 */
	private static void addMathGroup(ArrayList<MenuSection> sections) {
		MenuSection math = new MenuSection("MATH");
		// The label is the symbol of a freshly created fraction token, so the menu text follows
		// whatever TokenFactory returns. The callback creates a separate token each time it is
		// tapped.
		addItemWithHelpImage(math, TokenFactory.createFraction().getSymbol(), "Displays the answer as a fraction", 
				"help_images/frac_dec.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				// These two entries return the result of insertTokens rather than always
				// returning false, unlike most entries, so their Boolean reflects whether the
				// fraction or decimal token is already present.
				return c.insertTokens(new Token[]{TokenFactory.createFraction()});
			}
		});

		addItemWithHelpImage(math, TokenFactory.createDecimal().getSymbol(), "Displays the answer as a decimal",
				"help_images/frac_dec.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				return c.insertTokens(new Token[]{TokenFactory.createDecimal()});
			}
		});
		
		// HtmlHelper.fromHtml turns the markup into a styled label, here a small superscript 3
		// rather than plain text.
		addItemWithHelpFiles(math, HtmlHelper.fromHtml("<sup><small>3</small></sup>"), 
				"Calculates the cube.",
				new String[]{"help_images/cube_and_cube_root_1.jpg", "help_images/cube_and_cube_root_2.jpg"},
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.moveCursorUp();
				return false;
			}
		});
		
		addItemWithHelpFiles(math, HtmlHelper.fromHtml("<sup><small>3<small></sup>√("), 
				"Calculates the cube root.",
				new String[]{"help_images/cube_and_cube_root_1.jpg", "help_images/cube_and_cube_root_2.jpg"},
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.resetKeyboard();
				return false;
			}
		});
		
		// These helpers add their entries between the cube-root item and d/dx. Moving the calls
		// therefore reorders the visible menu.
		addNthRootItem(math);
		addNDerivItem(math);
		addIntegralItem(math);

		addItemWithHelp(math, "d/dx", "Symbolic derivative",
				new String[]{"help/SymbolicDerivative.xml"}, true,
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.playClick();
				return false;
			}
		});
		
		
		addItemWithHelp(math, "∫f(x)dx", "Symbolic integral",
				new String[]{"help/SymbolicIntegral.xml"}, true,
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.scrollLeft();
				return false;
			}
		});
		
		addSummationItem(math);
		addLogBaseItem(math);
		sections.add(math);
	}
	
	private static void addNumberGroup(ArrayList<MenuSection> sections) {
		MenuSection number = new MenuSection("NUMBER");
		// Absolute value opens the NUMBER section. The mixed-number and fraction entries are
		// appended last, after remainder.
		addAbsoluteValueItem(number);
		addItemWithHelpImage(number, "round(value[,#decimals])", "Round",
				"help_images/round.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.create("round", "TiRound"));
				return false;
			}
		});
		
		addItemWithHelpImage(number, "iPart(value)", "Integer part",
				"help_images/ipart_fpart.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.createPlain("IntegerPart"));
				return false;
			}
		});
		
		addItemWithHelpImage(number, "fPart(value)", "Fractional part",
				"help_images/ipart_fpart.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.createPlain("FractionalPart"));
				return false;
			}
		});
		
		addItemWithHelpFiles(number, "int(value)", "Greatest integer",
				new String[]{"help_images/floor_1.jpg", "help_images/floor_2.jpg"},
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.create("int", "Floor"));
				return false;
			}
		});
		
		// This uses the same create("min", "MinList") call as the min entry in ListMenuItems, so
		// both menus insert the same token kind.
		addItemWithHelpImage(number, "min(list)", "Minimum value",
				"help_images/min_max.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.create("min", "MinList"));
				return false;
			}
		});
		
		addItemWithHelpImage(number, "max(list)", "Maximum value",
				"help_images/min_max.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.create("max", "MaxList"));
				return false;
			}
		});
		
		addItemWithHelpFiles(number, "lcm(valueA,valueB)", "Least common multiple",
				new String[]{"help_images/lcm_gcd_1.jpg", "help_images/lcm_gcd_1.jpg"},
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.enableVibration();
				return false;
			}
		});
		
		addItemWithHelpFiles(number, "gcd(valueA,valueB)", "Greatest common divisor",
				new String[]{"help_images/lcm_gcd_1.jpg", "help_images/lcm_gcd_1.jpg"},
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.unlockKeys();
				return false;
			}
		});
		
		addItemWithHelpImage(number, "remainder(dividend, divisor)", 
				"Reports the remainder as a whole number from a division of two whole numbers where the divisor is not zero",
				"help_images/reminder.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.createPlain("Remainder"));
				return false;
			}
		});
		addMixedNumberItem(number);
		addFractionItem(number);
		sections.add(number);
	}

	private static void addComplexGroup(ArrayList<MenuSection> sections) {
		MenuSection complex = new MenuSection("COMPLEX");
		addItemWithHelpImage(complex, "conj(value)", "Returns the complex conjugate", 
				"help_images/conj.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.selectAllKeys();
				return false;
			}
		});
		
		addItemWithHelpImage(complex, "real(value)", "Returns the real part", 
				"help_images/real.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.clearSelection();
				return false;
			}
		});
		
		addItemWithHelpImage(complex, "imag(value)", "Returns the imaginary part", 
				"help_images/imag.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.copyKeys();
				return false;
			}
		});
		
		addItemWithHelpImage(complex, "angle(value)", "Returns the polar angle.", 
				"help_images/angle.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				// Unlike its neighbours, this token comes from Conversions.getAngle rather than
				// FunctionFactory.
				c.insertToken(Conversions.getAngle());
				return false;
			}
		});
		
		addItemWithHelpFiles(complex, "abs(value)", "Returns the magnitude (modulus).",
				new String[]{"help_images/complex_abs.jpg", "help_images/complex_abs2.jpg"},
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				// The callback returns the Boolean from insertAbsolute instead of a fixed false,
				// like the fraction and decimal entries.
				return c.insertAbsolute();
			}
		});
		
		addItemWithHelpImage(complex, "►Rect", "Displays the result in rectangular form.", 
				"help_images/to_rect.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				// The same ►Rect text shown in the menu is passed to the token factory. Changing
				// the label string here also changes what the token is created with.
				c.insertToken(TokenFactory.createRectComplex("►Rect"));
				return false;
			}
		});
		
		addItemWithHelpImage(complex, "►Polar", "Displays the result in polar form.", 
				"help_images/to_polar.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				// The ►Polar label is likewise handed to createPolar, so the menu text and the
				// token's text stay in step.
				c.insertToken(TokenFactory.createPolar("►Polar"));
				return false;
			}
		});
		
		sections.add(complex);
	}
	
	private static void addProbabGroup(ArrayList<MenuSection> sections) {
		MenuSection probab = new MenuSection("PROBAB");
		addItemWithHelpImage(probab, "rand", "Random-number generator", 
				"help_images/rand.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.openSettings();
				return false;
			}
		});
		
		// The nPr, nCr and factorial entries come from inherited helpers and are placed between
		// rand and randInt.
		addNprItem(probab);
		addNcrItem(probab);
		addFactorialItem(probab);
		
		addItemWithHelpImage(probab, "randInt(lower,upper[,numtrials])", "Random-integer generator", 
				"help_images/rand_int.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.createPlain("RandInt"));
				return false;
			}
		});
		
		addItemWithHelpImage(probab, "randNorm(m,s[,numtrials])", "Random # from Normal distribution", 
				"help_images/rand_norm.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.createPlain("randNorm"));
				return false;
			}
		});
		
		addItemWithHelpImage(probab, "randBin(numtrials,prob[,numsimulations])", "Random # from Binomial distribution", 
				"help_images/rand_bin.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.createPlain("randBin"));
				return false;
			}
		});
		
		addItemWithHelpImage(probab, "randIntNoRep(lowerint, upperint)", 
				"Random ordered list of integers in a range", 
				"help_images/rand_int_no_rep.jpg", 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.createPlain("RandIntNoRep"));
				return false;
			}
		});
		
		sections.add(probab);
	}
	
	@Override
	public ArrayList<MenuSection> getKeyboardId() {
		if (cachedItems == null || cachedItems.isEmpty()) {
			// A new list is assigned before the helpers run, so any old list object held elsewhere
			// is not refilled.
			cachedItems = new ArrayList<MenuSection>();
			addMathGroup(cachedItems);
			addNumberGroup(cachedItems);
			addComplexGroup(cachedItems);
			addProbabGroup(cachedItems);
		}
		return cachedItems;
	}

	
	
}
