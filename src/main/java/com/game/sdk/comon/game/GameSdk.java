/*
 * Acts as a single entry point that routes a host game's calls to login, logout, character saving,
 * payment, push token registration and ads, and forwards activity lifecycle events to MobGameSDK.
 * The expected order is init(Application, ...) first, then initSdk or initSdkOneSignal with an
 * Activity, then login, saveCharactor and the payment calls. sApp and mobGameSDK are static and
 * read by almost every method. showLoginForm and payment share one Handler and one pending
 * Runnable, so a newer request of either kind replaces one still waiting. The chosen role and area
 * ids are kept in PrefManager under MOB_ROLE_ID and MOB_AREA_ID: saveCharactor writes them, both
 * payment paths refuse to proceed without them, and logOut blanks them.
 */
package com.game.sdk.comon.game;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.login.widget.ProfilePictureView;
import com.game.ads.AdsPlayFun;
import com.game.sdk.comon.api.ApiUtils;
import com.game.sdk.comon.api.RetrofitClient;
import com.game.sdk.comon.cmd.CmdPaymentV3;
import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.forcelogout.ForceLogout;
import com.game.sdk.comon.listener.ILoginListener;
import com.game.sdk.comon.listener.ILogoutListener;
import com.game.sdk.comon.listener.IMesssageListener;
import com.game.sdk.comon.listener.IPaymentListener;
import com.game.sdk.comon.listener.ISaveCharactorListener;
import com.game.sdk.comon.login.FacebookManager;
import com.game.sdk.comon.login.GoogleManager;
import com.game.sdk.comon.object.AuthenConfigObj;
import com.game.sdk.comon.object.BaseObj;
import com.game.sdk.comon.object.MessInGameObj;
import com.game.sdk.comon.object.PurchaseHistoryObj;
import com.game.sdk.comon.object.SdkConfigObj;
import com.game.sdk.comon.object.response.AuthenConfigResponseObj;
import com.game.sdk.comon.object.response.MessInGameResponseObj;
import com.game.sdk.comon.presenter.BaseView;
import com.game.sdk.comon.sharePref.PrefManager;
import com.game.sdk.comon.toolcheck.AutoCheck;
import com.game.sdk.comon.tracking.Firebase;
import com.game.sdk.comon.tracking.TrackingUtil;
import com.game.sdk.comon.utils.DeviceUtils;
import com.game.sdk.comon.utils.LogUtils;
import com.game.sdk.comon.utils.ToastUtils;
import com.game.sdk.comon.utils.Utils;
import com.game.sdk.ui.login.AccountFragment;
import com.game.sdk.ui.login.LoginPresenterImpl;
import com.game.sdk.ui.notification.MobFirebaseMessagingService;
import com.game.sdk.ui.other.GamePresenterImpl;
import com.game.sdk.ui.other.IGamePresenter;
import com.game.sdk.ui.payment.PaymentFragment;
import com.game.sdk.ui.payment.PaymentUtil;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mobgame.MobGameHelper;
import com.mobgame.MobGameSDK;
import com.mobgame.R;
import com.onesignal.OneSignal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Timer;

import galvitra.ads.android.sdk.component.UserInfo;
import galvitra.ads.android.sdk.component.util.Preference;

/**
 * Implements IMobSdk and is meant to be used through getInstance; most work is handed to
 * presenters, managers and MobGameSDK.
 */
public class GameSdk implements IMobSdk {

    /**
     * Optional callback set through getToken; saveFCM hands it each FCM token it fetches, but only
     * when it is non-null.
     */
    public getFirebaseToken token;
    /**
     * Null until init runs; getApplication, resource lookups and PrefManager calls across the
     * class all read it.
     */
    private static Application sApp;
    /**
     * signalKey and adsKey are assigned only in initSdkOneSignal; initSdk passes its adsKey
     * straight to AdsPlayFun without storing it.
     */
    private String signalKey;
    private String adsKey;
    /**
     * sha1 and hashKey are filled by printSHA and stay null on devices below Android 9 or when the
     * lookup fails.
     */
    private String sha1;
    private String hashKey ;
    /**
     * In-memory copies of the role and area last given to saveCharactor; the payment paths read
     * the PrefManager values instead.
     */
    private String roleId;
    private String areaId;

