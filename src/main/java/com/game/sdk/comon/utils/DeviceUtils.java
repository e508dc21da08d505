/*
 * The advertising id is read once on a background thread into a static field and is then served by
 * getAdvertisingID. There is also a locale switch and a clipboard copy. Callers should wait for
 * the listener of initAdvertising before reading the id.
 */
package com.game.sdk.comon.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

public class DeviceUtils {
    /**
     * volatile, so the id written by the background thread is seen by the threads that read it
     * later.
     */
    private static volatile String advertisingId;

    public interface Listener {
        void onGetAds();
    }

    /** Reads the advertising id on a background thread, then calls the listener there. */
    public static void initAdvertising(final Activity activity, final Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
                } catch (Exception e) {
                    LogUtils.d("DeviceUtils", "advertising id not read: " + e);
                }
                // The listener runs even when the read failed and the id is still null, so callers
                // must handle a missing id.
                listener.onGetAds();
            }
        }).start();
    }

    /** null until initAdvertising has read it. */
    public static String getAdvertisingID(Context context) {
        return advertisingId;
    }

    /** Applies the language ("vi", "en"...) to the activity's resources. */
    public static void setLocale(Activity activity, String lang) {
        Locale locale = Locale.forLanguageTag(lang);
        // This also changes the process-wide default locale, which affects formatting everywhere
        // and not only in this activity.
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** Puts the text on the clipboard, on the UI thread. */
    public static void coppySelectedText(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            }
        });
    }
}
