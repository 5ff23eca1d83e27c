/*
 * Retrofit interface with one parameterless POST, annotated @ServiceUrl, that returns the
 * look_sort list as SceneEntity items.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.model.SceneEntity;
import com.tormeren.dratatro.network.ServiceUrl;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.POST;

public interface LookSortApi {
    @ServiceUrl
    @POST("service.php?ac=look_sort")
    Observable<Response<List<SceneEntity>>> getLookSort();
}
