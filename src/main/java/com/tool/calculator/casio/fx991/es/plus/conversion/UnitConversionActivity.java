/*
 * Opened through start, which packs the category code, the source unit code and the formatted
 * value into the intent. onCreate hands all of these extras unchanged to the unit list fragment.
 */
package com.tool.calculator.casio.fx991.es.plus.conversion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import casio.converter.model.Unit;
import casio.converter.model.UnitCategory;
import casio.converter.ui.AppConstants;
import casio.engine.format.ExpressionFormatter;
import casio.expression.ExpressionList;
import casio.unitconvert.UnitListFragment;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Lists a value converted into every other unit of its category.
 */
public class UnitConversionActivity extends BaseActivity {

    public static void start(Activity activity, ExpressionList expression, UnitCategory category, Unit source) {
        Intent intent = new Intent(activity, UnitConversionActivity.class);
        intent.putExtra(AppConstants.selectedCategoryKey, category.getCode());
        intent.putExtra(AppConstants.selectedSourceUnitKey, source.getCode());
        // The value travels as formatted text rather than as the expression list itself.
        intent.putExtra(AppConstants.initialValueExtra, ExpressionFormatter.format(expression));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setupToolbar();
        // After a recreation the fragment manager restores the list fragment, so it is added only
        // once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, UnitListFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
