/*
 * Retrofit interface with one GET, annotated @ServiceUrl, that asks the softUpdate action for
 * update details as an UpdateEntity.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.model.UpdateEntity;
import com.tormeren.dratatro.network.ServiceUrl;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * @desc: 软件更新
 */

public interface SoftUpdateApi {
    @ServiceUrl
    @GET("service.php?ac=softUpdate")
    Observable<Response<UpdateEntity>> getSoftUpdate();
}
