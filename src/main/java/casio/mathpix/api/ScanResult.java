package casio.mathpix.api;

import java.io.NotSerializableException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.math.RoundingMode;
import java.nio.BufferOverflowException;

import casio.core.expression.json.JsonDocument;
import casio.core.expression.json.JsonException;

/**
 * Class help get result from API response
 */
public class ScanResult {
    /**
     * Confidence values run on a 0 to 1 scale. For example, a latex_confidence of 0.65 falls below
     * this 0.7 threshold.
     */
    public static final double CONFIDENCE_THRESHOLD = 0.7;
    private JsonDocument data;

    public ScanResult(JsonDocument result) {
        this.data = result;
    }

    /**
     * get the "wolfram" value of the result
     *
     * @return the value, or <tt>null</tt> if it is missing
     */
    public String getWolfram() {
        try {
            return data.getString(ResultKeys.KEY_WOLFRAM);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get latex, the recognized expression. Will return <tt>null</tt> if the data
     * does not have <pre>latex</pre> value.
     */
    public String getLatex() {
        try {
            return data.getString(ResultKeys.KEY_LATEX);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get latex confidence
     <br><br>
     <b>Returns</b>confidence measure, 0 if the value is missing
     */
    public double getLatexConfidence() {
        try {
            return data.getDouble(ResultKeys.KEY_LATEX_CONFIDENCE);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * get error message
     */
    public String getError() {
        try {
            return data.getString(ResultKeys.KEY_ERROR);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * check has error information (error code)
     * Error Information : information about the nature of the error
     *
     * @return true if error information exist
     */
    public boolean hasErrorInfo() {
        return data.has(ResultKeys.KEY_ERROR_INFO);
    }

    /**
     * Error Information : information about the nature of the error
     *
     * @return error id. if not have info, or id not found will return null
     */
    public String getErrorId() {
        try {
            return data.getObject(ResultKeys.KEY_ERROR_INFO).getString("id");
        } catch (JsonException e) {
            e.printStackTrace();
            return null;
        }
    }

    public StringWriter createStringWriter() {
        return null;
    }

    public BufferOverflowException createOverflowError() {
        return null;
    }


    @Override
    public String toString() {
        return "ScanResult{" + "result=" + data + '}';
    }

    // define key used in json
    private static class ResultKeys {
        static final String KEY_ERROR = "error";
        static final String KEY_ERROR_INFO = "error_info";
        static final String KEY_LATEX = "latex";
        static final String KEY_LATEX_CONFIDENCE = "latex_confidence";
        static final String KEY_WOLFRAM = "wolfram";
        private NotSerializableException serializationError;
        private OutputStreamWriter writer;
        private NoSuchFieldError fieldError;
        private RoundingMode roundingMode;
    }
}
