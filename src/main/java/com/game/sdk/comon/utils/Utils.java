package com.game.sdk.comon.utils;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Utils {
    /** The one loading dialog; null while hidden. */
    private static ProgressDialog loading;

    public static String getGameVersion(Application app) {
        return packageInfo(app).versionName;
    }

    public static String getGameVersionCode(Application app) {
        return String.valueOf(packageInfo(app).versionCode);
    }

    private static PackageInfo packageInfo(Application app) {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
            throw new IllegalStateException(e);
        }
    }

    /** Shows or hides the loading dialog, on the UI thread. */
    public static void showLoading(final Activity activity, final boolean show) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading != null) {
                    try {
                        loading.dismiss();
                    } catch (IllegalArgumentException e) {
                        // its window went with its activity
                    }
                    loading = null;
                }
                if (show) {
                    loading = ProgressDialog.show(activity, null, null, true, false);
                }
            }
        });
    }
}
