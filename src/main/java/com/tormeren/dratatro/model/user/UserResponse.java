/*
 * Wraps a reply: a code string plus the user profile found under the userinfo key.
 */
package com.tormeren.dratatro.model.user;

import com.google.gson.annotations.SerializedName;
import com.dratatro.common.model.ListItem;

public final class UserResponse implements ListItem {
    @SerializedName("code")
    public String code;
    @SerializedName("userinfo")
    public UserEntity userInfo;
}
