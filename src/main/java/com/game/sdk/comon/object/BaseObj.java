package com.game.sdk.comon.object;

/**
 * Common part of every server answer. status 1 means success, message tells why otherwise.
 */
public class BaseObj {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
