/*
 * Declares two authenticated Retrofit GETs: the park's video groups, and a short-video list for
 * one spec.
 */
package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.ShortVideoEntity;
import com.tormeren.dratatro.footer.VideoListEntity;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

import java.util.List;

/**
 * Both calls use the "ac" action key.
 */
public interface YizhiService {

    /**
     * Has no parameters, so every request has the same URL.
     */
    @ApiAuth
    @GET("service.php?ac=yizhi_park")
    Observable<ApiResponse<List<VideoListEntity>>> fetchYizhiPark();

    /**
     * spec is added to the URL as its query value.
     */
    @ApiAuth
    @GET("service.php?ac=yizhi_list")
    Observable<ApiResponse<List<ShortVideoEntity>>> fetchYizhiList(@Query("spec") String spec);

}
