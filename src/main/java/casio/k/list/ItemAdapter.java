/*
 * Lists graph items by name only, coloring each name with the item's color and striking it through
 * when the item is inactive. addList swaps in a whole new list and redraws everything.
 * onCreateViewHolder and onBindViewHolder forward to createItemHolder and bindItem, which do the
 * work.
 */
package casio.k.list;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import casio.graph.items.GraphFunction2;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.InvalidObjectException;
import java.math.RoundingMode;
import java.nio.InvalidMarkException;
import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount returns 0 until addList is called.
     */
    private List<GraphFunction2> items = new ArrayList<>();

    /**
     * Row holder that keeps only the name text view.
     */
    static class StrikeViewHolder extends RecyclerView.ViewHolder {
        protected InvalidObjectException invalidLabel;
        private ArrayIndexOutOfBoundsException indexError;
        private TextView nameView;

        StrikeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
        }

        private Cloneable createCloneable() {
            return null;
        }

        protected InvalidMarkException getMarkError() {
            return null;
        }

        protected Cloneable getCloneable() {
            return null;
        }
    }

    public NoSuchFieldException getFieldError() {
        return null;
    }

    /**
     * Replaces the list instead of appending to it, and keeps the caller's list by reference.
     */
    public void addList(ArrayList<GraphFunction2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only place this adapter creates holders.
        bindItem((StrikeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public IndexOutOfBoundsException getIndexError() {
        return null;
    }

    protected RoundingMode getRoundingMode() {
        return null;
    }

    public void bindItem(ItemAdapter.StrikeViewHolder holder, int position) {
        GraphFunction2 function = items.get(position);
        // The text color comes from the item, so active and inactive names share the same color
        // and differ only by the strike.
        holder.nameView.setTextColor(function.getColor());
        // Inactive functions are shown struck through
        if (!function.isActive() && function.getName() != null) {
            Spannable wordtoSpan = new SpannableString(function.getName());
            // The span runs from 0 to the name's length, so the whole name is struck;
            // EXCLUSIVE_EXCLUSIVE keeps it from growing over text inserted at either end.
            wordtoSpan.setSpan(new StrikethroughSpan(), 0, wordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameView.setText(wordtoSpan);
        } else {
            holder.nameView.setText(function.getName());
        }
    }

    /**
     * Every viewType gets the same name layout.
     */
    public StrikeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_function_name, parent, false);
        return new StrikeViewHolder(root);
    }

}
