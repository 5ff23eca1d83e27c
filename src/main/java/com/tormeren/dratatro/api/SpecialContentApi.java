/*
 * Retrofit interface with one paged GET that lists the content of the column given by colid, as
 * BannerEntity items.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.BannerEntity;
import com.tormeren.dratatro.model.Response;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SpecialContentApi {
    @GET("service.php?act=special_content_list")
    Observable<Response<List<BannerEntity>>> getSpecialContentList(@Query("colid") String str, @Query("p") int i);
}
