/*
 * Lazily creates the one channel agent named by the "agent_class" config entry through reflection,
 * falling back to DefaultChannelAgent, and registers it with ActivityManager so it receives
 * activity lifecycle callbacks. Subclasses implement the channel operations and report results
 * through the protected trigger methods, which forward to the ChannelListener given to
 * setEventListener. That listener must therefore be set before any trigger fires. The role report
 * and OBB hooks default to doing nothing or returning empty values.
 */
package com.almeza.channel;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.almeza.android.ActivityListener;
import com.almeza.android.ActivityManager;
import com.almeza.android.GameWebView;
import com.almeza.unity.Splash;

/**
 * 请实现一个渠道代理类，并继承自ChannelAgent。--然后在ysw.json里定agent_class子项名字
 *
 */
public abstract class ChannelAgent implements ActivityListener {
    /**
     * Holds the agent created by getInstance; once set it is never replaced, so later changes to
     * agent_class have no effect.
     */
    private static ChannelAgent instance;

    /**
     * Reads "agent_class" from ConfigHelper and instantiates it by reflection, which needs a
     * public no-argument constructor and a ChannelAgent subclass. An empty name or any exception,
     * such as an unknown class or a failed cast, leads to the default agent.
     */
    public static ChannelAgent getInstance() {
        if (instance == null) {
            String className = "";
            try {
                String packageName = ActivityManager.getActivity().getPackageName();
                className = ConfigHelper.getConfig("agent_class");
                if (className.length() > 0) {
                    Class cls = Class.forName(className);
                    if (cls != null) {
                        Log.i("YSW ChannelAgent", "Create the ChannelAgent:" + className);
                        instance = (ChannelAgent) cls.newInstance();
                    } else {
                        Log.e("YSW ChannelAgent", "className = " + className);
                    }
                } else {
                    Log.e("YSW ChannelAgent", "agent_class length <= 0");
                }
            } catch (Exception exception) {
                Log.e("YSW ChannelAgent", exception.getMessage());
            }
            // Reached after every failure path above, so the method never returns null.
            if (instance == null) {
                Log.i("YSW ChannelAgent", "Can not find the agent_class, create the default.");
                instance = new DefaultChannelAgent();
            }
            // Runs only on the call that creates the agent, so it is registered with
            // ActivityManager once.
            ActivityManager.registerListener(instance);
        }
        return instance;
    }

    /**
     * Each trigger method dereferences this directly, so setEventListener must run before a
     * subclass fires any event.
     */
    private ChannelListener eventListener;

    public void setEventListener(ChannelListener listener) {
        eventListener = listener;
    }

    public final void DeleteSplash() {
        Splash.getInstance().DeleteSplash();
    }

    /**
     * 发送Unity消息
     */
    public static void unitySendMessage(String gameObjectName, String functionName, String message) {
        UnityPlayer.UnitySendMessage(gameObjectName, functionName, message);
    }

    /**
     * 获取渠道ID
     */
    public abstract String getChannelID();

    /**
     * 获取渠道代理ID
     */
    public abstract String getAgentID();

    /**
     * 获取更新地址
     */
    public abstract String getInitUrl();

    public abstract String getSdkInfo(String str);

    /**
     * 初始化方法
     */
    public abstract void initialize();

    /**
     * 登录方法
     *
     */
    public abstract void login(String loginInfo);

    /**
     * 注销方法
     *
     */
    public abstract void logout(String loginInfo);

    /**
     * 支付方法
     *
     */
    public abstract void pay(String payInfo, String serverID, String orderID, double currency);

    public void reportEnterZone(String roleInfo) {
    }

    public void reportCreateRole(String roleInfo) {
    }

    public void reportLoginRole(String roleInfo) {
    }

    public void reportLogoutRole(String roleInfo) {
    }

    public void reportLevelUp(String roleInfo) {
    }

    public boolean checkUseObb() {
        return false;
    }

    public String loadFileForPackage(String pathIn) {
        return "";
    }

    public String getObbDecoPath() {
        return "";
    }

    public abstract void commonUToS(String userinfo, String key, String value);//Unity To S

    /**
     * The default only notifies the listener; an override replaces this, and the back key path
     * below then follows the override.
     */
    public void onExit() {
        triggerExitEvent();
    }

    public abstract void extrascallback(String s, String s1);

    //通知Unity事件

    /**
     * 通知渠道SDK初始化完成
     * @param isSucceed 是否完成
     */
    protected final void triggerInitializedEvent(boolean isSucceed) {
        // The splash is removed after the listener hears the result, whether or not initialization
        // succeeded.
        eventListener.onInitialized(isSucceed);
        DeleteSplash();
    }

    /**
     * 通知Unity登录信息
     */
    public final void triggerLoginEvent(String channelInfo) {
        eventListener.onLogin(channelInfo);
    }

    /**
     * 通知Unity登出事件
     */
    protected final void triggerLogoutEvent() {
        eventListener.onLogout();
    }

    /**
     * 通知Unity退出游戏事件
     */
    protected final void triggerExitEvent() {
        eventListener.onExit();
    }

    /**
     * 通知Unity通用事件
     */
    protected final void triggerCommonEvent(String key, String value) {
        eventListener.onCommonSToU(key, value);
    }

    //接受Activity的各个生命周期回调
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * The back key calls onExit only while GameWebView.isopen is false, so pressing back inside
     * the web view never asks to exit. It returns false in every case, reporting the key as not
     * handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!GameWebView.isopen) {
                onExit();
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
