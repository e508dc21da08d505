/*
 * Receives the in-game message list, as MessInGameResponseObj carries it.
 */
package com.game.sdk.comon.listener;

import com.game.sdk.comon.object.MessInGameObj;

import java.util.ArrayList;

public interface IMesssageListener {
    void onSuccess(ArrayList<MessInGameObj> list);
}
