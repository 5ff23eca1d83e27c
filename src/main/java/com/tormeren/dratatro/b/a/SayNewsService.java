/*
 * Declares one paged Retrofit GET whose items are left untyped as Object.
 */
package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import io.reactivex.Observable;

import java.util.List;

/**
 * p is sent as the "p" query value.
 */
public interface SayNewsService {
    /**
     * @param p 页号
     */
    @GET("service.php?act=mxs_say_news")
    Observable<ApiResponse<List<Object>>> fetchSayNews(@Query("p") int p);
}
