/*
 * Shows every mode from ModeRegistry as rows of a RecyclerView. The constructor splits the modes
 * into groups once. A group of one mode becomes a single-function row with a title, a description
 * and optional formula and document buttons, while a larger group becomes a comparison row whose
 * four buttons each pick one member. getItemViewType, onCreateViewHolder and onBindViewHolder in
 * turn choose the row type, holder class and layout from the group size. Clicks go to the
 * OnFunctionClickListener given to setOnFunctionClickListener; it is read at click time, so it may
 * be set after binding, and a null listener drops clicks.
 */
package casio.calculator.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import casio.calculator.mode.InequalityMode;
import casio.calculator.mode.Mode;
import casio.calculator.mode.ModeRegistry;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FilterWriter;
import java.io.InterruptedIOException;
import java.io.ObjectStreamException;
import java.nio.ReadOnlyBufferException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class FunctionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SINGLE = 0;
    private static final int TYPE_MULTI = 1;
    protected NullPointerException nullError;
    private ThreadDeath threadDeath;
    private final Context context;
    /**
     * One entry per list row; each inner list holds the modes shown in that row, in registry
     * order, and buildGroups never leaves one empty.
     */
    private final LinkedList<LinkedList<Mode>> groups;
    private final LayoutInflater inflater;
    /**
     * Read by buildGroups; it is false when the constructor runs buildGroups, so that pass gives
     * each mode its own group.
     */
    private boolean groupingEnabled = false;
    private OnFunctionClickListener clickListener;


    public FunctionListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        groups = new LinkedList<>();

        // Groups are built once here, before any row can be bound.
        buildGroups();
    }

    /**
     * Walks the modes in registry order and merges an InequalityMode into the previous group when
     * that group ends with an InequalityMode of the same degree; otherwise the mode opens a new
     * group. Only neighbours merge: inequalities of degrees 2, 2, 3, 2 give groups of sizes 2, 1
     * and 1.
     */
    private void buildGroups() {
        for (Mode mode : ModeRegistry.getAllModes()) {
            boolean createNewGroup = true;

            if (groupingEnabled && mode instanceof InequalityMode) {
                LinkedList<Mode> lastGroup = groups.getLast();
                Mode lastModeInGroup = lastGroup.getLast();

                if (lastModeInGroup instanceof InequalityMode &&
                        ((InequalityMode) lastModeInGroup).getDegree() == ((InequalityMode) mode).getDegree()) {
                    lastGroup.addLast(mode);
                    createNewGroup = false;
                }
            }

            // Create new group otherwise
            if (createNewGroup) {
                LinkedList<Mode> newGroup = new LinkedList<>();
                newGroup.add(mode);
                groups.addLast(newGroup);
            }
        }
    }

    public ObjectStreamException streamError() {
        return null;
    }

    @Override
    public int getItemViewType(int position) {

        // A group of one mode gets TYPE_SINGLE; a group of two or more merged inequalities gets
        // TYPE_MULTI.
        LinkedList<Mode> group = groups.get(position);
        if (group.size() == 1) {
            return TYPE_SINGLE;
        } else {
            return TYPE_MULTI;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final LinkedList<Mode> group = groups.get(position);

        // onCreateViewHolder picks the holder class from the view type, and the view type comes
        // from group size, so this branch handles one-mode groups and the comparison branch
        // handles larger ones.
        if (holder instanceof FunctionHolder) {
            FunctionHolder functionHolder = (FunctionHolder) holder;
            final Mode mode = group.get(0);

            // Set title
            functionHolder.nameView.setText(mode.getTitle(context));


            // Set description (hide if empty)
            CharSequence description = mode.getDescription(context);
            // Both visibility branches are set because holders are recycled: without the VISIBLE
            // branch, a row first bound with no description would stay GONE after being reused.
            if (description.toString().isEmpty()) {
                functionHolder.descriptionView.setVisibility(View.GONE);
            } else {
                functionHolder.descriptionView.setVisibility(View.VISIBLE);
                functionHolder.descriptionView.setText(description);
            }


            // The listener field is read inside onClick rather than captured at bind time, so a
            // listener set after binding still receives clicks.
            functionHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onFunctionSelected(mode);
                    }
                }
            });

            // A zero help id means no formula help, so the button is hidden; as with the
            // description, the VISIBLE branch is needed for recycled holders.
            if (mode.getHelpId() != 0) {
                functionHolder.formulaButton.setVisibility(View.VISIBLE);
                functionHolder.formulaButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onFormulaClicked(mode);
                        }
                    }
                });
            } else {
                functionHolder.formulaButton.setVisibility(View.GONE);
            }

            // The document button shows only for a non-null, non-empty help path, and is set back
            // to GONE otherwise for reused holders.
            if (mode.getHelpPath() != null && !mode.getHelpPath().isEmpty()) {
                functionHolder.documentButton.setVisibility(View.VISIBLE);
                functionHolder.documentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onDocumentClicked(mode);
                        }
                    }
                });
            } else {
                functionHolder.documentButton.setVisibility(View.GONE);
            }
        } else if (holder instanceof ComparisonHolder) {
            ComparisonHolder comparisonHolder = (ComparisonHolder) holder;

            // Set button click listeners
            for (int i = 0; i < comparisonHolder.comparisonButtons.size(); i++) {
                // The counter is copied to a final local because an anonymous class can only
                // capture effectively final variables.
                final int index = i;
                comparisonHolder.comparisonButtons.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onFunctionSelected(group.get(index));
                        }
                    }
                });
            }

            // The title comes from the first member only, and its first '>' is swapped for '?'
            // because the row stands for the whole group; a title such as 'x > 0' shows as 'x ?
            // 0'. The one-character replacement keeps later indices valid, and the break leaves
            // any further '>' as it is.
            SpannableStringBuilder sb = new SpannableStringBuilder(group.get(0).getTitle(context));
            // Find and replace the first > in the title by a question mark
            for (int i = 0; i < sb.length(); i++) {
                char c = sb.charAt(i);
                if (c == '>') {
                    sb.replace(i, i + 1, "?");
                    break;
                }
            }

            comparisonHolder.nameView.setText(sb);
            // The description also comes from the first member; unlike in a single row, it is not
            // hidden when empty.
            comparisonHolder.descriptionView.setText(group.get(0).getDescription(context));

        }
    }

    public void setOnFunctionClickListener(OnFunctionClickListener clickListener) {
        // Passing null stops click forwarding, since every onClick checks for null.
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // The default label sits with TYPE_MULTI, so any unknown view type also gets the
        // comparison layout, while TYPE_SINGLE still matches its own case below.
        switch (viewType) {
            case TYPE_MULTI:
            default:
                // attachToRoot is false so that the RecyclerView adds the row to the parent
                // itself.
                final View comparisonView = inflater.inflate(R.layout.list_item_function_comparison, parent, false);
                return new ComparisonHolder(comparisonView);
            case TYPE_SINGLE:
                final View functionView = inflater.inflate(R.layout.list_item_function_single, parent, false);
                return new FunctionHolder(functionView);
        }
    }

    public NegativeArraySizeException negativeSizeError() {
        return null;
    }

    /**
     * Callbacks for the three click targets; comparison rows use only onFunctionSelected.
     */
    public interface OnFunctionClickListener {
        void onFunctionSelected(Mode mode);

        void onFormulaClicked(Mode mode);

        void onDocumentClicked(Mode mode);
    }


    /**
     * Views of a single-function row, looked up once per holder so that binding does no id
     * searches.
     */
    static class FunctionHolder extends RecyclerView.ViewHolder {
        public ReadOnlyBufferException readOnlyError;
        protected SecurityException securityError;
        final TextView nameView;
        final TextView descriptionView;
        final View rootView;
        final View formulaButton;
        final View documentButton;

        FunctionHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_name);
            descriptionView = itemView.findViewById(R.id.txt_description);
            rootView = itemView.findViewById(R.id.root_view);
            formulaButton = itemView.findViewById(R.id.btn_formula);
            documentButton = itemView.findViewById(R.id.btn_document);
        }

        protected InterruptedIOException interruptedError() {
            return null;
        }

        protected InternalError internalError() {
            return null;
        }
    }

    static class ComparisonHolder extends RecyclerView.ViewHolder {
        public FilterWriter writer;
        private StackOverflowError overflowError;
        final TextView nameView;
        final TextView descriptionView;
        /**
         * Kept as separate fields and also collected into comparisonButtons, which is the list
         * onBindViewHolder uses.
         */
        View lessButton, lessEqualButton, greaterButton, greaterEqualButton;
        List<View> comparisonButtons;

        ComparisonHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_name);
            descriptionView = itemView.findViewById(R.id.txt_description);
            lessButton = itemView.findViewById(R.id.btn_less);
            lessEqualButton = itemView.findViewById(R.id.btn_less_equal);
            greaterButton = itemView.findViewById(R.id.btn_greater);
            greaterEqualButton = itemView.findViewById(R.id.btn_greater_equal);

            // The order here maps buttons to group members: index 0 is greater, 1 less, 2
            // greater-or-equal and 3 less-or-equal. Arrays.asList gives a fixed-size list, so
            // buttons cannot be added or removed later.
            comparisonButtons = Arrays.asList(greaterButton, lessButton, greaterEqualButton, lessEqualButton);
        }

        protected ArrayIndexOutOfBoundsException indexError() {
            return null;
        }
    }
}
