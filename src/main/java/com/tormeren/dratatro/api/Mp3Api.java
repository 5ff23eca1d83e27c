package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.ListWrapper;
import com.tormeren.dratatro.model.MusicItem;
import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.recommend.ColumnRecommendResponse;
import com.tormeren.dratatro.recommend.RecommendItem;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @desc: 听儿歌 接口
 */

public interface Mp3Api {
    /**
     * desc: 首页列表
     */
    @GET("service.php?act=mp3index")
    Observable<Response<ColumnRecommendResponse>> getMp3Index();

    /**
     * desc: 列表分类
     */
    @GET("service.php?act=mp3list")
    Observable<ListWrapper<MusicItem>> getMp3List(@Query("type") String str, @Query("p") int i);

    /**
     * desc: 听儿歌列表分类
     */
    @GET("service.php?act=mp3subjectlist")
    Observable<Response<List<RecommendItem>>> getMp3SubjectList();
}
