/*
 * Each method turns one game or SDK moment into an AppsFlyer event through log, which packs
 * alternating key and value arguments into an ordered map. Methods that take no Activity use the
 * Application stored by init, so init has to run before them. trackLastSession also keeps the time
 * of the latest session in preferences, so the next call can report it.
 */
package com.game.sdk.comon.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.game.sdk.comon.sharePref.PrefManager;
import com.game.sdk.comon.utils.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

/** Each track method logs one named event with its values to AppsFlyer. */
public class TrackingUtil {
    private static final String LAST_SESSION_TIME = "LAST_SESSION_TIME";
    private static TrackingUtil instance;

    /**
     * Set by init and used as the context by every method without an Activity; it is null until
     * init runs.
     */
    private Application app;

    public static TrackingUtil getInstance() {
        if (instance == null) {
            instance = new TrackingUtil();
        }
        return instance;
    }

    public void init(Application app) {
        this.app = app;
    }

    public void trackAppLaunch() {
        log(app, "app_launch");
    }

    /** The time of the previous session ("" on the first) and of this one. */
    public void trackLastSession(Application app) {
        String now = String.valueOf(System.currentTimeMillis());
        // The stored time is read before the save on the next line, so the event pairs the
        // previous session with this one. Swapping the two lines would report this session twice.
        log(app, "last_session", "last_session", PrefManager.getString(app, LAST_SESSION_TIME, ""), "this_session", now);
        PrefManager.saveSetting(app, LAST_SESSION_TIME, now);
    }

    public void trackCharactorCreated(Activity activity, int userId, String roleId, String areaId) {
        // userId is boxed to an Integer, so the map holds it as a number while the role and area
        // stay strings.
        log(activity, "charactor_created", "user_id", userId, "role_id", roleId, "area_id", areaId);
    }

    public void trackCharactorCreatedSuccess(int userId, String roleId, String areaId) {
        log(app, "charactor_created_success", "user_id", userId, "role_id", roleId, "area_id", areaId);
    }

    public void trackCharactorCreatedFailed(int userId, String roleId, String areaId) {
        log(app, "charactor_created_failed", "user_id", userId, "role_id", roleId, "area_id", areaId);
    }

    public void trackLogoutSuccess(int userId) {
        log(app, "logout_success", "user_id", userId);
    }

    public void trackStartExtractData(Activity activity) {
        // The version comes from the activity's own application, and the event uses the activity,
        // so this works before init.
        log(activity, "start_extract_data", "version", Utils.getGameVersion(activity.getApplication()));
    }

    public void trackFinishExtractData() {
        log(app, "finish_extract_data");
    }

    public void trackDownloadResourceStarted() {
        log(app, "download_resource_started");
    }

    public void trackDownloadResourceFinished() {
        log(app, "download_resource_finished");
    }

    public void trackExtractCDNFinished(Activity activity) {
        log(activity, "extract_cdn_finished", "version", Utils.getGameVersion(activity.getApplication()));
    }

    public void trackClickBtnEnterGame(int serverId) {
        log(app, "click_btn_enter_game", "server_id", serverId);
    }

    public void trackVipAchieved(int userId, String roleId, String serverId, String vip) {
        log(app, "vip_achieved", "user_id", userId, "role_id", roleId, "server_id", serverId, "vip", vip);
    }

    public void trackLevelAchieved(Activity activity, int userId, String roleId, String serverId, String level) {
        log(activity, "level_achieved", "user_id", userId, "role_id", roleId, "server_id", serverId, "level", level);
    }

    public void trackPaymentSuccessWeb(Activity activity, String params) {
        // params from the web goes as one unparsed string value.
        log(activity, "payment_success_web", "params", params);
    }

    public void trackEventFromWeb(String params) {
        log(app, "web_event", "params", params);
    }

    /** keysAndValues: a key, its value, the next key, its value... */
    private static void log(Context context, String event, Object... keysAndValues) {
        // LinkedHashMap keeps the keys in the order they were passed.
        Map<String, Object> values = new LinkedHashMap<>();
        // Steps two at a time: ("user_id", 5, "role_id", "r1") gives {user_id=5, role_id=r1}. An
        // odd argument count throws ArrayIndexOutOfBoundsException at the last key, and a key that
        // is not a String throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        AppsFlyerLib.getInstance().logEvent(context, event, values);
    }
}
