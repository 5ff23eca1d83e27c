/*
 * Retrofit interface with one GET, annotated @ServiceUrl, that fetches startup data as a Response
 * wrapping a SplashEntity.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.model.SplashEntity;
import com.tormeren.dratatro.network.ServiceUrl;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface AppStartApi {
    @ServiceUrl
    @GET("service.php?ac=app_start")
    Observable<Response<SplashEntity>> getAppStart();
}
