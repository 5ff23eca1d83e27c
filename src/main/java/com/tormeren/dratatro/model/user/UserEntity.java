/*
 * Holds a user profile filled by Gson. uid, user_type and user_id map to private fields with no
 * accessors here, so only Gson sets them and only toString reads them.
 */
package com.tormeren.dratatro.model.user;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

public class UserEntity implements ListItem {

    @SerializedName("uid")
    private String uId; //用户id
    @SerializedName("user_type")
    private String loginType; //登录类型
    @SerializedName("user_id")
    private String userId; //用户ID
    @SerializedName("uname")
    public String userName; //用户名
    @SerializedName("uname_check")
    public String userNameCheck;
    /**
     * sex is an int, so a missing key leaves it at 0. A JSON value that is not numeric makes Gson
     * fail.
     */
    @SerializedName("sex")
    public int sex; //性别
    @SerializedName("head_img")
    public String headImg; //用户头像
    @SerializedName("pauth")
    public String authCode; //pauth
    @SerializedName("birth")
    public String birthDay; //生日

    @Override
    public String toString() {
        // sex prints in quotes even though it is an int, while birthDay prints without quotes. For
        // example, the output reads sex='1', birthDay=null.
        return "UserEntity{" +
                "uId='" + uId + '\'' +
                ", loginType='" + loginType + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userNameCheck='" + userNameCheck + '\'' +
                ", sex='" + sex + '\'' +
                ", headImg='" + headImg + '\'' +
                ", authCode='" + authCode + '\'' +
                ", birthDay=" + birthDay +
                '}';
    }
}
