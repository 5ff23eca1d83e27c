package com.tormeren.dratatro.b.a;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

import java.util.List;

/**
 * 儿歌 列表
 */
public interface SongListService {
    /**
     * @param p 页号
     */
    @GET("service.php?act=songlist")
    Observable<ApiResponse<List<VideoInfo>>> fetchSongList(@Query("p") int p);
}
