/*
 * Retrofit interface of the game server. RetrofitClient creates it against the base URL in
 * mob_api_url, and each path here is resolved against that base. GET calls send only query
 * parameters. Every POST except issue sends form fields. Each call is keyed by the app key, and
 * all calls other than the two config reads also send the access token.
 */
package com.game.sdk.comon.api;

import com.game.sdk.comon.object.BaseObj;
import com.game.sdk.comon.object.VerifyPurchaseObj;
import com.game.sdk.comon.object.response.AuthenConfigResponseObj;
import com.game.sdk.comon.object.response.MessInGameResponseObj;
import com.game.sdk.comon.object.response.SdkConfigResponseObj;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The calls of the game server.
 */
public interface ApiService {
    /**
     * Only the app key is needed, so this works before login.
     */
    @GET("sdk_config")
    Call<SdkConfigResponseObj> getSdkConfig(@Query("app_key") String appKey);

    @GET("authen_config")
    Call<AuthenConfigResponseObj> getAuthenConfig(@Query("app_key") String appKey);

    /**
     * Saves the current role and area for the account behind the access token.
     */
    @FormUrlEncoded
    @POST("save_charactor")
    Call<BaseObj> saveCharactor(@Field("app_key") String appKey, @Field("access_token") String accessToken,
                                @Field("role_id") String roleId, @Field("area_id") String areaId);

    @GET("mess_in_game")
    Call<MessInGameResponseObj> getMessInGame(@Query("app_key") String appKey, @Query("access_token") String accessToken);

    @FormUrlEncoded
    @POST("app_instance_id")
    Call<BaseObj> saveAppInstanceId(@Field("app_key") String appKey, @Field("access_token") String accessToken,
                                    @Field("app_instance_id") String appInstanceId);

    @FormUrlEncoded
    @POST("verify_payment")
    Call<VerifyPurchaseObj> verifyPayment(@Field("app_key") String appKey, @Field("access_token") String accessToken,
                                          @Field("role_id") String roleId, @Field("area_id") String areaId,
                                          @Field("order_id") String orderId, @Field("product_id") String productId,
                                          @Field("item_acid") String itemACID, @Field("item_extra") String itemExtra,
                                          @Field("purchase_token") String purchaseToken, @Field("signature") String signature);

    @FormUrlEncoded
    @POST("fcm_token")
    Call<BaseObj> saveFcmToken(@Field("app_key") String appKey, @Field("access_token") String accessToken,
                               @Field("uid") String uid, @Field("reg_id") String regId);

    /**
     * Multipart upload: the text parts are RequestBody values, and each image is its own part in
     * the list.
     */
    @Multipart
    @POST("issue")
    Call<BaseObj> uploadIssue(@Part("app_key") RequestBody appKey, @Part("access_token") RequestBody accessToken,
                              @Part("issue") RequestBody issue, @Part List<MultipartBody.Part> images);

    /**
     * Links the Facebook token to the account behind the access token.
     */
    @FormUrlEncoded
    @POST("facebook_upgrade")
    Call<BaseObj> upgradeFacebook(@Field("app_key") String appKey, @Field("access_token") String accessToken,
                                  @Field("fb_token") String fbToken);
}
