package com.game.sdk.comon.object;

/**
 * One message the server shows in game.
 */
public class MessInGameObj {
    private String content;

    public String getContent() {
        return content;
    }
}
