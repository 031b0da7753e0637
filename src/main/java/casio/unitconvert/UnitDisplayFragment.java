/*
 * Display fragment for the unit converter. withExpression stores an expression as JSON in the
 * fragment's arguments, and onCreateView inflates the converter display layout. setKeypadLayout
 * does nothing, and the two string overrides return fixed values.
 */
package casio.unitconvert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import casio.calculator.display.DisplayOptions;
import casio.calculator.fragment.ComputeDisplayFragment;
import casio.expression.ExpressionList;
import casio.expression.ExpressionMap;
import casio.core.expression.json.JsonDocument;
import casio.serial.TokenSerializer;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileReader;
import java.io.RandomAccessFile;

public class UnitDisplayFragment extends ComputeDisplayFragment {

    /*
     * Display fragment of the unit converter screen.
     * Mostly uses the parent class's methods.
     */

    public static final String TAG8 = "UnitConverterDisplayFra";
    public RandomAccessFile file;
    protected IncompatibleClassChangeError pendingError;

    // creates the fragment with the expression stored as JSON in its arguments
    public static UnitDisplayFragment withExpression(ExpressionList token){
        // The arguments bundle is always attached, even when token is null or serialization fails;
        // the fragment then simply has no expression keys.
        Bundle args = new Bundle();
        if (token != null) {
            try {
                ExpressionMap map = new ExpressionMap();
                // TokenSerializer writes the tokens into the map, and JsonDocument renders that
                // map as the JSON text stored below.
                new TokenSerializer().write(token, map);

                String json = new JsonDocument(map).toString();
                // The two keys go together: the type key names the format of the text stored under
                // EXTRA_EXPRESSION_STRING.
                args.putString(
                        "EXTRA_EXPRESSION_TYPE",
                        "JSON");

                args.putString(
                        "EXTRA_EXPRESSION_STRING", json);
            } catch (Exception e) {
                // Failures are only printed. Both keys are put after the JSON is built, so a
                // failure in serialization leaves neither key set.
                e.printStackTrace();
            }
        }

        UnitDisplayFragment fragment = new UnitDisplayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned for the fragment framework to
        // attach to container.
        return inflater.inflate(R.layout.fragment_unit_converter_display, container, false);
    }

    @Override
    public void setKeypadLayout(DisplayOptions options) {
    }

    protected Exception getException() {
        return null;
    }

    @Override
    protected String updateOutputType() {
        // Both overrides return constant strings, independent of any state or input.
        return "UnitConverterDisplayFragmentInput.class";
    }

    @Override
    protected String updateAngleMode() {
        return "UnitConverterDisplayFragmentResult.class";
    }

    protected FileReader bindButtons() {
        return null;
    }

    public InterruptedException getInterrupt() {
        return null;
    }

    public StringBuilder getBuilder() {
        return null;
    }

}
