/*
 * The dashboard dialog; its page talks to the SDK through a JsHandler given the activity and this
 * dialog.
 */
package com.mobgame.gui;

import com.game.sdk.comon.js.JsHandler;

/** The dashboard page. */
public class MobGameWebFragment extends BaseWebFragment {

    public static MobGameWebFragment newInstance(String url) {
        return withUrl(new MobGameWebFragment(), url);
    }

    @Override
    protected Object createJsInterface() {
        return new JsHandler(getActivity(), this);
    }
}
