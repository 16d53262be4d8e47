/*
 * Stand-in for the Tencent LiteAV player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * TXPlayerGlobalSetting: the process-wide cache size (MB) and cache folder.
 */
package com.tencent.rtmp;

public class TXPlayerGlobalSetting {
    private static int maxCacheSize;
    private static String cacheFolderPath;

    public static synchronized int getMaxCacheSize() { return maxCacheSize; }

    public static synchronized void setMaxCacheSize(int sizeMB) { maxCacheSize = sizeMB; }

    public static synchronized String getCacheFolderPath() { return cacheFolderPath; }

    public static synchronized void setCacheFolderPath(String path) { cacheFolderPath = path; }
}
