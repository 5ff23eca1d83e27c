/*
 * Retrofit interface with one parameterless GET for the special slide items, typed only as Object.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.Response;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface SpecialSlideApi {
    @GET("service.php?act=special_slide")
    Observable<Response<List<Object>>> getSpecialSlide();
}
