package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.SplashEntity;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import g.c.f_2;
import io.reactivex.n;

/**
 * 启动页
 */
public interface AppStartService {
    /**
     * 启动页
     */
    @ApiAuth
    @f_2(a = "service.php?ac=app_start")
    n<ApiResponse<SplashEntity>> fetchAppStart();

}
