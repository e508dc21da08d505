/*
 * Builds the URLs the SDK's WebViews open. Each starts from mob_api_url with one path segment
 * added and the app key as a query parameter. Dashboard and payment also add the access token, and
 * payment adds the saved role, area and state.
 */
package com.game.sdk.comon.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.sharePref.PrefManager;
import com.mobgame.R;

/**
 * Addresses of the server's web pages.
 */
public class ApiUtils {

    /**
     * Base ".../api" with path "login" and key K gives ".../api/login?app_key=K". Query values are
     * percent-encoded.
     */
    private static Uri.Builder page(Context context, String path) {
        return Uri.parse(context.getString(R.string.mob_api_url)).buildUpon().appendPath(path)
                .appendQueryParameter("app_key", GameConfigs.getInstance().getAppKey());
    }

    public static String getUrlWvLogin(Context context) {
        return page(context, "login").build().toString();
    }

    public static String getUrlWvDashboard(Context context) {
        return page(context, "dashboard")
                .appendQueryParameter("access_token", AuthenConfigs.getInstance().getAccessToken())
                .build().toString();
    }

    public static String getUrlWvPayment(Activity activity, String state) {
        return page(activity, "payment")
                .appendQueryParameter("access_token", AuthenConfigs.getInstance().getAccessToken())
                .appendQueryParameter("role_id", PrefManager.getString(activity, "MOB_ROLE_ID", ""))
                .appendQueryParameter("area_id", PrefManager.getString(activity, "MOB_AREA_ID", ""))
                .appendQueryParameter("state", state == null ? "" : state)
                .build().toString();
    }
}
