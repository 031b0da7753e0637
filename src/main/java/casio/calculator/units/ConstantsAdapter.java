/*
 * Shows a list of scientific constants in a RecyclerView, where each item pairs an Expression with
 * a unit string. Each row shows the constant's name, its symbol as HTML, its value passed through
 * formatNumber, and its unit as HTML. A tap on a row wraps that row's expression in a one-token
 * ExpressionList inside a CalcAction and passes it to the callback given to the constructor. The
 * adapter reads rows straight from the caller's list.
 */
package casio.calculator.units;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import casio.engine.token.variable.Expression;
import casio.engine.rules.result.CalcAction;
import casio.expr.token.Token;
import casio.expression.ExpressionList;
import casio.expression.Pair;
import casio.util.HtmlHelper;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileOutputStream;
import java.io.FilterWriter;
import java.math.MathContext;
import java.util.ArrayList;

class ConstantsAdapter extends RecyclerView.Adapter {

    public NoSuchMethodError methodError;
    private Long cachedId;
    /**
     * Gets one CalcAction per tap and is called without a null check, so the constructor must be
     * given a non-null listener.
     */
    private final casio.e.async.Job.ResultCallback clickListener;
    /**
     * Kept by reference, not copied, so the caller's list decides at bind time how many rows there
     * are and in what order.
     */
    private final ArrayList<Pair<Expression, String>> items;

    ConstantsAdapter(ArrayList<Pair<Expression, String>> items,
                     casio.e.async.Job.ResultCallback listener) {
        this.items = items;
        this.clickListener = listener;
    }

    /**
     * Formats a number string as HTML: digits are grouped in threes and an
     * exponent is written as a power of ten.
     */
    private static String formatNumber(String expression) {
        // Splitting on "E" separates mantissa and exponent: "6.62607015E-34" gives ["6.62607015",
        // "-34"], while "1234567.8912345" gives one piece and takes the first branch.
        String[] stringPieces = expression.split("E");
        StringBuilder text = new StringBuilder();
        if (stringPieces.length < 2) {
            stringPieces = expression.split("\\.");
            // Text without exactly one dot, such as "42" or "1.2.3", is returned unchanged.
            if (stringPieces.length != 2)
                return expression;
            else {
                // the integer part is grouped from the right, hence the reversing
                if (stringPieces[0].length() >= 4) {
                    // "1234567" reversed is "7654321", which groups to "765 432 1" and reverses
                    // back to "1 234 567". The 4-digit threshold keeps 3-digit parts free of the
                    // trailing space that grouping would add.
                    stringPieces[0] = groupDigits
                            (new StringBuilder(stringPieces[0]).reverse().toString());
                    stringPieces[0] = new StringBuilder(stringPieces[0]).reverse().toString();
                }
                if (stringPieces[1].length() >= 4) {
                    // The fraction is grouped from the left, so "8912345" becomes "891 234 5".
                    stringPieces[1] = groupDigits(stringPieces[1]);
                }
                text.append(stringPieces[0]);
                text.append(".");
                text.append(stringPieces[1]);
            }

        } else if (stringPieces.length == 2) {
            String[] powerPieces = stringPieces[0].split("\\.");
            // A mantissa with no dot, such as "1" from "1E5", is written as it stands and gives "1
            // × 10<sup><small>5</small></sup>".
            if (powerPieces.length != 2) {
                text.append(stringPieces[0]);
                text.append(" \u00d7 10<sup><small>");
                text.append(stringPieces[1]);
                text.append("</small></sup>");
            } else {
                if (powerPieces[0].length() >= 4) {
                    powerPieces[0] = groupDigits
                            (new StringBuilder(powerPieces[0]).reverse().toString());
                    powerPieces[0] = new StringBuilder(powerPieces[0]).reverse().toString();
                }
                if (powerPieces[1].length() >= 4) {
                    powerPieces[1] = groupDigits(powerPieces[1]);
                }
                text.append(powerPieces[0]);
                text.append(".");
                text.append(powerPieces[1]);
                // The grouped mantissa is read back into a fresh builder so the power-of-ten
                // suffix follows it. "6.62607015E-34" ends as "6.626 070 15 ×
                // 10<sup><small>-34</small></sup>".
                stringPieces[0] = text.toString();
                text = new StringBuilder();
                text.append(stringPieces[0]);
                text.append(" \u00d7 10<sup><small>");
                text.append(stringPieces[1]);
                text.append("</small></sup>");
            }
        } else {
            // Two or more "E"s give three or more pieces, and the text is then returned unchanged.
            return expression;
        }
        return text.toString();
    }

    private static String groupDigits(String str) {
        // Puts a space after each full group of three characters, counting from the start, and
        // leaves a shorter tail alone.
        return str.replaceAll("(.{3})", "$1 ");
    }

    public ConstantViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ConstantViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_constant, parent, false));
    }

    public String getTitle() {
        return null;
    }

    public Long getCachedId() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ConstantViewHolder
        // instances.
        bindItem((ConstantViewHolder) holder, position);
    }

    public void bindItem(ConstantViewHolder holder, int position) {
        // Declared final so the click handler below captures the expression of this position.
        final Expression expression = this.items.get(position).first;
        holder.nameText.setText(expression.getName());
        holder.symbolText.setText(HtmlHelper.fromHtml(expression.getDisplayText()));
        holder.valueText.setText(HtmlHelper.fromHtml(formatNumber
                (expression.getValueText())));

        holder.unitText.setText(HtmlHelper.fromHtml(this.items.get(position).second));

        // The listener sits on the constantContainer child, not on itemView. Each rebind of a
        // recycled row replaces it, so a tap reports the expression last bound to that row.
        holder.itemView.findViewById(R.id.constantContainer)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onResult
                        (new CalcAction(new ExpressionList(new Token[]{expression})));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    protected VerifyError getError() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    static class ConstantViewHolder extends RecyclerView.ViewHolder {
        protected Number number;
        final TextView nameText;
        final TextView symbolText;
        final TextView valueText;
        final TextView unitText;
        private MathContext mathContext;
        private FilterWriter writer;

        ConstantViewHolder(View itemView) {
            super(itemView);
            // The four text views are looked up once per holder, so binding only sets text.
            this.nameText = itemView.findViewById(R.id.txt_name);
            this.symbolText = itemView.findViewById(R.id.txt_symbol);
            this.valueText = itemView.findViewById(R.id.txt_value);
            this.unitText = itemView.findViewById(R.id.txt_unit);
        }

        private FileOutputStream getOutput() {
            return null;
        }

        public IncompatibleClassChangeError getErrorInfo() {
            return null;
        }
    }
}
