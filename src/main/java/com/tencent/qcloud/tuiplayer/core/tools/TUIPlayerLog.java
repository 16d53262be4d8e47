/*
 * Thin logging front that forwards to LiteavLog only while the static sEnableLog switch is true.
 * Each level has plain, Throwable and module-prefixed overloads; the module forms build the
 * message as the module in square brackets directly followed by the text, then delegate to the
 * two- or three-argument form of the same level, where the switch is checked.
 */
package com.tencent.qcloud.tuiplayer.core.tools;

import com.tencent.liteav.base.util.LiteavLog;

/**
 * 基础库日志
 */
public class TUIPlayerLog {

    private static final String LEFT_BRACKETS = "[";
    private static final String RIGHT_BRACKETS = "]";
    /**
     * Read on every call, so setting it false silences all later output that goes through this
     * class.
     */
    public static boolean sEnableLog = true;

    /**
     * Example: module Player and message start give [Player]start, with no space added.
     */
    private static String buildModuleM(String module, String message) {
        return LEFT_BRACKETS + module + RIGHT_BRACKETS + message;
    }

    public static void d(String tag, String msg, Throwable throwable) {
        if (sEnableLog) {
            LiteavLog.d(tag, msg, throwable);
        }
    }

    public static void e(String tag, String msg) {
        if (sEnableLog) {
            LiteavLog.e(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable throwable) {
        if (sEnableLog) {
            LiteavLog.i(tag, msg, throwable);
        }
    }

    public static void v(String tag, String msg, Throwable throwable) {
        if (sEnableLog) {
            LiteavLog.v(tag, msg, throwable);
        }
    }

    public static void w(String tag, String msg, Throwable throwable) {
        if (sEnableLog) {
            LiteavLog.w(tag, msg, throwable);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sEnableLog) {
            LiteavLog.e(tag, msg, tr);
        }
    }

    /**
     * Three String arguments select this module overload rather than the tag, message, Throwable
     * form.
     */
    public static void e(String module, String tag, String msg) {
        e(tag, buildModuleM(module, msg));
    }

    public static void e(String module, String tag, String msg, Throwable th) {
        e(tag, buildModuleM(module, msg), th);
    }

    public static void d(String tag, String msg) {
        if (sEnableLog) {
            LiteavLog.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sEnableLog) {
            LiteavLog.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (sEnableLog) {
            LiteavLog.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sEnableLog) {
            LiteavLog.w(tag, msg);
        }
    }

    public static void d(String module, String tag, String msg) {
        d(tag, buildModuleM(module, msg));
    }

    public static void i(String module, String tag, String msg) {
        i(tag, buildModuleM(module, msg));
    }

    public static void v(String module, String tag, String msg) {
        v(tag, buildModuleM(module, msg));
    }

    public static void w(String module, String tag, String msg) {
        w(tag, buildModuleM(module, msg));
    }

    public static void w(String module, String tag, String msg, Throwable th) {
        w(tag, buildModuleM(module, msg), th);
    }
}
