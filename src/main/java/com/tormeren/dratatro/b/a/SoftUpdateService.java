package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.UpdateEntity;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import retrofit2.http.GET;
import io.reactivex.Observable;

/**
 * 软件更新
 */
public interface SoftUpdateService {
    /**
     * 软件更新
     */
    @ApiAuth
    @GET("service.php?ac=softUpdate")
    Observable<ApiResponse<UpdateEntity>> fetchSoftUpdate();

}
