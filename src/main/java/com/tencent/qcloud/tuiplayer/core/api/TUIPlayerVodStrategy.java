/*
 * Holds the settings for on-demand playback and preloading: preload concurrency and size, buffer
 * limit, preferred resolution, progress callback interval, render, media, resume and
 * super-resolution modes, retry count and a pass-through map. The nested Builder writes straight
 * into one strategy instance, and callers read the values back through getters. toString prints
 * every field for logging. The Builder setters store values as given with no range checks, so a
 * default holds only for a field that is never set.
 */
package com.tencent.qcloud.tuiplayer.core.api;

import com.tencent.qcloud.tuiplayer.core.api.anno.TUIMediaTypeParam;
import com.tencent.qcloud.tuiplayer.core.api.anno.TUIRenderModeParam;
import com.tencent.qcloud.tuiplayer.core.api.anno.TUIResumeModeParam;
import com.tencent.qcloud.tuiplayer.core.api.anno.TUISRModeParam;
import com.tencent.qcloud.tuiplayer.core.api.common.TUIConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 点播镜像播放策略
 */
public class TUIPlayerVodStrategy {
    /**
     * Default 1; setPreloadCount stores any int here, including zero or negative values,
     * unchanged.
     */
    private int                             mPreloadConcurrentCount = 1;        // 镜像预加载的并发数量，默认为1
    /**
     * Set through setPreDownloadSize, whose parameter is named in seconds; the preload size in MB
     * is kept separately in mPreloadBufferSizeInMB.
     */
    private float                           mPreDownloadSize        = 1.0f;     // 预下载时长
    private float                           mPreloadBufferSizeInMB  = .5f;      // 预下载大小，单位MB
    /**
     * Set by setMaxBufferSize, whose parameter name gives the unit as MB.
     */
    private float                           mMaxBufferSize          = 10.0f;    // 播放器最大缓存大小
    private long                            mPreferredResolution    = 921600;   // 期望的分辨率
    /**
     * Read back by getProgressInterval; the default is 500, and setProgressInterval applies no
     * lower bound.
     */
    private int                             mProgressInterval       = 500;      // 播放进度回调间隔
    @TUIRenderModeParam
    private int                             mRenderMode             = 0;        // 画面充满模式
    /**
     * Final and returned directly by getExtInfoMap, so edits to the returned map alter this
     * strategy. setExtInfo replaces the map's contents instead of swapping the reference.
     */
    private final Map<String, Object>         mExtInfoMap             = new HashMap<>();  // 透传map
    private long                            mPreloadPlayDelayTime   = 10000;    // 预播延时时间
    @TUIMediaTypeParam
    private int                             mMediaType              = 0;
    /**
     * No initializer, so auto bitrate stays false until enableAutoBitrate(true) is called.
     */
    private boolean                         mEnableAutoBitrate;
    @TUIResumeModeParam
    private int                             mResumeModel            = 0;        // 分辨率切换时的衔接策略
    private IDisplayViewFactory             mDisplayViewFactory;                // 获取播放渲染View的回调
    private boolean                         mEnableAccurateSeek     = true;      // 开启精准seek
    public float                         mAudioNormalization     = 1.0f;      // 音量归一化
    private boolean                         mIsRetainPre            = false;     // 是否保留上一个驻留播放器，默认false: 否
    /**
     * Exposed through getRetryCountWhenFailed rather than a getter named after the field.
     */
    private int                             mRetryCount             = 1;         // 播放失败重试次数
    @TUISRModeParam
    private int                             mSRMode                 = 0;         // 超分模式
    /**
     * No initializer, so getPrePlayStrategy returns null until setPrePlayStrategy is called.
     */
    private TUIConstants.TUIPrePlayStrategy mPrePlayStrategy;


    public float getAudioNormalization() {
        return mAudioNormalization;
    }

    public IDisplayViewFactory getDisplayViewFactory() {
        return mDisplayViewFactory;
    }

    public Map<String, Object> getExtInfoMap() {
        return mExtInfoMap;
    }

