/*
 * Contract between the game and the SDK. init runs once from MainApplication with the app and
 * Facebook keys. Login, logout, character saving, in-game messages, the dashboard and payments
 * then run against an activity, and listeners receive the results. The remaining methods relay the
 * activity's lifecycle, result, permission, focus and back callbacks.
 */
package com.game.sdk.comon.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.game.sdk.comon.listener.ILoginListener;
import com.game.sdk.comon.listener.IMesssageListener;
import com.game.sdk.comon.listener.IPaymentListener;
import com.game.sdk.comon.listener.ISaveCharactorListener;
import com.game.sdk.comon.object.MessInGameObj;

import java.util.ArrayList;

/**
 * What the game sees of the SDK.
 */
public interface IMobSdk {
    Application getApplication();

    /**
     * MainApplication calls this in onCreate before any activity, passing the mob app key and the
     * Facebook app id.
     */
    void init(Application app, String key, String facebookKey);

    void loginNative(Activity activity, ILoginListener listener);

    void showLoginForm(Activity activity, ILoginListener listener);

    void logOut(Activity activity);

    void onLoginSuccess(Activity activity, String key);

    void getMessInGame(Activity activity, IMesssageListener messsageListener);

    void saveCharactor(Activity activity, String roleId, String areaId, ISaveCharactorListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void dashboardNew();

    void showTextScroll(ArrayList<MessInGameObj> list);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);

    void onBackPressed();

    /**
     * payment opens the web payment page for state. paymentNative takes item and mobile ids
     * instead, and both report to the same listener type.
     */
    void payment(Activity activity, String state, IPaymentListener listener);

    void paymentNative(Activity activity, String mobileId, String itemACID, String itemExtra, IPaymentListener listener);
}
