/*
 * Declares the authenticated Retrofit calls for listening content: the listen overview, topic
 * lists, one column's paged audio, newest audio updates, and the hot list. Every call is marked
 * @ApiAuth, and all arguments are sent as URL query values.
 */
package com.tormeren.dratatro.b.a;

import com.dratatro.music.model.Audio;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.AudioItem;
import com.tormeren.dratatro.footer.AudioListResult;
import com.tormeren.dratatro.footer.ListResponse;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

import java.util.List;

/**
 * fetchSpecList uses the same spec_list action as SpecListService but is parsed into
 * AudioListResult, not CategoryEntity.
 */
public interface SpecService {
    /**
     * The fully qualified io.reactivex.Observable is the same type as the imported Observable.
     */
    @ApiAuth
    @POST("service.php?ac=listen")
    io.reactivex.Observable<ApiResponse<List<AudioListResult>>> fetchListen();

    /**
     * The spec argument goes into the query string; the POST has no body.
     */
    @ApiAuth
    @POST("service.php?ac=spec_list")
    io.reactivex.Observable<ApiResponse<List<AudioListResult>>> fetchSpecList(@Query("spec") String spec);

    /**
     * 单个栏目
     */
    @ApiAuth
    @GET("service.php?ac=spec_detail")
    Observable<ListResponse<AudioItem>> fetchSpecDetail(@Query("typeid") String typeid, @Query("type") String type, @Query("pagesize") int
            pageSize, @Query("page") int page);


    /**
     * 最新更新的音频
     */
    @ApiAuth
    @POST("service.php?ac=newest_update")
    Observable<ApiResponse<List<AudioEntity>>> fetchNewestUpdate(@Query("spec") String spec);

    /**
     * 热门推荐列表
     */
    @ApiAuth
    @POST("service.php?ac=listen_hot_lists")
    Observable<ApiResponse<List<Audio>>> fetchListenHotLists(@Query("id") String spec);

}
