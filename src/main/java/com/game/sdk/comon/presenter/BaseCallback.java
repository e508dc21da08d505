package com.game.sdk.comon.presenter;

import com.game.sdk.comon.object.BaseObj;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a server answer to a BaseView: success when its status is 1, error otherwise. A call that
 * fails, or an answer without a body, gives error with a BaseObj holding the reason.
 */
public class BaseCallback<T extends BaseObj> implements Callback<T> {
    private final BaseView view;

    public BaseCallback(BaseView view) {
        this.view = view;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        view.hideProgress();
        T body = response.body();
        if (body == null) {
            view.error(failure("HTTP " + response.code()));
        } else if (body.getStatus() == 1) {
            view.success(body);
        } else {
            view.error(body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        view.hideProgress();
        view.error(failure(t.getMessage()));
    }

    private static BaseObj failure(String message) {
        BaseObj obj = new BaseObj();
        obj.setMessage(message);
        return obj;
    }
}
