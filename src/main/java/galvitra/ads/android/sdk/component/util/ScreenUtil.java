package galvitra.ads.android.sdk.component.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtil {

    /** False without a context (a popup no longer attached). */
    public static boolean isLandScape(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
