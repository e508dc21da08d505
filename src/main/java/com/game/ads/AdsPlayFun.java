/*
 * Rewarded video ads. The constructor stores itself as the shared instance and fetches the ads
 * key's inventory in the background. showAds later uses the same key to request an ad for one
 * event and shows it in a popup. Both requests run through Repo with Retrofit callbacks, and
 * failures are dropped without notice.
 */
package com.game.ads;

import android.app.Activity;

import com.google.gson.JsonArray;

import galvitra.ads.android.sdk.component.factory.rewards.PopupAdsRewardVideo;
import galvitra.ads.android.sdk.component.model.networkmodel.Data;
import galvitra.ads.android.sdk.component.network.Repo;
import galvitra.ads.android.sdk.component.util.MediaSourseInstance;
import galvitra.ads.android.sdk.component.util.Preference;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Rewarded video ads of the game's events. */
public class AdsPlayFun {
    private static AdsPlayFun instance;
    private final String adsKey;

    /** Keeps the instance and stores the ads key's inventory in Preference "LIST_INVENTORY". */
    public AdsPlayFun(String adsKey, final Activity activity, String packageInfo, String gameVersion,
                      String gameVersionCode, String advertisingId) {
        this.adsKey = adsKey;
        // Each construction replaces the shared instance, so getInstance returns the most recent
        // one.
        instance = this;
        Repo.getRePo().getInventory(adsKey, new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // An empty or missing body leaves any earlier "LIST_INVENTORY" value in place.
                if (response.body() != null && response.body().size() > 0) {
                    Preference.setString(activity, "LIST_INVENTORY", response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }
        });
    }

    /**
     * Returns null until a constructor has run.
     */
    public static AdsPlayFun getInstance() {
        return instance;
    }

    /** Asks the ad server for an ad for the event and shows it in a PopupAdsRewardVideo. */
    public void showAds(final Activity activity, final String event, String reserved1, String advertisingId,
                        String reserved2, String areaId, String roleId, String accessToken) {
        Repo.getRePo().getAds(adsKey, event, advertisingId, areaId, roleId, accessToken, new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                Data data = response.body();
                // No body means no popup and no notice to the game.
                if (data != null) {
                    // The video is set on the shared MediaSourseInstance before the popup exists,
                    // so the popup can find it when shown.
                    MediaSourseInstance.getInstance().setVideo(data.getMetaData().getVideo().getData());
                    PopupAdsRewardVideo popup = new PopupAdsRewardVideo();
                    popup.data = data;
                    popup.cta0Action = data.getMetaData().getCta0();
                    // The popup is added under the event name as its fragment tag.
                    popup.show(activity.getFragmentManager(), event);
                }
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
            }
        });
    }

    /** Nothing to release: each call holds only its own activity. */
    public void onDestroy() {
    }
}
