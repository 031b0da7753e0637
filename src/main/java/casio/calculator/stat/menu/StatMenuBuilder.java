/*
 * Builds the list of menu sections shown in statistics mode, and attaches a callback to each item
 * that runs later with the active KeyboardController. getKeyboardId fills a fresh list in a fixed
 * order: a DATA section, an editor section that appears only while editing, then the sum,
 * variable, min/max, distribution and regression sections, and finally the sections FunctionMenu
 * adds. Whether the data is single-variable decides which y-value and regression items appear.
 * Data and editor commands act only when the controller is a StatFragment. Statistic items first
 * hide the editor through resetStatEditor, then insert a token into the expression.
 */
package casio.calculator.stat.menu;

import android.text.Html;
import android.view.View;

import casio.calculator.keyboard.KeyboardController;
import casio.calculator.catalog.menus.FunctionMenu;
import casio.calculator.stat.StatListeners;
import casio.calculator.regression.RegressionType;
import casio.calculator.stat2.StatFragment;
import casio.calculator.stat2.StatView;
import casio.e.e.stat.StatSymbols;
import casio.expr.token.Token;
import casio.engine.rules.converter.ViewConverter;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;

import ti84.menu.model.MenuSection;

/**
 * Builds the menu sections shown in statistics mode.
 */
public class StatMenuBuilder extends FunctionMenu {

    /**
     * Read once in the constructor and kept for the builder's lifetime. It decides which single-
     * or two-variable items appear and which type gets the check mark, and it can differ from what
     * the view reports later.
     */
    private final RegressionType regressionType;
    /**
     * Kept so the sum and variable sections can ask the view for its type again each time they are
     * built, rather than use the cached field.
     */
    private final StatView editor;
    /**
     * Supplies the localized labels and the editing state. The same object is also passed to the
     * superclass.
     */
    private final StatListeners.StatItemListener host;

    /**
     * The builder's regression type is fixed here from the view's canAutoCompute(), so a later
     * type change needs a new builder for the fields to follow it.
     */
    public StatMenuBuilder(StatView statView, StatListeners.StatItemListener host, boolean showHelp) {
        super(host, showHelp);
        this.editor = statView;
        this.host = host;
        this.regressionType = statView.canAutoCompute();
    }


