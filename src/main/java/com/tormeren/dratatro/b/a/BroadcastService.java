package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ActivityItem;
import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.BroadcastGroup;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import g.c.f_2;
import io.reactivex.n;

import java.util.List;

/**
 * fetchBroadcast uses the "act" key and has no ApiAuth mark. fetchYizhiActivities uses "ac" and
 * fixes spec to activity_list.
 */
public interface BroadcastService {

    /**
     * 广播
     */
    @f_2(a = "service.php?act=broadcast")
    n<ApiResponse<BroadcastGroup>> fetchBroadcast();

    /**
     * 活动列表
     */
    @ApiAuth
    @f_2(a = "service.php?ac=yizhi_list&spec=activity_list")
    n<ApiResponse<List<ActivityItem>>> fetchYizhiActivities();
}
