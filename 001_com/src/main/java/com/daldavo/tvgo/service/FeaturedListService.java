/*
 * Declares the Retrofit endpoints the app calls: each method issues a GET to its path relative to
 * the base URL set in ServiceGenerator, each @Query argument is appended as a query parameter, and
 * Gson turns the body into the named response type. For example getSpecial(12) requests
 * topic/detail?topic_id=12. A returned Call sends nothing until it is executed or enqueued.
 */
package com.daldavo.tvgo.service;

import com.daldavo.tvgo.response.CityListResponse;
import com.daldavo.tvgo.response.ConfigResponse;
import com.daldavo.tvgo.response.FeaturedListResponse;
import com.daldavo.tvgo.response.MessageResponse;
import com.daldavo.tvgo.response.ShowCarListResponse;
import com.daldavo.tvgo.response.SpecialResponse;
import com.daldavo.tvgo.response.UpDateApp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FeaturedListService {
    @GET("tab/list")
    Call<FeaturedListResponse> getFeaturedList(@Query("city_code") String cityCode, @Query("city_name") String city_name);

    @GET("channel/list")
    Call<ShowCarListResponse> getShowCar(@Query("update_time") String update_time);

    @GET("topic/detail")
    Call<SpecialResponse> getSpecial(@Query("topic_id") int topic_id);

    @GET("message/list")
    Call<MessageResponse> getMessageList();

    @GET("city/list")
    Call<CityListResponse> getCityList();

    @GET("app/version")
    Call<UpDateApp> getUpdateAppContent(@Query("device_type") String device_type,
                                        @Query("package_name") String package_name,
                                        @Query("version_code") int version_code);

    @GET("config")
    Call<ConfigResponse> getConfigList();
}
