/*
 * Bridges the game's channel calls to GameSdk: login, logout, payment, role reports and tracking
 * events, plus forwarding activity lifecycle callbacks to the SDK. Nearly every SDK call is posted
 * to the UI thread of ActivityManager's activity, so the work runs later and not on the caller's
 * thread. Login results reach Unity as a JSON string with uid, sub_uid and token through
 * triggerLoginEvent. Role reports parse a JSON role string and store its ServerThisID in serverId,
 * which the "startgame" event later reads. The language is applied from the APP_LANG preference on
 * create, on start and on every configuration change.
 */
package com.almeza.channelsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.game.GameSdk;
import com.game.sdk.comon.listener.ILoginListener;
import com.game.sdk.comon.listener.ILogoutListener;
import com.game.sdk.comon.listener.IPaymentListener;
import com.game.sdk.comon.listener.ISaveCharactorListener;
import com.game.sdk.comon.object.VerifyPurchaseObj;
import com.game.sdk.comon.sharePref.PrefManager;
import com.game.sdk.comon.tracking.TrackingUtil;
import com.game.sdk.comon.utils.DeviceUtils;
import com.almeza.android.ActivityManager;
import com.almeza.channel.ChannelAgent;
import com.almeza.channel.ConfigHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道代理
 */
public class MainAgent extends ChannelAgent {
    /**
     * Turned on only when channel_sdk_debug is exactly "true"; nothing in this class turns it off
     * again.
     */
    public static Boolean is_debug = false;

    @Override
    public String getChannelID() {
        return ConfigHelper.getChannelID();
    }

    @Override
    public String getAgentID() {
        return "";
    }

    @Override
    public String getInitUrl() {
        return ConfigHelper.getChannelInitUrl();
    }

    @Override
    public String getSdkInfo(String str){
        return "";
    }

    /**
     * Every diagnostic message in this class goes through here, at error level under one tag.
     */
    public  void logs(String msg) {
        Log.e("Ysw", msg);
    }

