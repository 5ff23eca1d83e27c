package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.footer.UpdateEntity;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import g.c.f_2;
import io.reactivex.n;

/**
 * 软件更新
 */
public interface SoftUpdateService {
    /**
     * 软件更新
     */
    @ApiAuth
    @f_2(a = "service.php?ac=softUpdate")
    n<ApiResponse<UpdateEntity>> fetchSoftUpdate();

}
