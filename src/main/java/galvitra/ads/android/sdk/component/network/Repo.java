/*
 * Talks to the ad server at the ads_api_url resource through one lazily created retrofit client.
 * Each public method fills in one request, adding the stored user id for ads and gift codes, and
 * enqueues it. A custom callback executor posts every answer to the main thread, so callbacks may
 * touch views. getRePo must run after GameSdk has its application, since the constructor reads the
 * base url from it.
 */
package galvitra.ads.android.sdk.component.network;

import android.os.Handler;
import android.os.Looper;

import com.game.sdk.comon.game.GameSdk;
import com.google.gson.JsonArray;

import java.util.concurrent.Executor;

import galvitra.ads.android.sdk.R;
import galvitra.ads.android.sdk.component.UserInfo;
import galvitra.ads.android.sdk.component.callback.GetGiftcodeCallbackImpl;
import galvitra.ads.android.sdk.component.model.networkmodel.Data;
import galvitra.ads.android.sdk.component.model.networkmodel.GiftcodeFromRewardModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The ad server's client on ads_api_url; answers come on the main thread. */
public class Repo {
    private static Repo repo;
    private final AdsApi api;

    interface AdsApi {
        /**
         * Gson turns the inventory answer into a raw JsonArray, which the caller reads itself.
         */
        @GET("inventory")
        Call<JsonArray> getInventory(@Query("ads_key") String adsKey);

        @GET("ads")
        Call<Data> getAds(@Query("ads_key") String adsKey, @Query("event") String event,
                          @Query("advertising_id") String advertisingId, @Query("area_id") String areaId,
                          @Query("role_id") String roleId, @Query("access_token") String accessToken,
                          @Query("user_id") String userId);

        @GET("giftcode")
        Call<GiftcodeFromRewardModel> getGiftcode(@Query("event_id") String eventId, @Query("raa_id") String raaId,
                                                  @Query("user_id") String userId);
    }

    private Repo() {
        api = new Retrofit.Builder()
                .baseUrl(GameSdk.getInstance().getApplication().getString(R.string.ads_api_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // A new Handler for each answer, each posting to the main looper.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build()
                .create(AdsApi.class);
    }

    /**
     * synchronized, so two threads asking at once get the same client.
     */
    public static synchronized Repo getRePo() {
        if (repo == null) {
            repo = new Repo();
        }
        return repo;
    }

    public void getInventory(String adsKey, Callback<JsonArray> callback) {
        api.getInventory(adsKey).enqueue(callback);
    }

    public void getAds(String adsKey, String event, String advertisingId, String areaId, String roleId,
                       String accessToken, Callback<Data> callback) {
        // The user id is read when the call is made, so a later setUserId does not change a
        // request already sent.
        api.getAds(adsKey, event, advertisingId, areaId, roleId, accessToken, UserInfo.getInstance().getUserId())
                .enqueue(callback);
    }

    /** Asks the gift code of a watched ad, named by its event and raa ids. */
    public void postGetGiftcode(GetGiftcodeCallbackImpl<GiftcodeFromRewardModel> callback, String eventId, String raaId) {
        // The answer reaches the callback's onSuccess, onError or onFail on the main thread.
        api.getGiftcode(eventId, raaId, UserInfo.getInstance().getUserId()).enqueue(callback);
    }
}
