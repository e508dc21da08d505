package com.almeza.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almeza.GameTestBase;
import com.almeza.android.ActivityManager;
import com.almeza.channelsdk.MainAgent;

import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void agentNamedInYswJsonIsBuiltAndRegistered() {
        ChannelAgent agent = ChannelAgent.getInstance();
        assertTrue(agent instanceof MainAgent);
        assertTrue(ActivityManager.getListeners().contains(agent));
        assertEquals("1001", agent.getChannelID());
    }
}
