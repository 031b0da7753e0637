/*
 * Builds and shows the dialog offered when a premium-only math feature is used, worded by the
 * remote flag casio_watch_ads_to_use_math_functions. With the flag off, or with no config helper,
 * it offers Cancel and Upgrade. With the flag on, it first asks the ads manager to show reward ads
 * with no listener and then also offers a watch-the-video button. Button handlers reach the
 * activity through a weak reference, so a dialog that outlives its activity does not keep it
 * alive; once the activity has been collected, they just close.
 */
package casio.help;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import casio.ads.AdListener;
import casio.config.remote.ConfigFactory;
import casio.config.remote.RemoteConfig;

import com.soltavik.common.dialog.AutoClosableDialogHandler;
import com.soltavik.common.license.LicenseManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.lang.ref.WeakReference;

public class PremiumDialog {
    private AppCompatActivity activity;

    public PremiumDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void showPremiumDialog() {
        RemoteConfig helper = ConfigFactory.getHelper();
        final boolean runWatchAds;
        // A missing config helper counts as the flag being false.
        if (helper != null) {
            runWatchAds = helper.getBoolean("casio_watch_ads_to_use_math_functions");
        } else {
            runWatchAds = false;
        }

        // The cast throws ClassCastException if the constructor was given an activity that is not
        // a BaseActivity.
        final WeakReference<BaseActivity> activityRef = new WeakReference<BaseActivity>((BaseActivity) this.activity);
        if (runWatchAds) {
            //show ads
            ((BaseActivity) this.activity).getAdsManager().showRewardAds(null);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.premium_version);
        builder.setMessage(runWatchAds
                ? activity.getString(R.string.message_watch_ads_to_use_premium_math_functions)
                : activity.getString(R.string.feature_only_available_in_premium_version));
        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Null once the activity has been collected; the upgrade is then skipped, but the
                // dialog still closes.
                BaseActivity activity = activityRef.get();
                if (activity != null) {
                    activity.upgradeToPremium();
                }
                dialog.cancel();
            }
        });
        if (runWatchAds) {
            builder.setNegativeButton(R.string.watch_the_video, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Closes the choice dialog before the loading progress dialog appears.
                    dialog.cancel();
                    //load and show dialog
                    final BaseActivity activity = activityRef.get();
                    if (activity != null) {
                        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
                        // Logs an analytics event named the same as the config flag, with an empty
                        // parameter bundle.
                        analytics.logEvent("casio_watch_ads_to_use_math_functions", new Bundle());
                        ProgressDialog progress = new ProgressDialog(activity);
                        progress.setMessage(activity.getString(R.string.loading));
                        // Back press or a touch outside may dismiss the loading dialog.
                        progress.setCancelable(true);
                        progress.setCanceledOnTouchOutside(true);

                        AutoClosableDialogHandler handler = new AutoClosableDialogHandler(activity);
                        handler.setAutoClose(true);
                        handler.showDialog(progress);
                        activity.getAdsManager().showRewardAds(new AdListener() {
                            @Override
                            public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
                                super.onRewarded(reward);
                                // On reward it calls LicenseManager.setOverride with true;
                                // activityRef.get() can already be null by the time the reward
                                // arrives.
                                LicenseManager.setOverride(activityRef.get(), true);
                            }
                        });
                    }
                }
            });
        }
        // The alert is shown through a separate handler, on which setAutoClose is not called.
        AutoClosableDialogHandler handler = new AutoClosableDialogHandler(activity);
        handler.showAlertDialog(builder);
    }
}
