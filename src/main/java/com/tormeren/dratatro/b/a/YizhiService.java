package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.ShortVideoEntity;
import com.tormeren.dratatro.footer.VideoListEntity;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import g.c.f_2;
import g.c.t;
import io.reactivex.n;

import java.util.List;

/**
 * yizhi_list with spec=activity_list is also reached through BroadcastService, parsed as
 * ActivityItem.
 */
public interface YizhiService {

    @ApiAuth
    @f_2(a = "service.php?ac=yizhi_park")
    n<ApiResponse<List<VideoListEntity>>> fetchYizhiPark();

    @ApiAuth
    @f_2(a = "service.php?ac=yizhi_list")
    n<ApiResponse<List<ShortVideoEntity>>> fetchYizhiList(@t(a = "spec") String spec);

}
