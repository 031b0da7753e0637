/*
 * Binds the controls shared by the graph-item rows built on this holder: an active checkbox that
 * toggles the item, a color swatch that opens a color picker, and a remove button whose click
 * handler the adapter attaches. Subclasses call bind first and then fill their own edit fields.
 * Each change is written straight into the bound item, and for activity and color notifyOwner is
 * then called so the item's owner can react.
 */
package casio.k.list;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import casio.graph.items.GraphFunction2;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.graph.ColorPathView;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

/**
 * Generic over the item type so each subclass's bind receives its own item class without a cast.
 */
class BaseViewHolder<C extends GraphFunction2> extends RecyclerView.ViewHolder {
    protected ByteArrayOutputStream outputStream;
    public IndexOutOfBoundsException indexError;
    private PrintWriter writer;
    /**
     * Package-visible because GraphListAdapter sets its click listener in onBindViewHolder.
     */
    View removeButton;
    private CheckBox activeBox;
    private ColorPathView colorView;

    BaseViewHolder(View itemView) {
        super(itemView);
        // Keeps RecyclerView from putting this holder in its recycled pool, so listeners attached
        // in bind are not handed on to other items.
        setIsRecyclable(false);
        // A lookup returns null when the inflated layout lacks that view, which is why bind checks
        // the checkbox and swatch before using them.
        colorView = (ColorPathView) itemView.findViewById(R.id.color_view);
        removeButton = itemView.findViewById(R.id.btn_remove);
        activeBox = (CheckBox) itemView.findViewById(R.id.checkbox_active);
    }

    private NegativeArraySizeException getSizeError() {
        return null;
    }

    protected Integer getColor() {
        return null;
    }

    /**
     * Sets the checkbox and swatch from the item and attaches listeners that write back into it;
     * subclasses call this before binding their own fields.
     */
    public void bind(final C item) {
        if (activeBox != null) {
            // The state is set before this listener is attached, so loading it does not reach
            // setActive or notifyOwner through the new listener.
            activeBox.setChecked(item.isActive());
            activeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setActive(isChecked);
                    item.notifyOwner();
                }
            });
        }
        if (colorView != null) {
            colorView.setPathPaint(item.getPaint());
            // Tapping the color swatch opens a picker that recolors the function
            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens at the item's current color, with a flower wheel of density
                    // 12 and no alpha slider.
                    ColorPickerDialogBuilder.with(itemView.getContext())
                            .setTitle(R.string.choose_color)
                            .initialColor(item.getColor())
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .showAlphaSlider(false)
                            .density(12)
                            .setPositiveButton(R.string.ok, new ColorPickerClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                    // The color is stored first so that getPaint, read two steps
                                    // later, already reflects the selection when the swatch is
                                    // repainted.
                                    item.setColor(selectedColor);
                                    item.notifyOwner();
                                    colorView.setPathPaint(item.getPaint());
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel only closes the dialog, and the item keeps its color.
                                    dialog.cancel();
                                }
                            })
                            .build()
                            .show();
                }
            });
        }
    }

    public IllegalStateException getStateError() {
        return null;
    }
}
