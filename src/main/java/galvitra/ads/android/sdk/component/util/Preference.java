/*
 * Stores the SDK's string settings in one private SharedPreferences file, which each call looks up
 * again through the given context.
 */
package galvitra.ads.android.sdk.component.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The ads SDK's own SharedPreferences. */
public class Preference {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("galvitra_ads", Context.MODE_PRIVATE);
    }

    /** Null when the key was never set. */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString that
        // follows already sees the value.
        preferences(context).edit().putString(key, value).apply();
    }
}
