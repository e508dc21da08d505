package com.game.sdk.comon.cmd;

import android.app.Activity;

import com.game.sdk.comon.api.RetrofitClient;
import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.listener.IPaymentListener;
import com.game.sdk.comon.object.BaseObj;
import com.game.sdk.comon.object.PurchaseHistoryObj;
import com.game.sdk.comon.object.VerifyPurchaseObj;
import com.game.sdk.comon.presenter.BaseCallback;
import com.game.sdk.comon.presenter.BaseView;
import com.game.sdk.comon.sharePref.PrefManager;
import com.game.sdk.comon.tracking.TrackingUtil;
import com.game.sdk.comon.utils.ToastUtils;

/**
 * Verifies purchases with the game server and tracks the payment page's purchases.
 */
public class CmdPaymentV3 {
    private static final CmdPaymentV3 cmdPaymentV3 = new CmdPaymentV3();

    public static CmdPaymentV3 getInstance() {
        return cmdPaymentV3;
    }

    /** A purchase of the payment page, sent without a signature. */
    public void verifyPayment(Activity activity, PurchaseHistoryObj obj, IPaymentListener listener) {
        verifyPaymentNative(activity, null, obj, listener);
    }

    /** Sends the purchase with the saved role and area; the verified order goes to listener. */
    public void verifyPaymentNative(final Activity activity, String signature, PurchaseHistoryObj obj, final IPaymentListener listener) {
        BaseView view = new BaseView() {
            @Override
            public void showProgress(String initForm) {
            }

            @Override
            public void hideProgress() {
            }

            @Override
            public void success(Object response) {
                listener.onPaymentSuccess((VerifyPurchaseObj) response);
            }

            @Override
            public void error(Object response) {
                ToastUtils.showErrToast(activity, ((BaseObj) response).getMessage());
            }
        };
        RetrofitClient.getApi().verifyPayment(GameConfigs.getInstance().getAppKey(), AuthenConfigs.getInstance().getAccessToken(),
                PrefManager.getString(activity, "MOB_ROLE_ID", ""), PrefManager.getString(activity, "MOB_AREA_ID", ""),
                obj.getOrderId(), obj.getProductId(), obj.getItemACID(), obj.getItemExtra(), obj.getPurchaseToken(), signature)
                .enqueue(new BaseCallback<VerifyPurchaseObj>(view));
    }

    /** The payment page reports a purchase it made; params is its JSON. */
    public void mobPaymentSuccess(Activity activity, String params) {
        TrackingUtil.getInstance().trackPaymentSuccessWeb(activity, params);
    }
}
