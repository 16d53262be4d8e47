/*
 * Stand-in for the Tencent LiteAV player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * ITXVodFilePreloadListener: the callbacks of one preload task.
 */
package com.tencent.rtmp.downloader;

import android.os.Bundle;

public abstract class ITXVodFilePreloadListener {
    public void onStart(int taskID, String fileId, String url, Bundle bundle) {
    }

    public abstract void onComplete(int taskID, String url);

    public abstract void onError(int taskID, String url, int code, String msg);
}