    /**
     * 初始化
     */
    @Override
    public void initialize() {
        String debug = ConfigHelper.getConfig("channel_sdk_debug");
        if (debug.equals("true")) {
            is_debug = true;
        }

        Activity activity = ActivityManager.getActivity();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 渠道登录
     * @param info 登录附加信息
     */
    @Override
    public void login(String info) {
        // If the SDK already holds a user, the login event is sent at once without showing a login
        // screen; otherwise loginNative runs and the event is sent from its success callback. Both
        // paths build the same JSON, for example {"uid":...,"sub_uid":...,"token":...}, from the
        // SDK's current user and access token.
        ActivityManager.getActivity().runOnUiThread(() -> {
            logs("SDK Login ..................??");
            if (GameConfigs.getInstance().getUser() != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uid", GameConfigs.getInstance().getUser().getAccount().getAccountId());
                    jsonObject.put("sub_uid", GameConfigs.getInstance().getUser().getId());
                    jsonObject.put("token", AuthenConfigs.getInstance().getAccessToken());
                    triggerLoginEvent(jsonObject.toString());

                    logs("SDK Login onLoginSuccess22");
                } catch (JSONException e) {
                    logs("SDK Login faile22..................??" + e.getStackTrace());
                }

            } else {
                GameSdk.getInstance().loginNative(ActivityManager.getActivity(), new ILoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("uid", GameConfigs.getInstance().getUser().getAccount().getAccountId());
                            jsonObject.put("sub_uid", GameConfigs.getInstance().getUser().getId());
                            jsonObject.put("token", AuthenConfigs.getInstance().getAccessToken());
                            triggerLoginEvent(jsonObject.toString());

                            logs("SDK Login onLoginSuccess");
                        } catch (JSONException e) {
                            logs("SDK Login faile..................??" + e.getStackTrace());
                        }
                    }

                    // A registration only logs; no login event is sent from this callback.
                    @Override
                    public void onRegisterSuccess(String s) {
                        logs("SDK Login onRegisterSuccess：" + s);
                    }
                });
            }

        });

    }

    /**
     * 渠道注销
     */
    @Override
    public void logout(String info) {
        Activity activity = ActivityManager.getActivity();

        // The logout event reaches Unity only from the SDK's success callback; an exception thrown
        // by the logOut call itself is caught and logged, and no event is sent.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logs("注销成功");
                try {
                    GameSdk.getInstance().logOut(ActivityManager.getActivity(), new ILogoutListener() {
                        @Override
                        public void onLogoutSuccess() {
                            triggerLogoutEvent();
                            logs("Logout success");
                        }
                    });
                } catch (Exception e) {
                    logs("SDK logout faile..................??" + e.getStackTrace());
                }
            }
        });
    }

    /**
     * Written only inside submitExtraData's UI thread task and read by commonUToS's UI thread
     * task, so both run on the same thread.
     */
    String serverId = "";

    /**
     * 渠道充值
     */
    @Override
    public void pay(final String payInfo, final String serverID, final String orderID, final double currency) {
        logs("YswPay: " + payInfo);
        logs("thisserverid: " + serverID);
        // Each getString below throws JSONException when its key is missing, and parsing Ratio
        // throws NumberFormatException when it is not an integer; both are caught below, so the
        // payment screen never opens for an incomplete payInfo.
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject obj = new JSONObject(payInfo);
                    String productname = obj.getString("ProductName");
                    String productdesc = obj.getString("ProductDesc");
                    String userID = obj.getString("RoleID");
                    String rolename = obj.getString("RoleName");
                    Integer ratio = Integer.parseInt(obj.getString("Ratio"));
                    String rolelevel = obj.getString("RoleLevel");
                    String zoneID = obj.getString("ZoneID");
                    String zonename = obj.getString("ZoneName");
                    String guildname = obj.getString("GuildName");
                    String diamond = obj.getString("Diamond");
                    String vip = obj.getString("VIP");
                    String createTime = obj.getString("CreateTime");
                    String rechargeType = obj.getString("RechargeType");
                    String uid = obj.getString("UserID");
                    String out_order_no = String.format("%s|%s|%s|%s|%s|%s|%s",
                            zoneID, getChannelID(), rechargeType, uid, (float) currency, userID,System.currentTimeMillis());
                    logs("paymentNative--->>productID: " + orderID + "  ProductName:" + productname);
                    // orderID is passed as the product identifier, as the log line above labels
                    // it.
                    GameSdk.getInstance().paymentNative(ActivityManager.getActivity(), orderID, productname, null,new IPaymentListener() {
                        @Override
                        public void onPaymentSuccess(VerifyPurchaseObj verifyPurchaseObj) {


                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void commonUToS(final String userinfo,final String key, final String value) {
        Activity activity = ActivityManager.getActivity();
        // Dispatches on key inside a UI thread task; keys other than the two handled here are
        // ignored.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logs("------- commonUToS  key ---- >>> "+key + "      value --- >>>"+value);
                // For "sdkupevent" the value picks the action: "kefu" opens the SDK dashboard,
                // "getversion" starts the extract tracking, "startcdn" ends extraction and starts
                // the download tracking, and "endcdn" ends both the download and CDN extraction
                // tracking. An empty, null or unknown value does nothing.
                if(key.equals("sdkupevent")){
                    if(value == null || value.length() == 0){
                        return;
                    }
                    if(value.equals("kefu")){
                        GameSdk.getInstance().dashboardNew();
                    }else if(value.equals("getversion")){
                        TrackingUtil.getInstance().trackStartExtractData(ActivityManager.getActivity());
                    }else if(value.equals("startcdn")){
                        TrackingUtil.getInstance().trackFinishExtractData();
                        TrackingUtil.getInstance().trackDownloadResourceStarted();
                    }else if(value.equals("endcdn")){
                        TrackingUtil.getInstance().trackDownloadResourceFinished();
                        TrackingUtil.getInstance().trackExtractCDNFinished(ActivityManager.getActivity());
                    }else if(value.equals("startgame")){
                        // serverId holds the ServerThisID of the latest role report. Before one, or
                        // when it is not a number, the click is not tracked.
                        try {
                            TrackingUtil.getInstance().trackClickBtnEnterGame(Integer.parseInt(serverId));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }else if(value.equals("failephpnetwork")){
                    }else if(value.equals("faileservernetwork")){
                    }else if(value.equals("sdkpay")){
                        // "sdkpay" opens the SDK's own payment screen with no product given.
                        GameSdk.getInstance().payment(ActivityManager.getActivity(), null, new IPaymentListener() {
                            @Override
                            public void onPaymentSuccess(VerifyPurchaseObj verifyPurchaseObj) {

                            }
                        });
                    }

                }else if(key.equals("sdkupeventvip")){
                    if(value == null || value.length() == 0){
                        return;
                    }
                    try {
                        final JSONObject obj = new JSONObject(userinfo);
                        String userID = obj.getString("RoleID");
                        String rolelevel = obj.getString("RoleLevel");
                        String rolename = obj.getString("RoleName");
                        String zoneID = obj.getString("ZoneID");
                        String zonename = obj.getString("ZoneName");
                        String guildname = obj.getString("GuildName");
                        String createTime = obj.getString("CreateTime");
                        String diamond = obj.getString("Diamond");
                        String vip = obj.getString("VIP");
                        String uid = obj.getString("UserID");
                        String thisserverid = obj.getString("ServerThisID");

                        // Sends the SDK user id, the role id, the server id and the raw event
                        // value.
                        TrackingUtil.getInstance().trackVipAchieved(GameConfigs.getInstance().getUser().getId(),userID,thisserverid,value);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onExit() {
        Activity activity = ActivityManager.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Each report maps to a type code for submitExtraData: 0 create role, 1 login role, 2 level
     * up, 3 enter zone.
     */
    @Override
    public void reportEnterZone(String roleInfo) {
        logs("reportEnterZone : " + roleInfo.toString());
        submitExtraData(3, roleInfo);
    }

    @Override
    public void reportCreateRole(String roleInfo) {
        logs("reportCreateRole : " + roleInfo.toString());
        submitExtraData(0, roleInfo);
    }

    @Override
    public void reportLoginRole(String roleInfo) {
        logs("reportLoginRole : " + roleInfo.toString());
        submitExtraData(1, roleInfo);
    }

    @Override
    public void reportLogoutRole(String roleInfo) {
        // Logout of a role is only logged and not passed to submitExtraData, so serverId keeps its
        // last value.
        logs("reportLogoutRole : " + roleInfo.toString());
    }

    @Override
    public void reportLevelUp(String roleInfo) {
        logs("reportLevelUp : " + roleInfo.toString());
        submitExtraData(2, roleInfo);
    }

    /**
     * Parses the role JSON on the UI thread and records ServerThisID into serverId before acting
     * on type. Types 0 and 1 both save the character with role id and server id, type 2 tracks the
     * level reached, and type 3 only updates serverId. Any missing key aborts the whole step
     * before serverId changes. For example, reportLevelUp with ServerThisID "12" sets serverId to
     * "12", so a later "startgame" event tracks server 12.
     */
    private void submitExtraData(final int type, final String userInfo) {
        logs("type : "+type + " userInfo : "+userInfo);
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject obj = new JSONObject(userInfo);
                    String userID = obj.getString("RoleID");
                    String rolelevel = obj.getString("RoleLevel");
                    String rolename = obj.getString("RoleName");
                    String zoneID = obj.getString("ZoneID");
                    String zonename = obj.getString("ZoneName");
                    String guildname = obj.getString("GuildName");
                    String createTime = obj.getString("CreateTime");
                    String diamond = obj.getString("Diamond");
                    String vip = obj.getString("VIP");
                    String uid = obj.getString("UserID");
                    String thisserverid = obj.getString("ServerThisID");

                    serverId = thisserverid;
                    if(type == 0){
                        GameSdk.getInstance().saveCharactor(ActivityManager.getActivity(), userID, thisserverid,new ISaveCharactorListener() {
                            @Override
                            public void onSuccess() {
                                logs("Save charactor save Success");
                            }
                        });
                    }else if(type == 1){
                        GameSdk.getInstance().saveCharactor(ActivityManager.getActivity(), userID, thisserverid,new ISaveCharactorListener() {
                            @Override
                            public void onSuccess() {
                                logs("Save charactor save Success");
                            }
                        });
                    }
                    else if(type == 2){
                        TrackingUtil.getInstance().trackLevelAchieved(ActivityManager.getActivity(), GameConfigs.getInstance().getUser().getId(),userID,thisserverid,rolelevel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ddddd","onCreate11111111111111111111111111111111111111");
        // SDK setup runs on the UI thread: the language from APP_LANG, falling back to "vi", is
        // applied first, then the push setup, the AppsFlyer id log and a request for the Firebase
        // device token. Any exception here is only printed.
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //init sdk to Vietnam
                    DeviceUtils.setLocale(ActivityManager.getActivity(), PrefManager.getString(ActivityManager.getActivity(), "APP_LANG", "vi"));

                    GameSdk.getInstance().initSdkOneSignal(ActivityManager.getActivity(), "YOUR_SDK_CLIENT_KEY",
                            "YOUR_ONESIGNAL_APP_ID");

                    logs("AppsFlyerLib " + AppsFlyerLib.getInstance().getAppsFlyerUID(ActivityManager.getActivity()));

                    // The token arrives in the callback and is only logged.
                    GameSdk.getInstance().getToken(new GameSdk.getFirebaseToken() {
                        @Override
                        public void getDeviceToken(String s) {
                            logs("getDeviceToken: " + s);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the permission result on to the SDK with the current activity.
        GameSdk.getInstance().onRequestPermissionsResult(ActivityManager.getActivity(), requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        Log.e("ddddd","onBackPressed11111111111111111111111111111111111111");
        // The back press goes to the SDK only; nothing is sent to the listener here.
        GameSdk.getInstance().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the stored language each time the activity starts, with the same lookup as
        // onCreate.
        DeviceUtils.setLocale(ActivityManager.getActivity(), PrefManager.getString(ActivityManager.getActivity(), "APP_LANG", "vi"));
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SDK after the base handling.
        GameSdk.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to the SDK after the base handling.
        GameSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Passes focus changes on to the SDK.
        GameSdk.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the stored language after each configuration change, after the base handling.
        DeviceUtils.setLocale(ActivityManager.getActivity(), PrefManager.getString(ActivityManager.getActivity(), "APP_LANG", "vi"));
    }

    @Override
    public void extrascallback(String s, String s1) {
    }
}
