/*
 * Holds the settings for live playback: a render-view factory, a pass-through map, a render mode,
 * a pre-play strategy and a retain flag. Callers read the values through getters and write them
 * only through the nested Builder. The Builder edits one strategy instance in place rather than
 * copying it.
 */
package com.tencent.qcloud.tuiplayer.core.api;

import com.tencent.qcloud.tuiplayer.core.api.anno.TUIRenderModeParam;
import com.tencent.qcloud.tuiplayer.core.api.common.TUIConstants;

import java.util.HashMap;
import java.util.Map;

public class TUIPlayerLiveStrategy {

    private IDisplayViewFactory                    mDisplayViewFactory;         // 获取播放渲染View的回调

    /**
     * Final and returned directly by getExtInfoMap, so callers who modify the returned map change
     * this strategy's contents.
     */
    private final Map<String, Object>                mExtInfoMap = new HashMap<>();  // 透传map
    private boolean mIsRetainPreLive = false;
    @TUIRenderModeParam
    private int                                    mRenderMode    = 0;
    /**
     * No initializer, so getPrePlayStrategy returns null until setPrePlayStrategy is called.
     */
    private TUIConstants.TUIPrePlayStrategy        mPrePlayStrategy;

    public IDisplayViewFactory getDisplayViewFactory() {
        return mDisplayViewFactory;
    }

    public Map<String, Object> getExtInfoMap() {
        return mExtInfoMap;
    }

    public TUIConstants.TUIPrePlayStrategy getPrePlayStrategy() {
        return mPrePlayStrategy;
    }

    public int getRenderMode() {
        return mRenderMode;
    }

    public boolean isRetainPreLive() {
        return mIsRetainPreLive;
    }

    public static class Builder {
        private TUIPlayerLiveStrategy mStrategy;

        /**
         * Wraps the given instance instead of copying it, so every setter changes that existing
         * object and build returns the same reference. A null argument falls back to a fresh
         * default strategy.
         */
        public Builder(TUIPlayerLiveStrategy strategy) {
            if (strategy != null) {
                mStrategy = strategy;
            } else {
                mStrategy = new TUIPlayerLiveStrategy();
            }
        }

        public Builder() {
            mStrategy = new TUIPlayerLiveStrategy();
        }

        public TUIPlayerLiveStrategy build() {
            return mStrategy;
        }

        /**
         * 自定义播放渲染View
         */
        public Builder setDisplayViewFactory(IDisplayViewFactory displayViewFactory) {
            mStrategy.mDisplayViewFactory = displayViewFactory;
            return this;
        }

        /**
         * 设置播放器透传信息，传入null时清空
         */
        public Builder setExtInfo(Map<String, Object> map) {
            // Guards against being passed the strategy's own map; without this check, clear would
            // empty the map before putAll and leave nothing to copy. For any other input the old
            // entries are replaced, not merged: an existing {a=1} given {b=2} ends as {b=2}, and
            // null leaves the map empty.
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
         * 从Live->Live切换时，是否需要保留首个Live的状态，默认为false
         */
        @Deprecated
        public Builder setIsRetainPreLive(boolean isRetain) {
            mStrategy.mIsRetainPreLive = isRetain;
            return this;
        }

        /**
         * 预播镜像策略
         * {@link TUIConstants.TUIPrePlayStrategy}
         */
        public Builder setPrePlayStrategy(TUIConstants.TUIPrePlayStrategy strategy) {
            mStrategy.mPrePlayStrategy = strategy;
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
    }

}