    public String getSignalKey() {
        return signalKey;
    }

    /**
     * Assigned only inside getInstance, together with the first GameSdk, which is why the
     * forwarding methods below null-check it.
     */
    private static MobGameSDK mobGameSDK;

    @Override
    public Application getApplication() {
        return sApp;
    }

    private DialogFragment dashboard;
    /**
     * Holds the payment dialog most recently found or created by payment.
     */
    DialogFragment paymentFragment;

    private static GameSdk gameSdk;
    /**
     * Creates the instance on first call and takes MobGameSDK.getInstance at that moment; later
     * calls return the same object.
     */
    public static GameSdk getInstance() {
        if (gameSdk == null) {
            gameSdk = new GameSdk();
            mobGameSDK = MobGameSDK.getInstance();
        }
        return gameSdk;
    }

    public String getAdsKey() {
        return adsKey;
    }

    public String getSha1() {
        return sha1;
    }

    public String getHashKey() {
        return hashKey;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getAreaId() {
        return areaId;
    }

    private AdsPlayFun adsGalviTra;

    /**
     * getApplication returns sApp, so init must have run before this. Any exception inside is
     * printed and swallowed, which leaves adsGalviTra unset.
     */
    public void initSdk(Activity activity, String adsKey) {
        // Runs outside the try block, so an exception from MobGameSDK.init reaches the caller
        // instead of being swallowed.
        mobGameSDK.init(activity);
        try {
            // Only pInfo.toString() is used, passed to AdsPlayFun as its package argument.
            PackageInfo pInfo =  getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            //getAdvertising
            DeviceUtils.initAdvertising(activity, new DeviceUtils.Listener() {
                @Override
                public void onGetAds() {

                }
            });
            Log.d(ProfilePictureView.TAG,"Go here 1");
            String gameVersion = Utils.getGameVersion(getInstance().getApplication());
            String gameVersionCode = Utils.getGameVersionCode(getInstance().getApplication());
            String advertising = DeviceUtils.getAdvertisingID(getInstance().getApplication());
            adsGalviTra = new AdsPlayFun(adsKey,activity,pInfo.toString(),gameVersion,gameVersionCode,advertising);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does the same work as initSdk and also sets up OneSignal, the certificate hashes and
     * AutoCheck. signalKey and adsKey are stored before the try block, so they stay set even if a
     * later step throws.
     */
    public void initSdkOneSignal(Activity activity, String adsKey, String signalKey) {
        this.signalKey = signalKey;
        this.adsKey = adsKey;
        mobGameSDK.init(activity);
        try {
            PackageInfo pInfo = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            //getAdvertising
            DeviceUtils.initAdvertising(activity, new DeviceUtils.Listener() {
                @Override
                public void onGetAds() {

                }
            });

            Log.d(ProfilePictureView.TAG,"Go here 1");
            String gameVersion = Utils.getGameVersion(getInstance().getApplication());
            String gameVersionCode = Utils.getGameVersionCode(getInstance().getApplication());
            String advertising = DeviceUtils.getAdvertisingID(getInstance().getApplication());
            adsGalviTra = new AdsPlayFun(adsKey,activity,pInfo.toString(),gameVersion,gameVersionCode,advertising);
            // Sends verbose OneSignal output to logcat and turns off its on-screen alert logging.
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

            // The context is initialised before setAppId, the order the OneSignal client uses
            // here.
            OneSignal.initWithContext(activity);
            // OneSignal Initialization
            OneSignal.setAppId(signalKey);
            // Runs before AutoCheck.infoSDK, so on Android 9 and above getSha1 and getHashKey
            // already hold values when that call runs.
            printSHA(activity);
            AutoCheck.getInstance().infoSDK();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only runs on API 28 and above, where signingInfo exists. For each signer it takes the SHA-1
     * of the certificate bytes. With several signers the last one overwrites the fields. Both
     * caught exceptions are ignored, which leaves the fields as they were.
     */
    public void printSHA(Context context) {
        // Compute the SHA-1 key hash of the signing certificate
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(
                        context.getPackageName(),
                        PackageManager.GET_SIGNING_CERTIFICATES);
                for (Signature signature : info.signingInfo.getApkContentsSigners()) {
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    md.update(signature.toByteArray());
                    byte[] cert = md.digest();
                    // Base64.DEFAULT adds a line break, so the 20-byte digest becomes 28 Base64
                    // characters followed by a newline.
                    hashKey = Base64.encodeToString(cert, Base64.DEFAULT);
                    // bytesToHex already emits uppercase digits; a 20-byte digest gives 40 hex
                    // characters.
                    sha1 = bytesToHex(cert).toUpperCase();
                }
            } catch (PackageManager.NameNotFoundException e) {

            } catch (NoSuchAlgorithmException e) {

            }
        }



    }
    /**
     * Writes each byte as two uppercase hex digits, with negative bytes shown in their unsigned
     * form: {0x0A, (byte) -1} gives "0AFF". An empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * Must be the first call. sApp is set before TrackingUtil uses it. new Handler() binds to the
     * calling thread's Looper and throws on a thread without one, so this has to run on a Looper
     * thread such as the main thread. showLoginForm and payment use mHandler without a null check,
     * so they fail if init has not run.
     */
    @Override
    public void init(Application app, String key, String facebookKey) {
        // Init
        sApp = app;
        TrackingUtil.getInstance().init(sApp);
        TrackingUtil.getInstance().trackAppLaunch();
        TrackingUtil.getInstance().trackLastSession(sApp);

        // set config
        GameConfigs.getInstance().setAppKey(key);
        GameConfigs.getInstance().initFacebook(facebookKey);
        mHandler = new Handler();
        timerAsync = new Timer();
    }


    @Override
    public void loginNative(final Activity activity, final ILoginListener listener) {
        // When a session already exists, only a toast is shown and the listener is never called.
        if (GameConfigs.getInstance().isLogin()) {
            ToastUtils.showErrToast(activity, sApp.getResources().getString(R.string.lbl_already_login));
        } else {
            // Fetches the auth config first. The login form opens on both the success and the
            // error path, so a failed config fetch does not block login.
            new LoginPresenterImpl(new BaseView() {
                @Override
                public void showProgress(String initForm) {
                    // The presenter may report progress from a background thread, so the loading
                    // toggle is moved onto the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showLoading(activity, true);
                        }
                    });
                }

                @Override
                public void hideProgress() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.showLoading(activity, false);
                        }
                    });
                }

