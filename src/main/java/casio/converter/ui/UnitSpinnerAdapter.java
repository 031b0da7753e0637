package casio.converter.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.InputStream;
import java.io.ObjectInputStream;

import casio.converter.currency.FlagUnitFragment;
import casio.converter.model.Unit;
import casio.converter.model.UnitCategory;
import casio.converter.model.UnitSide;
import casio.converter.util.format.UnitFormatter;

/**
 * A custom {@link ArrayAdapter} to populate the unit selection Spinners (dropdowns)
 * for both the source and target sides of the conversion. It displays the unit
 * name and symbol.
 */
class UnitSpinnerAdapter extends ArrayAdapter<Unit> {
    public StringBuffer buffer;
    protected ObjectInputStream stream;
    private final Context context;
    private final UnitCategory category;
    private final UnitConverterFragment fragment;
    private final UnitSide side;

    protected InputStream openInputStream() {
        return null;
    }

    /**
     * Initializes the adapter with the context and category data.
     *
     * @param context  The application context.
     * @param category The unit category model containing the list of units.
     * @param fragment The fragment holding the current selection.
     * @param side     The side (SOURCE or TARGET) this adapter is used for.
     */
    UnitSpinnerAdapter(Context context, UnitCategory category, UnitConverterFragment fragment, UnitSide side) {
        // The resource id -1 is never inflated because both getView and getDropDownView inflate
        // their own layouts.
        super(context, -1, category.getUnits());
        this.context = context;
        this.category = category;
        this.fragment = fragment;
        this.side = side;
    }

    private boolean isSource() {
        return UnitSide.SOURCE == side;
    }

    private boolean isTarget() {
        return UnitSide.TARGET == side;
    }

    @Override
    public int getCount() {
        // Counts the category's live unit list rather than the copy handed to the superclass, so
        // rows follow the category.
        return category.getUnits().size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every field below is set again so no value from the
        // previous unit remains.
        if (convertView == null) {
            // Inflate the layout for a dropdown row
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.unit_dropdown_item, parent, false);
        }
        Unit unit = category.getUnits().get(position);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.txt_name);
        txtTitle.setText(unit.getName(context));

        TextView txtSymbol = (TextView) convertView.findViewById(R.id.txt_symbol);
        txtSymbol.setText(UnitFormatter.formatSymbol(category, unit.getSymbol(context)));

        ImageView imgFlag = (ImageView) convertView.findViewById(R.id.img_ic_symbol);
        View imgSelect = convertView.findViewById(R.id.img_select);
        if (fragment instanceof FlagUnitFragment) {
            imgSelect.setVisibility(View.GONE);
            imgFlag.setVisibility(View.VISIBLE);

            // Flag images are looked up by the name "ic_flag_" plus the unit code; a missing
            // drawable gives id 0 and a cleared image.
            String unitCode = "ic_flag_" + unit.getCode();
            int resId = context.getResources().getIdentifier(unitCode, "drawable", context.getPackageName());

            Drawable drawable = null;
            if (resId != 0) {
                drawable = context.getResources().getDrawable(resId);
            }
            imgFlag.setImageDrawable(drawable);
        } else {
            imgSelect.setVisibility(View.VISIBLE);
            imgFlag.setVisibility(View.GONE);
        }
        // This check runs after the flag branch and overrides imgSelect visibility, so for flag
        // fragments the tick can still show on the selected row.
        if ((isSource() && unit.getCode().equals(fragment.getSourceUnit().getCode()))
                || (isTarget() && unit.getCode().equals(fragment.getTargetUnit().getCode()))) {
            imgSelect.setVisibility(View.VISIBLE);
        } else {
            imgSelect.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflate the layout for the selected item display (usually simpler)
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.unit_spinner_item, parent, false);

        }
        Unit unit = category.getUnits().get(position);
        TextView txtName = convertView.findViewById(R.id.select_unit_spinner);
        txtName.setText(unit.getName(context));
        return convertView;
    }
}
