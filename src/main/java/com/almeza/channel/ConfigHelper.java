package com.almeza.channel;

import android.util.Log;

import com.almeza.android.ActivityManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the channel settings from assets/ysw.json.
 */
public class ConfigHelper {
    private static final String CONFIG_FILE = "ysw.json";
    private static JSONObject config;

    /**
     * The value of key as text, or "" when the file or the key is missing. The file is read once,
     * on the first call that finds the activity set.
     */
    public static String getConfig(String key) {
        JSONObject json = load();
        if (json == null) {
            return "";
        }
        return json.optString(key, "");
    }

    public static String getChannelID() {
        return getConfig("channel_id");
    }

    public static String getChannelInitUrl() {
        return getConfig("channel_init_url");
    }

    private static synchronized JSONObject load() {
        if (config == null) {
            try (InputStream in = ActivityManager.getActivity().getAssets().open(CONFIG_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                config = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                // No activity yet, no file or bad JSON: nothing is cached, a later call tries again.
                Log.e("YSW ConfigHelper", "Can not read " + CONFIG_FILE + ": " + e);
            }
        }
        return config;
    }
}