    /**
     * Adds the editor section with three row commands. It adds nothing at all when the host's
     * editor is not editing, so no empty section reaches the list.
     */
    private void addEngineerSymbols(final ArrayList<MenuSection> builder) {

        // This condition is the reverse of the one guarding the DATA entry item, so for a given
        // editing state only one of the two appears.
        if (!host.getEditor().isEditing()) return;

        MenuSection section = new MenuSection(host.getFormattedString(R.string.editor_menu));
        builder.add(section);

        // This item has no description. Its callback calls resetData on a StatFragment, and any
        // other controller is left untouched.
        addItemWithDescription(section, host.getFormattedString(R.string.stat_insert_a_row), new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                if (controller instanceof StatFragment) {
                    ((StatFragment) controller).resetData();
                }
                return false;
            }
        });



        // The description tells the user how to delete a row with the cursor and DEL. Selecting
        // the item itself calls clearEntries.
        addItemWithDescription(section, host.getFormattedString(R.string.stat_delete_a_row), "In the Stat Editor, move the cursor to the line " +
                "that you want to delete and then press DEL", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                if (controller instanceof StatFragment) {
                    ((StatFragment) controller).clearEntries();
                }
                return false;
            }
        });


        // The callback makes its call only for a StatFragment, and it does not use the value that
        // call returns.
        addItemWithDescription(section, host.getFormattedString(R.string.stat_delete_all), "To delete all Stat Editor contents", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                if (controller instanceof StatFragment) {
                    controller.hasMemory();
                }
                return false;
            }
        });
    }

    /**
     * Each statistic item calls this first, so the editor is hidden before the token goes in. For
     * a controller that is not a StatFragment it does nothing, and the token is still inserted.
     */
    private static void resetStatEditor(KeyboardController controller) {
        if (controller instanceof StatFragment) {
            StatFragment fragment = (StatFragment) controller;
            fragment.getStatPresenter().getEditor().showEditor(false);
        }
    }

    /**
     * Always adds the DATA section first. It holds the data-entry item (when not editing), then
     * either one single-variable item or three two-variable items, then a header and one entry per
     * regression type.
     */
    private void addDataMenu(final ArrayList<MenuSection> builder) {
        boolean isSingleVariable = regressionType.isSingleVariable();

        MenuSection section = new MenuSection("DATA");
        builder.add(section);


        // The data-entry item is offered only outside editing, when the editor section is absent.
        if (!host.getEditor().isEditing()) {
            addItemWithDescription(section, getCalculator().getFormattedString(R.string.stat_data), "Inputting Data with Statistics Editor", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {

                    if (controller instanceof StatFragment) {
                        StatFragment statFragment = (StatFragment) controller;
                        // Recomputes using the fragment's own current type, not the regressionType
                        // captured by this builder, so the two may differ.
                        statFragment.computeSilently(statFragment.canAutoCompute());
                    }
                    return false;
                }
            });
        }

        // Single-variable data gets only the 1-variable calculation. Otherwise the 2-variable
        // calculation, regression calculation and regression graph items are added instead.
        if (isSingleVariable) {
            addItemWithDescription(section, host.getFormattedString(R.string.stat_1_variable_calc), "Displaying Statistical Values Based On Input Data", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    if (controller instanceof StatFragment) {
                        ((StatFragment) controller).runEvaluation();
                    }
                    return false;
                }
            });
        } else {
            addItemWithDescription(section, host.getFormattedString(R.string.stat_2_variable_calc), "Displaying Statistical Values Based On Input Data", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    if (controller instanceof StatFragment) {
                        ((StatFragment) controller).runCalculation();
                    }
                    return false;
                }
            });

            addItemWithDescription(section, host.getFormattedString(R.string.stat_regression_calc), "Displaying Regression Calculation Results Based On Input Data", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    if (controller instanceof StatFragment) {
                        ((StatFragment) controller).runRegression();
                    }
                    return false;
                }
            });

            // Unlike the other DATA items, this one names a help XML and passes true for the flag
            // that advanced regression types also use. Its callback calls isTableMode on any
            // controller, with no StatFragment check.
            addItemWithHelp(section, host.getFormattedString(R.string.graph_regression), "Drawing graph of regression formula based on input data", new String[]{"help/RegressionGraph.xml"}, true, new ViewConverter<Boolean, KeyboardController>() {

                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    controller.isTableMode();
                    return false;
                }
            });

        }

        // Casting null to String[] gives the null argument a definite array type for the call.
        addHeader(section, getCalculator().getFormattedString(R.string.stat_select_type), (String[]) null);

        // Walks every regression type in enum declaration order, so the menu order follows that
        // order.
        final RegressionType[] types = RegressionType.values();
        for (int i = 0; i < types.length; i++) {
            final RegressionType type = types[i];
            // The flag is set from the position alone: indices 0, 1 and 2 get false, and index 3
            // onward gets true, which is the same value the graph and RegEQ items pass.
            boolean isAdvanced = i >= 3;
            // Html.fromHtml parses any markup in the equation label. The check mark is appended
            // only to the type equal to the captured regressionType; for example, if that is
            // QUADRATIC_REG, only its entry shows " ✅".
            addItemWithHelp(section, Html.fromHtml(type.getEquationLabel() + (type.equals(regressionType) ? " \u2705" : "")), type.getDescription(), null, isAdvanced, new ViewConverter<Boolean, KeyboardController>() {

                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    // Choosing a type recomputes the data under that type without switching
                    // screens; the menu itself is only rebuilt when getKeyboardId() runs again.
                    if (controller instanceof StatFragment) {
                        ((StatFragment) controller).computeSilently(type);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Fixes the order of the statistic sections after DATA and the editor section. The regression
     * section is skipped for single-variable data.
     */
    private void addStatMenus(final ArrayList<MenuSection> builder) {
        addSumMenu(builder);

        addVariableMenu(builder);

        addMinMaxMenu(builder);

        addDistributionMenu(builder);

        if (!regressionType.isSingleVariable()) {
            addRegressionMenu(builder);
        }
    }

    /**
     * Adds four normal-distribution items that all share one help file. P, Q and R insert a single
     * token through insertToken, while →t uses insertTokens.
     */
    private void addDistributionMenu(final ArrayList<MenuSection> builder) {
        MenuSection section = new MenuSection(host.getFormattedString(R.string.distribution_menu));
        builder.add(section);


        // The P, Q and R items differ only in their label, their description text and which
        // StatSymbols factory builds the token.
        addItemWithHelpImage(section, "P(t)", "Performing Normal Distribution Calculations from -\u221E to t", "help/Performing_Normal_Distribution_Calculations.xml", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                // The distribution functions are passed through insertToken, while every other
                // statistic in this menu goes through insertTokens with a one-element token
                // array.
                controller.insertToken(StatSymbols.createPolyP());
                return false;
            }
        });


        addItemWithHelpImage(section, "Q(t)", "Performing Normal Distribution Calculations from 0 to t", "help/Performing_Normal_Distribution_Calculations.xml",
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController controller, View view) {
                        resetStatEditor(controller);
                        controller.insertToken(StatSymbols.createPolyQ());
                        return false;
                    }
                });


        addItemWithHelpImage(section, "R(t)", "Performing Normal Distribution Calculations from t to +\u221E", "help/Performing_Normal_Distribution_Calculations.xml",
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController controller, View view) {
                        resetStatEditor(controller);
                        controller.insertToken(StatSymbols.createPolyR());
                        return false;
                    }
                });


        // The standard variate →t shares the help file with P, Q and R, but it is inserted as a
        // one-element token array like the other statistics.
        addItemWithHelpImage(section, "\u2192t", "calculates the standard variate", "help/Performing_Normal_Distribution_Calculations.xml",
                new ViewConverter<Boolean, KeyboardController>() {
                    @Override
                    public Boolean convert(KeyboardController controller, View view) {
                        resetStatEditor(controller);
                        controller.insertTokens(new Token[]{StatSymbols.createNormalizeT()});
                        return false;
                    }
                });
    }

    /**
     * Builds a variable number of coefficient items. Quadratic regression gives seven (a, b, c,
     * x̂1, x̂2, ŷ, RegEQ); every other two-variable type gives six (a, b, r, x̂, ŷ, RegEQ).
     */
    private void addRegressionMenu(final ArrayList<MenuSection> builder) {
        // This repeats the check in addStatMenus, so a single-variable builder gets no regression
        // section even if this method is called directly.
        if (regressionType.isSingleVariable()) return;

        MenuSection section = new MenuSection(host.getFormattedString(R.string.regression_menu));
        builder.add(section);

        addItemWithDescription(section, "a", "Regression Coefficients a", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createA()});
                return false;
            }
        });


        addItemWithDescription(section, "b", "Regression Coefficients b", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createB()});
                return false;
            }
        });


        // These final locals get one label, description and callback on each branch below. Java's
        // definite-assignment rule guarantees all six are set before they are used.
        final String varOne;
        final String valOne;
        final ViewConverter<Boolean, KeyboardController> listenerOne;

        final String varTwo;
        final String valTwo;
        final ViewConverter<Boolean, KeyboardController> listenerTwo;

        // RegressionType is an enum (values() is used above), so == compares constants by
        // identity.
        if (regressionType == RegressionType.QUADRATIC_REG) {

            varOne = "c";
            valOne = "Regression Coefficients for Quadratic Regression";
            listenerOne = new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createC()});
                    return false;
                }
            };

            varTwo = "x\u03021";
            valTwo = "Estimated Values";
            listenerTwo = new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createEstimateX1()});
                    return false;
                }
            };
        } else {

            varOne = "r";
            valOne = " Correlation Coefficient";
            listenerOne = new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createR()});
                    return false;
                }
            };

            varTwo = "x\u0302";
            valTwo = "Estimated Values";
            listenerTwo = new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createEstimateX()});
                    return false;
                }
            };

        }

        // Adding both chosen items here keeps their position fixed after a and b: c then x̂1 for
        // quadratic, r then x̂ otherwise.
        addItemWithDescription(section, varOne, valOne, listenerOne);

        addItemWithDescription(section, varTwo, valTwo, listenerTwo);

        // Quadratic regression has a second estimated x value
        if (regressionType == RegressionType.QUADRATIC_REG) {
            addItemWithDescription(section, "x\u03022", "Estimated Values", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createEstimateX2()});
                    return false;
                }
            });
        }


        // ŷ and RegEQ close the section for every two-variable type, after any x̂2 item.
        addItemWithDescription(section, "y\u0302", "Estimated Values", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createEstimateY()});
                return false;
            }
        });


        // RegEQ passes no help files and the same true flag that the graph item and later
        // regression types use.
        addItemWithHelp(section, "RegEQ", "Return the regression formula", null, true, new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createRegEq()});
                return false;
            }
        });
    }

    /**
     * Adds five x-value items (min, Q1, Med, Q3, max) in ascending order. The min and max of y
     * follow only for two-variable data, judged by the type cached at construction.
     */
    private void addMinMaxMenu(final ArrayList<MenuSection> builder) {
        MenuSection section = new MenuSection(host.getFormattedString(R.string.min_max_menu));
        builder.add(section);

        boolean isSingleVariable = regressionType.isSingleVariable();

        addItemWithDescription(section, "min(x)", "Minimum of x-values", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createMinX()});
                return false;
            }
        });


        addItemWithDescription(section, "Q1", "First Quartile of x-values", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createQ1()});
                return false;
            }
        });


        addItemWithDescription(section, "Med", "Median of x-values", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createMedian()});
                return false;
            }
        });

        addItemWithDescription(section, "Q3", "Third Quartile of x-values", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createQ3()});
                return false;
            }
        });


        addItemWithDescription(section, "max(x)", "Maximum of x-values", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createMaxX()});
                return false;
            }
        });

        // The y items go at the end, so the x-item order is the same in both modes.
        if (!isSingleVariable) {
            addItemWithDescription(section, "min(y)", "Minimum of y-values", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createMinY()});
                    return false;
                }
            });

            addItemWithDescription(section, "max(y)", "Maximum of y-values", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createMaxY()});

                    return false;
                }
            });
        }
    }

    /**
     * Adds six x-value items, and five y-value items for two-variable data. Single or two variable
     * is judged here by the view's type at build time, not by the cached field.
     */
    private void addVariableMenu(final ArrayList<MenuSection> builder) {
        MenuSection section = new MenuSection(host.getFormattedString(R.string.variable_menu));
        builder.add(section);
        // Because this reads the view again, these sections can follow a type change that the
        // cached regressionType field does not see.
        boolean isSingleVariable = editor.canAutoCompute().isSingleVariable();

        addItemWithDescription(section, "\u035Ex", "Mean of x-values", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createMeanX()});
                return false;
            }
        });


        addItemWithDescription(section, "\u03c3\u00B2x", "Population Variance of x-values", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createVarianceX()});
                return false;
            }
        });


        addItemWithDescription(section, "\u03c3x", "Population Standard Deviation of x-values", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createSigmaX()});
                return false;
            }
        });

        addItemWithDescription(section, "s\u00B2x", "Sample Variance x-values", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createSampleVarX()});
                return false;
            }
        });


        addItemWithDescription(section, "sx", "Sample Standard Deviation of x-values", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createSampleStdevX()});
                return false;
            }
        });


        // n sits among the always-present items, so it appears for both single- and two-variable
        // data.
        addItemWithDescription(section, "n", "Number of Items", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createSampleSize()});
                return false;
            }
        });

        // The y items mirror the first five x items one for one; n has no y counterpart.
        if (!isSingleVariable) {
            addItemWithDescription(section, "\u035Ey", "Mean of y-values", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createMeanY()});
                    return false;
                }
            });


            addItemWithDescription(section, "\u03c3\u00B2y", "Population Variance of y-values", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createVarianceY()});
                    return false;
                }
            });


            addItemWithDescription(section, "\u03c3y", "Population Standard Deviation of y-values", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createSigmaY()});
                    return false;
                }
            });


            addItemWithDescription(section, "s\u00B2y", "Sample Variance y-values", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createSampleVarY()});
                    return false;
                }
            });


            addItemWithDescription(section, "sy", "Sample Standard Deviation of y-values", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createSampleStdevY()});
                    return false;
                }
            });
        }
    }


    /**
     * Always adds Σx, Σx², Σx³ and Σx⁴. For two-variable data, Σy, Σy², Σxy and Σx²y go between
     * Σx² and Σx³, giving eight items instead of four.
     */
    private void addSumMenu(final ArrayList<MenuSection> builder) {
        MenuSection section = new MenuSection(host.getFormattedString(R.string.sum_menu));
        builder.add(section);
        // Like the variable section, this asks the view for the current type rather than using the
        // cached field.
        boolean isSingleVariable = editor.canAutoCompute().isSingleVariable();

        addItemWithDescription(section, "\u2211x", "Sum of x", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createSumX()});
                return false;
            }
        });


        addItemWithDescription(section, "\u2211x\u00B2", "Sum of x\u00B2", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createSumX2()});
                return false;
            }
        });


        // Placing the y sums inside this block is what puts them between the x² and x³ sums.
        if (!isSingleVariable) {
            addItemWithDescription(section, "\u2211y", "Sum of y", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createSumY()});
                    return false;
                }
            });


            addItemWithDescription(section, "\u2211y\u00B2", "Sum of y\u00B2", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createSumY2()});
                    return false;
                }
            });


            addItemWithDescription(section, "\u2211xy", "Sum of x*y", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createSumXY()});
                    return false;
                }
            });


            addItemWithDescription(section, "\u2211x\u00B2y", "Sum of x\u00B2*y", new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController controller, View view) {
                    resetStatEditor(controller);
                    controller.insertTokens(new Token[]{StatSymbols.createSumX2Y()});
                    return false;
                }
            });
        }

        // The higher-power x sums come after the conditional block, so they stay last in both
        // modes.
        addItemWithDescription(section, "\u2211x\u00B3", "Sum of x\u00B3", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createSumX3()});
                return false;
            }
        });


        addItemWithDescription(section, "\u2211x\u2074", "Sum of x\u2074", new ViewConverter<Boolean, KeyboardController>() {
            @Override
            public Boolean convert(KeyboardController controller, View view) {
                resetStatEditor(controller);
                controller.insertTokens(new Token[]{StatSymbols.createSumX4()});
                return false;
            }
        });
    }

    /**
     * Builds a new list on every call, so the editing-dependent items and the check mark reflect
     * the state at that moment. The type held in regressionType, however, stays the one read in
     * the constructor.
     */
    @Override
    public ArrayList<MenuSection> getKeyboardId() {

        final ArrayList<MenuSection> builder = new ArrayList<>();

        // DATA is always the first section, and the editor section, when present, comes right
        // after it.
        addDataMenu(builder);

        addEngineerSymbols(builder);

        addStatMenus(builder);

        // The superclass's sections are appended only after all statistics sections, so they
        // always end the list.
        super.addOptionalSections(builder);

        return builder;
    }

}
