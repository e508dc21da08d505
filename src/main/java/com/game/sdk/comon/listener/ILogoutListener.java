/*
 * Callback without data, for a logout that succeeded.
 */
package com.game.sdk.comon.listener;

public interface ILogoutListener {
    void onLogoutSuccess();
}
