/*
 * Turns commands sent from web page JavaScript into native actions. A page calls mobAppSDKexecute
 * with a command name and a params string, and the name is matched against the switchCommandJS
 * enum. The matching branch passes the activity, the params and sometimes one web fragment to
 * CmdDashboard, CmdLogin, CmdPaymentV3, FacebookManager, DeviceUtils or ToastUtils. Each
 * constructor sets the activity and at most one fragment, so the other fragment fields stay null.
 * Exceptions from a command are caught and printed, never rethrown.
 */
package com.game.sdk.comon.js;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.game.sdk.comon.cmd.CmdPaymentV3;
import com.game.sdk.comon.js.command.CmdDashboard;
import com.game.sdk.comon.js.command.CmdLogin;
import com.game.sdk.comon.login.FacebookManager;
import com.game.sdk.comon.utils.DeviceUtils;
import com.game.sdk.comon.utils.ToastUtils;
import com.mobgame.gui.MobGameWebFragment;
import com.mobgame.gui.dialog.MobGameDialogStartWebFragment;
import com.mobgame.gui.dialog.MobGameDialogWebviewFragment;

public class JsHandler {
    private static String TAG = JsHandler.class.getSimpleName();
    /**
     * The share and copy branches check this for null; every other branch passes it on unchecked.
     */
    private Activity activity;

    /**
     * Only the constructor taking a fragment of the matching type sets one of these three fields;
     * the single-argument constructor leaves all three null.
     */
    private MobGameDialogWebviewFragment dialogWebviewFragment;
    private MobGameDialogStartWebFragment dialogStartWebFragment;
    private MobGameWebFragment webFragment;

    /**
     * With no fragment set, closeWebViewPopup and closePopupStart throw NullPointerException,
     * which mobAppSDKexecute catches.
     */
    public JsHandler(Activity activity){
        this.activity = activity;
    }

    public JsHandler(Activity activity, MobGameDialogWebviewFragment dialogWebviewFragment){
        this.activity = activity;
        this.dialogWebviewFragment = dialogWebviewFragment;
    }

    public JsHandler(Activity activity, MobGameDialogStartWebFragment dialogStartWebFragment){
        this.activity = activity;
        this.dialogStartWebFragment = dialogStartWebFragment;
    }

    public JsHandler(Activity activity, MobGameWebFragment webFragment){
        this.activity = activity;
        this.webFragment = webFragment;
    }

