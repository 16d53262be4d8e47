/*
 * Plain mutable holder of four ints, each 0 until its setter is called; setters store any value
 * without checks. ITUIVodPlayer.getSupportResolution returns lists of these items.
 */
package com.tencent.qcloud.tuiplayer.core.api.model;

/**
 * One rendition of an adaptive stream.
 */
public class TUIPlayerBitrateItem {
    private int index;
    private int width;
    private int height;
    private int bitrate;

    public int getIndex() { return index; }

    public void setIndex(int index) { this.index = index; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }

    public int getBitrate() { return bitrate; }

    public void setBitrate(int bitrate) { this.bitrate = bitrate; }
}
