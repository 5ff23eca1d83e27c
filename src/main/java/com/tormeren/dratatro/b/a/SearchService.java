package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.AudioItem;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.footer.MixedContentEntity;
import com.tormeren.dratatro.model.media.AlbumItem;
import com.tormeren.dratatro.model.media.CircleTextEntity;
import com.tormeren.dratatro.model.media.Mp3WordDict;
import com.tormeren.dratatro.model.media.WordDict;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import g.c.f_2;
import g.c.t;
import io.reactivex.n;

import java.util.List;

/**
 * 音频搜索与视频搜索
 */
public interface SearchService {
    /**
     * 搜索音频
     *
     * @param p 页号
     * @param s 搜索关键字
     */
    @f_2(a = "service.php?act=mp3search")
    n<ApiResponse<List<AudioItem>>> searchMp3(@t(a = "p") int p, @t(a = "s") String s);

    /**
     * 音频搜索词典更新
     */
    @f_2(a = "service.php?act=mp3worddictupdate")
    n<ApiResponse<Mp3WordDict>> updateMp3WordDict(@t(a = "update") String updateTime);

    /**
     * 音频推荐词
     */
    @f_2(a = "service.php?act=mp3wordrecommend")
    n<ApiResponse<List<CircleTextEntity>>> fetchMp3WordRecommend();

    /**
     * 音频搜索推荐
     */
    @f_2(a = "service.php?act=mp3searchrecommend")
    n<ApiResponse<List<AudioItem>>> fetchMp3SearchRecommend();

    //----------视频搜索-------

    /**
     * 搜索推荐
     */
    @f_2(a = "service.php?act=searchrecommend")
    n<ApiResponse<List<BannerEntity>>> fetchSearchRecommend();

    /**
     * 搜索word
     *
     * @param word 搜索关键字
     */
    @f_2(a = "service.php?ac=search")
    @ApiAuth
    n<ApiResponse<MixedContentEntity>> searchWord(@t(a = "word") String word);

    /**
     * 搜索提示
     */
    @f_2(a = "service.php?ac=search_tip")
    @ApiAuth
    n<ApiResponse<WordDict>> fetchSearchTip();

    /**
     * 热推荐搜索
     */
    @f_2(a = "service.php?ac=search_hot_rec")
    @ApiAuth
    n<ApiResponse<List<AlbumItem>>> fetchHotSearchWords();

    /**
     * 视频搜索词典更新
     */
    @f_2(a = "service.php?act=worddictupdate")
    n<ApiResponse<WordDict>> updateWordDict(@t(a = "update") String updateTime);

    /**
     * 搜索结果分页
     */
    @f_2(a = "service.php?act=search")
    n<ApiResponse<List<BannerEntity>>> searchByPage(@t(a = "p") int p, @t(a = "s") String s);

    /**
     * Takes no arguments and returns circle text entries, the same type as fetchMp3WordRecommend.
     */
    @f_2(a = "service.php?act=searchindex")
    n<ApiResponse<List<CircleTextEntity>>> fetchSearchIndex();
}
