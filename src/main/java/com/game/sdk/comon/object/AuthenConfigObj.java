package com.game.sdk.comon.object;

/**
 * Login configuration the server hands out before the login form opens. The SDK only keeps it.
 */
public class AuthenConfigObj {
}
