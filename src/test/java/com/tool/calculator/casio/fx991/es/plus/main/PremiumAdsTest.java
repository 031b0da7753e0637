/*
 * Checks how the unlicensed calculator gates premium features. The upgrade buttons on the keypad
 * and on the settings' about page start PremiumFeaturesActivity. A premium key types nothing and
 * opens a dialog unless a trial end time stored in the default shared preferences lies in the
 * future, and a locked theme cannot be saved. The back key shows the AdsExitFragment dialog while
 * the show-ads preference is on, and finishes the activity at once when it is off. Preferences are
 * written with commit, so the next press already sees them.
 */
package com.tool.calculator.casio.fx991.es.plus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.premium.PremiumFeaturesActivity;
import com.tool.calculator.casio.fx991.es.plus.settings.SettingsActivity;
import com.tool.calculator.casio.fx991.es.plus.theme.ThemeActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.BaseDisplayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import casio.engine.format.ExpressionFormatter;
import casio.help.AdsExitFragment;
import casio.theme.ThemeHelper2;

/**
 * Unlicensed: the upgrade button and the premium dialog lead to the premium screen, the premium
 * keys stay locked unless a timed trial runs, and back asks in the exit dialog, which holds no ad.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumAdsTest {
    private CalculatorActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        StartCalculator.settle();
    }

    @Test
    public void upgradeOpensThePremiumScreenAndPremiumKeysStayLocked() throws Exception {
        activity.findViewById(R.id.btn_upgrade_small).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so this check sees the
        // start caused by this click.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumFeaturesActivity.class.getName(), intent.getComponent().getClassName());
        // The premium screen is built from that same intent, so it shows what the upgrade path
        // leads to.
        PremiumFeaturesActivity premium = Robolectric.buildActivity(PremiumFeaturesActivity.class, intent).setup().get();
        // The first child of the container holds the message that the feature needs the premium
        // version.
        TextView features = (TextView) ((ViewGroup) premium.findViewById(R.id.container)).getChildAt(0);
        assertEquals(premium.getString(R.string.feature_only_available_in_premium_version), features.getText().toString());

        // The about page of the settings: the free version, with its upgrade button.
        activity.findViewById(R.id.btn_setting).performClick();
        // Settings is started for a result, so its intent comes from
        // getNextStartedActivityForResult and not from getNextStartedActivity.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        // Position of the about page in the settings pager.
        int about = 8;
        ((ViewPager) settings.findViewById(R.id.view_pager)).setCurrentItem(about, false);
        StartCalculator.settle();
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position,
        // which is how the about page's fragment is found.
        View page = settings.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + about).getView();
        assertTrue(((TextView) page.findViewById(R.id.txt_version)).getText().toString().endsWith("Free"));
        page.findViewById(R.id.btn_upgrade).performClick();
        assertEquals(PremiumFeaturesActivity.class.getName(),
                shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // No trial has started: the key is dimmed, types nothing and asks for the upgrade.
        assertEquals(0.5f, activity.findViewById(R.id.btn_logic_true).getAlpha(), 0f);
        // After 1, the locked key must leave the input at "1", with nothing appended.
        press(R.id.btn_one, R.id.btn_logic_true);
        assertEquals("1", text(R.id.display_input));
        // The dialog opened by the locked key is the latest dialog, and its text sits in
        // android.R.id.message.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.feature_only_available_in_premium_version),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to the premium screen, checked through the activity's next
        // started intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartCalculator.settle();
        assertEquals(PremiumFeaturesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTimedTrialOpensThePremiumKeysUntilItsEnd() throws Exception {
        // A trial ending ten minutes from now unlocks the key: the input changes and no dialog
        // appears.
        trialEndsIn(TimeUnit.MINUTES.toMillis(10));
        press(R.id.btn_one, R.id.btn_logic_true);
        assertNotEquals("1", text(R.id.display_input));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // An end time one minute in the past locks the key again in the same activity, with no
        // restart. The input stays as captured and the dialog shows.
        trialEndsIn(-TimeUnit.MINUTES.toMillis(1));
        String input = text(R.id.display_input);
        press(R.id.btn_logic_true);
        assertEquals(input, text(R.id.display_input));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAsksInTheExitDialogThatShowsNoAd() throws Exception {
        // onBackPressed is called directly rather than through a key event.
        activity.onBackPressed();
        StartCalculator.settle();
        View exit = exitDialog();
        // container_ad must have a child; what this asserts is that the child is hidden, not that
        // it is absent.
        View ad = ((ViewGroup) exit.findViewById(R.id.container_ad)).getChildAt(0);
        assertEquals(View.GONE, ad.getVisibility());
        // Cancel dismisses the dialog, and the activity keeps running.
        exit.findViewById(R.id.btn_cancel).performClick();
        StartCalculator.settle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        StartCalculator.settle();
        // A second back opens a new dialog, so exitDialog looks it up again instead of reusing the
        // first view.
        exitDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAdsTurnedOffBackLeavesAtOnce() throws Exception {
        // With the show-ads preference off, back adds no fragment under the AdsExitFragment tag
        // and finishes straight away.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.key_pref_show_ads), false).commit();
        activity.onBackPressed();
        StartCalculator.settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AdsExitFragment.class.getSimpleName()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPremiumThemeStaysLockedAndAFreeOneIsTakenThoughItsAdFailsToLoad() throws Exception {
        // ThemeActivity is built on its own, with no intent.
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        StartCalculator.settle();
        ViewPager pager = themes.findViewById(R.id.view_pager);
        String before = ThemeHelper2.getSavedTheme(themes);
        // The theme at position FREE_THEME_LIMIT is locked. Choosing it keeps the saved theme,
        // shows the premium dialog and leaves the theme screen open.
        pager.setCurrentItem(ThemeHelper2.FREE_THEME_LIMIT, false);
        themes.findViewById(R.id.fab_select).performClick();
        StartCalculator.settle();
        assertEquals(before, ThemeHelper2.getSavedTheme(themes));
        assertEquals(themes.getString(R.string.feature_only_available_in_premium_version),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(themes.isFinishing());

        // Position 1 is free: its name becomes the saved theme and the theme screen finishes.
        pager.setCurrentItem(1, false);
        themes.findViewById(R.id.fab_select).performClick();
        StartCalculator.settle();
        assertEquals(ThemeHelper2.getThemes(themes).get(1).getName(), ThemeHelper2.getSavedTheme(themes));
        assertTrue(themes.isFinishing());
    }

    private View exitDialog() {
        // The dialog fragment is found by the simple class name it is added under. If none is
        // there, exit is null and the next line throws a NullPointerException.
        AdsExitFragment exit = (AdsExitFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AdsExitFragment.class.getSimpleName());
        assertTrue(exit.getDialog().isShowing());
        return exit.getView();
    }

    /**
     * Writes the trial end as milliseconds since the epoch under the "hashcode" key, so 10 minutes
     * gives now + 600000. A negative argument puts the end in the past.
     */
    private void trialEndsIn(long millis) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("hashcode", System.currentTimeMillis() + millis).commit();
    }

    /**
     * Each click settles before the next one, so a key sees the state left by the one before it.
     */
    private void press(int... keys) throws Exception {
        for (int key : keys) {
            activity.findViewById(key).performClick();
            StartCalculator.settle();
        }
    }

    /**
     * The display's expression as plain text, used to compare the input before and after a press.
     */
    private String text(int display) {
        return ExpressionFormatter.formatPlain(((BaseDisplayView) activity.findViewById(display)).getExpression());
    }
}
