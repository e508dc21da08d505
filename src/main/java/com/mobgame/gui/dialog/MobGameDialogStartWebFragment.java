/*
 * The popup dialog that MobGameSDK.showPopup opens on the config's popup url, with a JsHandler
 * bridge bound to the activity and this dialog.
 */
package com.mobgame.gui.dialog;

import com.game.sdk.comon.js.JsHandler;
import com.mobgame.gui.BaseWebFragment;

/** The SDK config's popup page. */
public class MobGameDialogStartWebFragment extends BaseWebFragment {

    public static MobGameDialogStartWebFragment newInstance(String url) {
        return withUrl(new MobGameDialogStartWebFragment(), url);
    }

    @Override
    protected Object createJsInterface() {
        return new JsHandler(getActivity(), this);
    }
}
