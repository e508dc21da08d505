package com.game.sdk.comon.object;

/**
 * SDK settings from the server: forceLogout 1 turns force logout on, ex is the count shown on the
 * float button, pop the page opened after a saved character.
 */
public class SdkConfigObj {
    private int forceLogout;
    private int ex;
    private Pop pop;

    public int getForceLogout() {
        return forceLogout;
    }

    public int getEx() {
        return ex;
    }

    public Pop getPop() {
        return pop;
    }

    public static class Pop {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
