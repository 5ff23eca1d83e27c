/*
 * Retrofit interface for spec data: one POST returns a spec list as SceneEntity items, and another
 * returns a spec's detail as videos.
 */
package com.tormeren.dratatro.api;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.model.ListWrapper;
import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.model.SceneEntity;
import com.tormeren.dratatro.network.ServiceUrl;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SpecApi {
    @ServiceUrl
    @POST("service.php?ac=spec_list")
    Observable<Response<List<SceneEntity>>> getSpecList(@Query("spec") String str);

    /**
     * Returns a ListWrapper directly instead of a Response. ListenApi calls the same action with
     * paging parameters and MusicItem elements.
     */
    @ServiceUrl
    @POST("service.php?ac=spec_detail")
    Observable<ListWrapper<VideoInfo>> getSpecDetail(@Query("typeid") String str, @Query("type") String str2);
}
