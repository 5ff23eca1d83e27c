/*
 * Retrofit interface with two GETs: one reads the broadcast article list, and the other reads the
 * activity list of articles.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.ArticleEntity;
import com.tormeren.dratatro.model.ArticleListEntity;
import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.network.ServiceUrl;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface BroadcastApi {
    @GET("service.php?act=broadcast")
    Observable<Response<ArticleListEntity>> getBroadcast();

    @ServiceUrl
    @GET("service.php?ac=yizhi_list&spec=activity_list")
    Observable<Response<List<ArticleEntity>>> getYizhiActivityList();
}