    /**
     * The annotation exposes this method to page JavaScript. A call such as
     * mobAppSDKexecute("openBrowser", params) forwards params as the same string, so each command
     * defines its own params format.
     */
    @JavascriptInterface
    public void mobAppSDKexecute(String command, String params) {

        try {
            Log.i(TAG, "mobAppSDKexecute: command = " + command + "; params = " + params);

            // valueOf needs the exact, case-sensitive constant name. A name such as "openbrowser"
            // throws IllegalArgumentException and a null command throws NullPointerException, and
            // both end in the catch below. Enum names with no case here, such as loginSuccess or
            // mobOpenBrowser, match nothing and do nothing.
            switch (switchCommandJS.valueOf(command)) {
                case mobPaymentSuccess:
                    CmdPaymentV3.getInstance().mobPaymentSuccess(activity, params);
                    break;
                case openContact:
                    CmdDashboard.getInstance().mobOpenContact(activity, params);
                    break;
                case openBrowser:
                    CmdDashboard.getInstance().mobOpenBrowser(activity, params);
                    break;
                case openFanPage:
                    CmdDashboard.getInstance().mobOpenFBFanpage(activity, params);
                    break;
                case openGroup:
                    CmdDashboard.getInstance().mobOpenFBGroup(activity, params);
                    break;
                case makePhoneCall:
                    CmdDashboard.getInstance().mobMakePhoneCall(activity, params);
                    break;
                case copyToClipboard:
                    CmdDashboard.getInstance().mobCopyToClipboard(activity, params);
                    break;
                case loadImageUpload:
                    // loadImageUpload and getImageFromDevice both make this same call.
                    CmdDashboard.getInstance().mobSelectImage2(activity, dialogWebviewFragment, params);
                    break;
                case uploadImageToServer:
                    CmdDashboard.getInstance().mobGetIssue(activity, dialogWebviewFragment, params);
                    break;
                case deleteImageData:
                    // The delete commands use webFragment, while image selection uses
                    // dialogWebviewFragment. A handler therefore has a non-null fragment for only
                    // one of these groups.
                    CmdDashboard.getInstance().deleteImageData(activity, webFragment, params);
                    break;
                case closeWindow:
                    CmdDashboard.getInstance().mobRefreshBugForm(activity, params, dialogWebviewFragment);
                    break;
                case openLink:
                    CmdDashboard.getInstance().mobOpenDialogWebView(activity, params);
                    break;
                case track: {
                    CmdDashboard.getInstance().trackingFromWeb(activity, params);
                    break;
                }
                case calendar: {
                    CmdDashboard.getInstance().setUpReminder(activity, params);
                    break;
                }
                case closeWebViewPopup:
                    // Works only when the handler was built with the MobGameDialogWebviewFragment
                    // constructor.
                    dialogWebviewFragment.dismiss();
                    break;
                case closePopupStart: {
                    // The broadcast is sent before the dismiss. Local receivers of
                    // "com.mobgame.broadcast" with category "float_button" are notified even when
                    // dialogStartWebFragment is null and the dismiss then throws.
                    Intent intentDashboard = new Intent("com.mobgame.broadcast");
                    intentDashboard.putExtra("category", "float_button");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intentDashboard);

                    dialogStartWebFragment.dismiss();
                    break;
                }
                case actionConnectFb: {

                    // Both dialog fields are passed, and at most one of them is non-null.
                    CmdLogin.getInstance().mobUpgradeFacebook(activity, dialogWebviewFragment, dialogStartWebFragment, params);
                    break;
                }
                case updateSuccess:
                    ToastUtils.showToDoToast(activity, " updateSuccess Cho cả connect fb và update profile");
                    break;

                case shareOther:
                    // When activity is null, the share and copy cases skip without doing anything.
                    if (activity != null)
                        FacebookManager.getInstance(activity).shareIntent(activity, params);
                    break;

                case shareViaMes:
                    if (activity != null)
                        FacebookManager.getInstance(activity).shareMessage(activity, params);
                    break;

                case shareViaFbDB:
                    if (activity != null)
                        FacebookManager.getInstance(activity).shareAppLinkViaFacebook(activity, params);
                    break;

                case copyText: {
                    if (activity != null)
                        DeviceUtils.coppySelectedText(activity, params);
                    break;
                }

                case getImageFromDevice: {
                    CmdDashboard.getInstance().mobSelectImage2(activity, dialogWebviewFragment, params);
                    break;
                }

                case deleteImageLocal: {
                    CmdDashboard.getInstance().deleteImageData(activity, webFragment, params);
                    break;
                }

                case deleteAllImageLocal: {
                    CmdDashboard.getInstance().clearImageData(activity);
                    break;
                }
            }

        } catch (Exception e) {
            // The method returns void, so the calling page gets no signal that the command failed.
            e.printStackTrace();
        }
    }

    /**
     * The constant names are the command strings JavaScript must send, so renaming one changes
     * which commands are accepted.
     */
    private enum switchCommandJS {
        loginSuccess,
        actionConnectFb, updateSuccess, openFanPage, openGroup, openContact, openBrowser, makePhoneCall, uploadImageToServer,
        getImageFromDevice, deleteImageLocal, deleteAllImageLocal,
        copyToClipboard, openLink, closeWindow, openWindow, shareViaMes,
        shareViaFbDB, shareOther, copyText,
        mobOpenFanPage, mobOpenGroup, mobOpenContact, mobPaymentStartIAP, mobPaymentStartPayPal,
        mobPaymentSuccess, mobOpenBrowser,
        mobOpenModal, mobSendEmail, mobSendSMS, mobMakePhoneCall, mobCopyToClipboard,
        loadImageUpload, mobGetIssue, deleteImageData, mobGetError, mobCloseVC, mobCloseWindow, mobOpenLink,
        mobTrackData, track, calendar,
        closeWebViewPopup, closePopupStart
    }

}
