/*
 * Builds the statistics catalog menu. The static helpers each append one section, "Statistic" or
 * "Curve Fitting", which opens with a header telling the user to change to STAT mode. Each entry
 * pairs a signature label, a description, a help file and a flag with a converter that inserts the
 * plain function name as a token. getKeyboardId builds the list once into a static field, so all
 * instances share it. It then appends further sections from StatisticsMenu after the two built
 * here.
 */
package casio.calculator.catalog.menus;

import android.view.View;

import casio.calculator.CalculatorHost;
import casio.calculator.keyboard.KeyboardController;
import casio.functions.FunctionFactory;
import casio.engine.rules.converter.ViewConverter;
import ti84.menu.builder.StatisticsMenu;
import ti84.menu.model.MenuSection;

import java.util.ArrayList;

public class StatMenuProvider extends FunctionMenu {

	// shared by the instances
	private static ArrayList<MenuSection> cachedItems;
	public Math mathTool;

	private RuntimeException pendingError;
	
	public StatMenuProvider(CalculatorHost.CalculatorContext context, boolean isExam) {
		super(context, isExam);
	}

	/**
	 * Public and static, so other menus can append the same "Curve Fitting" section to their own
	 * lists without an instance.
	 */
	public static void addEngineerSymbols(ArrayList<MenuSection> items) {
		MenuSection set = new MenuSection("Curve Fitting");
		items.add(set);
		// The header has no help file, given as a null String array.
		addHeader(set, "Change to STAT mode to perform " +
				"statistical calculation", (String[])null);
		
			// The label shows the full argument list, but the click inserts only the bare name
			// "FindFit"; the user then types the arguments.
			addItemWithHelp(set, "FindFit(list_of_data_points, " +
					"function, parameters, variable)", "solve a least squares " +
							"problem using the Levenberg-Marquardt " +
							"algorithm", new String[]{"help/functions/FindFit.xml"}, true,
					
							new ViewConverter<Boolean, KeyboardController>() {
								@Override
								public Boolean convert(KeyboardController input, View view) {
									input.insertToken(
											FunctionFactory.createPlain("FindFit"));
									return false;
								}
							});
			
			addItemWithHelp(set, "Fit(list_of_data_points, " +
					"degree, " +
					"variable)",
					"solve a least squares " +
					"problem using the Levenberg-Marquardt " +
					"algorithm",
					new String[]{"help/functions/Fit.xml"}, true,
		
					new ViewConverter<Boolean, KeyboardController>() {
						@Override
						public Boolean convert(KeyboardController input, View view) {
							input.insertToken(
									FunctionFactory.createPlain("Fit"));
							return false;
						}
					});
	}
	
