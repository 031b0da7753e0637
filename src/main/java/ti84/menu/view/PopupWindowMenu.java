/*
 * Shows menu sections as tabs in a popup window over an activity, each tab listing one section's
 * items. The constructor sizes the popup and sets its layout, and setupPager builds the tabs and
 * the previewer after a 100 ms delay. The popup is the MenuItemListener for every tab. A click
 * runs the item's action and dismisses the popup, an info click previews the item, and a locked
 * item opens a premium or upgrade dialog. The chosen tab's title is saved to default shared
 * preferences for later restores.
 */
package ti84.menu.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import casio.calculator.CalculatorHost.CalculatorContext;
import casio.calculator.keyboard.KeyboardController;
import casio.config.remote.ConfigFactory;
import casio.config.remote.RemoteConfig;
import casio.help.PremiumDialog;
import casio.theme.ThemeHelper2;

import com.soltavik.common.dialog.AutoCloseablePopupWindow;
import com.soltavik.common.license.UpgradeableActivity;
import com.soltavik.common.util.DensityUtils;
import com.google.android.material.tabs.TabLayout;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.ArrayList;

import ti84.menu.MenuItemListener;
import ti84.menu.model.MenuItem2;
import ti84.menu.model.MenuSection;

public class PopupWindowMenu extends AutoCloseablePopupWindow implements MenuItemListener {
    private final AppCompatActivity activity;
    /**
     * A value from 0 to the number of sections minus one opens that tab. Any other value, such as
     * -1, falls back to the saved tab when restoreLastTab is set.
     */
    private final int initialTab;

    @Nullable
    private KeyboardController calculator;
    private ItemPreview previewer;

    private boolean restoreLastTab;
    private ArrayList<MenuSection> sections;

    public PopupWindowMenu(final AppCompatActivity activity,
                           @Nullable KeyboardController calculator,
                           @NonNull final ArrayList<MenuSection> sections, boolean restoreLastTab, int initialTab) {
        super(activity);
        this.activity = activity;
        this.calculator = calculator;
        this.sections = sections;

        this.restoreLastTab = restoreLastTab;
        this.initialTab = initialTab;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Height is the smaller of the screen height less 100 dp and 500 dp, in pixels. A screen
        // 800 dp tall gets 500 dp, and one 550 dp tall gets 450 dp.
        setHeight(Math.min(activity.getResources().getDisplayMetrics().heightPixels - DensityUtils.dpToPx(activity, 100),
                DensityUtils.dpToPx(activity, 500)));
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        final View view = inflateLayout(activity);
        setContentView(view);
        // Pager setup runs 100 ms after the content view is set; until then the tabs are empty,
        // previewer is null and long clicks do nothing.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupPager(view);
            }
        }, 100);
    }

    @NonNull
    private View inflateLayout(Context activity) {
        LayoutInflater inflater = ThemeHelper2.createCurrentInflater(activity);
        // With a null parent, the root's layout params are dropped, so the popup's own width and
        // height decide its size.
        return inflater.inflate(R.layout.fragment_ti84_menus, null, false);
    }

    private void setupPager(View contentView) {
        ViewFlipper filpper = contentView.findViewById(R.id.view_flipper);
        // Page 0 shows the tabs at start; ItemPreview switches this same flipper to page 1 for
        // previews.
        filpper.setDisplayedChild(0);

        previewer = new ItemPreview(getContext());
        // The previewer looks up its views in this same content view, so it has to be bound before
        // onItemLongClick can use it.
        previewer.bindViews(contentView);

        final ViewPager content = contentView.findViewById(R.id.view_pager);
        final MenuPagerAdapter adapter = new MenuPagerAdapter(getContext(), sections);
        // The listener is set before setAdapter, so each page built by instantiateItem passes this
        // popup on to its MenuItemAdapter.
        adapter.setListener(this);
        content.setAdapter(adapter);
        TabLayout tabs = contentView.findViewById(R.id.tab_layout);
        tabs.setupWithViewPager(content);

        // An in-range initialTab wins. Otherwise the saved value is matched against page titles
        // rather than indexes, so a moved section is still found but a renamed one is not. With no
        // match, the pager stays on tab 0.
        if (this.initialTab >= 0 && this.initialTab < adapter.getCount()) {
            content.setCurrentItem(initialTab);
        } else if (restoreLastTab) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            String lastPage = prefs.getString("TabMenuFragment.KEY_LAST_SELECTED_PAGE_INDEX", "");
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence pageTitle = adapter.getPageTitle(i);
                if (pageTitle != null && pageTitle.equals(lastPage)) {
                    content.setCurrentItem(i);
                    break;
                }
            }
        }
        // Added after the initial setCurrentItem, so only later tab changes are saved.
        content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                CharSequence pageTitle = adapter.getPageTitle(position);
                if (pageTitle != null) {
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                            .putString("TabMenuFragment.KEY_LAST_SELECTED_PAGE_INDEX", pageTitle.toString()).apply();
                }
            }
        });

    }

    @Nullable
    public Context getContext() {
        return activity;
    }

    /**
     * The flag stays false when no config helper exists. No dialog opens unless the calculator
     * context's activity is an UpgradeableActivity; the flag only chooses the premium dialog over
     * the upgrade dialog.
     */
    @Override
    public void onItemSelected(MenuItem2 entry) {
        RemoteConfig config = ConfigFactory.getHelper();
        boolean limitedContent = false;
        if (config != null) {
            limitedContent = config.getBoolean("casio_watch_ads_to_use_math_functions");
        }

        CalculatorContext handler = calculator.getCalculatorContext();
        if (handler != null) {
            AppCompatActivity activity = handler.getActivity();
            if (limitedContent && activity instanceof UpgradeableActivity) {
                new PremiumDialog(activity).showPremiumDialog();
            } else if (activity instanceof UpgradeableActivity) {
                UpgradeableActivity upgradableActivity = (UpgradeableActivity) activity;
                upgradableActivity.showUpgradeDialog();
            }
        }
    }

    @Override
    public void onItemClick(MenuItem2 item, View view) {
        try {
            // The action is run through the calculator with the clicked view; any exception is
            // printed and the popup is dismissed either way.
            calculator.onKeyClickWithResult(view, item.getAction());
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    @Override
    public void onItemLongClick(MenuItem2 item, View view) {
        // Shows the preview inside this popup without dismissing it.
        if (previewer != null) {
            previewer.showMenuItem(item);
        }
    }

    /**
     * Builds one page per section on demand, each a vertical RecyclerView with dividers over a
     * MenuItemAdapter for that section.
     */
    private static class MenuPagerAdapter extends PagerAdapter {
        private MenuItemListener listener;
        private final Context context;
        private final ArrayList<MenuSection> sections;

        MenuPagerAdapter(Context context, ArrayList<MenuSection> sections) {
            this.context = context;
            this.sections = sections;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MenuSection section = sections.get(position);

            LayoutInflater inflater = ThemeHelper2.createCurrentInflater(context);
            View view = inflater.inflate(R.layout.ti84_menu_page, container, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_item_view);
            ViewCompat.setNestedScrollingEnabled(recyclerView, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            MenuItemAdapter adapter = new MenuItemAdapter(context, section);
            // A page takes the listener held when it is built, so changing it later does not reach
            // pages that already exist.
            adapter.setListener(listener);
            recyclerView.setAdapter(adapter);
            container.addView(view);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem casts it back to a View.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        public void setListener(MenuItemListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles label the tabs through TabLayout and are also the values saved and
            // matched in setupPager.
            MenuSection section = sections.get(position);
            return section.getTitle();
        }
    }

}
