/*
 * Declares the Retrofit calls for audio search and video search. Keyword searches send a page
 * number as "p" and the keyword as "s", or the keyword alone as "word". The two dictionary updates
 * pass a string as "update", and the server returns a change set. Recommendation, tip and hot-word
 * calls take no arguments. Only the three "ac" video calls carry @ApiAuth. The others use the
 * "act" key. Each Observable sends its request when it is subscribed to.
 */
package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.AudioItem;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.footer.MixedContentEntity;
import com.tormeren.dratatro.model.media.AlbumItem;
import com.tormeren.dratatro.model.media.CircleTextEntity;
import com.tormeren.dratatro.model.media.ItemChangeSet;
import com.tormeren.dratatro.model.media.WordRecordChangeSet;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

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
    @GET("service.php?act=mp3search")
    Observable<ApiResponse<List<AudioItem>>> searchMp3(@Query("p") int p, @Query("s") String s);

    /**
     * 音频搜索词典更新
     */
    @GET("service.php?act=mp3worddictupdate")
    Observable<ApiResponse<ItemChangeSet>> updateMp3WordDict(@Query("update") String updateTime);

    /**
     * 音频推荐词
     */
    @GET("service.php?act=mp3wordrecommend")
    Observable<ApiResponse<List<CircleTextEntity>>> fetchMp3WordRecommend();

    /**
     * 音频搜索推荐
     */
    @GET("service.php?act=mp3searchrecommend")
    Observable<ApiResponse<List<AudioItem>>> fetchMp3SearchRecommend();

    //----------视频搜索-------

    /**
     * 搜索推荐
     */
    @GET("service.php?act=searchrecommend")
    Observable<ApiResponse<List<BannerEntity>>> fetchSearchRecommend();

    /**
     * 搜索word
     *
     * @param word 搜索关键字
     */
    @GET("service.php?ac=search")
    @ApiAuth
    Observable<ApiResponse<MixedContentEntity>> searchWord(@Query("word") String word);

    /**
     * 搜索提示
     */
    @GET("service.php?ac=search_tip")
    @ApiAuth
    Observable<ApiResponse<WordRecordChangeSet>> fetchSearchTip();

    /**
     * 热推荐搜索
     */
    @GET("service.php?ac=search_hot_rec")
    @ApiAuth
    Observable<ApiResponse<List<AlbumItem>>> fetchHotSearchWords();

    /**
     * 视频搜索词典更新
     */
    @GET("service.php?act=worddictupdate")
    Observable<ApiResponse<WordRecordChangeSet>> updateWordDict(@Query("update") String updateTime);

    /**
     * 搜索结果分页
     */
    @GET("service.php?act=search")
    Observable<ApiResponse<List<BannerEntity>>> searchByPage(@Query("p") int p, @Query("s") String s);

    @GET("service.php?act=searchindex")
    Observable<ApiResponse<List<CircleTextEntity>>> fetchSearchIndex();
}
