/*
 * Checks in-app purchase paths: ChannelAgent.pay with its precondition toasts, the payment page's
 * startPayment, and the tracking of mobPaymentSuccess. A completed purchase ends in a
 * verify_payment call to StandInServer. Until BillingClient.payNextBillingFlow is called, pay ends
 * in the payment_failed toast.
 */
package com.game.sdk.ui.payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.*;

import android.app.DialogFragment;
import android.webkit.WebView;

import com.almeza.GameTestBase;
import com.almeza.channel.ChannelAgent;
import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.game.sdk.comon.js.JsHandler;
import com.game.sdk.comon.js.JsPayment;
import com.mobgame.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

public class PaymentTest extends GameTestBase {
    /**
     * ROLE ends with its only closing brace, so replacing it appends the product fields to the
     * role JSON.
     */
    static final String INFO = ROLE.replace("}", ",\"ProductName\":\"Gems\",\"ProductDesc\":\"d\",\"Ratio\":\"10\",\"RechargeType\":\"1\"}");
    ChannelAgent agent;

    @Before
    public void agent() {
        agent = ChannelAgent.getInstance();
    }

    /**
     * Pays 1.5 for orderId and checks that the latest toast is the given string resource.
     */
    void toast(String info, String orderId, int text) throws Exception {
        agent.pay(info, "7", orderId, 1.5);
        settle();
        assertEquals(activity.getString(text), getTextOfLatestToast());
    }

    /**
     * Waits for a verify_payment call, then settles so the latest call and any toasts are in
     * place.
     */
    Map<String, String> verified() throws Exception {
        waitFor(() -> StandInServer.last("verify_payment") != null);
        settle();
        return StandInServer.last("verify_payment");
    }

    @Test
    public void payBuysTheOrderIdProductAndVerifiesItsSignedPurchase() throws Exception {
        // Cleared so that no earlier verify_payment can satisfy the assertNull or verified below.
        StandInServer.calls.clear();
        // Preconditions fail in order: not logged in, then no reported role, then an empty order
        // id, then a billing flow not yet made to succeed.
        toast(INFO, "gem1", R.string.lbl_not_login);
        login("a");
        toast(INFO, "gem1", R.string.err_empty_charactor);
        agent.reportLoginRole(ROLE);
        settle();
        toast(INFO, "", R.string.check_purchase_information);
        toast(INFO, "gem1", R.string.payment_failed);
        BillingClient.payNextBillingFlow();
        // Info without role fields yields no verification, even with a succeeding flow armed.
        agent.pay("{\"ProductName\":\"Gems\"}", "7", "gem1", 1);
        settle();
        assertNull(StandInServer.last("verify_payment"));
        int toasts = shownToastCount();
        agent.pay(INFO, "7", "gem1", 1.5);
        Map<String, String> v = verified();
        assertEquals("gem1", v.get("product_id"));
        assertEquals("Gems", v.get("item_acid"));
        assertEquals("r1 7", v.get("role_id") + " " + v.get("area_id"));
        // The signature must equal StandInServer.sign applied to the order id and the purchase
        // token.
        assertEquals(StandInServer.sign(v.get("order_id"), v.get("purchase_token")), v.get("signature"));
        // the server refusing it would show its message
        assertEquals(toasts, shownToastCount());
    }

    @Test
    public void sdkpayOpensThePaymentPageWhoseStartPaymentIsVerified() throws Exception {
        StandInServer.calls.clear();
        String token = login("b").get("accessToken").getAsString();
        agent.reportLoginRole(ROLE);
        agent.commonUToS("", "sdkupevent", "sdkpay");
        waitFor(() -> fragment("PaymentFragment") != null);
        DialogFragment page = fragment("PaymentFragment");
        // The page URL carries the app key, the session token, role r1 and area 7 from the
        // reported role, and an empty state.
        assertEquals("http://localhost:8686/mob/payment?app_key=mob-app-key&access_token=" + token + "&role_id=r1&area_id=7&state=",
                shadowOf((WebView) page.getView()).getLastLoadedUrl());
        JsPayment js = bridge(page);
        BillingClient.payNextBillingFlow();
        // The productId, itemACID and itemExtra from startPayment reach the verification together
        // with the reported role.
        js.mobAppSDKexecute("startPayment", "{\"productId\":\"p9\",\"itemACID\":\"a\",\"itemExtra\":\"x\"}");
        int toasts = shownToastCount();
        Map<String, String> v = verified();
        assertEquals("p9 a x r1", v.get("product_id") + " " + v.get("item_acid") + " " + v.get("item_extra") + " " + v.get("role_id"));
        assertEquals(toasts, shownToastCount());
        // An unknown command leaves the dialog showing; closeWindow removes its fragment.
        js.mobAppSDKexecute("other", "");
        settle();
        assertTrue(page.getDialog().isShowing());
        js.mobAppSDKexecute("closeWindow", "");
        settle();
        assertNull(fragment("PaymentFragment"));
    }

    @Test
    public void mobPaymentSuccessFromAPageIsTracked() throws Exception {
        agent.commonUToS("", "sdkupevent", "kefu");
        waitFor(() -> fragment("dashboard") != null);
        JsHandler js = bridge(fragment("dashboard"));
        // The raw JSON argument is tracked at once as the params of payment_success_web.
        js.mobAppSDKexecute("mobPaymentSuccess", "{\"order\":\"o1\"}");
        assertEquals("payment_success_web {params={\"order\":\"o1\"}}", AppsFlyerLib.events.get(AppsFlyerLib.events.size() - 1));
    }
}