    public float getMaxBufferSize() {
        return mMaxBufferSize;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public float getPreDownloadSize() {
        return mPreDownloadSize;
    }

    public TUIConstants.TUIPrePlayStrategy getPrePlayStrategy() {
        return mPrePlayStrategy;
    }

    public long getPreferredResolution() {
        return mPreferredResolution;
    }

    public float getPreloadBufferSizeInMB() {
        return mPreloadBufferSizeInMB;
    }

    public int getPreloadConcurrentCount() {
        return mPreloadConcurrentCount;
    }

    public int getProgressInterval() {
        return mProgressInterval;
    }

    public int getRenderMode() {
        return mRenderMode;
    }

    public int getResumeModel() {
        return mResumeModel;
    }

    public int getRetryCountWhenFailed() {
        return mRetryCount;
    }

    public boolean isEnableAutoBitrate() {
        return mEnableAutoBitrate;
    }

    public boolean isEnableAccurateSeek() {
        return mEnableAccurateSeek;
    }

    /**
     * Returns the mSRMode value written by setSuperResolutionMode; the annotation marks the value
     * set it belongs to.
     */
    @TUISRModeParam
    public int getSuperResolutionMode() {return this.mSRMode;}

    /**
     * Reads mIsRetainPre, which only the deprecated setIsRetainPreVod writes.
     */
    public boolean isRetainPreVod() {
        return mIsRetainPre;
    }

    /**
     * Concatenates every field in declaration order. The view factory and ext map print through
     * their own toString, and a null factory or pre-play strategy shows as null.
     */
    @Override
    public String toString() {
        return "TUIPlayerVodStrategy{" +
                "mPreloadConcurrentCount=" + mPreloadConcurrentCount +
                ", mPreDownloadSize=" + mPreDownloadSize +
                ", mPreloadBufferSizeInMB=" + mPreloadBufferSizeInMB +
                ", mMaxBufferSize=" + mMaxBufferSize +
                ", mPreferredResolution=" + mPreferredResolution +
                ", mProgressInterval=" + mProgressInterval +
                ", mRenderMode=" + mRenderMode +
                ", mExtInfoMap=" + mExtInfoMap +
                ", mPreloadPlayDelayTime=" + mPreloadPlayDelayTime +
                ", mMediaType=" + mMediaType +
                ", mEnableAutoBitrate=" + mEnableAutoBitrate +
                ", mResumeModel=" + mResumeModel +
                ", mDisplayViewFactory=" + mDisplayViewFactory +
                ", mEnableAccurateSeek=" + mEnableAccurateSeek +
                ", mAudioNormalization=" + mAudioNormalization +
                ", mIsRetainPre=" + mIsRetainPre +
                ", mRetryCount=" + mRetryCount +
                ", mSRMode=" + mSRMode +
                ", mPrePlayStrategy=" + mPrePlayStrategy +
                '}';
    }

    public static class Builder {

        private TUIPlayerVodStrategy mStrategy;

        /**
         * Edits the passed strategy in place instead of copying it, so anyone holding that
         * reference sees the changes, and build returns the same object. A null argument yields a
         * new default strategy.
         */
        public Builder(TUIPlayerVodStrategy strategy) {
            if (strategy != null) {
                mStrategy = strategy;
            } else {
                mStrategy = new TUIPlayerVodStrategy();
            }
        }

        public Builder() {
            mStrategy = new TUIPlayerVodStrategy();
        }

        /**
         * Returns the instance being edited, not a snapshot, so setters called after build still
         * change it.
         */
        public TUIPlayerVodStrategy build() {
            return mStrategy;
        }

        // 播放策略
        /**
         * 开启自动切换多码率
         */
        public Builder enableAutoBitrate(boolean enable) {
            mStrategy.mEnableAutoBitrate = enable;
            return this;
        }

        /**
         * 设置音频正规化比例
         */
        public Builder setAudioNormalization(float normalization) {
            mStrategy.mAudioNormalization = normalization;
            return this;
        }

        /**
         * 自定义播放渲染View
         */
        public Builder setDisplayViewFactory(IDisplayViewFactory viewFactory) {
            mStrategy.mDisplayViewFactory = viewFactory;
            return this;
        }

        /**
         * 开启精准seek
         */
        public Builder setEnableAccurateSeek(boolean enableAccurateSeek) {
            mStrategy.mEnableAccurateSeek = enableAccurateSeek;
            return this;
        }

        /**
         * 设置播放器透传信息，传入null时清空
         */
        public Builder setExtInfo(Map<String, Object> map) {
            // The identity check stops clear from wiping the strategy's own map before putAll
            // could copy it back. For other inputs the old entries are dropped first: {a=1}
            // followed by setExtInfo({b=2}) gives {b=2}, and setExtInfo(null) leaves the map
            // empty.
            if (map == mStrategy.mExtInfoMap) {
                return this;
            }
            mStrategy.mExtInfoMap.clear();
            if (map != null) {
                mStrategy.mExtInfoMap.putAll(map);
            }
            return this;
        }

        /**
         * 从Vod->Vod切换时，是否需要保留首个Vod的状态，默认为false
         */
        @Deprecated
        public Builder setIsRetainPreVod(boolean isRetainPreVod) {
            mStrategy.mIsRetainPre = isRetainPreVod;
            return this;
        }

        /**
         * 设置播放器缓存大小
         */
        public Builder setMaxBufferSize(float maxBufferSizeInMB) {
            mStrategy.mMaxBufferSize = maxBufferSizeInMB;
            return this;
        }

        /**
         * 设置默认的播放类型
         * {@link TUIMediaTypeParam}
         */
        public Builder setMediaType(@TUIMediaTypeParam int mediaType) {
            mStrategy.mMediaType = mediaType;
            return this;
        }

        // 预加载策略
        /**
         * 设置预播的下载时长
         */
        public Builder setPreDownloadSize(float downloadSizeInS) {
            // Stored as given, with no check against zero or negative values.
            mStrategy.mPreDownloadSize = downloadSizeInS;
            return this;
        }

        /**
         * 设置预播的缓存大小，单位MB
         */
        public Builder setPreLoadBufferSize(float bufferSizeInMB) {
            mStrategy.mPreloadBufferSizeInMB = bufferSizeInMB;
            return this;
        }

        /**
         * 镜像预播策略
         * {@link TUIConstants.TUIPrePlayStrategy}
         */
        public Builder setPrePlayStrategy(TUIConstants.TUIPrePlayStrategy strategy) {
            mStrategy.mPrePlayStrategy = strategy;
            return this;
        }

        /**
         * 设置期望的分辨率
         */
        public Builder setPreferredResolution(long preferredResolution) {
            mStrategy.mPreferredResolution = preferredResolution;
            return this;
        }

        /**
         * 设置预播镜像的个数
         */
        public Builder setPreloadCount(int count) {
            // Writes mPreloadConcurrentCount, the value read by getPreloadConcurrentCount.
            mStrategy.mPreloadConcurrentCount = count;
            return this;
        }

        /**
         * 设置播放进度回调的间隔
         */
        public Builder setProgressInterval(int progressInterval) {
            mStrategy.mProgressInterval = progressInterval;
            return this;
        }

        /**
         * 自动装配的播放渲染View的填充模式
         * {@link TUIRenderModeParam}
         */
        public Builder setRenderMode(@TUIRenderModeParam int renderMode) {
            mStrategy.mRenderMode = renderMode;
            return this;
        }

        /**
         * 多分辨率动态切换时的衔接策略
         * {@link TUIResumeModeParam}
         */
        public Builder setResumeMode(@TUIResumeModeParam int resumeModel) {
            // Stored in mResumeModel and read back through getResumeModel.
            mStrategy.mResumeModel = resumeModel;
            return this;
        }

        /**
         * 播放失败重试次数，默认为1
         */
        public Builder setRetryCount(int retryCount) {
            // Writes the field behind getRetryCountWhenFailed; the value is not clamped, so 0 or a
            // negative value passes through as given.
            mStrategy.mRetryCount = retryCount;
            return this;
        }

        /**
         * 设置超分模式
         */
        public Builder setSuperResolutionMode(@TUISRModeParam int mode) {
            // Read back through getSuperResolutionMode.
            mStrategy.mSRMode = mode;
            return this;
        }
    }

}
