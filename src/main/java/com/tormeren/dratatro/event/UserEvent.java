/*
 * Pairs an int type with a user entity; Lombok equality, hash and toString use both fields.
 */
package com.tormeren.dratatro.event;

import com.tormeren.dratatro.user.UserEntity;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 用户事件
 */
@EqualsAndHashCode
@ToString
public class UserEvent{
    public int type;
    public UserEntity userEntity;


    public UserEvent(int type, UserEntity userEntity){
        this.type=type;
        this.userEntity=userEntity;
    }
}
