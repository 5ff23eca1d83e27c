package com.tormeren.dratatro.b.a;

import com.dratatro.video.model.VideoInfo;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import g.c.f_2;
import g.c.o;
import g.c.t;
import io.reactivex.n;

import java.util.List;

/**
 * Mixes "act" endpoints, which page with "p", and ApiAuth "ac" endpoints. newest_update matches
 * SpecService's, parsed here as videos.
 */
public interface LookService {
    /**
     * 主页数据
     *
     * @param page 页号
     */
    @f_2(a = "service.php?act=homedata_list")
    n<ApiResponse<List<BannerEntity>>> fetchHomeData(@t(a = "p") int page);

    /**
     * 最新更新的视频
     */
    @ApiAuth
    @o(a = "service.php?ac=newest_update")
    n<ApiResponse<List<VideoInfo>>> fetchNewestUpdate(@t(a = "spec") String spec);

    /**
     * @param birth 宝宝生日
     * @param sex   宝宝的性别
     */
    @ApiAuth
    @o(a = "service.php?ac=look")
    n<ApiResponse<List<CategoryEntity>>> fetchLook(@t(a = "birth") String birth, @t(a = "sex") String sex);

    /**
     * 热门列表
     */
    @ApiAuth
    @o(a = "service.php?ac=look_hot_lists")
    n<ApiResponse<List<VideoInfo>>> fetchLookHotLists(@t(a = "id") String id);

    /**
     * 本周热播故事
     */
    @ApiAuth
    @o(a = "service.php?ac=look_story_week_hot")
    n<ApiResponse<List<VideoInfo>>> fetchLookStoryWeekHot();

    /**
     * 本周热播儿歌
     */
    @ApiAuth
    @o(a = "service.php?ac=look_song_week_hot")
    n<ApiResponse<List<VideoInfo>>> fetchLookSongWeekHot();
}
