package com.tormeren.dratatro.b.a;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.ApiResponse;

import g.c.f_2;
import g.c.t;
import io.reactivex.n;

import java.util.List;

/**
 * 儿歌 列表
 */
public interface SongListService {
    /**
     * @param p 页号
     */
    @f_2(a = "service.php?act=songlist")
    n<ApiResponse<List<VideoInfo>>> fetchSongList(@t(a = "p") int p);
}
