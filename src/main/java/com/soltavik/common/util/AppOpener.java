/*
 * Opens another app by package name, and falls back to its store listing when no launch intent
 * exists.
 */
package com.soltavik.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppOpener {

    /**
     * Starts the installed app with that package, or else opens its store page.
     */
    public static void openApp(Context context, String packageName) {
        if (context == null) return;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // There is no launch intent when the package is not installed or has no launcher entry.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        // The context may not be an activity, so a new task is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
