/*
 * Retrofit interface with one paged GET for the special list of a given type, whose items stay
 * untyped as Object.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.Response;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SpecialListApi {
    @GET("service.php?act=special_list")
    Observable<Response<List<Object>>> getSpecialList(@Query("type") String str, @Query("p") int i);
}
