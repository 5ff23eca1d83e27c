/*
 * Declares Retrofit POST calls to service.php for starting a user session, logging in and updating
 * a profile; each fixes ac and app in the path, adds its arguments as query parameters and returns
 * an RxJava Observable of Response<LoginResponse>.
 */
package com.tormeren.dratatro.api;

import com.tormeren.dratatro.model.Response;
import com.tormeren.dratatro.user.LoginResponse;
import com.tormeren.dratatro.network.ServiceUrl;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {

    @ServiceUrl
    @POST("service.php?ac=init&app=user")
    io.reactivex.Observable<Response<LoginResponse>> initSession(@Query("pauth") String pauth);

    /**
     * Arguments are appended to the query string after the fixed ac and app values, and Retrofit
     * leaves out any argument passed as null.
     */
    @ServiceUrl
    @POST("service.php?ac=login&app=user")
    io.reactivex.Observable<Response<LoginResponse>> login(
            @Query("login_mode") String loginMode,
            @Query("openid") String openId,
            @Query("access_token") String accessToken,
            @Query("device_id") String deviceId,
            @Query("system") String system,
            @Query("device_type") String deviceType,
            @Query("app_version") String appVersion
    );

    @ServiceUrl
    @POST("service.php?ac=update&app=user")
    io.reactivex.Observable<Response<LoginResponse>> updateProfile(
            @Query("pauth") String pauth,
            @Query("uname") String userName,
            @Query("sex") String sex,
            @Query("birth") String birth,
            @Query("head_img") String headImg
    );
}
