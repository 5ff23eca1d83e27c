/*
 * Gson model for a login reply: the user's UserEntity under "userinfo" plus a "code" string.
 */
package com.tormeren.dratatro.user;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.SerializableModel;

public final class LoginResponse implements SerializableModel
{
	@SerializedName("userinfo")
	public UserEntity userInfo;
	@SerializedName("code")
	public String code;
}
