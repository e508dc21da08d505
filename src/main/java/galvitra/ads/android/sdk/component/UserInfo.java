/*
 * Holds the user id that Repo adds to its ad and gift code requests; it stays empty until
 * setUserId, which does not use its context.
 */
package galvitra.ads.android.sdk.component;

import android.content.Context;

/** The game user the ads are for. */
public class UserInfo {
    private static final UserInfo instance = new UserInfo();
    private String userId = "";

    public static UserInfo getInstance() {
        return instance;
    }

    public void setUserId(String id, Context context) {
        userId = id;
    }

    public String getUserId() {
        return userId;
    }
}
