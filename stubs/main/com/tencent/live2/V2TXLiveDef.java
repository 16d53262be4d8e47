/*
 * Stand-in for the Tencent LiteAV live player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * V2TXLiveDef: the value types of the live player.
 */
package com.tencent.live2;

import java.nio.ByteBuffer;

public class V2TXLiveDef {
    public enum V2TXLiveFillMode { V2TXLiveFillModeFill, V2TXLiveFillModeFit, V2TXLiveFillModeScaleFill }

    public enum V2TXLiveRotation { V2TXLiveRotation0, V2TXLiveRotation90, V2TXLiveRotation180, V2TXLiveRotation270 }

    public static class V2TXLiveStreamInfo {
        public int width;
        public int height;
        public int framerate;
        public int bitrate;
        public String url;
    }

    public static class V2TXLivePlayerStatistics {
        public int appCpu;
        public int systemCpu;
        public int width;
        public int height;
        public int fps;
        public int videoBitrate;
        public int audioBitrate;
        public int netSpeed;
        public int jitterBufferDelay;
        public int videoPacketLoss;
        public int audioPacketLoss;
        public int audioTotalBlockTime;
        public int videoTotalBlockTime;
        public int videoBlockRate;
        public int audioBlockRate;
        public int rtt;
    }

    public static class V2TXLiveLocalRecordingParams {
        public String filePath;
        public int interval = -1;
    }

    public static class V2TXLiveVideoFrame {
        public int width;
        public int height;
        public ByteBuffer buffer;
    }

    public static class V2TXLiveAudioFrame {
        public byte[] data;
        public int sampleRate;
        public int channel;
    }
}
