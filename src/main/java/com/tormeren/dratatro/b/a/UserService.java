package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.model.user.UserResponse;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import retrofit2.http.POST;
import retrofit2.http.Query;
import io.reactivex.Observable;

/**
 * 用户操作类
 * 1 用户登录
 * 2 更新用户信息
 * 3 初始化用户数据
 */
public interface UserService {
    /**
     * 用户登录
     *
     * @param openId      授权成功返回值
     * @param accessToken 授权成功返回值
     */
    @ApiAuth
    @POST("service.php?ac=login&app=user")
    Observable<ApiResponse<UserResponse>> loginUser(@Query("login_mode") String loginMode, @Query("openid") String openId,
                                           @Query("access_token") String accessToken, @Query("device_id") String deviceId,
                                           @Query("system") String system, @Query("device_type") String deviceType,
                                           @Query("app_version") String appVersion);

    /**
     * 更新用户信息
     *
     * @param sex     宝宝性别
     * @param birth   宝宝生日
     * @param headImg 头像url
     */
    @ApiAuth
    @POST("service.php?ac=update&app=user")
    Observable<ApiResponse<UserResponse>> updateUser(@Query("pauth") String pauth, @Query("uname") String uname, @Query("sex") String sex,
                                            @Query("birth") String birth, @Query("head_img") String headImg);


    /**
     * 初始化用户数据
     */
    @ApiAuth
    @POST("service.php?ac=init&app=user")
    Observable<ApiResponse<UserResponse>> fetchUserInit(@Query("pauth") String pauth);

}
