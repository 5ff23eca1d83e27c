/*
 * Retrofit interface for the watching section, returning videos, banners and scene entries. Most
 * calls are POSTs annotated @ServiceUrl, with their inputs sent as query parameters.
 * getHomedataList is the only GET, uses act= and has no @ServiceUrl.
 */
package com.tormeren.dratatro.api;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.model.BannerEntity;
import com.tormeren.dratatro.model.ItemEntity;
import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.model.SceneEntity;
import com.tormeren.dratatro.network.ServiceUrl;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LookApi {
    @ServiceUrl
    @POST("service.php?ac=look_song_week_hot")
    Observable<Response<List<VideoInfo>>> getLookSongWeekHot();
    /**
     * Calls the same newest_update action as getNewestUpdates below, but parses the items as
     * VideoInfo instead of ItemEntity. Callers choose between them by the element type they need.
     */
    @ServiceUrl
    @POST("service.php?ac=newest_update")
    Observable<Response<List<VideoInfo>>> getNewestVideos(@Query("spec") String str);
    /**
     * p carries the page number.
     */
    @GET("service.php?act=homedata_list")
    Observable<Response<List<BannerEntity>>> getHomedataList(@Query("p") int page);
    /**
     * birth and sex go into the URL query even though the request is a POST.
     */
    @ServiceUrl
    @POST("service.php?ac=look")
    Observable<Response<List<SceneEntity>>> getLook(@Query("birth") String birth, @Query("sex") String sex);

    @ServiceUrl
    @POST("service.php?ac=look_story_week_hot")
    Observable<Response<List<VideoInfo>>> getLookStoryWeekHot();


    /**
     * method desc: 最新推出
     */
    @ServiceUrl
    @POST("service.php?ac=newest_update")
    Observable<Response<List<ItemEntity>>> getNewestUpdates(@Query("spec") String str);

    /**
     * The id selects which hot list is returned, as a list of videos.
     */
    @ServiceUrl
    @POST("service.php?ac=look_hot_lists")
    Observable<Response<List<VideoInfo>>> getLookHotLists(@Query("id") String str);
}
