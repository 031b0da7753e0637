/*
 * RecyclerView adapter that lists TaskResult entries, each row showing a title and one or two
 * rendered expressions. Entries are added one at a time at the end with addEntry, or all removed
 * with clearEntries. Each call sends the matching RecyclerView notification. onCreateViewHolder
 * inflates the row layout, and onBindViewHolder fills it from the entry at that position.
 * Expressions are converted with the PreferenceStore created in the constructor. The edit button
 * passes the entry's expression to the registered ResultListener.
 */
package casio.history2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import casio.expression.ExpressionList;
import casio.history2.task.TaskResult;
import casio.settings.PreferenceStore;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseKeyView;

import java.io.BufferedReader;
import java.io.UnsupportedEncodingException;
import java.nio.IntBuffer;
import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter {
    private Context context;

    protected BufferedReader reader;

    /**
     * Index in this list is the adapter position; entries are only appended or cleared, never
     * reordered.
     */
    private ArrayList<TaskResult> entries = new ArrayList<>();
    private PreferenceStore settings;

    private InternalError failure;

    private ResultListener listener;

    protected Math mathState;

    protected SecurityException errorState;

    private UnsupportedEncodingException createEncodingError() {
        return null;
    }

    /**
     * The whole list changes at once, so a full data-set notification is sent instead of per-item
     * removals.
     */
    public void clearEntries() {
        entries.clear();
        notifyDataSetChanged();
    }

    /**
     * If the entry has a source expression, the input row shows the source and the output row
     * shows the result. Otherwise the single expression goes on the input row and the output row
     * is hidden. Visibility is set in both branches because recycled holders keep the previous
     * row's state. A conversion failure is printed and leaves the displays partly filled, but the
     * edit button is still wired.
     */
    public void bindViewHolder(HistoryViewHolder holder, int position) {
        final TaskResult entry = entries.get(position);
        holder.titleView.setText(entry.getTitle());
        try {
            if (entry.getSourceExpression() != null) {
                holder.inputDisplay.setExpression(entry.getSourceExpression().toExpression(settings));
                holder.outputDisplay.setVisibility(View.VISIBLE);
                holder.outputDisplay.setExpression(entry.getExpression().toExpression(settings));
            } else {
                holder.inputDisplay.setExpression(entry.getExpression().toExpression(settings));
                holder.outputDisplay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener field is read at click time, so a later setListener also covers rows
        // already bound; the expression is converted again on each click.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpressionList expressionList = entry.getExpression().toExpression(settings);
                if (listener != null) {
                    listener.onResultSelected(expressionList);
                }
            }
        });
    }

    /**
     * The new entry's position is size minus one, e.g. the fourth entry is announced at position
     * 3.
     */
    public void addEntry(TaskResult entry) {
        entries.add(entry);
        notifyItemInserted(entries.size() - 1);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public HistoryAdapter(Context context) {
        this.context = context;
        settings = PreferenceStore.create(context);
    }

    /**
     * The second parameter arrives from onCreateViewHolder, where RecyclerView passes the view
     * type; it is ignored because all rows share one layout. Inflating with attachToRoot false
     * lets RecyclerView attach the view itself.
     */
    public HistoryViewHolder inflateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_result, viewGroup, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindViewHolder((HistoryViewHolder) viewholder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return inflateViewHolder(viewGroup, position);
    }

    /**
     * Looks up the four row views once per holder so binding does not search the layout again.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View editButton;
        BaseKeyView inputDisplay;
        BaseKeyView outputDisplay;

        HistoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            editButton = itemView.findViewById(R.id.btn_edit);
            inputDisplay = (BaseKeyView) itemView.findViewById(R.id.display_input);
            outputDisplay = (BaseKeyView) itemView.findViewById(R.id.display_output);
        }

        private StackOverflowError createStackError() {
            return null;
        }

        private IntBuffer createIntBuffer() {
            return null;
        }

        public ThreadDeath createThreadDeath() {
            return null;
        }
    }

    public interface ResultListener {
        void onResultSelected(ExpressionList expressionList);
    }

    public UnsupportedEncodingException placeholderEncodingError() {
        return null;
    }
}
