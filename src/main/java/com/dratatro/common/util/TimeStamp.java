/*
 * Records the wall-clock time in milliseconds at construction; startTime is public and can be
 * reset.
 */
package com.dratatro.common.util;

public final class TimeStamp {
	public long startTime;

	public TimeStamp() {
		this.startTime = System.currentTimeMillis();
	}
}
