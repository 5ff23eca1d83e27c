/*
 * Event pairing an int type code with a UserEntity. Equality and hash code cover both fields, and
 * a null user equals only another null user.
 */
package com.tormeren.dratatro.footer.event;

import com.tormeren.dratatro.model.user.UserEntity;

public class UserEvent {

    public int type;
    public UserEntity userEntity;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserEvent)) return false;
        final UserEvent other = (UserEvent) o;
        // The int type is compared first, so events of different types are rejected before the
        // entities are compared.
        if (this.type != other.type) return false;
        final Object this$userEntity = this.userEntity;
        final Object other$userEntity = other.userEntity;
        if (this$userEntity == null ? other$userEntity != null : !this$userEntity.equals(other$userEntity))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // For type 1 and a null user: 1*59+1 = 60, then 60*59+43 = 3583.
        result = result * PRIME + this.type;
        final Object $userEntity = this.userEntity;
        result = result * PRIME + ($userEntity == null ? 43 : $userEntity.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "UserEvent(type=" + this.type + ", userEntity=" + this.userEntity + ")";
    }

    public UserEvent(int type, UserEntity userEntity) {
        this.type = type;
        this.userEntity = userEntity;
    }
}
