/*
 * Binds vector and matrix buttons in a given view. The bindings are built by the fragment passed
 * to convert, and each found button is registered with the fragment given to the constructor.
 * Unlike the sibling binders, it implements ViewConverter with concrete types, so convert does the
 * binding itself and reads its first argument. Some buttons go through setupButton, which updates
 * alpha first; others go through bindButton, which only registers. Size keys use
 * createVectorBinding with one number or createMatrixBinding with two, and named operations use
 * createStringBinding.
 */
package casio.calculator.keybinding;

import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.CharArrayReader;
import java.io.PrintStream;

import casio.calculator.keyboard.BaseKeyboardFragment;
import casio.calculator.keyboard.KeyboardController;
import casio.operators.VectorSymbols;
import casio.engine.rules.converter.ViewConverter;
import casio.view.button.ButtonController;
import casio.view.button.ButtonDescriptor;
import casio.view.button.CommandMode;

public class VectorMatrixKeyBinder extends KeyBinderBase implements ViewConverter<Boolean, BaseKeyboardFragment>
{
    public VectorMatrixKeyBinder(BaseKeyboardFragment keyboardFragment)
    {
        super(keyboardFragment);
    }

    private PrintStream openPrinter()
    {
        return null;
    }

    private Double readDouble()
    {
        return null;
    }

    private CharArrayReader openReader()
    {
        return null;
    }

    /**
     * thiz must be non-null whenever at least one of these ids is found, because its create...
     * methods are called on it. The bindings it builds may come from a different fragment than the
     * one that registers the buttons. Returns false for a null view and after binding.
     */
    @Override
    public Boolean convert(BaseKeyboardFragment thiz, View fragmentView)
    {
        if (fragmentView == null)
            return false;
        ButtonController btn = (ButtonController) fragmentView.findViewById(R.id.btn_dot_product);
        if (btn != null)
        {
            // NORMAL binds the dotProduct symbol with flag false, and SHIFT binds the Projection
            // string with flag true, so the two layers of this key differ in the flag.
            btn.addCommands(thiz.createExprBinding(CommandMode.NORMAL, VectorSymbols.dotProduct(), false));
            btn.addCommands(thiz.createStringBinding(CommandMode.SHIFT, "Projection", true));
            setupButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_fun_cross);
        if (btn != null)
        {
            // Cross, Norm, VectorAngle, Normalize and EuclideanDistance all use flag false and are
            // registered through bindButton, with no alpha update.
            btn.addCommands(thiz.createStringBinding(CommandMode.NORMAL, "Cross", false));
            btn.addCommands(thiz.createStringBinding(CommandMode.SHIFT, "Norm", false));
            bindButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_vector_angle);
        if (btn != null)
        {
            btn.addCommands(thiz.createStringBinding(CommandMode.NORMAL, "VectorAngle", false));
            btn.addCommands(thiz.createStringBinding(CommandMode.SHIFT, "Normalize", false));
            bindButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_euclid_distance);
        if (btn != null)
        {
            btn.addCommands(thiz.createStringBinding(CommandMode.NORMAL, "EuclideanDistance", false));
            bindButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_vector_12);
        if (btn!= null)
        {
            // NORMAL uses the one-number vector form with 2; btn_vector_13 below does the same
            // with 3.
            btn.addCommands(thiz.createVectorBinding(CommandMode.NORMAL, 2, true));
            // The SHIFT layer of btn_vector_12 passes sizes 2, 1, as btn_vector_13 passes 3, 1.
            btn.addCommands(thiz.createMatrixBinding(CommandMode.SHIFT, 2, 1, true));
            setupButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_vector_13);
        if (btn!= null)
        {
            btn.addCommands(thiz.createVectorBinding(CommandMode.NORMAL, 3, true));
            btn.addCommands(thiz.createMatrixBinding(CommandMode.SHIFT, 3, 1, true));
            setupButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_matrix_31);
        if (btn!= null)
        {
            // Each matrix key passes the two digits of its id to NORMAL, for example btn_matrix_32
            // passes 3 and 2. SHIFT keeps the second number and replaces the first with 2, so 3,2
            // becomes 2,2.
            btn.addCommands(thiz.createMatrixBinding(CommandMode.NORMAL, 3, 1, true));
            btn.addCommands(thiz.createMatrixBinding(CommandMode.SHIFT, 2, 1, true));
            setupButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_matrix_32);
        if (btn!= null)
        {
            btn.addCommands(thiz.createMatrixBinding(CommandMode.NORMAL, 3, 2, true));
            btn.addCommands(thiz.createMatrixBinding(CommandMode.SHIFT, 2, 2, true));
            setupButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_matrix_33);
        if (btn!= null)
        {
            btn.addCommands(thiz.createMatrixBinding(CommandMode.NORMAL, 3, 3, true));
            btn.addCommands(thiz.createMatrixBinding(CommandMode.SHIFT, 2, 3, true));
            setupButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_insert_matrix);
        if (btn!= null)
        {
            // SHIFT is added before NORMAL here and passes 4 and 4. NORMAL returns isCompactLayout
            // from the controller it receives and inserts nothing.
            btn.addCommands(thiz.createMatrixBinding(CommandMode.SHIFT, 4, 4, true));
            btn.addCommands(new ButtonDescriptor(CommandMode.NORMAL, new ViewConverter<Boolean, KeyboardController>() {
                @Override
                public Boolean convert(KeyboardController keyboardFragment, View view) {
                    return keyboardFragment.isCompactLayout();
                }
            }));
            setupButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_fun_tr);
        if (btn != null)
        {
            // Tr, Transpose, Det, MatrixPower, Inverse and MatrixRank are bound by name with flag
            // false and only registered through bindButton.
            btn.addCommands(thiz.createStringBinding(CommandMode.NORMAL, "Tr", false));
            btn.addCommands(thiz.createStringBinding(CommandMode.SHIFT, "Transpose", false));
            bindButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_fun_det);
        if (btn != null)
        {
            btn.addCommands(thiz.createStringBinding(CommandMode.NORMAL, "Det", false));
            bindButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_matrix_power);
        if (btn != null)
        {
            btn.addCommands(thiz.createStringBinding(CommandMode.NORMAL, "MatrixPower", false));
            bindButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_fun_matrix_inverse);
        if (btn != null)
        {
            btn.addCommands(thiz.createStringBinding(CommandMode.NORMAL, "Inverse", false));
            btn.addCommands(thiz.createStringBinding(CommandMode.SHIFT, "MatrixRank", false));
            bindButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_eigenvalues);
        if (btn!= null)
        {
            // Eigenvalues, RowReduce, Eigenvectors and DiagonalMatrix pass flag true and go
            // through setupButton.
            btn.addCommands(thiz.createStringBinding(CommandMode.NORMAL, "Eigenvalues", true));
            btn.addCommands(thiz.createStringBinding(CommandMode.SHIFT, "RowReduce", true));
            setupButton(btn);
        }
        btn = (ButtonController) fragmentView.findViewById(R.id.btn_eigenvectors);
        if (btn!= null)
        {
            btn.addCommands(thiz.createStringBinding(CommandMode.NORMAL, "Eigenvectors", true));
            btn.addCommands(thiz.createStringBinding(CommandMode.SHIFT, "DiagonalMatrix", true));
            setupButton(btn);
        }
        // Returns false even when none of the ids matched.
        return false;
    }

    protected String buildOutput()
    {
        return null;
    }
}
