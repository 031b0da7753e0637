package casio.formulas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import casio.ads.AdsManager;
import casio.formulas.check.FormulaCheckStore;
import casio.content.holders.AdViewHolder;
import casio.content.holders.ItemViewHolder;
import casio.content.holders.TitleViewHolder;
import casio.content.items.AdvertisementItem;
import casio.content.items.MessageGroup;

import com.soltavik.common.license.LicenseManager;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.CharArrayWriter;
import java.io.FilterWriter;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class FormulaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_FORMULA = 2;
    private static final int TYPE_SEPARATOR = 3;
    private FormulaCheckStore checkStore;
    private ArrayList<MessageGroup> items = new ArrayList<>();
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, View> viewCache = new HashMap<>();

    private AdsManager viewProvider;
    private Context context;
    private int[][] gradients;
    private Random random;

    private OnCheckedListener checkListener;
    public AbstractMethodError unusedError;
    private CharArrayWriter writer;

    FormulaAdapter(Context context, MessageGroup group, AdsManager viewProvider, FormulaCheckStore queryStore) {
        this.context = context;
        this.viewProvider = viewProvider;
        this.checkStore = queryStore;
        this.gradients = new GradientPalette().getGradients();
        this.random = new Random(System.currentTimeMillis());
        addRecursive(group);
        if (!LicenseManager.isLicensed(this.context)) {
            FormulaTreeUtils.insertSeparators(items);
        }
    }

    private SpannableStringBuilder formatSubscript(String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        boolean startSubscriptFound = false;
        for (char c : text.toCharArray()) {
            if (c == '_') {
                startSubscriptFound = true;
                continue;
            }
            if (startSubscriptFound) {
                startSubscriptFound = false;
                String subscript = String.valueOf(c);
                SpannableString string = new SpannableString(subscript);
                string.setSpan(new SubscriptSpan(), 0, subscript.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(new StyleSpan(Typeface.ITALIC), 0, subscript.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(string);
            } else {
                sb.append(c);
            }
        }
        return sb;
    }

    private MessageGroup getItem(int position) {
        return items.get(position);
    }

    private void applyGradient(final View container, TextView... textViews) {
        int[] colors = gradients[random.nextInt(gradients.length)];
        GradientDrawable.Orientation orientation = GradientPalette.orientationOf(colors[0]);
        int[] gradientColors = new int[colors.length - 1];
        System.arraycopy(colors, 1, gradientColors, 0, gradientColors.length);
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, gradientColors);
        container.setBackgroundDrawable(gradientDrawable);
        boolean light = GradientPalette.needsLightText(gradientColors);
        for (TextView textView : textViews) {
            int color = light ? Color.WHITE : Color.BLACK;
            textView.setTextColor(color);
        }
    }

    private void addRecursive(MessageGroup group) {
        this.items.add(group);
        for (MessageGroup child : group.getChildren()) {
            addRecursive(child);
        }
    }

    private FilterWriter getFilterWriter() {
        return null;
    }

    private ObjectInputStream getObjectStream() {
        return null;
    }

    public Appendable getOutput() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MessageGroup group = getItem(position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            applyGradient(itemViewHolder.titleContainer, itemViewHolder.title, itemViewHolder.favoriteToggle);

            String text = group.buildText(context);
            SpannableStringBuilder ssb = formatSubscript(text);
            itemViewHolder.title.setText(ssb);

            ImageLoader loader = new ImageLoader(context);
            try {
                loader.bindImages(itemViewHolder, group);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (checkStore != null) {
                itemViewHolder.favoriteToggle.setVisibility(View.VISIBLE);
                itemViewHolder.favoriteToggle.setOnCheckedChangeListener(null);
                itemViewHolder.favoriteToggle.setChecked(checkStore.isChecked(group));
                itemViewHolder.favoriteToggle.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                Animation anim = new ScaleAnimation(
                                        0.7f, 1f, 0.7f, 1f,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                anim.setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime));
                                anim.setInterpolator(new BounceInterpolator());
                                buttonView.startAnimation(anim);

                                if (checkListener != null) {
                                    checkListener.onItemChecked(group, isChecked);
                                }
                            }
                        });
            } else {
                itemViewHolder.favoriteToggle.setVisibility(View.GONE);
            }
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            try {
                titleHolder.title.setText(getItem(position).firstResourceId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder adHolder = (AdViewHolder) holder;

            applyGradient(adHolder.title, adHolder.title);

            adHolder.title.setText(group.buildText(context));
            View adView = viewCache.get(0);
            if (adView != null) {
                adHolder.adContainer.removeAllViews();
                //The cached view may still be attached to an old container; detach it before adding it again.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            } else {
                if (viewProvider == null)
                    return;
                adView = viewProvider.createSmallBanner();
                viewProvider.loadBannerView(adView);
                viewCache.put(0, adView);
                adHolder.adContainer.removeAllViews();
            }
            adHolder.adContainer.addView(adView);
        }
    }

    public void setCheckListener(OnCheckedListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case TYPE_FORMULA: {
                view = inflater.inflate(R.layout.list_item_formula, parent, false);
                return new ItemViewHolder(view);
            }
            case TYPE_SEPARATOR: {
                view = inflater.inflate(R.layout.list_item_formula_separator, parent, false);
                return new AdViewHolder(view);
            }
            default:
            case TYPE_TITLE: {
                view = inflater.inflate(R.layout.list_item_formula_title, parent, false);
                return new TitleViewHolder(view);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        MessageGroup item = getItem(position);
        if (item instanceof AdvertisementItem) {
            return TYPE_SEPARATOR;
        }
        if (item.getTexts().isEmpty()) {
            return TYPE_TITLE;
        } else {
            return TYPE_FORMULA;
        }
    }

    public interface OnCheckedListener {
        void onItemChecked(MessageGroup item, boolean checked);
    }
}
