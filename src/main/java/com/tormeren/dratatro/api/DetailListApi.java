/*
 * Retrofit interface for a paged POST to the detail_list action. spec, page and pagesize are sent
 * as URL query parameters after the fixed ac parameter, and the result is a list of SceneEntity.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.model.SceneEntity;
import com.tormeren.dratatro.network.ServiceUrl;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DetailListApi {
    @ServiceUrl
    @POST("service.php?ac=detail_list")
    Observable<Response<List<SceneEntity>>> getDetailList(@Query("spec") String str, @Query("page") int i, @Query("pagesize") int i2);
}
