/*
 * Builds the statistics menu as a list of three MenuSection groups: TI-style distribution
 * commands, distribution calculations, and distribution constructors. Each entry pairs a label and
 * description with help resources and an anonymous ViewConverter, and that converter inserts a
 * named function token through the KeyboardController when it runs. getKeyboardId fills the list
 * by calling the three static add methods in a fixed order, and stores the result in a static
 * field that all instances share. The add methods are public and static, so other code can append
 * the same sections to its own list without creating this builder.
 */
package ti84.menu.builder;

import android.view.View;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.keyboard.KeyboardController;
import casio.engine.rules.converter.ViewConverter;
import casio.functions.FunctionFactory;
import ti84.menu.model.MenuSection;

import java.util.ArrayList;

/**
 * Menu builder whose only instance behaviour is getKeyboardId; all section content comes from the
 * static add methods below.
 */
public class StatisticsMenu extends AbstractMenuBuilder {

    /**
     * Shared by every StatisticsMenu instance because it is static, so every instance gets the
     * same list object from getKeyboardId. It stays null until the first getKeyboardId call, and
     * it is rebuilt whenever it is found empty.
     */
    private static ArrayList<MenuSection> cachedItems;

    /**
     * @param calculator main calculator
     */
    public StatisticsMenu(CalculatorContext calculator) {
        // The calculator context goes only to the superclass; nothing in this class reads it when
        // building the sections.
        super(calculator);
    }

