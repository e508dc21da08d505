package com.almeza.channel;

/**
 * Receives the channel events that ChannelAgent triggers; MainActivity passes them on to Unity.
 */
public interface ChannelListener {
    void onInitialized(boolean isSucceed);

    void onLogin(String loginInfo);

    void onLogout();

    void onExit();

    void onCommonSToU(String key, String value);
}
