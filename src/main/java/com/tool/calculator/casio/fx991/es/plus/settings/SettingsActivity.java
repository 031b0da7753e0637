/*
 * Hosts a tabbed settings screen and reports result code 31201 to its caller when certain
 * preferences change. onCreate records the screen orientation preference, builds the pager from
 * SettingsPagerAdapter and links the tabs; finish compares the recorded value with the current
 * one. onSharedPreferenceChanged sets the same code for the language, keyboard, theme and
 * bar-visibility keys. onActivityResult passes a child screen's result code straight through,
 * replacing any code set earlier.
 */
package com.tool.calculator.casio.fx991.es.plus.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import casio.settings.SettingsPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;

public class SettingsActivity extends BaseActivity {
    /**
     * Orientation preference as read in onCreate; null if the preference had no stored value at
     * that time.
     */
    public String initialOrientation;

    @Override
    public void finish() {

        //check the status of pref screen orientation
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final String key = getString(R.string.pref_key_screen_orientation);
        String orientation = sharedPreferences.getString(key, null);
        // The code is set only when both values exist and differ: opening with A and finishing
        // with B sets it. A preference first written during this visit (initial null) sets
        // nothing. An unchanged orientation leaves any earlier result untouched.
        if (initialOrientation != null
                && orientation != null
                && !orientation.contentEquals(initialOrientation)) {

            //set result before finishing
            setResult(31201);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Makes the child's result code this activity's result, without data, replacing any 31201
        // set before.
        setResult(resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();

        //remember the initial screen orientation
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final String key = getString(R.string.pref_key_screen_orientation);
        initialOrientation = sharedPreferences.getString(key, null);
        //setup view pager
        ViewPager viewPager = findViewById(R.id.view_pager);
        SettingsPagerAdapter adapter =
                SettingsPagerAdapter.create(this);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        if (getIntent().hasExtra("extra_page")) {
            // The page index is applied only when the extra is present; the fallback 0 is used if
            // the extra holds no int.
            viewPager.setCurrentItem(getIntent().getIntExtra("extra_page", 0));
        }
        setupPageSelection();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A language change restarts the screen and returns early, so the base handler is skipped
        // for this key. The code is also stored on the intent as EXTRA_RETURN_RESULT.
        if (key.equals(getString(R.string.key_pref_language))) {
            setResult(31201);
            getIntent().putExtra(Intent.EXTRA_RETURN_RESULT, 31201);
            restartForLanguageChange();
            return;
        }
        if (key.equals(getString(R.string.pref_key_keyboard_style))
                || key.equals(getString(R.string.pref_theme_editor_theme))
                || key.equals(getString(R.string.pref_key_show_navigation_bar))
                || key.equals(getString(R.string.pref_key_show_navigation_bar))
                || key.equals(getString(R.string.key_show_status_bar))) {
            setResult(31201);
        }
        super.onSharedPreferenceChanged(sharedPreferences, key);
    }
}
