package com.game.sdk.comon.presenter;

/**
 * What a presenter drives while it talks to the server.
 */
public interface BaseView {
    void showProgress(String initForm);

    void hideProgress();

    void success(Object obj);

    void error(Object obj);
}
