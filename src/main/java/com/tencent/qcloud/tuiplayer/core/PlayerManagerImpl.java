/*
 * Coordinates playback of a list of play sources. The manager turns caller models into
 * PreloadItems held in TUIVideoDataHolder, gets players from the PlayerEngine by each item's cache
 * key, hands the bound player to the PlaybackController, and asks the PreloadManager to re-plan
 * preloads when the current item or the data changes. One VodConfig holds the VOD and live
 * strategies and is shared by the engine, playback, preload and item building, so strategy updates
 * made here reach all of them. The manager passes itself to the PlayerEngine and implements
 * createVodPlayer, createLivePlayer and reusePlayer, which build or re-target a player from the
 * item stored under a key. Edits that touch the playing item or the one after it first release
 * that item's player and preload, and after release() the instance refuses to bind or pre-render.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qcloud.tuiplayer.core.api.NetStatusListener;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerBridge;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerLiveStrategy;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUILivePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.ITUIVideoView;
import com.tencent.qcloud.tuiplayer.core.engine.ITUIPlayerReuseHandler;
import com.tencent.qcloud.tuiplayer.core.preload.TUIVideoDataHolder;
import com.tencent.qcloud.tuiplayer.core.tools.StrategyHelper;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.rtmp.TXPlayerGlobalSetting;

import java.io.File;
import java.util.List;

import unnamed.ViewUtils;
import unnamed.ApiUtils;
import unnamed.EventCodeKt;

public class PlayerManagerImpl implements PayResultCallback {
    private static final String TAG = "TUIPlayerManagerImpl";

    /**
     * Task queue created under TAG and handed to PreloadManager; release() frees it as its last
     * cleanup step.
     */
    private final TaskQueue logger;

    private final PlaybackController playbackController;
    private final PreRenderManager renderController;
    private final PreloadManager preloadController;
    private final NetStatusDispatcher netStatusHolder;
    private final TUIVideoDataHolder dataHolder;
    /**
     * Main-looper handler passed to StrategyHelper.buildVideoItems for every item built here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by reference with the engine, both controllers and item building; replacing a
     * strategy goes through this object, not by rebuilding those parts.
     */
    private final VodConfig strategies;
    private final PlayerEngine playerPools;
    private final Context appContext;
    /**
     * Set once by release() and never reset; bindVideoView, preRenderOnView and a second release()
     * check it.
     */
    private boolean released = false;

    /**
     * Hash code of this manager as text, given to each player created here and used as the
     * NetReceiver tag in release().
     */
    private final String managerTag;
    private TUIPlayerBridge bridge;

    /**
     * Starts with default VOD and live strategies built from empty builders, which
     * updateVodStrategy and updateLiveStrategy replace later. The application context of the given
     * context is kept and handed to every player.
     */
    public PlayerManagerImpl(Context applicationContext, TUIPlayerBridge bridge) {
        TUIPlayerLog.v(TAG, "TUIPlayerManager is created, obj:" + this.hashCode());
        logger = TaskQueue.create(TAG);
        this.managerTag = String.valueOf(hashCode());
        this.bridge = bridge;

        netStatusHolder = new NetStatusDispatcher();
        dataHolder = new TUIVideoDataHolder();
        appContext = applicationContext.getApplicationContext();

        //default strategies
        strategies = new VodConfig(
                new TUIPlayerVodStrategy.Builder().build(),
                new TUIPlayerLiveStrategy.Builder().build());

        // The engine gets this manager and the shared strategies; the PayResultCallback methods
        // below are what it can call to build or re-target players.
        playerPools = new PlayerEngine(this, strategies);

        playbackController = new PlaybackController(bridge, netStatusHolder, strategies);

        preloadController = new PreloadManager(applicationContext, logger, dataHolder, bridge, strategies);

        renderController = new PreRenderManager(dataHolder);
    }

    /**
     * Asks the engine to prepare players around the current key, using the source type of the
     * current model; bindVideoView calls it after the view's item is found and before binding the
     * player.
     */
    private void resizePool() {
        int modelType = StrategyHelper.getSourceType(playbackController.getModel());
        playerPools.preparePlayer(playbackController.getCurrentKey(), modelType);
    }

    /**
     * Tears everything down once; a repeat call only logs a warning. Playback is stopped before
     * pools, preloads and data are cleared, and observers registered under managerTag are dropped
     * near the end.
     */
    public void release() {
        if (released) {
            TUIPlayerLog.w(TAG, "TUIPlayerManager is already destroyed, obj:" + this.hashCode());
            return;
        }

        // Set before teardown starts so that other entry points already see the manager as
        // released while cleanup runs.
        released = true;
        playbackController.stop();
        renderController.release();
        playerPools.clearAll();
        preloadController.stopAllPreload();
        dataHolder.clear();
        netStatusHolder.clearListeners();
        strategies.release();
        strategies.clear();

        playbackController.release();
        dataHolder.clearListener();

        NetReceiver.getInstance().releaseObservers(managerTag);
        logger.release();
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager released, obj:"), TAG);
    }

    /**
     * A null strategy is ignored. Before the new strategy is stored, configureCache fills in the
     * player's global cache size and folder if they were never set.
     */
    public void updateLiveStrategy(TUIPlayerLiveStrategy liveStrategy) {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager updateLiveStrategy: ").append(liveStrategy).append(", obj:"), TAG);
        if (liveStrategy == null) {
            return;
        }
        configureCache(appContext);
        strategies.updateLiveStrategy(liveStrategy);
    }

    /**
     * Same flow as updateLiveStrategy, for the VOD strategy.
     */
    public void updateVodStrategy(TUIPlayerVodStrategy vodStrategy) {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager updateVodStrategy: ").append(vodStrategy).append(", obj:"), TAG);
        if (vodStrategy == null) {
            return;
        }
        configureCache(appContext);
        strategies.updateVodStrategy(vodStrategy);
    }

    public int pauseCurrent() {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager pauseCurrent, obj:"), TAG);
        return playbackController.pause();
    }

    public int resumeCurrent() {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager resumeCurrent, obj:"), TAG);
        return playbackController.resume();
    }

    /**
     * Clears only the queued preloads; resumePreload rebuilds them by re-running the current-index
     * planning.
     */
    public void pausePreload() {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager pausePreload, obj:"), TAG);
        preloadController.clearPreloadQueue();
    }

    public void resumePreload() {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager resumePreload, obj:"), TAG);
        preloadController.onCurrentIndexChanged();
    }

    /**
     * Replaces the whole list. Every pooled player is cleared first because keys from the old list
     * no longer map to items, and the current binding is dropped. Always returns 0.
     */
    public int setModels(List<TUIPlaySource> videoSources) {
        TUIPlayerLog.v(TAG, "TUIPlayerManager setModels, count:" + videoSources.size() + "obj:" + this.hashCode());
        playerPools.clearAll();
        List<PreloadItem> videoItems = StrategyHelper.buildVideoItems(videoSources, strategies, 1, mainHandler);
        dataHolder.setSource(videoItems);
        playbackController.clearCurrent();
        return 0;
    }

    /**
     * Adds items at the end and re-runs preload planning so the new items can be taken into
     * account.
     */
    public int appendModels(List<TUIPlaySource> videoSources) {
        TUIPlayerLog.v(TAG, "TUIPlayerManager appendModels, count:" + videoSources.size() + "obj:" + this.hashCode());
        List<PreloadItem> videoItems = StrategyHelper.buildVideoItems(videoSources, strategies, 1, mainHandler);
        dataHolder.appendSource(videoItems);
        preloadController.onCurrentIndexChanged();
        return 0;
    }

    /**
     * Inserts items at index without touching players or preloads, even when the insert shifts the
     * playing item.
     */
    public int insertModels(List<TUIPlaySource> videoSources, int index) {
        ApiUtils.logHashWithTagI0(this, EventCodeKt.builderWithIndex(index, "TUIPlayerManager insertModels,startIndex: ", ",obj:"), TAG);
        List<PreloadItem> videoItems = StrategyHelper.buildVideoItems(videoSources, strategies, 1, mainHandler);
        dataHolder.insertModels(videoItems, index);
        return 0;
    }

    /**
     * Removes count items from index. Players of the playing item and the one after it are
     * released before the data changes, because resetPlayerAt looks items up by index in the
     * current list. Example: index 2, count 3 covers 2 to 4; if 4 is playing, player 4 is reset
     * and current is cleared, and 5 lies outside the range; if 1 is playing, current stays but
     * player 2 is reset.
     */
    public int removeModels(int index, int count) {
        TUIPlayerLog.v(TAG, ViewUtils.builderWithTwoValues(index, "TUIPlayerManager removeModels,startIndex: ", count, "count:", ",obj:").append(this.hashCode()).toString());
        int end = index + count;
        int currentIndex = bridge.getCurrentPlayingIndex();
        if (currentIndex >= index && currentIndex < end) {
            //remove playing index,reset player
            resetPlayerAt(currentIndex);
            playbackController.clearCurrent();
        }
        currentIndex = currentIndex + 1;
        if (currentIndex >= index && currentIndex < end) {
            //remove next index,reset player
            resetPlayerAt(currentIndex);
        }
        dataHolder.removeModels(index, count);
        return 0;
    }

    /**
     * Same checks as removeModels, but using membership in indexList instead of a range; with 5
     * playing and list [6, 9], only the next item's player is reset.
     */
    public int removeModelByIndex(List<Integer> indexList) {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager removeModelByIndex, obj:"), TAG);
        int currentIndex = bridge.getCurrentPlayingIndex();
        if (indexList.contains(currentIndex)) {
            //remove playing index,reset player
            resetPlayerAt(currentIndex);
            playbackController.clearCurrent();
        }
        currentIndex = currentIndex + 1;
        if (indexList.contains(currentIndex)) {
            //remove next index,reset player
            resetPlayerAt(currentIndex);
        }
        dataHolder.removeModelByIndex(indexList);
        return 0;
    }

    /**
     * The covered range runs from index up to index plus the list size; the playing item and its
     * successor inside it lose their players before the new items are built and swapped in.
     */
    public int replaceRangeModels(List<TUIPlaySource> wrapperList, int index) {
        TUIPlayerLog.v(TAG, EventCodeKt.builderWithIndex(index, "TUIPlayerManager replaceRangeModel,startIndex: ", ",obj:").append(this.hashCode()).toString());
        int end = index + wrapperList.size();
        int currentIndex = bridge.getCurrentPlayingIndex();
        if (currentIndex >= index && currentIndex < end) {
            //replace playing index,reset player
            resetPlayerAt(currentIndex);
            playbackController.clearCurrent();
        }
        currentIndex = currentIndex + 1;
        if (currentIndex >= index && currentIndex < end) {
            //replace next index,reset player
            resetPlayerAt(currentIndex);
        }
        List<PreloadItem> wrappers = StrategyHelper.buildVideoItems(wrapperList, strategies, 1, mainHandler);
        dataHolder.replaceRangeData(wrappers, index);
        return 0;
    }

    /**
     * Unlike the range methods, this checks only the playing index; the item after it is left
     * alone.
     */
    public int replaceData(TUIPlaySource videoSource, int index) {
        ApiUtils.logHashWithTagI0(this, EventCodeKt.builderWithIndex(index, "TUIPlayerManager replaceData,index: ", ",obj:"), TAG);
        PreloadItem item = StrategyHelper.buildVideoItem(videoSource, strategies, 1, mainHandler);
        if (bridge.getCurrentPlayingIndex() == index) {
            //replace playing index,reset player
            resetPlayerAt(index);
            playbackController.clearCurrent();
        }
        dataHolder.replaceData(item, index);
        return 0;
    }

    public boolean isCurrentPlaying() {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager isCurrentPlaying, obj:"), TAG);
        return playbackController.isPlaying();
    }

    /**
     * Binds a view's model to a player and makes it current. Returns 100100 without a premium
     * license, 100201 after release, 100202 for a null view, 100200 when the model's key is not in
     * the data holder, and 0 otherwise. A view with no model also returns 0 and only clears the
     * current binding.
     */
    public int bindVideoView(ITUIVideoView videoView) {
        TUIPlayerLog.v(TAG, "TUIPlayerManager bindVideoView, obj:" + this.hashCode());
        if (!LicenseChecker.hasPremiumLicense()) {
            TUIPlayerLog.e(TAG, "[resume] License checked failed! Player Premium license required!");
            return 100100;
        }
        if (released) {
            TUIPlayerLog.e(TAG, "TUIPlayerManager is release, please init a new manager" + this.hashCode());
            return 100201;
        }
        if (videoView == null) {
            TUIPlayerLog.e(TAG, "bindVideoView with null videoView, obj:" + this.hashCode());
            return 100202;
        }
        TUIPlaySource videoSource = videoView.getVideoModel();
        if (videoSource != null) {
            // The cache key ties the model to its PreloadItem, its pooled player and its preload.
            String key = StrategyHelper.buildCacheKey(videoSource);
            int modelType = StrategyHelper.getSourceType(videoSource);
            ITUIBasePlayer player = playerPools.getPlayer(key, modelType, 103);
            String playerHashCode = String.valueOf(player == null ? null : player.hashCode());
            TUIPlayerLog.v(TAG, ViewUtils.builderWithValue(modelType, "bindVideoView:", key, ",modelType:", ",player:").append(playerHashCode).toString());

            // Models that are not in the current list are rejected.
            PreloadItem wrapper = dataHolder.findVideoByKey(key);
            if (wrapper == null) {
                return 100200;
            }

            resizePool();
            playbackController.bindPlayer(videoView, player, key);

            // The playback controller becomes the preload listener, then preload planning runs
            // from the new current item.
            preloadController.setPreloadListener(playbackController);
            preloadController.onCurrentIndexChanged();

        } else {
            TUIPlayerLog.e(TAG, "bindVideoView with null videoSource, obj:" + this.hashCode());
            playbackController.clearCurrent();
        }
        return 0;
    }

    /**
     * Prepares a player on a view without making it the playing item; nothing happens after
     * release or for a null view or model.
     */
    public void preRenderOnView(ITUIVideoView videoView) {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager preRenderOnView, obj:"), TAG);
        if (released) {
            TUIPlayerLog.e(TAG, "TUIPlayerManager is release, please init a new manager" + this.hashCode());
            return;
        }
        if (videoView == null) {
            TUIPlayerLog.e(TAG, "preRenderOnView with null videoView, obj:" + this.hashCode());
            return;
        }
        TUIPlaySource videoSource = videoView.getVideoModel();
        if (videoSource != null) {
            String key = StrategyHelper.buildCacheKey(videoSource);
            int modelType = StrategyHelper.getSourceType(videoSource);
            // The pool hands out a player for this key at the default priority, making one while
            // it has room or taking one from a lower-priority key. Its preload is then stopped
            // because the player owns the source.
            ITUIBasePlayer player = playerPools.peekPlayer(key, modelType);
            TUIPlayerLog.v(TAG, ViewUtils.builderOf("preRenderOnView:", key, ", obj:").append(this.hashCode()).append(",player:")
                    .append(player == null ? "null" : (Object) player.hashCode()).toString());
            if (player != null) {
                playbackController.bindPreRenderPlayer(videoView, player, key);
                preloadController.stopPreload(key);
                renderController.applyPreRender(player, videoSource, key);
            }
        }
    }

    /**
     * The index selects the target. -1 is passed to the shared strategies and their result is
     * returned; -2 means the playing index; 0 or more is an item index. Example: index -2 while
     * item 3 plays switches item 3's cached VOD player and records the resolution on item 3. A
     * remaining negative index or a missing item returns false.
     */
    public boolean switchResolution2(long resolution, int index) {
        TUIPlayerLog.v(TAG, "TUIPlayerManager switchResolution:" + resolution + ", switchType:" + index + ", obj:" + this.hashCode());
        if (index == -1) {
            return strategies.switchResolution(resolution, index);
        }

        int targetIndex = bridge.getCurrentPlayingIndex();
        if (index == -2) {
            index = targetIndex;
        }

        if (index >= 0) {
            PreloadItem modelWrapper = dataHolder.get(index);
            if (modelWrapper != null) {
                String playerKey = modelWrapper.getKey();
                // Only a player that is already cached gets switched, and none is created; the
                // item records the resolution either way, both as its switch target and as its
                // preload size.
                ITUIBasePlayer player = playerPools.getCachedPlayer(playerKey, modelWrapper.getSourceDataType());
                if (player instanceof ITUIVodPlayer) {
                    ((ITUIVodPlayer) player).switchResolution(resolution);
                }
                modelWrapper.setSwitchResolution(resolution);
                modelWrapper.setPreloadSize(resolution);
                TUIPlayerLog.v(TAG, "item resolution changed, index:" + index);
                return true;
            }
        }
        return false;
    }

    public TUIPlaySource getCurrentModel() {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager getCurrentModel, obj:"), TAG);
        return playbackController.getModel();
    }

    public void togglePlay() {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager togglePlay, obj:"), TAG);
        playbackController.togglePlay();
    }

    public void addNetListener(NetStatusListener listener) {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager addNetListener:").append(listener).append(", obj:"), TAG);
        netStatusHolder.addListener(listener);
    }

    public void removeNetListener(NetStatusListener listener) {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager removeNetListener:").append(listener).append(", obj:"), TAG);
        netStatusHolder.removeListener(listener);
    }

    public NetStatusDispatcher getNetStatusHolder() {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager getNetStatusHolder, obj:"), TAG);
        return netStatusHolder;
    }

    public TUIVideoDataHolder getDataHolder() {
        return dataHolder;
    }

    /**
     * The current key's preload is stopped before starting, because the player now loads that
     * source; an empty key skips that step.
     */
    public int startCurrent() {
        ApiUtils.logHashWithTagI0(this, new StringBuilder("TUIPlayerManager startCurrent, obj:"), TAG);
        if (released) {
            TUIPlayerLog.e(TAG, "TUIPlayerManager is release, please init a new manager" + this.hashCode());
        }
        String currentKey = playbackController.getCurrentKey();
        if (!TextUtils.isEmpty(currentKey)) {
            preloadController.stopPreload(currentKey);
        }
        return playbackController.startPlay(true);
    }

    /**
     * Fills in global cache defaults only where they are unset. A size of 0 becomes 800, and an
     * empty folder path becomes a txcache folder under the external files dir, or under the
     * private files dir when that returns null. Values already set elsewhere are left as they are.
     */
    private void configureCache(Context context) {
        if (TXPlayerGlobalSetting.getMaxCacheSize() == 0) {
            TXPlayerGlobalSetting.setMaxCacheSize(800);
        }
        if (TextUtils.isEmpty(TXPlayerGlobalSetting.getCacheFolderPath())) {
            File sdcardDir = context.getExternalFilesDir(null);
            if (sdcardDir == null) {
                // fall back to the app's private files dir when external storage is unavailable
                TUIPlayerLog.w(TAG, "sdcard dir is null, video cache file pick private data dir, obj:" + this.hashCode());
                sdcardDir = context.getFilesDir();
            }
            TXPlayerGlobalSetting.setCacheFolderPath(sdcardDir.getPath() + File.separator + "txcache");
        }
    }

    /**
     * Builds a VOD player for cacheKey. The playback controller is told about the key first, even
     * when creation then fails. With no item under the key, null is returned; otherwise the player
     * gets the manager tag and the VOD strategy.
     */
    @Override
    public ITUIVodPlayer createVodPlayer(String cacheKey) {
        ApiUtils.logHashWithTagI0(this,
                ViewUtils.builderOf("TUIPlayerManager createPlayer, cacheKey:", cacheKey, ", obj:"),
                TAG);

        ITUIVodPlayer vodPlayer = null;
        playbackController.onPlayerAssigned(cacheKey);
        PreloadItem wrapper = dataHolder.findVideoByKey(cacheKey);
        if (wrapper != null) {
            vodPlayer = new VodPlayerDelegate(appContext, managerTag);
            strategies.applyVodStrategy(vodPlayer, wrapper);
            TUIPlayerLog.i(TAG, "create vod player, source:" + wrapper.getSourceId() + " obj:" + hashCode());

            int modelType = wrapper.getSourceDataType();
            // Only source type 1 gets a source provider and the bridge's ready callback, with the
            // item's model cast to TUIVideoSource; other types return a configured player without
            // a source.
            if (modelType == 1) {
                ((VodPlayerDelegate) vodPlayer).setSourceProvider(new PlaySourceHelper(wrapper));
                bridge.onVodPlayerReady(vodPlayer, (TUIVideoSource) wrapper.getModel());

            } else {
                TUIPlayerLog.w(TAG, "reuse met a unImpl modelType:" + modelType);
            }
        } else {
            TUIPlayerLog.e(TAG, "create player failed, wrapper is null, obj:" + this.hashCode());
        }
        return vodPlayer;
    }

    /**
     * Same path as createVodPlayer for live sources, with no source provider or bridge callback.
     */
    @Override
    public ITUILivePlayer createLivePlayer(String cacheKey) {
        ApiUtils.logHashWithTagI0(this,
                ViewUtils.builderOf("TUIPlayerManager createPlayer, cacheKey:", cacheKey, ", obj:"),
                TAG);

        ITUILivePlayer livePlayer = null;
        playbackController.onPlayerAssigned(cacheKey);
        PreloadItem wrapper = dataHolder.findVideoByKey(cacheKey);
        if (wrapper != null) {
            livePlayer = new LivePlayer(appContext, managerTag);
            strategies.applyLiveStrategy(livePlayer, wrapper);
            TUIPlayerLog.i(TAG, "create live player, source:" + wrapper.getSourceId() + " obj:" + hashCode());
        } else {
            TUIPlayerLog.e(TAG, "create player failed, wrapper is null, obj:" + this.hashCode());
        }
        return livePlayer;
    }


    /**
     * Re-targets a pooled player. The item found under the second argument supplies the strategy
     * and source, and the third argument is reported to the playback controller. Players that
     * cannot be reset are stopped instead.
     */
    @Override
    public void reusePlayer(ITUIBasePlayer player, String oldKey, String key) {
        playbackController.onPlayerAssigned(key);
        if (player instanceof ITUIPlayerReuseHandler) {
            PreloadItem wrapper = dataHolder.findVideoByKey(oldKey);
            ITUIPlayerReuseHandler reuseAble = (ITUIPlayerReuseHandler) player;
            // Reset comes before configuration so that the strategy is applied to a cleared
            // player.
            reuseAble.resetPlayer();
            if (player instanceof ITUIVodPlayer) {
                if (wrapper != null) {
                    TUIPlayerLog.i(TAG, "reset vod player, source:" + wrapper.getSourceId() + " obj:" + hashCode());
                    strategies.applyVodStrategy((ITUIVodPlayer) player, wrapper);
                    int modelType = wrapper.getSourceDataType();
                    // For VOD type 1 the player is cast to ResumableVodPlayer here, while
                    // createVodPlayer uses VodPlayerDelegate.
                    if (modelType == 1) {
                        ((ResumableVodPlayer) player).setSourceProvider(new PlaySourceHelper(wrapper));
                        bridge.onVodPlayerReady((ITUIVodPlayer) player, (TUIVideoSource) wrapper.getModel());
                    } else {
                        TUIPlayerLog.w(TAG, "reuse met a unImpl modelType:" + modelType);
                    }
                } else {
                    TUIPlayerLog.e(TAG, "reuse player met a null videoWrapper, cacheKey:" + oldKey);
                }
            } else if (player instanceof ITUILivePlayer) {
                if (wrapper != null) {
                    TUIPlayerLog.i(TAG, "reset live player, source:" + wrapper.getSourceId() + " obj:" + hashCode());
                    strategies.applyLiveStrategy((ITUILivePlayer) player, wrapper);
                } else {
                    TUIPlayerLog.e(TAG, "reuse player met a null videoWrapper, cacheKey:" + oldKey);
                }
            }
        } else {
            if (player != null) {
                player.stop();
                TUIPlayerLog.e(TAG, "met a player which not implements reuseHandler,please check it");
            } else {
                TUIPlayerLog.e(TAG, "met a null player when phase");
            }
        }
    }

    /**
     * Releases the pooled player and the preload for the item at index. An index past the end does
     * nothing, which covers the item after the last one.
     */
    private void resetPlayerAt(int index) {
        if (index < dataHolder.size()) {
            PreloadItem item = dataHolder.get(index);
            playerPools.releasePlayer(item.getKey(), item.getSourceDataType());
            preloadController.stopPreload(item.getKey());
        }
    }
}
