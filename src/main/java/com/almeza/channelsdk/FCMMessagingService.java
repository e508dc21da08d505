/*
 * Supplies the app icon as the small notification icon for push messages handled by the base
 * messaging service.
 */
package com.almeza.channelsdk;

import android.content.Context;

import com.game.sdk.ui.notification.MobFirebaseMessagingService;
import com.junyou.qhwy.R;

public class FCMMessagingService extends MobFirebaseMessagingService {
    @Override
    public int getDrawableSmall(Context context) {
        return R.drawable.app_icon;
    }
}
