package com.almeza.android;

public class GameWebView {
    // Nothing in this program opens it; false means closed.
    public static boolean isopen;
}
