/*
 * Assembles the list menu for the calculator keyboard as three sections, NAMES, OPS and MATH.
 * getKeyboardId adds them in that order. Each private helper creates one MenuSection, fills it
 * through the inherited addHeader and addItem helpers, and appends it to the caller's list. Most
 * entries carry a ViewConverter callback that pushes a function token into the KeyboardController
 * and returns false. The OPS section first loads DocumentItemLoader so its generated entries can
 * show descriptions.
 */
package ti84.menu.builder;

import android.view.View;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.keyboard.KeyboardController;
import casio.document.view.help.DocumentItem;
import casio.document.view.help.DocumentItemLoader;
import casio.engine.rules.converter.ViewConverter;
import casio.functions.FunctionFactory;
import ti84.menu.model.MenuSection;
import ti84.variable.VariableNames;

import java.util.ArrayList;

public class ListMenuItems extends AbstractMenuBuilder {

	public ListMenuItems(CalculatorContext ctx) {
		super(ctx);
	}

	/**
	 * Adds one entry per name from VariableNames.getListNames, in the order given. If that
	 * collection is empty, an empty NAMES section is still appended. Each callback looks up the
	 * variable token at tap time, not when the menu is built.
	 */
	private void addNameItems(ArrayList<MenuSection> sections) {
		MenuSection names = new MenuSection("NAMES");
		for(String name: VariableNames.getListNames()) {
			// The enhanced-for variable is effectively final for each pass, so every anonymous
			// callback captures its own name.
			addItemWithDescription(names, name, new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController c, View k) {
					c.insertToken(VariableNames.getVariable(name));
					return false;
				}
			});
		}
		sections.add(names);
	}

	private void addOpsItems(ArrayList<MenuSection> sections) {
		MenuSection ops = new MenuSection("OPS");
		// The cast makes null the varargs array itself rather than one null element inside a new
		// array, so the header is given no help entries.
		addHeader(ops, "TI builtin functions", (String[]) null);
		addItemWithDescription(ops, "dim(", "Sets the list dimension.", new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.createPlain("Dimensions"));
				return false;
			}
		});
		addItemWithHelpImage(ops, "seq(expression,variable,begin,end[,increment])", "Creates a sequence.", 
				"help_images/sequence.jpg", new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.create("seq", "ListSequence"));
				return false;
			}
		});

		addItemWithHelpImage(ops, "augment(listA,listB)", "Concatenates two lists.", 
				"help_images/list_augment.jpg", new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.createPlain("Augment"));
				return false;
			}
		});

		addHeader(ops, "Additional functions", (String[]) null);
		// Each string has three roles: the token name for FunctionFactory.createPlain, the lookup
		// key for DocumentItemLoader.find, and the file stem of its help path. Renaming one entry
		// changes all three together.
		String[] functionNames = {"Append", "ArrayPad", "Catenate", "Complement",
				"ComposeList", "ConstantArray", "Count", "Delete", "DeleteDuplicates",
				"Drop", "Extract", "First", "Gather", "Intersection", "Join",
				"Last", "Length", "Most", "PadLeft", "PadRight", "Prepend", 
				"Range", "Rest", "Reverse", "Riffle", "RotateLeft", "RotateRight",
				"Subdivide", "Table", "Take", "Total", "Union"};

		// The loader is filled before the loop so that find can resolve descriptions. It runs
		// every time the OPS section is built.
		DocumentItemLoader.load(getCalculator().getActivity());
		for(final String name: functionNames) {
			DocumentItem di = DocumentItemLoader.find(name);
			// A name with no document entry gets an empty description instead of failing. For
			// example, if find returns null for Riffle, that item shows only its label.
			String description = di != null ? di.getDescription() : "";
			// The help path is derived from the name, so Append becomes help/functions/Append.xml.
			addItemWithHelpImage(ops, name, description, "help/functions/" + name + ".xml",
					new ViewConverter<Boolean, KeyboardController>() {
				@Override
				public Boolean convert(KeyboardController c, View k) {
					// Because name is final and captured per pass, tapping Reverse inserts
					// createPlain("Reverse") rather than the last name in the array.
					c.insertToken(FunctionFactory.createPlain(name));
					return false;
				}
			});
		}
		
		sections.add(ops);
	}
	
	private void addMathItems(ArrayList<MenuSection> sections) {
		MenuSection math = new MenuSection("MATH");
		
		addItemWithHelpImage(math, "min(listA[,listB])", "Returns minimum element of a list.", 
				"help_images/min_max_list.jpg", new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.create("min", "MinList"));
				return false;
			}
		});

		addItemWithHelpImage(math, "max(listA[,listB])", "Returns maximum element of a list.", 
				"help_images/min_max_list.jpg", new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.create("max", "MaxList"));
				return false;
			}
		});

		addItemWithHelpFiles(math, "mean(list[,freqlist])", "Returns maximum element of a list.", 
				new String[]{"help_images/mean_median1.jpg", "help_images/mean_median2.jpg"}, 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.createPlain("mean"));
				return false;
			}
		});

		addItemWithHelpFiles(math, "median(list[,freqlist])", "Returns median of a list.", 
				new String[]{"help_images/mean_median1.jpg", "help_images/mean_median2.jpg"}, 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.createPlain("median"));
				return false;
			}
		});

		addItemWithHelpImage(math, "sum(list[,start,end])", "Returns sum of elements in a list.", 
				"help_images/sum_prod.jpg", new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.redrawKeys();
				return false;
			}
		});

		addItemWithHelpImage(math, "prod(list[,start,end])", "Returns product of elements in list.", 
				"help_images/sum_prod.jpg", new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.invalidateLayout();
				return false;
			}
		});

		addItemWithHelpFiles(math, "stdDev(list[,freqlist])", "Returns standard deviation of a list.", 
				new String[]{"help_images/stddev1.jpg", "help_images/stddev2.jpg"}, 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.create("stdDev", "StandardDeviation"));
				return false;
			}
		});

		addItemWithHelpFiles(math, "variance(list[,freqlist])", "Returns the variance of a list.", 
				new String[]{"help_images/variance.jpg"}, 
				new ViewConverter<Boolean, KeyboardController>() {
			@Override
			public Boolean convert(KeyboardController c, View k) {
				c.insertToken(FunctionFactory.createPlain("variance"));
				return false;
			}
		});

		sections.add(math);
		
	}

	@Override
	public ArrayList<MenuSection> getKeyboardId() {
		ArrayList<MenuSection> sections = new ArrayList<MenuSection>();
		addNameItems(sections);
		addOpsItems(sections);
		addMathItems(sections);
		return sections;
	}

}
