/*
 * Sends messages to Android's log unless the configured level is 2, cutting long text into pieces
 * of at most 3072 characters that are logged in order. d takes the caller's tag at verbose
 * priority, while i and w use the fixed "SideWalkLog" tag at info and debug priority.
 */
package com.beldelio.eventlog

import android.util.Log

internal object Logger2 {

    fun d(tag: String, message: String) {
        // A missing config keeps logging on; only level 2 silences it, and the same check guards i
        // and w.
        if (SideWalkLog.eventConfig?.level == 2) {
            return
        }
        var logMsg = message
        val segmentSize = 3 * 1024
        var length = logMsg.length
        if (length <= segmentSize) {
            Log.v(tag, logMsg)
        } else {
            // A 7000-character message logs 3072, then 3072, then the last 856 characters.
            while (logMsg.length > segmentSize) {
                val logContent = logMsg.substring(0, segmentSize)
                logMsg = logMsg.substring(segmentSize)
                Log.v(tag, logContent)
            }
            Log.v(tag, logMsg)
        }
    }

    fun i(message: String) {
        if (SideWalkLog.eventConfig?.level == 2) {
            return
        }
        var logMsg = message
        val segmentSize = 3 * 1024
        var length = logMsg.length
        if (length <= segmentSize) {
            Log.i("SideWalkLog", logMsg)
        } else {
            while (logMsg.length > segmentSize) {
                val logContent = logMsg.substring(0, segmentSize)
                logMsg = logMsg.substring(segmentSize)
                Log.i("SideWalkLog", logContent)
            }
            Log.i("SideWalkLog", logMsg)
        }
    }

    fun w(message: String) {
        if (SideWalkLog.eventConfig?.level == 2) {
            return
        }
        var logMsg = message
        val segmentSize = 3 * 1024
        var length = logMsg.length
        if (length <= segmentSize) {
            Log.d("SideWalkLog", logMsg)
        } else {
            while (logMsg.length > segmentSize) {
                val logContent = logMsg.substring(0, segmentSize)
                logMsg = logMsg.substring(segmentSize)
                Log.d("SideWalkLog", logContent)
            }
            Log.d("SideWalkLog", logMsg)
        }
    }
}
