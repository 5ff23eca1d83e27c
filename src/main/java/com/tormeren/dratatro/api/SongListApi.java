/*
 * Retrofit interface with one paged GET that fetches the song list as VideoInfo items, with the
 * page number sent as p.
 */
package com.tormeren.dratatro.api;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.model.Response;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SongListApi {
    @GET("service.php?act=songlist")
    Observable<Response<List<VideoInfo>>> getSongList(@Query("p") int page);
}
