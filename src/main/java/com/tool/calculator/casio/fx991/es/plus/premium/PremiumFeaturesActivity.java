/*
 * Fills the shared container layout with one padded text view that holds the premium-only message;
 * no button or other action is added.
 */
package com.tool.calculator.casio.fx991.es.plus.premium;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltavik.common.util.DensityUtils;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * The premium version and what it brings. No store is reachable here, so nothing can be bought.
 */
public class PremiumFeaturesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupToolbar and the container lookup below both need this layout set first.
        setContentView(R.layout.activity_container);
        setupToolbar();
        TextView message = new TextView(this);
        // The same padding on all four sides, 16 dp turned into pixels by DensityUtils.
        int padding = DensityUtils.dpToPx(this, 16);
        message.setPadding(padding, padding, padding, padding);
        message.setText(R.string.feature_only_available_in_premium_version);
        ((ViewGroup) findViewById(R.id.container)).addView(message);
    }
}
