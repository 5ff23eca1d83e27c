/*
 * Retrofit interface that submits feedback with a GET, sending content, phone id, contact, os and
 * version as query parameters and reading back a Response of String.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.Response;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FeedbackApi {
    @GET("service.php?act=feedback")
    Observable<Response<String>> submitFeedback(@Query("content") String str, @Query("phoneid") String str2, @Query("contact") String str3, @Query("os") String str4, @Query("version") String str5);
}
