/*
 * Asks the server for the login configuration of this game's app key after showing the view's
 * progress indicator; a BaseCallback bound to the same view handles the answer.
 */
package com.game.sdk.ui.login;

import com.game.sdk.comon.api.RetrofitClient;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.presenter.BaseCallback;
import com.game.sdk.comon.presenter.BaseView;

/**
 * Fetches the login configuration before the login form opens.
 */
public class LoginPresenterImpl {
    private final BaseView view;

    public LoginPresenterImpl(BaseView view) {
        this.view = view;
    }

    public void getAuthenConfig() {
        view.showProgress("");
        RetrofitClient.getApi().getAuthenConfig(GameConfigs.getInstance().getAppKey()).enqueue(new BaseCallback<>(view));
    }
}
