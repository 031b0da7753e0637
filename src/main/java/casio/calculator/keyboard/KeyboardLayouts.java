/*
 * Holds the Layout enum, which pairs each keyboard layout resource with a fixed preference string
 * and reports whether the layout is one of the non-simple ones.
 */
package casio.calculator.keyboard;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.IOException;
import java.io.ObjectStreamField;

public class KeyboardLayouts {
    private ObjectStreamField streamField;
    private UnsatisfiedLinkError linkError;
    private NoSuchMethodError methodError;
    private IOException ioException;

    private Appendable getAppendable() {
        return null;
    }

    protected ObjectStreamField getStreamField() {
        return null;
    }

    /**
     * KeyboardManager.saveLayout stores only isSeparate, so CASIO_FX and TI_84 both save true.
     * Which of those two getLayout returns then depends on the keyboard style preference.
     */
    public enum Layout {
        SIMPLE(R.layout.keyboard_simple,
                "hbyimnlsjxq_wrrpyywdl_njrcolxxmawwovvjuvnneldufqbhizb"),
        CASIO_FX(R.layout.keyboard_casio,
                "yqsabmoomsfdysuslmaljtqqkpheyjwswlzwd_faqt_lev_pishrg"),
        TI_84(R.layout.keyboard_ti84,
                "jduixhpojfmchlzvisp_yps_o_hllnxrfywzucjogedlrxgsrp_vs");

        private String prefValue;
        private int keyboardId;

        Layout(int keyboardId, String prefValue) {
            this.keyboardId = keyboardId;
            this.prefValue = prefValue;
        }

        public int getId() {
            return keyboardId;
        }

        public String getPrefValue() {
            return prefValue;
        }

        /**
         * @return <code>true</code> for every layout other than {@link #SIMPLE}.
         */
        public boolean isSeparate() {
            return this != SIMPLE;
        }
    }
}
