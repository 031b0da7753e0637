/*
 * Hosts one converter fragment. On first creation it is built from the intent's category, source
 * unit and target unit plus the static initial input; after a recreation the fragment manager
 * restores it instead.
 */
package com.tool.calculator.casio.fx991.es.plus.conversion;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import casio.converter.ui.AppConstants;
import casio.converter.ui.FragmentLoader;
import casio.converter.ui.MenuController;
import casio.expression.ExpressionList;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * The unit converter: the converter fragment of one category, opened from the calculator with the
 * input to convert, or from a pinned shortcut with the category and units to select.
 */
public class ConverterActivity extends BaseActivity {
    /**
     * Used when the intent names no category.
     */
    private static final String DEFAULT_CATEGORY = "len";
    /**
     * The input the converter starts with; taken once, by the next converter screen.
     */
    public static ExpressionList initialInput;

    /**
     * Lives as long as this screen, and getMenuController always hands out this same instance.
     */
    private final MenuController menuController = new MenuController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setupToolbar();
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // The unit extras may be missing, in which case they are passed on as null.
            String category = intent.getStringExtra(AppConstants.selectedCategoryKey);
            Fragment fragment = new FragmentLoader(this).newConverterFragment(
                    category != null ? category : DEFAULT_CATEGORY,
                    intent.getStringExtra(AppConstants.selectedSourceUnitKey),
                    intent.getStringExtra(AppConstants.targetUnitExtra),
                    initialInput);
            // Cleared right after use, so a later converter screen starts without this input.
            initialInput = null;
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    public MenuController getMenuController() {
        return menuController;
    }
}
