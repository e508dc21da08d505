package com.game.sdk.comon.api;

import com.game.sdk.comon.game.GameSdk;
import com.mobgame.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the client of the game server once and hands its API. clearInstant drops it, so the next
 * call builds a new one.
 */
public class RetrofitClient {
    private static ApiService api;

    public static ApiService getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(GameSdk.getInstance().getApplication().getString(R.string.mob_api_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }

    public static void clearInstant() {
        api = null;
    }
}
