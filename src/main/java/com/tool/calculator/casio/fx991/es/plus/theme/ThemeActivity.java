/*
 * Shows the available themes as a swipeable pager that enlarges the centre page, with a floating
 * button that applies the page on screen. onCreate prepares fullscreen ads for unlicensed users
 * and loads the theme list. setupViewPager then wires the pager, the tabs and the button. A press
 * goes from onClick to selectThemeAt, which either opens the upgrade dialog for a premium theme
 * without a licence or calls onSelected. onSelected saves the theme name, sets result 31201 and
 * finishes, after a fullscreen ad closes if one is shown. onPageSelected switches the button icon
 * for locked premium pages.
 */
package com.tool.calculator.casio.fx991.es.plus.theme;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import casio.ads.AdListener;
import casio.ads.AdLoader;
import casio.theme.ThemeHelper2;
import casio.theme.ThemeInfo;
import casio.theme.ThemePagerAdapter;

import com.soltavik.common.license.LicenseManager;
import com.soltavik.common.util.DensityUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;

import java.util.List;

public class ThemeActivity extends BaseActivity
        implements View.OnClickListener,
        ViewPager.OnPageChangeListener,
        ThemePagerAdapter.PageListener {

    private FloatingActionButton selectButton;

    /**
     * selectThemeAt reads this list at the pager's current item.
     */
    private List<ThemeInfo> themes;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen ads are prepared only for unlicensed users with ads enabled; onSelected
        // checks isFullscreenReady before showing one.
        if (!LicenseManager.isLicensed(this)) {
            AdLoader.initialize();
            if (AdLoader.isAdEnabled(this)) {
                adHelper.createDefaultFullscreenAds();
            }
        }
        themes = new RemoveElementDecompilerChecker<>(getPackageName(), ThemeHelper2.getThemes(this)).apply();
        setContentView(R.layout.activity_theme);
        setupToolbar();
        // Must be found before setupViewPager, which sets its click listener on this field.
        selectButton = findViewById(R.id.fab_select);
        setupViewPager();
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Equal side padding with clipToPadding off lets neighbouring pages show inside the
        // padding. The negative page margin of the same size draws those pages closer to the
        // centre one.
        int offset = DensityUtils.dpToPx(this, 32);
        viewPager.setClipToPadding(false);
        viewPager.setPadding(offset, 0, offset, 0);
        viewPager.setPageTransformer(true, new ExpandingViewPagerTransformer());
        viewPager.setPageMargin(-offset);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(1);
        // The tabs, adapter and initial page are attached 100 ms later. Until then the pager has
        // no adapter, so a button press in that window reads item 0. The saved theme index is then
        // scrolled to smoothly.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
                tabLayout.setupWithViewPager(viewPager);
                viewPager.setAdapter(new ThemePagerAdapter(ThemeActivity.this, getSupportFragmentManager()));
                viewPager.setCurrentItem(ThemeHelper2.getSavedThemeIndex(ThemeActivity.this), true);
            }
        }, 100);
        selectButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Select theme at index
     *
     * @param index - index of theme
     */
    private void selectThemeAt(int index) {
        // For a premium index without a licence, this only opens the upgrade dialog; no theme is
        // saved and the screen stays open.
        if (ThemeHelper2.isPremiumIndex(index)) {
            if (!LicenseManager.isLicensed(this)) {
                onRefresh();
                return;
            }
        }
        onSelected(themes.get(index));
    }

    @Override
    public void onRefresh() {
        showUpgradeDialog();
    }

    @Override
    public void onPageSelected(int position) {
        selectButton.isShown();
        // A premium page while unlicensed shows the premium icon; any other page shows the check
        // icon.
        if (ThemeHelper2.isPremiumIndex(position) && LicenseManager.isUnlicensed(this)) {
            selectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_premium_small_24));
        } else {
            selectButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_white_24dp));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onSelected(ThemeInfo themeInfo) {
        // Save the selected theme
        ThemeHelper2.saveTheme(this, themeInfo.getName());
        setResult(31201);
        // If an ad is ready and showFullscreenAds returns true, finishing waits for onAdClosed.
        // Otherwise the screen finishes at once. The result is set before this branch, so it holds
        // on both paths.
        if (adHelper.isFullscreenReady()) {
            boolean success = adHelper.showFullscreenAds(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    ThemeActivity.this.finish();
                }
            }, false);
            if (success) {
                // the callback finishes the activity
                return;
            }
        }
        finish();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            selectButton.isShown();
        } else {
            selectButton.isShown();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab_select) {
            int index = viewPager.getCurrentItem();
            selectThemeAt(index);
        }
    }

    static class ExpandingViewPagerTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Position is clamped to [-1, 1], so pages more than one width away keep the smallest
            // scale.
            if (position < -1) {
                position = -1;
            }
            if (position > 1) {
                position = 1;
            }
            float scaleSpeed = 0.19999999f;
            float scaleFactor = 0.8f;

            float scale = 0f;
            // Scale is 0.8 plus 0.19999999 times the page's closeness to centre. Position 0 gives
            // about 1.0, ±0.5 gives about 0.9, and ±1 gives 0.8.
            if (position < 0) {
                scale = ((position + 1) * scaleSpeed) + scaleFactor;
            } else {
                scale = ((1 - position) * scaleSpeed) + scaleFactor;
            }
            view.setScaleX(scale);
            view.setScaleY(scale);

            // Only below API level 19 does it also ask the parent to lay out again after scaling.
            if (Build.VERSION.SDK_INT < 19) {
                view.getParent().requestLayout();
            }
        }
    }
}
