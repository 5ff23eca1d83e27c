/*
 * Declares two Retrofit GET calls: a broadcast group and a list of activity items. Each Observable
 * sends its request when it is subscribed to.
 */
package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ActivityItem;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.BroadcastGroup;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import retrofit2.http.GET;
import io.reactivex.Observable;

import java.util.List;

public interface BroadcastService {

    /**
     * 广播
     */
    @GET("service.php?act=broadcast")
    Observable<ApiResponse<BroadcastGroup>> fetchBroadcast();

    /**
     * 活动列表
     */
    @ApiAuth
    @GET("service.php?ac=yizhi_list&spec=activity_list")
    Observable<ApiResponse<List<ActivityItem>>> fetchYizhiActivities();
}
