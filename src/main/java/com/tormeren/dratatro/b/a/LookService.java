/*
 * Declares the Retrofit calls behind the viewing screens: paged home data, newest updates, a list
 * keyed by a baby's birth date and sex, a hot list by id, and this week's hot stories and songs.
 * All parameters are sent as URL query values.
 */
package com.tormeren.dratatro.b.a;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

import java.util.List;

public interface LookService {
    /**
     * 主页数据
     *
     * @param page 页号
     */
    @GET("service.php?act=homedata_list")
    Observable<ApiResponse<List<BannerEntity>>> fetchHomeData(@Query("p") int page);

    /**
     * 最新更新的视频
     */
    @ApiAuth
    @POST("service.php?ac=newest_update")
    Observable<ApiResponse<List<VideoInfo>>> fetchNewestUpdate(@Query("spec") String spec);

    /**
     * @param birth 宝宝生日
     * @param sex   宝宝的性别
     */
    @ApiAuth
    @POST("service.php?ac=look")
    Observable<ApiResponse<List<CategoryEntity>>> fetchLook(@Query("birth") String birth, @Query("sex") String sex);

    /**
     * 热门列表
     */
    @ApiAuth
    @POST("service.php?ac=look_hot_lists")
    Observable<ApiResponse<List<VideoInfo>>> fetchLookHotLists(@Query("id") String id);

    /**
     * 本周热播故事
     */
    @ApiAuth
    @POST("service.php?ac=look_story_week_hot")
    Observable<ApiResponse<List<VideoInfo>>> fetchLookStoryWeekHot();

    /**
     * 本周热播儿歌
     */
    @ApiAuth
    @POST("service.php?ac=look_song_week_hot")
    Observable<ApiResponse<List<VideoInfo>>> fetchLookSongWeekHot();
}
