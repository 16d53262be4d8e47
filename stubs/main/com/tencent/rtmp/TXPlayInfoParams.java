/*
 * Stand-in for the Tencent LiteAV player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * TXPlayInfoParams: what to play, either a URL or a VOD file id with its app id and signature.
 */
package com.tencent.rtmp;

public class TXPlayInfoParams {
    private final String url;
    private final int appId;
    private final String fileId;
    private final String pSign;
    private int mediaType;

    public TXPlayInfoParams(String url) {
        this.url = url;
        this.appId = 0;
        this.fileId = null;
        this.pSign = null;
    }

    public TXPlayInfoParams(int appId, String fileId, String pSign) {
        this.url = null;
        this.appId = appId;
        this.fileId = fileId;
        this.pSign = pSign;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getUrl() {
        return url;
    }

    public int getAppId() {
        return appId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getPSign() {
        return pSign;
    }
}