                @Override
                public void success(Object obj) {
                    // AuthenConfigs is updated only when the response has this type; any other
                    // success object still leads to the login form.
                    if (obj instanceof AuthenConfigResponseObj) {
                        AuthenConfigObj authenConfigObj = ((AuthenConfigResponseObj) obj).getData();
                        AuthenConfigs.getInstance().setAuthenConfigObj(authenConfigObj);
                    }

                    // Wraps the caller's listener. On login it sets the AppsFlyer user id,
                    // registers the FCM token, notifies the caller, and then stores the user id in
                    // UserInfo. onRegisterSuccess is not passed on from here.
                    showLoginForm(activity, new ILoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            AppsFlyerLib.getInstance().setCustomerUserId(GameConfigs.getInstance().getUser().getId()+"");
                            saveFCM(activity);
                            if (listener != null) {
                                listener.onLoginSuccess();
                            }
                            Log.d(ProfilePictureView.TAG, "userId : " + GameConfigs.getInstance().getUser().getId());
                            UserInfo.getInstance().setUserId(String.valueOf(GameConfigs.getInstance().getUser().getId()), activity);
                        }

                        @Override
                        public void onRegisterSuccess(String email) {

                        }
                    });
                }

                @Override
                public void error(Object obj) {
                    // On the error path the caller's listener is passed through unwrapped, so the
                    // AppsFlyer, FCM and UserInfo steps above do not run.
                    showLoginForm(activity, listener);
                }
            }).getAuthenConfig();
        }
    }

    /**
     * Created by init. mRunable is the single delayed task shared by showLoginForm and payment;
     * each of them removes the pending one before posting its own.
     */
    Handler mHandler;
    Runnable mRunable;

    @Override
    public void showLoginForm(final Activity activity, final ILoginListener listener) {
        // A login request made within 200 ms of an earlier login or payment request cancels that
        // earlier one.
        if(mHandler!=null && mRunable!=null){
            mHandler.removeCallbacks(mRunable);
        }
        mRunable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Reuses a fragment already attached under the class-name tag, and returns
                    // early if its dialog is already showing, so repeated calls do not stack
                    // dialogs.
                    DialogFragment dialogFragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(AccountFragment.class.getSimpleName());
                    if (dialogFragment == null) {
                        dialogFragment = AccountFragment.newInstance(listener);
                    }
                    dialogFragment.setCancelable(false);
                    if (dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
                        return;
                    }
                    dialogFragment.show(activity.getFragmentManager(), AccountFragment.class.getSimpleName());
                } catch (IllegalStateException exception) {
                    DialogFragment dialogFragment = AccountFragment.newInstance(listener);
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(activity.getFragmentManager(), AccountFragment.class.getSimpleName() + System.currentTimeMillis());
                }
            }
        };
        // Delays by 200 ms, so a burst of calls collapses into the last one.
        mHandler.postDelayed(mRunable, 200);
    }

    @Override
    public void logOut(final Activity activity) {
        // Runs before the login check, so MobGameSDK is logged out even when there is no session.
        mobGameSDK.logout();
        // Only when there is neither a user nor a login flag does it show the toast and skip the
        // cleanup.
        if (GameConfigs.getInstance().getUser() == null && !GameConfigs.getInstance().isLogin()) {
            ToastUtils.showErrToast(activity, sApp.getResources().getString(R.string.lbl_not_login));
        } else {
            if (GameConfigs.getInstance().getUser() != null) {
                TrackingUtil.getInstance().trackLogoutSuccess(GameConfigs.getInstance().getUser().getId());
            }

            RetrofitClient.clearInstant();
            GameConfigs.clearInstance();
            GoogleManager.getInstance(sApp).logout();
            FacebookManager.getInstance(sApp).logout();
            // The key is built from the current access token, matching the per-token key that
            // saveFCM reads. It is computed before the saved access token is blanked at the end of
            // this block.
            PrefManager.saveBoolean(sApp, "SAVE_FCM_NON_TOKEN" + AuthenConfigs.getInstance().getAccessToken(), false);
            PrefManager.saveBoolean(sApp, "SAVE_APP_INSTANT_ID", false);
            // Blanking these makes payment and paymentNative refuse until saveCharactor runs
            // again.
            PrefManager.saveSetting(sApp, "MOB_ROLE_ID","");
            PrefManager.saveSetting(sApp, "MOB_AREA_ID","");
            PrefManager.saveAccessToken(sApp,"");
            //Clear App Flyer Kit
            AppsFlyerLib.getInstance().setCustomerUserId("");
            MobGameHelper.hideNotiFloatButton();
            MobGameSDK.getInstance().logout();
            String message = sApp.getResources().getString(R.string.lbl_log_out_success);
            ForceLogout.getInstance().disconnectFRB();
            ToastUtils.showHello(activity, 3000, message);
        }
    }

    /**
     * The listener is called after logOut(activity) returns, including when the not-logged-in
     * toast was shown instead of a logout.
     */
    public void logOut(Activity activity, ILogoutListener logoutListener) {
        logOut(activity);
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        }
    }


    @Override
    public void onLoginSuccess(Activity activity, String key) {
        // A null user or a null name skips the greeting, tracking and push-tag steps. An empty
        // name gives the plain greeting; a name such as "abc" gives the greeting followed by ",
        // abc".
        if (GameConfigs.getInstance().getUser() != null && GameConfigs.getInstance().getUser().getName() != null) {
            String name = GameConfigs.getInstance().getUser().getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            } else {
                name = ", " + name;
            }
            String message = sApp.getResources().getString(R.string.hello) + name;
            ToastUtils.showHello(activity, 3000, message);
            //save app instance id
            Firebase.getInstant().saveAppInstantId(activity);
            if (GameConfigs.getInstance().getSdkConfig() != null) {
                // Force logout is started only when the SDK config flag equals 1.
                if (GameConfigs.getInstance().getSdkConfig().getForceLogout() == 1) {
                    ForceLogout.getInstance().init(activity);
                    ForceLogout.getInstance().initFRB();
                }
            }
            // Tags the OneSignal device with the user id under "uid".
            OneSignal.sendTag("uid", String.valueOf(GameConfigs.getInstance().getUser().getId()));
        }
        // The floating button is shown whenever an SDK config exists, even if the greeting block
        // was skipped.
        if (GameConfigs.getInstance().getSdkConfig() != null) {
            MobGameHelper.showNotiFloatButton(GameConfigs.getInstance().getSdkConfig().getEx());
        }
    }

    @Override
    public void getMessInGame(final Activity activity, final IMesssageListener messsageListener) {
        if (!GameConfigs.getInstance().isLogin()) {
            ToastUtils.showErrToast(activity, sApp.getResources().getString(R.string.lbl_not_login));
        } else {
            new GamePresenterImpl(new BaseView() {
                @Override
                public void showProgress(String initForm) {
                    Utils.showLoading(activity, true);
                }

                @Override
                public void hideProgress() {
                    Utils.showLoading(activity, false);
                }

                @Override
                public void success(Object o) {
                    if (o instanceof MessInGameResponseObj) {
                        if (messsageListener != null) {
                            ArrayList<MessInGameObj> list = ((MessInGameResponseObj) o).getData();
                            if (list != null && list.size() > 0) {
                                messsageListener.onSuccess(list);
                            }
                        }
                    }
                }

                @Override
                public void error(Object obj) {
                    BaseObj baseObj = (BaseObj) obj;
                    ToastUtils.showErrToast(activity, baseObj.getMessage());
                }
            }).getMessInGame();

        }
    }

    @Override
    public void saveCharactor(final Activity activity, final String roleId, final String areaId, final ISaveCharactorListener listener) {
        if (!GameConfigs.getInstance().isLogin()) {
            ToastUtils.showErrToast(activity, sApp.getResources().getString(R.string.lbl_not_login));
        } else {
            PrefManager.saveSetting(activity, "MOB_ROLE_ID", roleId);//new ROLEID
            PrefManager.saveSetting(activity, "MOB_AREA_ID", areaId);//new AREAID
            this.roleId = roleId;
            this.areaId = areaId;
            LogUtils.d(ProfilePictureView.TAG, "setUserConfig :" + "roleId: " + roleId + "areaId: " + areaId);
            Log.d("SaveCharactor ","roleID: "+roleId+" \t areaID: "+areaId);
            AutoCheck.getInstance().autoCheckUser();
                // Both ads run only when ToastUtils.isShowHello is false. Every null pref,
                // advertising ID or token is replaced with "".
                if(ToastUtils.isShowHello(activity) == false){
                    AdsPlayFun.getInstance().showAds(activity,"save_character","",DeviceUtils.getAdvertisingID(activity) == null ? "": DeviceUtils.getAdvertisingID(activity),"",
                            PrefManager.getString(activity, "MOB_AREA_ID", "") == null ? "":PrefManager.getString(activity, "MOB_AREA_ID", ""),
                            PrefManager.getString(activity, "MOB_ROLE_ID", "") == null ? "":PrefManager.getString(activity, "MOB_ROLE_ID", ""),
                            AuthenConfigs.getInstance().getAccessToken()== null ? "":AuthenConfigs.getInstance().getAccessToken());
                }

           /**
             * periodic ads after saving the character
             */
            if (Preference.getString(activity,"LIST_INVENTORY")!=null && ToastUtils.isShowHello(activity) == false){
                AdsPlayFun.getInstance().showAds(activity,"period","",DeviceUtils.getAdvertisingID(activity) == null ? "": DeviceUtils.getAdvertisingID(activity),"",
                        PrefManager.getString(activity, "MOB_AREA_ID", "") == null ? "":PrefManager.getString(activity, "MOB_AREA_ID", ""),
                        PrefManager.getString(activity, "MOB_ROLE_ID", "") == null ? "":PrefManager.getString(activity, "MOB_ROLE_ID", ""),
                        AuthenConfigs.getInstance().getAccessToken()== null ? "":AuthenConfigs.getInstance().getAccessToken());
            }
            IGamePresenter presenter = new GamePresenterImpl(new BaseView() {
                @Override
                public void showProgress(String initForm) {
                    Utils.showLoading(activity, true);
                }

                @Override
                public void hideProgress() {
                    Utils.showLoading(activity, false);
                }

                @Override
                public void success(Object o) {
                    // Tracking, the popup and the success callback all run only when a listener
                    // was given; the save itself does not depend on one.
                    if (o instanceof BaseObj) {
                        if (listener != null) {
                            TrackingUtil.getInstance().trackCharactorCreatedSuccess(GameConfigs.getInstance().getUser().getId(), roleId, areaId);
                            SdkConfigObj.Pop pop = GameConfigs.getInstance().getMobPopup();
                            // "pop_link" is queued and shown only when the configured popup has a
                            // non-empty URL.
                            if (pop != null) {
                                if (!TextUtils.isEmpty(pop.getUrl())) {
                                    MobGameSDK.getInstance().getQueuePopups().add("pop_link");
                                    MobGameSDK.getInstance().showPopup();
                                }
                            }
                            listener.onSuccess();
                            Log.d("SaveCharactor_Success ","roleID: "+roleId+" \t areaID: "+areaId);
                        }
                    }
                }

                @Override
                public void error(Object obj) {
                    // The error object is cast to BaseObj for its message, and the failure is
                    // tracked with the same role and area.
                    BaseObj baseObj = (BaseObj) obj;
                    ToastUtils.showErrToast(activity, baseObj.getMessage());
                    TrackingUtil.getInstance().trackCharactorCreatedFailed(GameConfigs.getInstance().getUser().getId(), roleId, areaId);
                }
            });
            // The attempt is tracked before the request; any exception thrown by the presenter
            // call below is only logged.
            TrackingUtil.getInstance().trackCharactorCreated(activity, GameConfigs.getInstance().getUser().getId(), roleId, areaId);
            try {
                presenter.saveCharactor(roleId, areaId);
            } catch (Exception e) {
                LogUtils.d(ProfilePictureView.TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mobGameSDK != null) {
            mobGameSDK.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Created by init and cancelled in onDestroy.
     */
    private Timer timerAsync;

    @Override
    public void onDestroy() {
        if (mobGameSDK != null) {
            timerAsync.cancel();
            mobGameSDK.onDestroySDK();
        }
        AdsPlayFun.getInstance().onDestroy();
    }

    @Override
    public void dashboardNew() {
        if (mobGameSDK != null) {
            mobGameSDK.dashboardNew();
        }
    }

    @Override
    public void showTextScroll(ArrayList<MessInGameObj> list) {
        if (mobGameSDK != null) {
            mobGameSDK.showTextScroll(list);
        }
    }

    @Override
    public void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (mobGameSDK != null) {
            mobGameSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (mobGameSDK != null) {

            mobGameSDK.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        MobGameSDK.onBackPressed();
    }

    @Override
    public void payment(final Activity activity, final String state, final IPaymentListener listener) {
        if(mHandler!=null && mRunable!=null){
            mHandler.removeCallbacks(mRunable);
        }
        mRunable = new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i(ProfilePictureView.TAG, "payment:" + state);
                    if (!GameConfigs.getInstance().isLogin()) {
                        String message = activity.getResources().getString(R.string.lbl_not_login);
                        ToastUtils.showErrToast(activity, message);
                    } else {
                        String roleId = PrefManager.getString(activity, "MOB_ROLE_ID", "");
                        String areaId = PrefManager.getString(activity, "MOB_AREA_ID", "");
                        if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(areaId)) {
                            ToastUtils.showErrToast(activity, activity.getString(R.string.err_empty_charactor));
                        } else {

                            // A fragment already attached under this tag is reused as it is, so
                            // its URL and purchase callback are those of the call that created it.
                            paymentFragment = (DialogFragment) activity.getFragmentManager().
                                    findFragmentByTag(PaymentFragment.class.getSimpleName());
                            if (paymentFragment == null) {
                                paymentFragment = PaymentFragment.
                                        newInstance(ApiUtils.getUrlWvPayment(activity,state), new PaymentFragment.PaymentGGSuccess() {
                                            @Override
                                            public void onPaymentGGSuccess(final PurchaseHistoryObj purchaseHistoryObj) {
                                                // A completed store purchase is handed to
                                                // CmdPaymentV3 for verification together with the
                                                // caller's listener.
                                                CmdPaymentV3.getInstance().verifyPayment(activity,purchaseHistoryObj,listener);
                                            }
                                        });
                            }
                            if (paymentFragment.getDialog() != null && paymentFragment.getDialog().isShowing()) {
                                return;
                            }
                            paymentFragment.show(activity.getFragmentManager(), PaymentFragment.class.getSimpleName());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mHandler.postDelayed(mRunable, 200);
    }

    @Override
    public void paymentNative(final Activity activity, String mobileId, String itemACID, String itemExtra, final IPaymentListener listener) {
        if (!GameConfigs.getInstance().isLogin()) {
            ToastUtils.showErrToast(activity, activity.getResources().getString(R.string.lbl_not_login));
        } else {
            String roleId = PrefManager.getString(activity, "MOB_ROLE_ID", "");
            String areaId = PrefManager.getString(activity, "MOB_AREA_ID", "");
            if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(areaId)) {
                ToastUtils.showErrToast(activity, activity.getString(R.string.err_empty_charactor));
            } else {
                if (TextUtils.isEmpty(mobileId) || TextUtils.isEmpty(itemACID)) {
                    ToastUtils.showWarmToast(activity, activity.getString(R.string.check_purchase_information));
                } else {

                    PaymentUtil.getInstance().initialPayment(activity, mobileId, itemACID, itemExtra, new PaymentUtil.PaymentResponse() {
                        @Override
                        public void onPaymentSuccess(String purchaseSignature, PurchaseHistoryObj purchaseHistoryObj) {
                            // The store signature and purchase are passed to CmdPaymentV3, which
                            // reports to the caller's listener.
                            CmdPaymentV3.getInstance().verifyPaymentNative(activity, purchaseSignature, purchaseHistoryObj, listener);
                        }
                    });
                }
            }
        }
    }

    public void saveFCM(final Activity activity) {
        // The first branch runs when logged in and the flag for the current access token is false.
        // It sends the token with the user id, but only if an app key and a user exist.
        if (GameConfigs.getInstance().isLogin() && !PrefManager.getBoolean(sApp, "SAVE_FCM_NON_TOKEN" + AuthenConfigs.getInstance().getAccessToken(), false)) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String regId) {
                            LogUtils.d(ProfilePictureView.TAG, "Firebase Token/regId: " + regId);
                            if (GameConfigs.getInstance().getAppKey() != null && GameConfigs.getInstance().getUser() != null) {
                                if (token != null) {
                                    // The token callback receives the id before it is sent to the
                                    // server.
                                    token.getDeviceToken(regId);
                                }

                                int userId = GameConfigs.getInstance().getUser().getId();
                                MobFirebaseMessagingService.getInstance().
                                        sendRegistrationToServer(activity, String.valueOf(userId), regId);


                            }
                        }
                    });

        }else {
            // Reached when not logged in or when the per-token flag is already set. It checks the
            // plain flag key and registers the token with an empty user id.
            if (!PrefManager.getBoolean(sApp, "SAVE_FCM_NON_TOKEN", false)) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnSuccessListener(new OnSuccessListener<String>() {
                            @Override
                            public void onSuccess(String regId) {
                                LogUtils.d(ProfilePictureView.TAG, "Firebase Token/regId: " + regId);
                                String uId = "";
                                if (GameConfigs.getInstance().getAppKey() != null) {
                                    if (token != null) {
                                        token.getDeviceToken(regId);
                                    }

                                    MobFirebaseMessagingService.getInstance().
                                            sendRegistrationToServer(activity, uId, regId);
                                }
                            }
                        });

            }
        }
    }

    public void getToken(getFirebaseToken token){
        // Replaces any earlier callback; passing null stops saveFCM from handing tokens out.
        this.token = token;
    }
    /**
     * saveFCM calls this with each FCM registration token it fetches.
     */
    public interface getFirebaseToken {
        void getDeviceToken(String token);
    }

}
