package com.almeza.channel;

/**
 * The agent used when agent_class names nothing usable. There is no channel SDK behind it:
 * initialisation succeeds, login hands the info back, logout reports at once.
 */
public class DefaultChannelAgent extends ChannelAgent {
    @Override
    public String getChannelID() {
        return ConfigHelper.getChannelID();
    }

    @Override
    public String getAgentID() {
        return "";
    }

    @Override
    public String getInitUrl() {
        return ConfigHelper.getChannelInitUrl();
    }

    @Override
    public String getSdkInfo(String str) {
        return "";
    }

    @Override
    public void initialize() {
        triggerInitializedEvent(true);
    }

    @Override
    public void login(String loginInfo) {
        triggerLoginEvent(loginInfo);
    }

    @Override
    public void logout(String loginInfo) {
        triggerLogoutEvent();
    }

    @Override
    public void pay(String payInfo, String serverID, String orderID, double currency) {
        // No channel SDK to pay through.
    }

    @Override
    public void commonUToS(String userinfo, String key, String value) {
        // No channel SDK to pass it to.
    }

    @Override
    public void extrascallback(String s, String s1) {
        // No channel SDK to call back.
    }
}
