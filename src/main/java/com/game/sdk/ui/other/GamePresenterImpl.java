/*
 * Sends the logged in user's game requests, each with the app key and the current access token.
 * Each call first shows the view's progress indicator, then passes the answer to a BaseCallback
 * bound to that view. saveCharactor stores the role and area ids, and getMessInGame fetches the
 * in-game messages.
 */
package com.game.sdk.ui.other;

import com.game.sdk.comon.api.RetrofitClient;
import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.presenter.BaseCallback;
import com.game.sdk.comon.presenter.BaseView;

/**
 * The game calls of the logged in user: save the character, fetch the messages in game.
 */
public class GamePresenterImpl implements IGamePresenter {
    private final BaseView view;

    public GamePresenterImpl(BaseView view) {
        this.view = view;
    }

    @Override
    public void saveCharactor(String roleId, String areaId) {
        view.showProgress("");
        RetrofitClient.getApi().saveCharactor(GameConfigs.getInstance().getAppKey(),
                AuthenConfigs.getInstance().getAccessToken(), roleId, areaId).enqueue(new BaseCallback<>(view));
    }

    public void getMessInGame() {
        view.showProgress("");
        RetrofitClient.getApi().getMessInGame(GameConfigs.getInstance().getAppKey(),
                AuthenConfigs.getInstance().getAccessToken()).enqueue(new BaseCallback<>(view));
    }
}
