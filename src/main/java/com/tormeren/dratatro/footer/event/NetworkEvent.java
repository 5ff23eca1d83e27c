/*
 * Event wrapping an Android NetworkInfo. Equality and hash code depend only on that one field, and
 * two events whose infos are both null are equal.
 */
package com.tormeren.dratatro.footer.event;

import android.net.NetworkInfo;

public class NetworkEvent {
    /**
     * No constructor is declared, so this stays null until assigned.
     */
    public NetworkInfo networkInfo;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NetworkEvent)) return false;
        final NetworkEvent other = (NetworkEvent) o;
        final Object this$networkInfo = this.networkInfo;
        final Object other$networkInfo = other.networkInfo;
        if (this$networkInfo == null ? other$networkInfo != null : !this$networkInfo.equals(other$networkInfo))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $networkInfo = this.networkInfo;
        // A null info adds 43, giving 1*59+43 = 102 for every empty event.
        result = result * PRIME + ($networkInfo == null ? 43 : $networkInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "NetworkEvent(networkInfo=" + this.networkInfo + ")";
    }
}
