/*
 * Integer division drops the milliseconds, so 1999 ms becomes 1.
 */
package com.priravan.anzhipostersdk.util;

public final class TimeUtil {
    /**
     * 当前 unix 时间（秒）
     */
    public static long unixTime() {
        return System.currentTimeMillis() / 1000;
    }
}
