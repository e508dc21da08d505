package com.mobgame.gui.dialog;

import com.game.sdk.comon.js.JsHandler;
import com.mobgame.gui.BaseWebFragment;

/** A page opened by openLink, such as the bug form. */
public class MobGameDialogWebviewFragment extends BaseWebFragment {

    public static MobGameDialogWebviewFragment newInstance(String url) {
        return withUrl(new MobGameDialogWebviewFragment(), url);
    }

    @Override
    protected Object createJsInterface() {
        return new JsHandler(getActivity(), this);
    }
}
