/*
 * Singleton holding the login configuration. The access token is not kept in memory but read from
 * preferences.
 */
package com.game.sdk.comon.config;

import com.game.sdk.comon.game.GameSdk;
import com.game.sdk.comon.object.AuthenConfigObj;
import com.game.sdk.comon.sharePref.PrefManager;

/**
 * The login configuration and the access token saved with PrefManager.saveAccessToken.
 */
public class AuthenConfigs {
    private static AuthenConfigs instance;
    private AuthenConfigObj authenConfigObj;

    public static AuthenConfigs getInstance() {
        if (instance == null) {
            instance = new AuthenConfigs();
        }
        return instance;
    }

    public void setAuthenConfigObj(AuthenConfigObj authenConfigObj) {
        this.authenConfigObj = authenConfigObj;
    }

    /**
     * Reads preferences on every call, so a newly saved token shows up at once. Returns "" when
     * none is saved.
     */
    public String getAccessToken() {
        return PrefManager.getString(GameSdk.getInstance().getApplication(), PrefManager.ACCESS_TOKEN, "");
    }
}
