/*
 * Gson model of a user record that maps snake_case JSON keys onto fields. The uid and user_type
 * values sit in private fields with no accessors here, so they surface only through toString.
 */
package com.tormeren.dratatro.user;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.SerializableModel;

public class UserEntity implements SerializableModel
{
	@SerializedName("uid")
	private String uId;
	@SerializedName("user_type")
	private String loginType;
	@SerializedName("user_id")
	public String userId;
	@SerializedName("uname")
	public String userName;
	@SerializedName("uname_check")
	public String userNameCheck;
	/**
	 * A primitive int, so an absent "sex" key leaves it at 0 rather than null.
	 */
	@SerializedName("sex")
	public int sex;
	@SerializedName("head_img")
	public String headImg;
	@SerializedName("pauth")
	public String authCode;
	@SerializedName("birth")
	public String birthDay;

    @Override
    public String toString()
    {
        // Each field is printed; sex is quoted like the strings even though it is an int, and
        // birthDay is the only value left unquoted.
        return "UserEntity{" + "uId='" + uId + '\'' +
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
