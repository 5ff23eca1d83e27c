/*
 * Wraps one NetworkInfo; with no constructor declared, callers set the field after creation.
 */
package com.tormeren.dratatro.event;

import android.net.NetworkInfo;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class NetworkEvent {
    public NetworkInfo networkInfo;
}
