package com.tormeren.dratatro.model.user;

import com.c.a.a.c_2;
import com.dratatro.common.base.ListItem;

public class UserEntity implements ListItem {

    /**
     * The uid, user_type and user_id fields are private and have no accessors, so only toString
     * reads them.
     */
    @c_2(a = "uid")
    private String uId; //用户id
    @c_2(a = "user_type")
    private String loginType; //登录类型
    @c_2(a = "user_id")
    private String userId; //用户ID
    @c_2(a = "uname")
    public String userName; //用户名
    @c_2(a = "uname_check")
    public String userNameCheck;
    /**
     * The only numeric field. It defaults to 0 when the key is absent.
     */
    @c_2(a = "sex")
    public int sex; //性别
    @c_2(a = "head_img")
    public String headImg; //用户头像
    @c_2(a = "pauth")
    public String authCode; //pauth
    @c_2(a = "birth")
    public String birthDay; //生日

    @Override
    public String toString() {
        // The birthDay value is printed without quotes, unlike the other fields.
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
