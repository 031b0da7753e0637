/*
 * Feeds a RecyclerView with numbered history rows of two kinds, chosen per row by each Item's
 * viewType. Basic rows show a title and summary, may show an action button that hands the row's
 * Intent to the Listener, and may load a picture from Firebase Storage, which is cached under the
 * app's files directory. Extended rows parse the stored expression and result into two formula
 * displays. An EvalTask then evaluates in the background and writes the output display when it
 * finishes. The adapter and its caller share the same items list.
 */
package casio.history3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import casio.data.ByteCodec;
import casio.engine.format.ExpressionFormatter;
import casio.engine.rules.MathEvaluator;
import casio.evaluate.config.AngleUnit;
import casio.evaluate.config.DisplayMode;
import casio.evaluate.config.EvaluateConfig;
import casio.evaluate.config.OutputFormat;
import casio.engine.rules.result.FormatResult;
import casio.expression.ExpressionList;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.FormulaDisplayView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, not copied, so later changes to it show up on the
     * next bind.
     */
    private ArrayList<Item> items;
    /**
     * Null until setListener is called; action clicks made before then do nothing.
     */
    private Listener listener;

    public HistoryAdapter(Context context, ArrayList<Item> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Plain Items report TYPE_BASIC by default, and ExtendedItem's constructor switches its
        // own to TYPE_EXTENDED.
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == Item.TYPE_BASIC) {
            view = inflater.inflate(R.layout.list_item_history_basic, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == Item.TYPE_EXTENDED) {
            view = inflater.inflate(R.layout.list_item_history_extended, parent, false);
            holder = new ExpressionViewHolder(view);
        } else {
            // Any viewType other than the two constants stops inflation with an exception, since
            // no layout exists for it.
            throw new RuntimeException("Type unexpected " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            Item item = items.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bind(position, item);
            if (item.getIntent() != null) {
                itemViewHolder.actionButton.setVisibility(View.VISIBLE);
                itemViewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, not at bind time, so a listener set
                        // after binding still receives the click.
                        if (listener != null) {
                            Intent intent = item.getIntent();
                            listener.onIntentSelected(intent);
                        }
                    }
                });
            } else {
                // GONE rather than INVISIBLE, so rows without an Intent leave no empty space for
                // the button.
                itemViewHolder.actionButton.setVisibility(View.GONE);
            }
        } else if (holder instanceof ExpressionViewHolder) {
            ExpressionViewHolder expressionViewHolder = (ExpressionViewHolder) holder;
            // Precondition: an item whose viewType is TYPE_EXTENDED must be an ExtendedItem, or
            // this cast throws ClassCastException.
            expressionViewHolder.bind(position, (ExtendedItem) items.get(position));
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class Item {
        static final int TYPE_BASIC = 1;
        static final int TYPE_EXTENDED = 2;

        public final String title;
        public final Intent intent;
        /**
         * Public and mutable; the subclass overwrites it in its constructor to pick the extended
         * layout.
         */
        public int viewType = TYPE_BASIC;
        private String summary;
        /**
         * File name of the row's picture under images/premium_features; while it is null, no
         * picture is loaded.
         */
        public String key;

        /**
         * Chains down to the three-argument constructor, leaving summary, intent and key null.
         */
        public Item(String title) {
            this(title, null);
        }

        public Item(String title, Intent intent) {
            this(title, null, intent);
        }

        public Item(String title, String summary, Intent intent) {
            this.title = title;
            this.intent = intent;
            this.summary = summary;
        }

        public Item(String title, String summary, Intent intent, String key) {
            this.title = title;
            this.intent = intent;
            this.summary = summary;
            this.key = key;
        }

        public String getSummary() {
            return summary;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Intent getIntent() {
            return intent;
        }

        public String getKey() {
            return key;
        }
    }

    public static class ExtendedItem extends Item {

        public final String expression;
        public final String result;

        /**
         * Only the title reaches Item, so extended rows have no intent, summary or picture key.
         */
        public ExtendedItem(String title, String expression, String result) {
            super(title);
            this.expression = expression;
            this.result = result;
            viewType = TYPE_EXTENDED;
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView summaryView;
        final TextView titleView;
        final View actionButton;
        final ImageView imageView;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Keeps this holder out of the recycle pool, so a download that finishes late lands
            // only on the row it started for.
            setIsRecyclable(false);
            titleView = itemView.findViewById(R.id.txt_title);
            summaryView = itemView.findViewById(R.id.txt_summary);
            actionButton = itemView.findViewById(R.id.btn_action);
            imageView = itemView.findViewById(R.id.image_view);
        }

        private void loadImage(final Item item) {
            // Clears any earlier picture first, so a row without a key, or one still downloading,
            // shows nothing stale.
            imageView.setImageDrawable(null);
            if (item.getKey() != null) {
                String key = item.getKey();
                // The storage instance is chosen by TAG, which is unmasked when the class loads.
                FirebaseStorage firebaseStorage = FirebaseStorage.getInstance(TAG);
                StorageReference storageRef = firebaseStorage.getReference().child("images").child("premium_features").child(key);
                // The local path mirrors the remote path, so one key maps to one cached file.
                final File file = new File(imageView.getContext().getFilesDir(), "images/premium_features/" + key);
                if (file.exists()) {
                    try {
                        // A cached copy is shown and the download is skipped; if Picasso throws
                        // here, control falls through and fetches the file again.
                        Picasso.get().load(file)
                                .into(imageView);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Creates images/premium_features before the download writes into it.
                file.getParentFile().mkdirs();
                storageRef.getFile(file)
                        .addOnCompleteListener(new OnCompleteListener<FileDownloadTask.TaskSnapshot>() {
                                @Override
                                public void onComplete(Task<FileDownloadTask.TaskSnapshot> task) {
                                    // onComplete runs on failure as well as on success, so the
                                    // file's existence decides whether there is anything to show.
                                    if (file.exists()) {
                                        try {
                                            Picasso.get().load(file)
                                                    .into(imageView);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // Removes a partial download so the next bind does not mistake it
                                // for a cached copy.
                                file.delete();
                            }
                        });
            }
        }

        @SuppressLint("SetTextI18n")
        void bind(int position, Item item) {
            // Positions count from zero, so position 0 is shown as "1. " followed by the title.
            titleView.setText((position + 1) + ". " + item.title);
            if (item.getSummary() != null) {
                summaryView.setVisibility(View.VISIBLE);
                summaryView.setText(item.getSummary());
            } else {
                // A missing summary becomes empty text that stays visible, not a hidden view.
                summaryView.setText("");
                summaryView.setVisibility(View.VISIBLE);
            }
            loadImage(item);
        }
    }

    static class ExpressionViewHolder extends RecyclerView.ViewHolder {

      final TextView titleView;
        final FormulaDisplayView inputDisplay;
        final FormulaDisplayView outputDisplay;

        ExpressionViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
            titleView = itemView.findViewById(R.id.txt_title);
            inputDisplay = itemView.findViewById(R.id.display_input);
            outputDisplay = itemView.findViewById(R.id.display_output);
        }

        @SuppressLint("SetTextI18n")
        void bind(int position, ExtendedItem item) {
            titleView.setText((position + 1) + ". " + item.title);
            ExpressionList expressionList = ExpressionFormatter.parse(item.expression);
            inputDisplay.display(expressionList);
            // An empty or null result falls back to the parsed input, so for example input "2+3"
            // with result "" is evaluated to give the output.
            ExpressionList resultList = item.result != null && !item.result.isEmpty() ? ExpressionFormatter.parse(item.result) : expressionList;
            new EvalTask(outputDisplay, resultList).execute();
        }
    }

    private static class EvalTask extends AsyncTask<Void, Void, FormatResult> {

        /**
         * A weak reference, so a pending evaluation does not keep the display alive after its row
         * is gone.
         */
        private final WeakReference<FormulaDisplayView> viewRef;
        private final ExpressionList expr;

        EvalTask(FormulaDisplayView view, ExpressionList expr) {
            this.viewRef = new WeakReference<>(view);
            this.expr = expr;
        }

        @Override
        protected FormatResult doInBackground(Void... voids) {
            EvaluateConfig config = EvaluateConfig.create();
            // Each task builds a fresh config: symbolic output, radians, complex mode on with
            // complex display.
            config.setCalculateType(OutputFormat.SYMBOLIC);
            config.setAngleUnit(AngleUnit.RADIAN);
            config.setComplexOutputType(DisplayMode.COMPLEX);
            config.setComplexMode(true);
            try {
                return MathEvaluator.evaluateDefault(expr, config);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(FormatResult formatResult) {
            super.onPostExecute(formatResult);
            // Both checks are needed: a failed evaluation gives null, and the display may have
            // been collected while the task ran.
            if (formatResult != null && viewRef.get() != null) {
                viewRef.get().display(formatResult.getOutput());
            }
        }
    }

    /**
     * Unmasked once when the class initialises; it is passed to FirebaseStorage.getInstance in
     * loadImage.
     */
    public static final String TAG = ByteCodec.unmaskText("CRBbQ0wNAhIFDEMQCAAVCxFPDRMeEBEDF0AADgE=");

    public interface Listener {
        /**
         * Receives the Intent of the row whose action button was tapped.
         */
        void onIntentSelected(Intent intent);
    }
}
