/*
 * Server answer carrying the SDK settings in data, plus BaseObj's status and message.
 */
package com.game.sdk.comon.object.response;

import com.game.sdk.comon.object.BaseObj;
import com.game.sdk.comon.object.SdkConfigObj;

public class SdkConfigResponseObj extends BaseObj {
    private SdkConfigObj data;

    public SdkConfigObj getData() {
        return data;
    }
}
