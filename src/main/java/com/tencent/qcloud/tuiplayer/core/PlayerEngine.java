/*
 * Hands out cached vod and live players from two PlayerPool instances, chosen by modelType: 1 is
 * vod and 2 is live. Any other type gets null or no action. Each pool's capacity comes from
 * computePrePlayCount over the matching strategy. It is set once at construction and again
 * whenever VodConfig reports a live or vod config change. Both pools create and reuse players
 * through factories that delegate to the shared PayResultCallback, so every pooled player comes
 * from there.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.common.TUIConstants;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUILivePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

/**
 * 缓存播放器管理类
 * 根据预播放策略分别管理点播和直播播放器缓存，modelType 1 为点播，2 为直播
 */
public class PlayerEngine implements LiveConfigListener, GlobalConfigListener {
    /**
     * Shared by both pool factories, which read it through PlayerEngine.this each time a player is
     * created or reused.
     */
    private final PayResultCallback playerManager;
    private final PlayerPool<ITUIVodPlayer> vodPlayerCache;
    private final PlayerPool<ITUILivePlayer> livePlayerCache;
    /**
     * Last capacity pushed to the live pool. setLiveCacheSize compares against it, so an unchanged
     * count skips setCapacity. vodPrePlayCount plays the same role for the vod pool.
     */
    private int livePrePlayCount;
    private int vodPrePlayCount;

    /**
     * Registers this engine on the config first, so later changes reach onLiveConfigChanged and
     * onVodConfigChanged. Then it computes both counts, which size the pools tagged "vod" and
     * "live".
     */
    public PlayerEngine(PayResultCallback cache, VodConfig pool) {
        pool.addLiveConfigListener(this);
        pool.addVodConfigListener(this);
        vodPrePlayCount = computePrePlayCount(pool.getVodStrategy().getPrePlayStrategy(),
                pool.getVodStrategy().isRetainPreVod());
        livePrePlayCount = computePrePlayCount(pool.getLiveStrategy().getPrePlayStrategy(),
                pool.getLiveStrategy().isRetainPreLive());
        this.playerManager = cache;

        vodPlayerCache = new PlayerPool<>(new PlayerFactory<ITUIVodPlayer>() {
            @Override
            public void reusePlayer(ITUIVodPlayer obj, String playerId, String ownerTag) {
                PlayerEngine.this.playerManager.reusePlayer(obj, playerId, ownerTag);
            }

            @Override
            public ITUIVodPlayer createPlayer(String playerId) {
                return PlayerEngine.this.playerManager.createVodPlayer(playerId);
            }
        }, vodPrePlayCount, "vod");

        livePlayerCache = new PlayerPool<>(new PlayerFactory<ITUILivePlayer>() {
            @Override
            public void reusePlayer(ITUILivePlayer obj, String playerId, String ownerTag) {
                PlayerEngine.this.playerManager.reusePlayer(obj, playerId, ownerTag);
            }

            @Override
            public ITUILivePlayer createPlayer(String playerId) {
                return PlayerEngine.this.playerManager.createLivePlayer(playerId);
            }
        }, livePrePlayCount, "live");

    }

    /**
     * Passes priority straight to the pool's acquire. For an unknown modelType it logs a warning
     * and returns null.
     */
    public ITUIBasePlayer getPlayer(String cacheKey, int modelType, int priority) {
        if (modelType == 1) {
            return vodPlayerCache.acquire(cacheKey, priority);
        } else if (modelType == 2) {
            return livePlayerCache.acquire(cacheKey, priority);
        }
        TUIPlayerLog.w("TUIPlayerEngine", "getPlayer return null, modelType:" + modelType);
        return null;
    }

    public ITUIBasePlayer getCachedPlayer(String playerKey, int modelType) {
        if (modelType == 1) {
            return vodPlayerCache.getCachedPlayer(playerKey);
        } else if (modelType == 2) {
            return livePlayerCache.getCachedPlayer(playerKey);
        }
        return null;
    }

    /**
     * Sets the entry's priority to 102 in the matching pool; the pool decides what that value
     * means for ordering or eviction.
     */
    public void preparePlayer(String playerKey, int modelType) {
        if (modelType == 1) {
            vodPlayerCache.updatePriority(playerKey, 102);
        } else if (modelType == 2) {
            livePlayerCache.updatePriority(playerKey, 102);
        }
    }

    /**
     * 获取播放器队列中的一个播放器
     *
     * @return player
     */
    public ITUIBasePlayer peekPlayer(String cacheKey, int modelType) {
        if (modelType == 1) {
            return vodPlayerCache.acquireDefault(cacheKey);
        } else if (modelType == 2) {
            return livePlayerCache.acquireDefault(cacheKey);
        }
        TUIPlayerLog.w("TUIPlayerEngine", "getPlayer return null, modelType:" + modelType);
        return null;
    }

    /**
     * 释放播放器
     */
    public void releasePlayer(String cacheKey, int modelType) {
        if (modelType == 1) {
            vodPlayerCache.release(cacheKey);
        } else if (modelType == 2) {
            livePlayerCache.release(cacheKey);
        }
    }

    @Override
    public void onGlobalResolutionChanged(long preferredResolution) {

    }

    @Override
    public void onLiveConfigChanged(VodConfig strategy) {
        setLiveCacheSize(computePrePlayCount(strategy.getLiveStrategy().getPrePlayStrategy(),
                strategy.getLiveStrategy().isRetainPreLive()));
    }

    @Override
    public void onVodConfigChanged(VodConfig config) {
        setVodCacheSize(computePrePlayCount(config.getVodStrategy().getPrePlayStrategy(),
                config.getVodStrategy().isRetainPreVod()));
    }

    private void setVodCacheSize(int size) {
        if (size != vodPrePlayCount) {
            vodPrePlayCount = size;
            vodPlayerCache.setCapacity(vodPrePlayCount);
        }
    }

    private void setLiveCacheSize(int size) {
        if (size != livePrePlayCount) {
            livePrePlayCount = size;
            livePlayerCache.setCapacity(livePrePlayCount);
        }
    }

    /**
     * Maps a strategy to a pool size: None gives 1, Previous or Next give 2, and Adjacent gives 3.
     * A null strategy gives 3 with retain and 2 without; any other value gives 2. Example: null
     * strategy with retain true gives 3, while Next with retain true still gives 2, because retain
     * is read only for null.
     */
    private int computePrePlayCount(TUIConstants.TUIPrePlayStrategy strategy, boolean retain) {
        if (strategy == null) {
            return retain ? 3 : 2;
        } else if (strategy == TUIConstants.TUIPrePlayStrategy.TUIPrePlayStrategyPrevious || strategy == TUIConstants.TUIPrePlayStrategy.TUIPrePlayStrategyNext) {
            return 2;
        } else if (strategy == TUIConstants.TUIPrePlayStrategy.TUIPrePlayStrategyAdjacent) {
            return 3;
        } else if (strategy == TUIConstants.TUIPrePlayStrategy.TUIPrePlayStrategyNone) {
            return 1;
        }
        return 2;
    }

    /**
     * Releases every player in both pools; capacities and config listener registrations stay as
     * they are.
     */
    public void clearAll() {
        vodPlayerCache.releaseAll();
        livePlayerCache.releaseAll();
    }
}
