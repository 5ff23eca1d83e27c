package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.SplashEntity;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import retrofit2.http.GET;
import io.reactivex.Observable;

/**
 * 启动页
 */
public interface AppStartService {
    /**
     * 启动页
     */
    @ApiAuth
    @GET("service.php?ac=app_start")
    Observable<ApiResponse<SplashEntity>> fetchAppStart();

}
