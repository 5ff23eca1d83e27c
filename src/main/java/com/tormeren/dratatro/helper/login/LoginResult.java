/*
 * Plain data holder for a third-party sign-in, with public mutable fields and no validation, so
 * any field may be null; only toString adds behaviour.
 */
package com.tormeren.dratatro.helper.login;

/**
 * What a QQ or WeChat sign-in (ShareLogin) gives LoginActivity, which sends accessToken, openId
 * and platform to the user service as login_mode, openid and access_token.
 */
public final class LoginResult {
    public String userName;
    //平台用户id
    public String openId;
    public String userIcon;
    public String unionId;
    //平台授权token
    public String platform;
    //登录方式, LoginActivity 填入 ("qq", "weixin")
    public String accessToken;

    /**
     * Each value is quoted as it is, so a null field reads as userName='null'.
     */
    @Override
    public final String toString() {
        // The text leaves out accessToken and is labelled ThirdUserInfoEntity, not LoginResult.
        return "ThirdUserInfoEntity{" +
                "userName='" + userName + '\'' +
                ", openId='" + openId + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", unionId='" + unionId + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
