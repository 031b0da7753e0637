package casio.engine.rules.result;

import casio.evaluate.config.EvaluateConfig;

public interface ResultConverter {

    /**
     * Each conversion may return null when that form is not available.
     */
    FormatResult toDecimal(EvaluateConfig config);

    FormatResult toFraction(EvaluateConfig config);

    FormatResult toMixedFraction(EvaluateConfig config);

    FormatResult toBigFraction(EvaluateConfig config);

    FormatResult toDmsResult(EvaluateConfig config);

    FormatResult toMatrixResult(EvaluateConfig config);

    /**
     * An approximate result as a fraction, and any other as a decimal.
     */
    FormatResult toOtherFormat(EvaluateConfig config);
}
