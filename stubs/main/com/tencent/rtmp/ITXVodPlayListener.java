/*
 * Stand-in for the Tencent LiteAV player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * ITXVodPlayListener: the event and net-status callbacks of TXVodPlayer.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);

    interface ITXVodSubtitleDataListener {
        void onSubtitleData(String text, long startPositionMs, long durationMs);
    }
}
