// Stand-in for Facebook's FacebookSdk.
package com.facebook;

public final class FacebookSdk {
    public static void setApplicationId(String applicationId) {
    }
}
