/*
 * Reads values from the GameSdk and GameConfigs singletons at the moment of the call. It writes
 * each group as one multi-line debug log entry under the AutoCheck tag.
 */
package com.game.sdk.comon.toolcheck;

import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.game.GameSdk;
import com.game.sdk.comon.utils.LogUtils;
import com.game.sdk.comon.utils.Utils;

/** Logs what an integrator checks: the keys, signature and version; the user, role and area. */
public class AutoCheck {
    private static final String TAG = "AutoCheck";
    private static AutoCheck instance;

    public static AutoCheck getInstance() {
        if (instance == null) {
            instance = new AutoCheck();
        }
        return instance;
    }

    public void infoSDK() {
        GameSdk sdk = GameSdk.getInstance();
        // A value that is not yet set prints as null, because string concatenation accepts null.
        LogUtils.d(TAG, "App key: " + GameConfigs.getInstance().getAppKey()
                + "\nAds key: " + sdk.getAdsKey()
                + "\nOneSignal key: " + sdk.getSignalKey()
                + "\nSHA-1: " + sdk.getSha1()
                + "\nKey hash: " + sdk.getHashKey()
                + "\nVersion: " + Utils.getGameVersion(sdk.getApplication()));
    }

    public void autoCheckUser() {
        GameSdk sdk = GameSdk.getInstance();
        // getUser() has to return a user here, so this is meant for use after login.
        LogUtils.d(TAG, "User id: " + GameConfigs.getInstance().getUser().getId()
                + "\nRole id: " + sdk.getRoleId()
                + "\nArea id: " + sdk.getAreaId());
    }
}
