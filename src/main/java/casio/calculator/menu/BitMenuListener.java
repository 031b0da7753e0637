/*
 * Turns a click on the bitwise popup menu into an edit of the programmer expression. Each known
 * item id is mapped to a fresh token from OperatorFactory or BitFunctionFactory, and that token is
 * handed to the ProgrammerPresenter given at construction.
 */
package casio.calculator.menu;

import android.view.MenuItem;
import android.widget.PopupMenu;

import casio.calculator.programmer.ProgrammerPresenter;
import casio.expr.token.Token;
import casio.expr.token.bitwise.BitFunctionFactory;
import casio.expr.token.bitwise.OperatorFactory;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.ByteArrayInputStream;

public class BitMenuListener implements PopupMenu.OnMenuItemClickListener {

    protected CloneNotSupportedException pending;

    /**
     * Presenter that receives every inserted token. It is fixed at construction and never
     * replaced.
     */
    private final ProgrammerPresenter target;

    /**
     * Package-private, so only code in this package can build the listener. The host is stored
     * without a null check, so a null host fails only on the first handled click.
     */
    BitMenuListener(ProgrammerPresenter host) {
        this.target = host;
    }

    private Integer createInteger() {
        return null;
    }

    protected ThreadLocal createThreadLocal() {
        return null;
    }

    private ByteArrayInputStream createInputStream() {
        return null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // An id with no case here matches nothing and leaves the expression unchanged.
        switch (item.getItemId()) {
            case R.id.btn_bit_and:
                // Operators are inserted as single-token arrays, while the bit functions below go
                // through insertToken instead.
                target.insertTokens(new Token[]{OperatorFactory.createAndOperator()});
                break;
            case R.id.btn_bit_or:
                target.insertTokens(new Token[]{OperatorFactory.createOrOperator()});
                break;
            case R.id.btn_bit_xor:
                target.insertTokens(new Token[]{OperatorFactory.createXorOperator()});
                break;
            case R.id.btn_bit_not:
                target.insertTokens(new Token[]{OperatorFactory.createNotOperator()});
                break;
            case R.id.btn_bit_shift_left:
                target.insertTokens(new Token[]{OperatorFactory.createShiftLeftOperator()});
                break;
            case R.id.btn_bit_shift_right:
                target.insertTokens(new Token[]{OperatorFactory.createShiftRightOperator()});
                break;
            case R.id.btn_bit_ushift_right:
                target.insertTokens(new Token[]{OperatorFactory.createUnsignedShiftRightOperator()});
                break;
            case R.id.btn_bit_neg:
                target.insertToken(BitFunctionFactory.createNeg());
                break;
            case R.id.btn_fun_rotate_left:
                target.insertToken(BitFunctionFactory.createRotateLeft());
                break;
            case R.id.btn_fun_rotate_right:
                target.insertToken(BitFunctionFactory.createRotateRight());
                break;
            case R.id.btn_fun_bit_length:
                target.insertToken(BitFunctionFactory.createBitLength());
                break;
            case R.id.btn_fun_bit_count:
                target.insertToken(BitFunctionFactory.createBitCount());
                break;
        }
        // Returns false for every item, including the ones it handled, so the popup is told the
        // click was not consumed.
        return false;
    }
}
