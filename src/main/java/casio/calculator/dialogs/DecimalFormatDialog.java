/*
 * Dialog fragment that shows one number in each of five decimal display modes and lets the user
 * choose the active mode and each mode's precision. newInstance puts the NumberToken into the
 * arguments bundle, and onViewCreated reads it back and passes it to DecimalFormatAdapter. The
 * adapter keeps a selected flag per row that mirrors the display mode stored in PreferenceStore.
 * Tapping a row's checkbox writes that mode and rebinds every row. Dragging a row's seek bar
 * writes that mode's precision and re-renders only that row's preview.
 */
package casio.calculator.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import casio.engine.rules.format.DecimalFormat2;
import casio.engine.rules.format.FormatUtils;
import casio.tokens.NumberToken;
import casio.expression.ExpressionList;
import casio.help.base.BaseDialogFragment;
import casio.settings.PreferenceStore;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.ResultDisplayView;

/**
 * Dialog show available decimal format
 */
public class DecimalFormatDialog extends BaseDialogFragment
        implements View.OnClickListener {
    public static final String TAG = "DecimalFormatDialog";
    private static final String ARG_NUMBER = "extra_number";

    /**
     * @param number - number to show in available format
     * @return new instance
     */
    public static DecimalFormatDialog newInstance(NumberToken number) {
        // The number travels in the arguments bundle rather than a field, because the framework
        // restores arguments when it recreates the fragment.
        Bundle args = new Bundle();
        args.putSerializable(ARG_NUMBER, number);
        DecimalFormatDialog fragment = new DecimalFormatDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_decimal_format;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_close).setOnClickListener(this);

        Bundle args = getArguments();
        // Requires that the fragment was built through newInstance; without arguments, args is
        // null and this line throws.
        NumberToken number = (NumberToken) args.getSerializable(ARG_NUMBER);
        RecyclerView recyclerView =
                view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecor = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecor);

        recyclerView.setAdapter(new DecimalFormatAdapter(getContext(), number));
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, so any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    /**
     * Adapter of list format
     */
    public static class DecimalFormatAdapter extends RecyclerView.Adapter {
        /* decimal format */
        private static final DecimalFormat2[] FORMATS = {
                DecimalFormat2.NORMAL,
                DecimalFormat2.FIXED,
                DecimalFormat2.SCI,
                DecimalFormat2.ENG,
                DecimalFormat2.ENG_SI,
        };
        /**
         * Source of the current display mode and the per-format precision, and the place where
         * user changes to either are written.
         */
        private final PreferenceStore settings;
        private final NumberToken number;
        // selector of users
        private final boolean selected[] = new boolean[FORMATS.length];
        /* name of format */
        private final String[] labels;

        /**
         * The labels array is indexed by the same positions as FORMATS, so it needs at least
         * FORMATS.length entries or bindItem fails.
         */
        DecimalFormatAdapter(Context context, NumberToken number) {
            this.labels = context.getResources().getStringArray(R.array.decimal_format_type);
            this.number = number;
            settings = PreferenceStore.create(context);
            syncSelection();
        }

        /**
         * Sync user's selections
         */
        private void syncSelection() {
            // Clears every flag first, then marks the first FORMATS entry equal to the stored
            // mode; if the stored mode is not in FORMATS, no row starts checked.
            for (int i = 0; i < selected.length; i++) {
                selected[i] = false;
            }
            DecimalFormat2 format = settings.getDisplayMode();
            for (int i = 0; i < FORMATS.length; i++) {
                if (format == FORMATS[i]) {
                    selected[i] = true;
                    break;
                }
            }
        }

        /**
         * set format
         *
         * @param index - index of format
         */
        private void select(int index) {
            // Ignores negative indexes, such as the -1 that getAdapterPosition returns for a
            // holder that is no longer bound.
            if (index < 0 || index > selected.length) {
                return;
            }

            // Keeps a single selection: after this loop and the next assignment, exactly one flag
            // is true.
            for (int i = 0; i < selected.length; i++) {
                selected[i] = false;
            }
            // select index
            selected[index] = true;
            // The new mode is persisted right away, not when the dialog closes.
            settings.setDisplayMode(FORMATS[index]);

            // Rebinds every row so the previously checked box is unchecked; otherwise both the old
            // and the new checkbox would show as checked.
            notifyDataSetChanged();
        }

        @Override
        public DecimalFormatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public DecimalFormatViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new DecimalFormatViewHolder(inflater.inflate(
                    R.layout.list_item_decimal_format, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindItem((DecimalFormatViewHolder) holder, position);
        }

        /**
         * Sets the row label, renders the number in this row's format using the current settings,
         * wires the checkbox, restores its checked state from selected, then shows or hides the
         * precision controls.
         */
        public void bindItem(final DecimalFormatViewHolder holder, final int position) {
            holder.checkBox.setText(labels[position]);
            final DecimalFormat2 format = FORMATS[position];
            ExpressionList list = FormatUtils.formatExpression(this.number, format, this.settings);
            holder.displayView.display(list);

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time instead of using the captured position
                    // argument.
                    select(holder.getAdapterPosition());
                }
            });

            //auto sync status
            if (selected[position]) {
                // Set in both branches, because a checkbox click has already toggled the box
                // itself and the rebind must restore it from selected.
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            /* no precision, don't show seek bar, scale */
            if (!format.hasPrecision()) {
                // Formats without precision hide both controls and return, so no seek bar listener
                // is attached for them.
                holder.seekBar.setVisibility(View.GONE);
                holder.precisionView.setVisibility(View.GONE);
                return;
            } else {
                //init seek bar
                holder.seekBar.setVisibility(View.VISIBLE);
                holder.precisionView.setVisibility(View.VISIBLE);
                // Progress 0 to 9 maps to precision 1 to 10. For example, a stored precision of 4
                // gives progress 3, and dragging to 7 stores precision 8.
                holder.seekBar.setMax(9);
                int precision = this.settings.getPrecisionFor(format);
                holder.seekBar.setProgress(precision - 1);
                // The listener is attached after setProgress, so setting the starting position
                // does not write settings back.
                holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Writes the precision on every progress change, then refreshes only this
                        // row's preview, not the other rows.
                        settings.setDisplayModeAt(format, progress + 1);

                        ExpressionList list =
                                FormatUtils.formatExpression(number, format, settings);
                        holder.displayView.display(list);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return FORMATS.length;
        }

        static class DecimalFormatViewHolder extends RecyclerView.ViewHolder {
            final CheckBox checkBox;
            final ResultDisplayView displayView;
            final SeekBar seekBar;
            final View precisionView;

            public DecimalFormatViewHolder(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.txt_title);
                displayView = itemView.findViewById(R.id.display_output);
                seekBar = itemView.findViewById(R.id.seek_bar);
                precisionView = itemView.findViewById(R.id.txt_precision);
                // Non-recyclable holders are not reused for another position, so the listeners
                // captured in bindItem stay tied to their row.
                setIsRecyclable(false);
            }
        }
    }
}
