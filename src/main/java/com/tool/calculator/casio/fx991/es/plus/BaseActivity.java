/*
 * Every screen extends this activity. The stored language is applied first, in attachBaseContext,
 * so every resource lookup on the screen uses it. Before the base onCreate runs, stored defaults
 * are migrated and the theme is applied. After it, the window is set up from stored settings, one
 * ads manager is built per screen, and a preference listener is registered. The ads manager is
 * then driven by onResume, onPause, onStop and onDestroy, and the listener is removed in
 * onDestroy. Subclasses call setupToolbar and setupPageSelection after setContentView, because
 * both look up views in the layout.
 */
package com.tool.calculator.casio.fx991.es.plus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import casio.ads.AdsConfig;
import casio.ads.AdsManager;
import casio.ads.AdxAdsManager;
import casio.ads.FormulaHost;
import casio.app.AppHolder;
import casio.help.PremiumDialog;
import casio.settings.PreferenceStore;
import casio.theme.ThemeHelper2;
import casio.util.LocaleHelper;

import com.google.firebase.FirebaseApp;
import com.soltavik.common.license.LicenseListener;
import com.soltavik.common.license.UpgradeableActivity;
import com.tool.calculator.casio.fx991.es.plus.premium.PremiumFeaturesActivity;

import java.util.concurrent.TimeUnit;

/**
 * Base of the app's screens: applies the stored language, theme and window settings, owns the
 * screen's ads and leads to the premium version.
 */
public class BaseActivity extends AppCompatActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, FormulaHost, UpgradeableActivity,
        LicenseListener {
    /**
     * Shortest time between two fullscreen ads.
     */
    private static final long FULLSCREEN_ADS_INTERVAL = TimeUnit.MINUTES.toMillis(3);
    /**
     * Suffix of the per-screen preference key that holds the last page shown in the pager.
     */
    private static final String PAGE_KEY = ".selected_page";

    /**
     * Created in onCreate, so the lifecycle callbacks and getAdsManager depend on onCreate having
     * run.
     */
    protected AdsManager adHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context carries the stored language, and recreating the activity runs this
        // step again.
        super.attachBaseContext(LocaleHelper.applyLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both run before super.onCreate so the stored defaults and the theme are in place before
        // the base class or any inflated view uses them.
        PreferenceStore.migrateDefaults(this, false);
        ThemeHelper2.applyTheme(this);
        super.onCreate(savedInstanceState);
        // FirebaseApp is initialized once per process, and later screens reuse the stored
        // instance.
        if (AppHolder.app == null) {
            AppHolder.app = FirebaseApp.initializeApp(this);
        }
        // A result stored in the intent before a restart is the result of the new instance too.
        if (getIntent().hasExtra(Intent.EXTRA_RETURN_RESULT)) {
            setResult(getIntent().getIntExtra(Intent.EXTRA_RETURN_RESULT, RESULT_CANCELED));
        }
        // Runs after super.onCreate, when the window exists, and before subclasses call
        // setContentView.
        applyWindowSettings();
        adHelper = new AdxAdsManager(new AdsConfig(this, FULLSCREEN_ADS_INTERVAL));
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Orientation, status bar, navigation bar and screen-on as the settings say.
     */
    private void applyWindowSettings() {
        PreferenceStore store = PreferenceStore.create(this);
        // An empty or unknown value leaves the orientation unspecified, so the device decides.
        String orientation = store.readString(getString(R.string.pref_key_screen_orientation), "");
        if (orientation.equals(getString(R.string.value_orientation_portrait))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation.equals(getString(R.string.value_orientation_landscape))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        Window window = getWindow();
        if (store.isStatusBarShown()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (store.isScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // When the navigation bar is to be shown, nothing is changed here and the decor view keeps
        // its current flags.
        if (!store.isNavigationBarShown()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Uses the layout's toolbar as the action bar, with an up button that closes the screen.
     */
    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // When the layout has no toolbar, this still configures whatever action bar the theme
        // supplies, if any.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes this screen, and returning true marks the click as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reopens the layout's pager on the page last shown on this screen, unless a page is already
     * selected, and remembers each page the user moves to.
     */
    protected void setupPageSelection() {
        ViewPager viewPager = findViewById(R.id.view_pager);
        if (viewPager == null) {
            return;
        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The key uses the concrete class name, such as "<class name>.selected_page", so each
        // screen remembers its own page.
        final String key = getClass().getName() + PAGE_KEY;
        // A page already chosen by code, or requested through the "extra_page" extra, wins over
        // the stored one; otherwise a stored 2 reopens the pager on its third page.
        if (viewPager.getCurrentItem() == 0 && !getIntent().hasExtra("extra_page")) {
            viewPager.setCurrentItem(prefs.getInt(key, 0));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // apply writes in the background, so a page change never blocks the UI thread.
                prefs.edit().putInt(key, position).apply();
            }
        });
    }

    /**
     * Recreates the screen so that attachBaseContext applies the new language.
     */
    protected void restartForLanguageChange() {
        recreate();
    }

    /**
     * Does nothing here; with the listener registered in onCreate, subclasses can react to changes
     * by overriding this method.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    @Override
    public AdsManager getAdsManager() {
        return adHelper;
    }

    @Override
    public void showUpgradeDialog() {
        // Shows the upgrade prompt; the font screen calls this for premium fonts when there is no
        // license.
        new PremiumDialog(this).showPremiumDialog();
    }

    @Override
    public void upgradeToPremium() {
        startActivity(new Intent(this, PremiumFeaturesActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads resume after the activity has resumed, and they pause, stop and are destroyed before
        // the base class does the same.
        adHelper.onResumeAds();
    }

    @Override
    protected void onPause() {
        adHelper.onPauseAds();
        super.onPause();
    }

    @Override
    protected void onStop() {
        adHelper.onStopAds();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so this destroyed screen gets no further
        // preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        adHelper.onDestroyAds();
        super.onDestroy();
    }
}
