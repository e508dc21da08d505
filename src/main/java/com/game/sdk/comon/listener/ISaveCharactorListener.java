/*
 * Callback without data, called once a character is saved.
 */
package com.game.sdk.comon.listener;

public interface ISaveCharactorListener {
    void onSuccess();
}
