package com.tormeren.dratatro.model.user;

import com.c.a.a.c_2;
import com.dratatro.common.base.ListItem;

public final class UserResponse implements ListItem {
    /**
     * Status code from the response. userInfo may be null when no user data is returned.
     */
    @c_2(a = "code")
    public String code;
    @c_2(a = "userinfo")
    public UserEntity userInfo;
}
