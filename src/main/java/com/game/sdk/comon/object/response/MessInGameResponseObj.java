/*
 * Server answer whose data holds the list of in-game messages, next to the inherited status and
 * message.
 */
package com.game.sdk.comon.object.response;

import com.game.sdk.comon.object.BaseObj;
import com.game.sdk.comon.object.MessInGameObj;

import java.util.ArrayList;

public class MessInGameResponseObj extends BaseObj {
    private ArrayList<MessInGameObj> data;

    public ArrayList<MessInGameObj> getData() {
        return data;
    }
}
