package com.tormeren.dratatro.b.a;

import com.tormeren.dratatro.footer.ApiResponse;
import com.tormeren.dratatro.model.user.UserResponse;
import com.tormeren.dratatro.net.interceptor.ApiAuth;

import g.c.o;
import g.c.t;
import io.reactivex.n;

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
    @o(a = "service.php?ac=login&app=user")
    n<ApiResponse<UserResponse>> loginUser(@t(a = "login_mode") String loginMode, @t(a = "openid") String openId,
                                           @t(a = "access_token") String accessToken, @t(a = "device_id") String deviceId,
                                           @t(a = "system") String system, @t(a = "device_type") String deviceType,
                                           @t(a = "app_version") String appVersion);

    /**
     * 更新用户信息
     *
     * @param sex     宝宝性别
     * @param birth   宝宝生日
     * @param headImg 头像url
     */
    @ApiAuth
    @o(a = "service.php?ac=update&app=user")
    n<ApiResponse<UserResponse>> updateUser(@t(a = "pauth") String pauth, @t(a = "uname") String uname, @t(a = "sex") String sex,
                                            @t(a = "birth") String birth, @t(a = "head_img") String headImg);


    /**
     * 初始化用户数据
     */
    @ApiAuth
    @o(a = "service.php?ac=init&app=user")
    n<ApiResponse<UserResponse>> fetchUserInit(@t(a = "pauth") String pauth);

}
