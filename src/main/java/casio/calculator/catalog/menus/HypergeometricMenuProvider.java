/*
 * Builds a catalog menu with one "HypergeometricFunctions" section of number-theory and integer
 * function entries. getKeyboardId first initializes DocumentItemLoader with the host activity,
 * then fills a new list on every call. For each function name, addHypergeometricItems looks up a
 * DocumentItem to get the entry's description and help file. The entry's handler inserts that name
 * as a plain function token.
 */
package casio.calculator.catalog.menus;

import android.content.Context;
import android.view.View;

import casio.calculator.CalculatorHost;
import casio.calculator.keyboard.KeyboardController;
import casio.document.view.help.DocumentItem;
import casio.document.view.help.DocumentItemLoader;
import casio.functions.FunctionFactory;
import casio.engine.rules.converter.ViewConverter;
import ti84.menu.builder.AbstractMenuBuilder;
import ti84.menu.model.MenuSection;

import java.io.BufferedInputStream;
import java.io.StreamTokenizer;
import java.math.RoundingMode;
import java.util.ArrayList;

public class HypergeometricMenuProvider extends AbstractMenuBuilder {

	public SecurityException securityException;
	public IllegalThreadStateException threadStateException;
	private StreamTokenizer tokenizer;

	public HypergeometricMenuProvider(CalculatorHost.CalculatorContext calculator) {
		super(calculator);
	}

	/**
	 * Add the function items to the menu
	 */
	private void addHypergeometricItems(ArrayList<MenuSection> items) {
		// Entries are added in array order, so this order is the order shown in the menu.
		final String[] functions = {
				"BellB",
				"BernoulliB",
				"Binomial",
				"BitLength",
				"CarmichaelLambda",
				"CatalanNumber",
				"Ceiling",
				"ChineseRemainder",
				"ContinuedFraction",
				"Convergents",
				"CoprimeQ",
				"DiracDelta",
				"DiscreteDelta",
				"DivisorSigma",
				"Divisors",
				"EulerE",
				"EulerPhi",
				"ExtendedGCD",
				"FactorInteger",
				"Factorial",
				"Fibonacci",
				"Floor",
				"FractionalPart",
				"FrobeniusNumber",
				"FromContinuedFraction",
				"FromDigits",
				"IntegerExponent",
				"IntegerLength",
				"IntegerPart",
				"JacobiSymbol",
				"KroneckerDelta",
				"LinearRecurrence",
				"LucasL",
				"MangoldtLambda",
				"MersennePrimeExponent",
				"MersennePrimeExponentQ",
				"Mod",
				"MoebiusMu",
				"Multinomial",
				"MultiplicativeOrder",
				"NextPrime",
				"PartitionsP",
				"PartitionsQ",
				"PerfectNumber",
				"PerfectNumberQ",
				"PowerMod",
				"Prime",
				"PrimeOmega",
				"PrimePi",
				"PrimePowerQ",
				"PrimitiveRootList",
				"Quotient",
				"QuotientRemainder",
				"Round",
				"SquareFreeQ",
				"StirlingS1",
				"StirlingS2",
				"Subfactorial"
		};

		// Both are overwritten on every pass; when findItem returns null, both become null and the
		// entry is added without a description or help file.
		String description = null;
		String[] helpPaths = null;
		
		// The section goes into the list first and the loop then fills it.
		MenuSection set = new MenuSection("HypergeometricFunctions");
		items.add(set);
		
		for (final String f : functions) {
			// load a textual description of the function
			DocumentItem doc = DocumentItemLoader.findItem(f);
			
			description = (doc == null) ? null : doc.getDescription();
			// The path is built from the help name, not from the function name: a help name of
			// "Binomial" gives "help/functions/Binomial.xml".
			helpPaths = (doc == null) ? null :
				new String[]{"help/functions/" + doc.getHelpName() + ".xml"};
				
				addItemWithHelp(set, f, description, helpPaths, true,
						
						new ViewConverter<Boolean, KeyboardController>() {
					@Override
					public Boolean convert(KeyboardController input, View view) {
						// The anonymous class captures the loop variable f, which is final per
						// pass, so each entry inserts its own name; returning false is the
						// handler's result.
						input.insertToken(FunctionFactory.createPlain(f));
						return false;
					}
				});
		}
	}

	private BufferedInputStream localInput() {
		return null;
	}
	
	@Override
	public ArrayList<MenuSection> getKeyboardId() {
		// This runs before the lookups so that every findItem call in addHypergeometricItems
		// happens after the loader has been given the activity context.
		DocumentItemLoader.initialize((Context) getCalculator().getActivity());

		ArrayList<MenuSection> items = new ArrayList<MenuSection>();
		addHypergeometricItems(items);
		return items;
	}

	protected VirtualMachineError vmError() {
		return null;
	}

	public BufferedInputStream getInputStream() {
		return null;
	}

	public RoundingMode getRoundingMode() {
		return null;
	}

}
