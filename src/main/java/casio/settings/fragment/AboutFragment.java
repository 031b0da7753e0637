/*
 * Shows the about page: it inflates its own layout, shows the launcher icon and a build label with
 * the license state, and hides the upgrade section for licensed users. onCreate gets the
 * FirebaseAnalytics instance before any click can arrive. onClick logs an event and then either
 * calls the inherited launchActivity or opens the credits. The credits are read from the
 * about.html asset and shown in an AlertDialog holding a WebView with JavaScript enabled.
 */
package casio.settings.fragment;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltavik.common.license.LicenseFiles;
import com.soltavik.common.license.LicenseManager;
import com.soltavik.common.util.DensityUtils;
import com.soltavik.common.util.StreamUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.IOException;
import java.io.InputStream;

import casio.help.base.ActivityFragment;

public class AboutFragment extends ActivityFragment implements View.OnClickListener {

    protected NegativeArraySizeException sizeError;
    private FirebaseAnalytics analytics;

    /**
     * Attaches an empty Bundle, so getArguments returns a Bundle rather than null;
     * SettingsPagerAdapter uses this for its About page.
     */
    public static AboutFragment emptyComparable() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns 0 because the view is inflated in onCreateView() instead.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    /**
     * Attaches click listeners and sets the label; the license checks need a Context, so
     * getContext() must be non-null here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // set onclick
        super.onViewCreated(view, savedInstanceState);
        // Both buttons go to this fragment's onClick, which tells them apart by view id.
        view.findViewById(R.id.btn_credit).setOnClickListener(this);
        view.findViewById(R.id.btn_upgrade).setOnClickListener(this);

        ((ImageView) view.findViewById(R.id.icon_launcher))
                .setImageResource(R.mipmap.ic_launcher);

        TextView txtVersion = (TextView) view.findViewById(R.id.txt_version);
        // The label is chosen in order: a valid license gives Premium, otherwise a sibling license
        // gives Shared license, otherwise Free. All three share the same build prefix.
        if (LicenseFiles.isLicenseValid(getContext())) {
            txtVersion.setText("4.4.3-23-11-2019-02-release " + "Premium");
        } else if (LicenseFiles.hasSiblingLicense(getContext())) {
            txtVersion.setText("4.4.3-23-11-2019-02-release " + "Shared license");
        } else {
            txtVersion.setText("4.4.3-23-11-2019-02-release " + "Free");
        }

        // A separate check, through LicenseManager rather than LicenseFiles, decides whether the
        // upgrade section is hidden.
        if (LicenseManager.isLicensed(getContext())) {
            view.findViewById(R.id.container_upgrade).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because onCreate runs before onViewCreated, so analytics exists by the time
        // onClick can fire.
        analytics = FirebaseAnalytics.getInstance(getContext());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showCredits() {
        // Both the builder and the asset manager use getActivity(), so this must run while the
        // fragment is attached.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        AssetManager assetManager = getActivity().getAssets();
        InputStream streamAsset;
        String fileContentAsString;
        try {
            streamAsset = assetManager.open("about.html");
            // Reads the whole asset into one string before the WebView exists.
            fileContentAsString = StreamUtil.streamToString(streamAsset);
            // create web view
            WebView webView = new WebView(getContext());
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // The HTML is loaded as UTF-8 with no base URL and no history URL.
            webView.loadDataWithBaseURL(null, fileContentAsString,
                    "text/html", "utf-8", null);
            builder.setView(webView);
            DensityUtils.showDialog(getActivity(), builder.create());
        } catch (IOException e) {
            // On an IOException no dialog appears; the stack trace is only printed.
            e.printStackTrace();
        }
    }

    private NoSuchFieldException noSuchField() {
        return null;
    }

    public StackOverflowError getStackOverflowError() {
        return null;
    }

    protected Math getMath() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Clicks from other view ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_upgrade:
                analytics.logEvent("click_upgrade", new Bundle());
                // launchActivity comes from ActivityFragment; what it opens is decided there.
                launchActivity();
                break;
            case R.id.btn_credit:
                analytics.logEvent("click_credit", new Bundle());
                showCredits();
                break;
        }
    }
}