    /**
     * Appends one "TI DISTR" section holding the TI-style probability commands, in the order they
     * are registered below. Unlike the other two add methods, it fills the section completely
     * before adding it to items, so the caller's list gets the section only after every entry has
     * been registered.
     */
    public static void addTiDistributionItems(ArrayList<MenuSection> items) {

        // The section is a local object until the final items.add call, so any exception thrown by
        // a helper before that point leaves items unchanged.
        MenuSection distributions = new MenuSection("TI DISTR");

        // Each converter ignores the anchor view and inserts exactly one function token into the
        // keyboard model. Every converter in this file then returns false. This first entry uses
        // addItemWithHelpImage with a single image path, whereas the entries that follow pass an
        // array of paths.
        addItemWithHelpImage(distributions, "normalpdf(x[,m,s])", "nn probability density function", "help_images/normalpdf.jpg", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("normalpdf"));
                return false;
            }
        });

        // addItemWithHelpFiles takes an array of help paths, so one entry can carry several images
        // (two for normalcdf here) without a boolean flag argument.
        addItemWithHelpFiles(distributions, "normalcdf(lowerbound,upperbound[,m,s])", "nn cumulative distribution function", new String[]{"help_images/normalcdf1.jpg", "help_images/normalcdf2.jpg"}, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("normalcdf"));
                return false;
            }
        });

        // The inserted token comes from the string given to createPlain, not from the label text,
        // so the label can be reworded without changing what gets inserted.
        addItemWithHelpFiles(distributions, "invNorm(area[,m,s])", "Inverse cumulative normal distribution", new String[]{"help_images/invNorm.jpg"}, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("invNorm"));
                return false;
            }
        });

        // addItemWithHelp takes the same label, description and path array as
        // addItemWithHelpFiles, plus a boolean. Every TI entry that uses this form passes true.
        addItemWithHelp(distributions, "invT(area,df)", "Inverse cumulative Student-t distribution", new String[]{"help_images/invt.jpg"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("invt"));
                return false;
            }
        });

        // Two help images are passed here, in the order given in the array.
        addItemWithHelp(distributions, "tpdf(x,df)", "Student-t probability density", new String[]{"help_images/tpdf.jpg", "help_images/tpdf2.jpg"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("tpdf"));
                return false;
            }
        });

        // Follows the same pattern as the Student-t entries above: a single help image, the true
        // flag, and one createPlain token.
        addItemWithHelp(distributions, "tcdf(lowerbound,upperbound,df)", "Student-t distribution probability", new String[]{"help_images/tcdf.jpg"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("tcdf"));
                return false;
            }
        });

        // The χ² entries call FunctionFactory.create instead of createPlain.
        addItemWithHelp(distributions, "χ²pdf(x,df)", "Chi-square probability density", new String[]{"help_images/chisquarepdf1.jpg", "help_images/chisquarepdf2.jpg"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                // The two-argument create receives both the χ² spelling and an ASCII spelling,
                // "chisquarepdf". Every other entry in this file passes a single plain name to
                // createPlain.
                model.insertToken(FunctionFactory.create("χ²pdf", "chisquarepdf"));
                return false;
            }
        });

        addItemWithHelp(distributions, "χ²cdf(lowerbound,upperbound,df)", "Chi-square distribution probability", new String[]{"help_images/chisquarecdf.jpg"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                // Same two-argument pattern as χ²pdf, with "chisquarecdf" as the ASCII spelling.
                model.insertToken(FunctionFactory.create("χ²cdf", "chisquarecdf"));
                return false;
            }
        });

        // Two help images are given, and the label lists the numerator and denominator degrees of
        // freedom as separate arguments.
        addItemWithHelp(distributions, "Fpdf(x,numerator df,denominator df)", "F probability density", new String[]{"help_images/fpdf1.jpg", "help_images/fpdf2.jpg"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("Fpdf"));
                return false;
            }
        });

        addItemWithHelp(distributions, "Fcdf(lowerbound,upperbound,numerator df,denominator df)", "F distribution probability", new String[]{"help_images/fcdf.jpg"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("Fcdf"));
                return false;
            }
        });

        // The binomial and Poisson entries go back to addItemWithHelpFiles, so they take no
        // boolean flag.
        addItemWithHelpFiles(distributions, "binompdf(numtrials,p[,x])", "Binomial probability", new String[]{"help_images/binompdf.jpg"}, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("binompdf"));
                return false;
            }
        });

        addItemWithHelpFiles(distributions, "binomcdf(numtrials,p[,x])", "Binomial cumulative density", new String[]{"help_images/binomcdf.jpg"}, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("binomcdf"));
                return false;
            }
        });

        addItemWithHelpFiles(distributions, "poissonpdf(m,x)", "Poisson probability", new String[]{"help_images/poissonpdf.jpg"}, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("poissonpdf"));
                return false;
            }
        });

        addItemWithHelpFiles(distributions, "poissoncdf(m,x)", "Poisson cumulative density", new String[]{"help_images/poissoncdf.jpg"}, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("poissoncdf"));
                return false;
            }
        });

        // The geometric entries use addItemWithHelp with the flag set to true, like the Student-t,
        // χ² and F entries.
        addItemWithHelp(distributions, "geometpdf(p,x)", "Geometric probability", new String[]{"help_images/geometpdf.jpg"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("geometpdf"));
                return false;
            }
        });

        addItemWithHelp(distributions, "geometcdf(p,x)", "Geometric cumulative density", new String[]{"help_images/geometcdf.jpg"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("geometcdf"));
                return false;
            }
        });

        // This is the only point where this method changes the caller's list. Calling the method
        // twice appends two separate "TI DISTR" sections.
        items.add(distributions);

    }

    /**
     * Appends a "CALC" section of functions that operate on a distribution or a list, such as PDF,
     * CDF, InverseCDF, the moments and Skewness. Each entry points at an XML help file under
     * help/functions/ instead of a jpg image.
     */
    public static void addFunctionItems(ArrayList<MenuSection> items) {

        MenuSection distributions = new MenuSection("CALC");
        // The section is added to items before any entry is registered. This still works because
        // the list holds a reference to the same MenuSection, so the entries added below appear in
        // the list without a second add.
        items.add(distributions);

        // Every CALC entry passes false as the boolean flag, unlike the TI entries above, which
        // use true wherever they call addItemWithHelp.
        addItemWithHelp(distributions, "PDF(distribution, {list} )", "returns the cumulative distribution function of the values of list", new String[]{"help/functions/PDF.xml"}, false, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("PDF"));
                return false;
            }
        });

        addItemWithHelp(distributions, "CDF(distribution, value)", "returns the cumulative distribution function of `value`", new String[]{"help/functions/CDF.xml"}, false, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("CDF"));
                return false;
            }
        });

        // The label's argument names (dist, q) are display text only; the converter inserts just
        // the bare name "InverseCDF".
        addItemWithHelp(distributions, "InverseCDF(dist, q)", "returns the inverse cumulative distribution for the distribution `dist` as a function of `q`", new String[]{"help/functions/InverseCDF.xml"}, false, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("InverseCDF"));
                return false;
            }
        });

        addItemWithHelp(distributions, "Mean(distribution)", "returns the mean of `distribution`", new String[]{"help/functions/Mean.xml"}, false, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("Mean"));
                return false;
            }
        });


        addItemWithHelp(distributions, "Median(distribution)", "returns the median of `distribution`", new String[]{"help/functions/Median.xml"}, false, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("Median"));
                return false;
            }
        });


        // Takes a list rather than a distribution, according to its label; the inserted token is
        // built in the same way as the others.
        addItemWithHelp(distributions, "Skewness(list)", "gives Pearson's moment coefficient of skewness for `list` (a measure for estimating the symmetry of a distribution)", new String[]{"help/functions/Skewness.xml"}, false, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("Skewness"));
                return false;
            }
        });


        addItemWithHelp(distributions, "StandardDeviation(distribution)", "computes the standard deviation of `distribution`", new String[]{"help/functions/StandardDeviation.xml"}, false, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("StandardDeviation"));
                return false;
            }
        });


        // This is the last CALC entry. The method returns without adding the section again, since
        // it was already added to items before the first entry.
        addItemWithHelp(distributions, "Variance(distribution)", "computes the variance of `distribution`", new String[]{"help/functions/Variance.xml"}, false, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("Variance"));
                return false;
            }
        });


    }

    /**
     * Appends a "DISTR" section of distribution constructors, whose results can then be passed to
     * the CALC functions. Like addFunctionItems, it adds the section before filling it, and each
     * entry uses an XML help file under help/functions/.
     */
    public static void addDistributionItems(ArrayList<MenuSection> items) {

        MenuSection functions = new MenuSection("DISTR");
        // Adding the section first means the caller's list gains an empty "DISTR" section right
        // away, and that section is filled in place by the calls below.
        items.add(functions);

        // In this section the flag varies by entry: Bernoulli passes true, and Binomial, Normal
        // and Poisson pass false.
        addItemWithHelp(functions, "BernoulliDistribution(p)", "returns the Bernoulli distribution.", new String[]{"help/functions/BernoulliDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("BernoulliDistribution"));
                return false;
            }
        });

        // This is one of the entries that pass false, as in the CALC section.
        addItemWithHelp(functions, "BinomialDistribution(n, p)", "returns the binomial distribution.", new String[]{"help/functions/BinomialDistribution.xml"}, false, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("BinomialDistribution"));
                return false;
            }
        });

        addItemWithHelp(functions, "DiscreteUniformDistribution({min, max})", "returns a discrete uniform distribution.", new String[]{"help/functions/DiscreteUniformDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("DiscreteUniformDistribution"));
                return false;
            }
        });

        addItemWithHelp(functions, "ErlangDistribution({k, lambda})", "returns a Erlang distribution", new String[]{"help/functions/ErlangDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("ErlangDistribution"));
                return false;
            }
        });

        addItemWithHelp(functions, "ExponentialDistribution({k, lambda})", "returns an exponential distribution", new String[]{"help/functions/ExponentialDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("ExponentialDistribution"));
                return false;
            }
        });

        addItemWithHelp(functions, "FrechetDistribution(a,b)", "returns a Frechet distribution", new String[]{"help/functions/FrechetDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("FrechetDistribution"));
                return false;
            }
        });

        addItemWithHelp(functions, "GammaDistribution(a,b)", "returns a gamma distribution", new String[]{"help/functions/GammaDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("GammaDistribution"));
                return false;
            }
        });


        addItemWithHelp(functions, "GeometricDistribution(p)", "returns a geometric distribution.", new String[]{"help/functions/GeometricDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("GeometricDistribution"));
                return false;
            }
        });

        // The label, description, help file and inserted token all use the name
        // "GumbelDistribution".
        addItemWithHelp(functions, "GumbelDistribution(a, b)", "returns a Gumbel distribution", new String[]{"help/functions/GumbelDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("GumbelDistribution"));
                return false;
            }
        });

        addItemWithHelp(functions, "GumbelDistribution(a, b)", "returns a Gumbel distribution", new String[]{"help/functions/GumbelDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("GumbelDistribution"));
                return false;
            }
        });

        addItemWithHelp(functions, "HypergeometricDistribution(n, s, t)", "returns a hypergeometric distribution", new String[]{"help/functions/HypergeometricDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("HypergeometricDistribution"));
                return false;
            }
        });

        addItemWithHelp(functions, "LogNormalDistribution(m, s)", "returns a log-normal distribution", new String[]{"help/functions/LogNormalDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("LogNormalDistribution"));
                return false;
            }
        });


        addItemWithHelp(functions, "NakagamiDistribution(m, o)", "returns a Nakagami distribution", new String[]{"help/functions/NakagamiDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("NakagamiDistribution"));
                return false;
            }
        });


        // Passes false, while the neighbouring LogNormal and Nakagami entries pass true.
        addItemWithHelp(functions, "NormalDistribution(m, s)", "returns the normal distribution of mean `m` and sigma `s`", new String[]{"help/functions/NormalDistribution.xml"}, false, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("NormalDistribution"));
                return false;
            }
        });


        // Poisson also passes false; its label takes a single mean argument, m.
        addItemWithHelp(functions, "PoissonDistribution(m)", "returns a Poisson distribution", new String[]{"help/functions/PoissonDistribution.xml"}, false, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("PoissonDistribution"));
                return false;
            }
        });

        addItemWithHelp(functions, "StudentTDistribution(v)", "returns a Student's t-distribution.", new String[]{"help/functions/StudentTDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("StudentTDistribution"));
                return false;
            }
        });

        // This is the last DISTR entry; after it the section is complete in the caller's list.
        addItemWithHelp(functions, "WeibullDistribution(a, b)", "returns a Weibull distribution", new String[]{"help/functions/WeibullDistribution.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController model, View anchor) {
                model.insertToken(FunctionFactory.createPlain("WeibullDistribution"));
                return false;
            }
        });

    }

    /**
     * Returns the cached section list and builds it on first use. For example, the first call
     * finds cachedItems null, creates a list, and appends three sections in the order "TI DISTR",
     * "CALC", "DISTR". Later calls return that same list unchanged.
     */
    @Override
    public ArrayList<MenuSection> getKeyboardId() {

        // The isEmpty check means that if code holding the returned list clears it, the next call
        // replaces it with a newly built list.
        if (cachedItems == null || cachedItems.isEmpty()) {

            // A new list is created instead of reusing the old one. Any earlier caller still
            // holding the old, empty list does not see the rebuilt sections.
            cachedItems = new ArrayList<MenuSection>();
            // The order of these three calls sets the order of the sections in the menu, because
            // each add method appends to the end of the list.
            addTiDistributionItems(cachedItems);
            addFunctionItems(cachedItems);
            addDistributionItems(cachedItems);

        }
        // Returns the shared static list itself, not a copy, so changes made by the caller affect
        // every StatisticsMenu instance.
        return cachedItems;
    }
}
