package com.game.sdk.comon.config;

import com.facebook.FacebookSdk;
import com.game.sdk.comon.object.SdkConfigObj;
import com.game.sdk.comon.object.UserObj;

/**
 * What the SDK holds for the session. The app key and the SDK config come with init and outlive
 * clearInstance; the user goes with it.
 */
public class GameConfigs {
    private static GameConfigs instance;
    private static String appKey;
    private static SdkConfigObj sdkConfig;
    private UserObj user;

    public static GameConfigs getInstance() {
        if (instance == null) {
            instance = new GameConfigs();
        }
        return instance;
    }

    /**
     * Ends the session.
     */
    public static void clearInstance() {
        instance = null;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String key) {
        appKey = key;
    }

    public void initFacebook(String facebookKey) {
        FacebookSdk.setApplicationId(facebookKey);
    }

    public UserObj getUser() {
        return user;
    }

    public void setUser(UserObj user) {
        this.user = user;
    }

    public boolean isLogin() {
        return user != null;
    }

    public SdkConfigObj getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(SdkConfigObj config) {
        sdkConfig = config;
    }

    public SdkConfigObj.Pop getMobPopup() {
        return sdkConfig == null ? null : sdkConfig.getPop();
    }
}
