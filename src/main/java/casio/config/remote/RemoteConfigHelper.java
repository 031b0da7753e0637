/*
 * Wraps FirebaseRemoteConfig. The constructor fills the default store, and onActivityStart lazily
 * sets up Firebase with those defaults, starts a fetch, then checks whether the app is suspended
 * and may offer a dialog to open the replacement package. getBoolean and getString answer from the
 * default store until Firebase is set up, and from Firebase afterwards. The shown flag and a weak
 * activity reference make the fetch and check run once per live activity.
 */
package casio.config.remote;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.soltavik.common.license.LicenseManager;
import com.soltavik.common.util.AppOpener;
import com.soltavik.common.util.DebugLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;

import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class RemoteConfigHelper implements RemoteConfig {
    private static final String TAG = "RemoteConfigHelper";
    /**
     * True after a full fetch-and-check pass; cleared when the remembered activity is gone.
     */
    private boolean shown = false;
    /**
     * Weak, so this helper, which ConfigFactory keeps in a static field, does not keep a finished
     * activity reachable; get() can return null.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Null until the first onActivityStart; fetchData2 and showNewAppDialog dereference it, so
     * they need that call first.
     */
    private FirebaseRemoteConfig remoteConfig;
    private SettingsStore defaults = ConfigFactory.createStore();
    private SettingsSource settingsSource;

    RemoteConfigHelper() {
        // Runs getDefaults now so the store's lookup map is filled before any getBoolean or
        // getString call that arrives ahead of onActivityStart.
        defaults.getDefaults();
    }

    private boolean showNewAppDialog(final String newPackage) {
        if (DebugLog.DEBUG) {
            DebugLog.d("RemoteConfigHelper", "showDialogNewApp() called with: newPackage = [" + newPackage + "]");
        }
        // When isLicensed is true and this is not a debug build, returns without a dialog; in a
        // debug build the license result is ignored.
        if (LicenseManager.isLicensed(activityRef.get()) && !ConfigFactory.debugBuild) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());

        // Read straight from Firebase; a null or empty value falls back to a built-in English
        // prompt.
        String newApp = remoteConfig.getString("new_app_message");
        if (newApp == null || newApp.isEmpty()) {
            newApp = "This app is old, do you want to update new app?";
        }
        builder.setMessage(newApp);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Reads the weak reference again at click time instead of using the activity held
                // when the dialog was built.
                AppOpener.openApp(activityRef.get(), newPackage);
            }
        });
        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        builder.create().show();
        // Returns false on every path, so the result says nothing about whether a dialog was
        // shown.
        return false;
    }

    /**
     * Offers the new app when this one is marked as suspended
     */
    private void checkConfig2() {
        if (DebugLog.DEBUG) {
            DebugLog.d("RemoteConfigHelper", "checkConfig() called");
        }
        // Rebuilt on each check; in a release build it is a ReleaseSettings that reads through
        // this same helper.
        settingsSource = ConfigFactory.createSettings(this);

        // Runs right after fetchData2 starts an asynchronous fetch, so it sees the values already
        // active, not the ones this fetch brings back.
        if (settingsSource.isAppSuspended()) {
            if (DebugLog.DEBUG) {
                DebugLog.d("RemoteConfigHelper", "checkConfig: app suspended");
            }
            String newPackage = settingsSource.getNewPackage();
            // An empty package, the DefaultSettings default, means no dialog.
            if (newPackage != null && !newPackage.isEmpty()) {
                showNewAppDialog(newPackage);
            }
        }
    }

    private UnknownError createUnknownError() {
        return null;
    }

    private Comparable resolveComparable() {
        return null;
    }

    @Override
    public void fetchData2() {
        if (DebugLog.DEBUG) {
            DebugLog.d("RemoteConfigHelper", "fetchData() called");
        }
        // cache expiration in seconds
        long cacheExpiration = 3600;

        // onActivityStart builds the settings with developer mode off, so with those settings the
        // one-hour window applies.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            if (DebugLog.DEBUG) {
                                DebugLog.d(TAG, "onComplete: fetch successfully");
                            }
                            // Makes the fetched values active; until this runs, getBoolean and
                            // getString keep returning the earlier values.
                            remoteConfig.activateFetched();
                            Activity activity = activityRef.get();
                            // The activity may have been collected or be of another type; only a
                            // live CalculatorActivity refreshes its math camera button.
                            if (activity instanceof CalculatorActivity) {
                                ((CalculatorActivity) activity).updateMathCameraButton();
                            }
                        } else {
                            // On failure the previously active values, or the defaults, stay in
                            // use.
                            if (DebugLog.DEBUG) {
                                DebugLog.e(TAG, "onComplete: failed");
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityStart(Activity activity) {
        // If no activity was ever remembered or it has been collected, a new pass is allowed.
        if (activityRef == null || activityRef.get() == null) {
            shown = false;
        }
        // While the first activity is alive, later starts return here without updating
        // activityRef, so dialogs and fetch callbacks keep using the first activity.
        if (shown) return;

        activityRef = new WeakReference<>(activity);

        // Firebase is set up once per helper; later passes reuse it and only fetch and check
        // again.
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();
            remoteConfig.setConfigSettings(configSettings);
            remoteConfig.setDefaults(defaults.getDefaults());
        }

        fetchData2();
        checkConfig2();

        // Set only after both steps, so a pass that throws part-way is retried on the next start.
        shown = true;
    }

    @Override
    public boolean getBoolean(String key) {
        // Before onActivityStart the answer comes from DefaultSettings, which gives false for keys
        // it has no entry for.
        if (remoteConfig == null) {
            if (DebugLog.DEBUG)
                DebugLog.e(TAG, "getBoolean: remote not init");
            return defaults.getBoolean(key);
        }
        return remoteConfig.getBoolean(key);
    }

    public StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public String getString(String key) {
        // Same fallback; DefaultSettings.getString casts, so on this path only keys with a String
        // default are valid.
        if (remoteConfig == null) {
            if (DebugLog.DEBUG)
                DebugLog.e(TAG, "getBoolean: remote not init");
            return defaults.getString(key);
        }
        return remoteConfig.getString(key);
    }

    public OutputStream getOutputStream() {
        return null;
    }
}
