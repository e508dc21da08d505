/*
 * Splits retrofit's two callbacks into three cases. A 2xx answer goes to onSuccess with its body.
 * Any other answer has its error body parsed as JSON into code, message and desc for onError. A
 * failed call, or an error body that cannot be read, goes to onFail.
 */
package galvitra.ads.android.sdk.component.callback;

import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A retrofit callback split into success, error answer and failed call. */
public abstract class GetGiftcodeCallbackImpl<T> implements Callback<T> {

    public abstract void onSuccess(T t);

    public abstract void onError(int code, String message, String desc);

    public abstract void onFail(Call<T> call);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
            return;
        }
        try {
            Error error = new Gson().fromJson(response.errorBody().string(), Error.class);
            onError(error.code, error.message, error.desc);
        } catch (IOException e) {
            onFail(call);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFail(call);
    }

    private static class Error {
        int code;
        String message;
        String desc;
    }
}
