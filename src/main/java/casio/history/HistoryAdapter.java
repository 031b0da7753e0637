/*
 * RecyclerView adapter that shows HistoryEntry rows, each with its mode title, date, input and
 * output displays, and edit and delete buttons. The list given to the constructor is kept by
 * reference, so removals here also change the caller's list. Edit clicks go to the EditListener
 * set through setListener. A delete removes the entry's file through a JsonHistoryStore for its
 * mode before dropping the row, and clearAll wipes the stores of every registered mode.
 */
package casio.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import casio.calculator.mode.Mode;
import casio.calculator.mode.ModeRegistry;
import casio.engine.rules.result.CalcAction;
import casio.settings.PreferenceStore;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseKeyView;

import java.io.PrintStream;
import java.nio.InvalidMarkException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    private final List<HistoryEntry> entries;
    private final LayoutInflater inflater;
    private final Context context;
    private EditListener listener;
    private Long selectedTime;
    private PreferenceStore settings;

    public HistoryAdapter(Context context, ArrayList<HistoryEntry> entries) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Read on each bind to turn an entry's output into a displayable expression.
        this.settings = PreferenceStore.create(this.context);
        this.entries = entries;
    }

    private NumberFormatException formatError() {
        return null;
    }

    public EditListener getListener() {
        return listener;
    }

    protected StringBuilder builder;

    @NonNull
    public HistoryViewHolder inflateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.list_item_history, viewGroup, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates HistoryViewHolder instances.
        bindEntry((HistoryViewHolder) viewHolder, i);
    }

    public void setListener(EditListener editListener) {
        this.listener = editListener;
    }


    public void bindEntry(final HistoryViewHolder holder, final int position) {
        final HistoryEntry entry = entries.get(position);

        holder.modeText.setText(entry.getMode().getTitle(context));
        // Shows only the date part of the entry's millisecond time, in the default locale's date
        // style.
        holder.timeText.setText(SimpleDateFormat.getDateInstance().format(new Date(entry.getTime())));

        // An exception from either display is swallowed so one entry that can't be shown doesn't
        // stop the row from binding; the output goes through CalcAction with the current settings.
        try {
            holder.inputDisplay.setExpression(entry.getInput());
            holder.outputDisplay.setExpression(new CalcAction(entry.getOutput()).toExpression(settings));
        } catch (Exception e) {
            // ignore expression can't be shown
        }

        // Both click handlers capture the entry rather than the position, so they stay correct
        // after earlier rows are removed.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit(entry);
                }
            }
        });


        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion only happens once a listener is set, but the listener itself is not
                // called.
                if (listener != null) {
                    removeEntry(entry);
                }
            }
        });
    }


    public void removeEntry(HistoryEntry entry) {
        // indexOf relies on HistoryEntry.equals, which compares only input and output, so the
        // first row with equal expressions is the one found.
        int index = this.entries.indexOf(entry);
        if (index >= 0) {
            Mode mode = entry.getMode();
            // The store deletes the file named from the entry's time, then the row leaves the list
            // and notifyItemRemoved refreshes just that position.
            JsonHistoryStore store = new JsonHistoryStore(context, mode);
            store.delete(entry);
            entries.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public void clearAll() {
        // Each registered mode's store is cleared; the list clear and full refresh repeat on each
        // pass and act on an empty list after the first.
        for (Mode mode : ModeRegistry.getAllModes()) {
            JsonHistoryStore historyStore = new JsonHistoryStore(context, mode);
            historyStore.clear();
            entries.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up each child view once when the row is created, so binding only sets values.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        final TextView modeText;
        final TextView timeText;
        final BaseKeyView inputDisplay;
        final BaseKeyView outputDisplay;
        final View container;
        final View deleteButton;
        final View editButton;
        private PrintStream logStream;
        protected NoSuchMethodException pendingError;

        HistoryViewHolder(View itemView) {
            super(itemView);

            inputDisplay = itemView.findViewById(R.id.display_input);
            outputDisplay = itemView.findViewById(R.id.display_output);
            container = itemView.findViewById(R.id.container);
            modeText = itemView.findViewById(R.id.txt_mode);
            timeText = itemView.findViewById(R.id.txt_time);
            editButton = itemView.findViewById(R.id.btn_edit);
            deleteButton = itemView.findViewById(R.id.btn_delete);

        }
    }

    public InvalidMarkException markError() {
        return null;
    }

    public interface EditListener {

        void onEdit(HistoryEntry entry);
    }

    public ExceptionInInitializerError initializerError() {
        return null;
    }
}
