/*
 * Retrofit interface with one GET for the mxs_say_news action, whose items stay untyped as Object.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.Response;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MxsNewsApi {

    /**
     * The afterId argument is sent under the query name p.
     */
    @GET("service.php?act=mxs_say_news")
    Observable<Response<List<Object>>> getMxsSayNews(@Query("p") int afterId);

}
