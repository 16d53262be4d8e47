/*
 * Decides, for one item view, whether the player manager should pre-render its source. It compares
 * the item's index with the bridge's current playing index and reads the pre-play strategy for
 * that kind of source. Video-on-demand sources use the vod strategy and live sources use the live
 * strategy, with the same rules for both. A source of any other kind is never pre-rendered. The
 * strategies sit in fields that the setters replace, so each call uses whichever strategy was set
 * last.
 */
package com.tencent.qcloud.tuiplayer.shortvideo;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerBridge;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerLiveStrategy;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerManager;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.api.common.TUIConstants;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

public class PreRenderProcessor {

    private final TUIPlayerBridge                     bridge;
    private final TUIPlayerManager                    playerManager;
    private       TUIPlayerVodStrategy             vodStrategy;
    private       TUIPlayerLiveStrategy            liveStrategy;


    public PreRenderProcessor(TUIPlayerBridge bridge, TUIPlayerManager playerManager, TUIPlayerVodStrategy vodStrategy, TUIPlayerLiveStrategy liveStrategy) {
        this.bridge = bridge;
        this.playerManager = playerManager;
        this.vodStrategy = vodStrategy;
        this.liveStrategy = liveStrategy;
    }

    /**
     * Returns without doing anything when the view or its bound model is null. Otherwise it makes
     * at most one preRenderOnView call for the view.
     */
    public void processPreRender(TUIBaseVideoView videoView, int modelIndex){
        if (videoView == null) {
            TUIPlayerLog.w("TUIPreRenderProcessor", "jump preRender, videoView is null");
            return;
        }

        TUIPlaySource dataSource = videoView.getVideoModel();
        if (dataSource == null) {
            TUIPlayerLog.e("TUIPreRenderProcessor", "jump preRender, dataSource is null");
            return;
        }
        int currentPlayingIndex = bridge.getCurrentPlayingIndex();
        if (dataSource instanceof TUIVideoSource) {
            TUIConstants.TUIPrePlayStrategy preVodStrategy = vodStrategy.getPrePlayStrategy();
            // An item before the playing one is pre-rendered when the strategy is Previous or
            // Adjacent, or when no strategy is set and retaining the previous vod is enabled. For
            // example, with playing index 4 and a Next strategy, an item at 3 is skipped while an
            // item at 5 is pre-rendered.
            if (modelIndex < currentPlayingIndex) {
                if (preVodStrategy == null && vodStrategy.isRetainPreVod()) {
                    playerManager.preRenderOnView(videoView);
                } else if (preVodStrategy == TUIConstants.TUIPrePlayStrategy.TUIPrePlayStrategyPrevious || preVodStrategy == TUIConstants.TUIPrePlayStrategy.TUIPrePlayStrategyAdjacent) {
                    playerManager.preRenderOnView(videoView);
                }
            } else if (modelIndex > currentPlayingIndex) {
                // A null strategy counts like Next here. By default, then, items after the playing
                // one are pre-rendered, and earlier ones only when the retain flag allows it.
                if (preVodStrategy == TUIConstants.TUIPrePlayStrategy.TUIPrePlayStrategyNext
                        || preVodStrategy == TUIConstants.TUIPrePlayStrategy.TUIPrePlayStrategyAdjacent
                        || preVodStrategy == null) {
                    playerManager.preRenderOnView(videoView);
                }
            } else {
                // The item at the playing index is pre-rendered whatever the strategy is.
                playerManager.preRenderOnView(videoView);
            }
        } else if (dataSource instanceof TUILiveSource) {
            // Same decision as the vod branch, but driven by the live strategy and its
            // retain-previous-live flag.
            TUIConstants.TUIPrePlayStrategy preLiveStrategy = liveStrategy.getPrePlayStrategy();
            if (modelIndex < currentPlayingIndex) {
                if (preLiveStrategy == null && liveStrategy.isRetainPreLive()) {
                    playerManager.preRenderOnView(videoView);
                } else if (preLiveStrategy == TUIConstants.TUIPrePlayStrategy.TUIPrePlayStrategyPrevious || preLiveStrategy == TUIConstants.TUIPrePlayStrategy.TUIPrePlayStrategyAdjacent) {
                    playerManager.preRenderOnView(videoView);
                }
            } else if (modelIndex > currentPlayingIndex) {
                if (preLiveStrategy == TUIConstants.TUIPrePlayStrategy.TUIPrePlayStrategyNext
                        || preLiveStrategy == TUIConstants.TUIPrePlayStrategy.TUIPrePlayStrategyAdjacent
                        || preLiveStrategy == null) {
                    playerManager.preRenderOnView(videoView);
                }
            } else {
                playerManager.preRenderOnView(videoView);
            }
        }
    }

    public void setVodStrategy(TUIPlayerVodStrategy vodStrategy) {
        this.vodStrategy  = vodStrategy;
    }

    public void setLiveStrategy(TUIPlayerLiveStrategy liveStrategy) {
        this.liveStrategy = liveStrategy;
    }
}