	/**
	 * Appends the "Statistic" section; its entries appear in the order of these calls.
	 */
	public static void addStatisticItems(ArrayList<MenuSection> items) {
		MenuSection set = new MenuSection("Statistic");
		items.add(set);
		addHeader(set, "Change to STAT mode to perform " +
				"statistical calculation", (String[])null);
		
			// Every entry follows one pattern: label with arguments, description, help path under
			// "help/functions/", flag, and a converter that inserts the plain function name and
			// returns false.
			addItemWithHelp(set, "ArithmeticGeometricMean(a, b)",
					"returns the arithmetic geometric mean of `a` and `b`",
					new String[]{"help/functions/ArithmeticGeometricMean.xml"}, true,
					
					new ViewConverter<Boolean, KeyboardController>() {
						@Override
						public Boolean convert(KeyboardController input, View view) {
							input.insertToken(FunctionFactory.createPlain("ArithmeticGeometricMean"));
							return false;
						}
					});
			
			addItemWithHelp(set, "BinCounts(list, width_of_bin)",
			"count the number of elements, if `list`, is divided into successive bins with width `width-of-bin`",
			new String[]{"help/functions/BinCounts.xml"}, true,
			
			new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					input.insertToken(FunctionFactory.createPlain("BinCounts"));
					return false;
				}
			});
			
			addItemWithHelp(set, "CentralMoment(list, r)",
			"gives the the `r`th central moment (i.e. the `r`th moment about the mean) of `list`",
			new String[]{"help/functions/CentralMoment.xml"}, true,
			
			new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController input, View view) {
					input.insertToken(FunctionFactory.createPlain("CentralMoment"));
					return false;
				}
			});
			
			addItemWithHelp(set, "Correlation(a, b)",
					"computes Pearson's correlation of two equal-sized vectors " +
					"`a` and `b`",
					new String[]{"help/functions/Correlation.xml"}, true,
					
					new ViewConverter<Boolean, KeyboardController>() {
						@Override
						public Boolean convert(KeyboardController input, View view) {
							input.insertToken(FunctionFactory.createPlain("Correlation"));
							return false;
						}
					});
			
			addItemWithHelp(set, "Covariance(a, b)", "computes the covariance between the equal-sized vectors `a` and `b`",
					new String[]{"help/functions/Covariance.xml"}, true,
					
					new ViewConverter<Boolean, KeyboardController>() {
						@Override
						public Boolean convert(KeyboardController input, View view) {
							input.insertToken(FunctionFactory.createPlain("Covariance"));
							return false;
						}
					});
			
			// FiveNum, GeometricMean, Mean and Median pass false as the flag, where the other
			// entries in this section pass true.
			addItemWithHelp(set, "FiveNum({dataset})",
					"the Tuckey five-number summary is a set of descriptive " +
					"statistics that provide information about a `dataset`",
					new String[]{"help/functions/FiveNum.xml"}, false,
					
					new ViewConverter<Boolean, KeyboardController>() {
						@Override
						public Boolean convert(KeyboardController input, View view) {
							input.insertToken(FunctionFactory.createPlain("FiveNum"));
							return false;
						}
					});
			
			// This is the only entry in the file with neither a description nor a help file.
			addItemWithHelp(set, "GeometricMean({dataset})",
					null, // no description here
					null, // no help path here
					false,
					
					new ViewConverter<Boolean, KeyboardController>() {
						@Override
						public Boolean convert(KeyboardController input, View view) {
							input.insertToken(FunctionFactory.createPlain("GeometricMean"));
							return false;
						}
					});
			
			addItemWithHelp(set, "Kurtosis(list)",
					"gives the Pearson measure of kurtosis for `list` (a measure of existing outliers)",
					new String[]{"help/functions/Kurtosis.xml"}, true,
					
					new ViewConverter<Boolean, KeyboardController>() {
						@Override
						public Boolean convert(KeyboardController input, View view) {
							input.insertToken(FunctionFactory.createPlain("Kurtosis"));
							return false;
						}
					});
			
			addItemWithHelp(set, "Mean(list)", "returns the statistical mean of `list`",
					new String[]{"help/functions/Mean.xml"}, false,
					
					new ViewConverter<Boolean, KeyboardController>() {
						@Override
						public Boolean convert(KeyboardController input, View view) {
							input.insertToken(FunctionFactory.createPlain("Mean"));
							return false;
						}
					});
			
			addItemWithHelp(set, "Median(list)", "returns the median of `list`",
					new String[]{"help/functions/Median.xml"}, false,
					
					new ViewConverter<Boolean, KeyboardController>() {
						@Override
						public Boolean convert(KeyboardController input, View view) {
							input.insertToken(FunctionFactory.createPlain("Median"));
							return false;
						}
					});

			addItemWithHelp(set, "Quantile(list, q)", "returns the `q`-Quantile of `list`",
					new String[]{"help/functions/Quantile.xml"}, true,
					
					new ViewConverter<Boolean, KeyboardController>() {
						@Override
						public Boolean convert(KeyboardController input, View view) {
							input.insertToken(FunctionFactory.createPlain("Quantile"));
							return false;
						}
					});
	
			addItemWithHelp(set, "Skewness(list)", "gives Pearson's moment coefficient of skewness for `list` (a measure for estimating the symmetry of a distribution)",
					new String[]{"help/functions/Skewness.xml"}, true,
					
					new ViewConverter<Boolean, KeyboardController>() {
						@Override
						public Boolean convert(KeyboardController input, View view) {
							input.insertToken(FunctionFactory.createPlain("Skewness"));
							return false;
						}
					});
	}
    
    /**
     * Gets the menu items, built once and shared by the instances
     */
	@Override
	public ArrayList<MenuSection> getKeyboardId() {
		// The list is rebuilt when it is missing or has been emptied. Because the field is static,
		// a list built by one instance is returned to all later instances.
		if (cachedItems == null || cachedItems.isEmpty()) {
			cachedItems = new ArrayList<MenuSection>();
			// Sections appear in the list in call order: Statistic, Curve Fitting, then the
			// StatisticsMenu function and distribution sections.
			addStatisticItems(cachedItems);
			addEngineerSymbols(cachedItems);
			StatisticsMenu.addFunctionItems(cachedItems);
			StatisticsMenu.addDistributionItems(cachedItems);
		}
		// Callers receive the shared list object itself rather than a copy, so changes made by one
		// caller are seen by every instance.
		return cachedItems;
	}
}
