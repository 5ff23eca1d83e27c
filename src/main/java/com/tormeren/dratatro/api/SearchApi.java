/*
 * Retrofit interface for search, with three GETs annotated @ServiceUrl: a keyword lookup returning
 * a HomeSection, hot recommendation texts, and search tips.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.HomeSection;
import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.styled.ListChanges;
import com.tormeren.dratatro.styled.StyledText;
import com.tormeren.dratatro.network.ServiceUrl;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {
    /**
     * The keyword is sent as the word query parameter, which Retrofit URL-encodes, so callers pass
     * plain text.
     */
    @ServiceUrl
    @GET("service.php?ac=search")
    Observable<Response<HomeSection>> search(@Query("word") String str);

    @ServiceUrl
    @GET("service.php?ac=search_hot_rec")
    Observable<Response<List<StyledText>>> getSearchHotRec();

    @ServiceUrl
    @GET("service.php?ac=search_tip")
    Observable<Response<ListChanges>> getSearchTip();
}
