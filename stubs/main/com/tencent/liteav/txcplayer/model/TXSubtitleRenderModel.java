/*
 * Stand-in for the Tencent LiteAV player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * TXSubtitleRenderModel: subtitle style; the stand-in draws no subtitles.
 */
package com.tencent.liteav.txcplayer.model;

public class TXSubtitleRenderModel {
    public int fontColor;
    public float fontSize;
}
