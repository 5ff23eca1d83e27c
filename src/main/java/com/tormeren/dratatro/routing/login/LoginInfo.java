package com.tormeren.dratatro.routing.login;

public final class LoginInfo {
    public String nickName;
    public String userId;
    public String headIcon;
    public String unionId;
    public String token;
    //其它信息
    public String extra;

    @Override
    public final String toString() {
        // The text leaves out extra and is labelled ThirdUserInfoEntity, not LoginInfo.
        return "ThirdUserInfoEntity{" +
                "nickName='" + nickName + '\'' +
                ", userId='" + userId + '\'' +
                ", headIcon='" + headIcon + '\'' +
                ", unionId='" + unionId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
