/*
 * Callback for a finished login, or for a registration with its email.
 */
package com.game.sdk.comon.listener;

public interface ILoginListener {
    void onLoginSuccess();

    void onRegisterSuccess(String email);
}
