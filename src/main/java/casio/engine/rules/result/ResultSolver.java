/*
 * Turns one result into the ordered list of its distinct display forms. solve always keeps the
 * original result first, then tries six conversions in a fixed order, each with its own config
 * copy. A form is dropped when it is null, when it throws, or when a form of the same class with
 * the same output text is already listed.
 */
package casio.engine.rules.result;

import casio.evaluate.config.EvaluateConfig;

import java.util.ArrayList;

/**
 * Lists a result in each form it can be shown in: as it is, decimal, fraction, mixed fraction,
 * exact decimal of a fraction, degrees-minutes-seconds and matrix. Forms that do not apply, or
 * that fail, are left out, and a form that shows the same as an earlier one is listed once.
 */
public class ResultSolver {

    public ArrayList<FormatResult> solve(FormatResult result, EvaluateConfig config) {
        ArrayList<FormatResult> forms = new ArrayList<>();
        forms.add(result);
        for (int kind = 0; kind < 6; kind++) {
            FormatResult form;
            try {
                // Each conversion gets its own copy, so a change a conversion makes to its config
                // never reaches the next one. Any exception only drops that one form.
                form = convert(result, kind, config.copy());
            } catch (Exception e) {
                form = null;
            }
            // The duplicate test compares against everything listed so far, including the
            // original. A decimal result whose toDecimal gives the same class and output text is
            // therefore listed once.
            if (form != null && !contains(forms, form)) {
                forms.add(form);
            }
        }
        return forms;
    }

    private static FormatResult convert(FormatResult result, int kind, EvaluateConfig config) {
        switch (kind) {
            case 0:
                return result.toDecimal(config);
            case 1:
                return result.toFraction(config);
            case 2:
                return result.toMixedFraction(config);
            case 3:
                return result.toBigFraction(config);
            case 4:
                return result.toDmsResult(config);
            default:
                return result.toMatrixResult(config);
        }
    }

    private static boolean contains(ArrayList<FormatResult> forms, FormatResult form) {
        for (FormatResult item : forms) {
            // Both the class and the output text must match. Two forms that print alike but are
            // different result types, such as a CalcAction and a NumberResult, are both kept.
            if (item.getClass() == form.getClass()
                    && String.valueOf(item.getOutput()).equals(String.valueOf(form.getOutput()))) {
                return true;
            }
        }
        return false;
    }
}
