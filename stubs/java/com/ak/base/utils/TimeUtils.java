// Stand-in for the host SDK's TimeUtils: the wall clock in milliseconds.
package com.ak.base.utils;

public final class TimeUtils {
    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
