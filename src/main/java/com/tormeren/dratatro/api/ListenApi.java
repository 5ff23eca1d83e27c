/*
 * Retrofit interface for the listening section. All five calls are annotated @ServiceUrl; they
 * fetch listen home entries, a paged spec detail, hot audio tracks, the newest songs and a spec
 * list.
 */
package com.tormeren.dratatro.api;

import com.dratatro.music.model.AudioTrack;
import com.tormeren.dratatro.model.HomeBabyListenEntity;
import com.tormeren.dratatro.model.ListWrapper;
import com.tormeren.dratatro.model.MusicItem;
import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.model.SongEntity;
import com.tormeren.dratatro.network.ServiceUrl;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ListenApi {
    @ServiceUrl
    @POST("service.php?ac=listen")
    Observable<Response<List<HomeBabyListenEntity>>> getListen();
    /**
     * Unlike the others here, the body is parsed as a ListWrapper rather than a Response. pagesize
     * comes before page in the parameter order, so callers pass the size first.
     */
    @ServiceUrl
    @GET("service.php?ac=spec_detail")
    Observable<ListWrapper<MusicItem>> getSpecDetail(@Query("typeid") String str, @Query("type") String str2, @Query("pagesize") int i, @Query("page") int i2);

    /**
     * Although this is a POST, the id is sent as a URL query parameter, not as a form field.
     */
    @ServiceUrl
    @POST("service.php?ac=listen_hot_lists")
    Observable<Response<List<AudioTrack>>> getListenHotLists(@Query("id") String str);

    @ServiceUrl
    @POST("service.php?ac=newest_update")
    Observable<Response<List<SongEntity>>> getNewestUpdate(@Query("spec") String str);

    @ServiceUrl
    @POST("service.php?ac=spec_list")
    Observable<Response<List<HomeBabyListenEntity>>> getSpecList(@Query("spec") String str);
}
