// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which is not rebuilt here:
// a plain view, and UnitySendMessage prints and keeps each message instead of handing it to the game.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    // Every message sent, as "object|method|message", oldest first.
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = obj + "|" + method + "|" + msg;
        System.out.println("UnitySendMessage: " + line);
        messages.add(line);
    }
}
