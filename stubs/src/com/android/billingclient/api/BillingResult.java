// Stand-in for Google Play Billing's BillingResult: no member is called.
package com.android.billingclient.api;

public class BillingResult {
}
