/*
 * Stand-in for the Tencent LiteAV player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * TXTrackInfo: one audio or subtitle track of a stream.
 */
package com.tencent.rtmp;

public class TXTrackInfo {
    public int trackIndex;
    public int trackType;
    public String name;
}
