/*
 * Retrofit interface with two GETs annotated @ServiceUrl: one returns the park as
 * HomeAppListEntity groups, and the other returns the AppInfoEntity list for a spec.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.AppInfoEntity;
import com.tormeren.dratatro.model.HomeAppListEntity;
import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.network.ServiceUrl;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YizhiApi {
    @ServiceUrl
    @GET("service.php?ac=yizhi_park")
    Observable<Response<List<HomeAppListEntity>>> getYizhiPark();

    /**
     * spec selects which list comes back; BroadcastApi calls this same action with spec fixed to
     * activity_list.
     */
    @ServiceUrl
    @GET("service.php?ac=yizhi_list")
    Observable<Response<List<AppInfoEntity>>> getYizhiList(@Query("spec") String str);
}
