/*
 * Server answer carrying the login configuration in data, next to BaseObj's status and message.
 */
package com.game.sdk.comon.object.response;

import com.game.sdk.comon.object.AuthenConfigObj;
import com.game.sdk.comon.object.BaseObj;

public class AuthenConfigResponseObj extends BaseObj {
    private AuthenConfigObj data;

    public AuthenConfigObj getData() {
        return data;
    }
}
