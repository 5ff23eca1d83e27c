/*
 * Retrofit interface for two ranking lists, weekly and hot. Each is a paged GET that sends the
 * page number as p and returns BannerEntity items.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.BannerEntity;
import com.tormeren.dratatro.model.Response;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RankApi {
    /**
     * desc:  周榜单
     */
    @GET("service.php?act=weeklist")
    Observable<Response<List<BannerEntity>>> getWeeklist(@Query("p") int page);

    /**
     * desc:  热榜单
     */
    @GET("service.php?act=hotlist")
    Observable<Response<List<BannerEntity>>> getHotlist(@Query("p") int page);


}
