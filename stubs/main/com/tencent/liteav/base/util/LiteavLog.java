/*
 * Stand-in for the Tencent LiteAV player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * LiteavLog: the SDK's log; here it writes to android.util.Log.
 */
package com.tencent.liteav.base.util;

import android.util.Log;

public final class LiteavLog {
    private LiteavLog() {
    }

    public static void v(String tag, String msg) { Log.v(tag, msg); }

    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }

    public static void v(String tag, String msg, Throwable tr) { Log.v(tag, msg, tr); }

    public static void d(String tag, String msg, Throwable tr) { Log.d(tag, msg, tr); }

    public static void i(String tag, String msg, Throwable tr) { Log.i(tag, msg, tr); }

    public static void w(String tag, String msg, Throwable tr) { Log.w(tag, msg, tr); }

    public static void e(String tag, String msg, Throwable tr) { Log.e(tag, msg, tr); }
}
