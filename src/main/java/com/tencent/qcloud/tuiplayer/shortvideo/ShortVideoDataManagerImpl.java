/*
 * Applies edits to the short-video list in a fixed order. Each edit is posted to the main thread
 * through the player bridge and applied to the player manager first. Only when that call returns 0
 * is the bridge's current playing index adjusted and the adapter updated. Sources pass through
 * TUIDataUtils.copyModels or copyModel, and the same resulting objects go to both the manager and
 * the adapter. When an edit removes or replaces the playing item, the position is set to -1, and
 * replacements then ask the bridge to handle playing that index again. Read methods run on the
 * calling thread and query the adapter, bridge or manager directly.
 */
package com.tencent.qcloud.tuiplayer.shortvideo;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerBridge;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerManager;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.tools.TUIDataUtils;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.qcloud.tuiplayer.shortvideo.api.data.TUIShortVideoDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortVideoDataManagerImpl implements TUIShortVideoDataManager {

    private static final String TAG = "TUIShortVideoDataManagerImpl";

    /**
     * Receives every edit before the adapter; a nonzero return code from it aborts the rest of
     * that edit.
     */
    private final TUIPlayerManager  playerManager;
    /**
     * Backs the pages shown on screen and is updated only after the manager accepts an edit, so
     * the two lists change together.
     */
    private final ShortVideoAdapter adapter;
    /**
     * Supplies main-thread posting and the current playing index, which each edit reads and
     * corrects before updating the adapter.
     */
    private final TUIPlayerBridge   playerBridge;

    public ShortVideoDataManagerImpl(ShortVideoAdapter adapter, TUIPlayerManager playerManager,
                                     TUIPlayerBridge playerBridge) {
        this.adapter = adapter;
        this.playerManager = playerManager;
        this.playerBridge = playerBridge;
    }

    /**
     * When playerBridge is null the runnable is dropped without a log, so every edit method below
     * does nothing; the read methods do not pass through here.
     */
    private void runOnMain(Runnable runnable) {
        if (playerBridge != null) {
            playerBridge.postOnMain(runnable);
        }
    }

    @Override
    public void addData(TUIPlaySource source, int index) {
        // Checked on the caller's thread before posting, so a null source is logged and never
        // reaches the main thread.
        if (source == null) {
            TUIPlayerLog.e(TAG, "addData met a null source ,index:" + index);
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                TUIPlayerLog.i(TAG, "addData ,index:" + index);
                // Wraps the single source in a one-element list so it follows the same list-based
                // insert path as addRangeData.
                List<TUIPlaySource> list = new ArrayList<>();
                list.add(source);
                List<TUIPlaySource> models = TUIDataUtils.copyModels(list);
                if (playerManager.insertModels(models, index) != 0) {
                    return;
                }
                // 插入位置不在当前播放项之后时，当前播放位置后移
                int currentPlayingIndex = playerBridge.getCurrentPlayingIndex();
                // Example: if item 3 is playing and the insert is at 3, the new item takes slot 3
                // and the playing item moves to 4; an insert at 5 leaves the playing index at 3.
                if (currentPlayingIndex >= index) {
                    int newPlayingIndex = currentPlayingIndex + 1;
                    playerBridge.changeCurPos(newPlayingIndex);
                }
                // The adapter is updated after the position shift, using the same list the manager
                // accepted.
                adapter.insertModels(models, index);
            }
        });
    }

    @Override
    public <T extends TUIPlaySource> void addRangeData(List<T> models, int startIndex) {
        if (models == null || models.isEmpty()) {
            TUIPlayerLog.e(TAG, "addRangeData met a null source");
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                TUIPlayerLog.i(TAG, "addRangeData ,startIndex:" + startIndex);
                List<TUIPlaySource> copyData = TUIDataUtils.copyModels(models);

                if (playerManager.insertModels(copyData, startIndex) != 0) {
                    return;
                }

                // 插入位置不在当前播放项之后时，当前播放位置后移
                int currentPlayingIndex = playerBridge.getCurrentPlayingIndex();
                if (currentPlayingIndex >= startIndex) {
                    // The shift equals the number of inserted items. Example: item 4 is playing
                    // and 3 items are inserted at 2, so playback moves to 7.
                    int newPlayingIndex = models.size() + currentPlayingIndex;
                    playerBridge.changeCurPos(newPlayingIndex);
                }
                adapter.insertModels(copyData, startIndex);
            }
        });
    }

    @Override
    public int getCurrentDataCount() {
        TUIPlayerLog.i(TAG, "getCurrentDataCount");
        // Reads the adapter directly, so edits that are posted but have not run yet are not
        // counted.
        return adapter.getItemCount();
    }

    @Override
    public int getCurrentIndex() {
        TUIPlayerLog.i(TAG, "getCurrentIndex");
        if (playerBridge != null) {
            return playerBridge.getCurrentPlayingIndex();
        }
        // With no bridge this returns 0, which callers cannot tell apart from the first page.
        return 0;
    }


    @Override
    public TUIPlaySource getCurrentModel() {
        TUIPlayerLog.i(TAG, "getCurrentModel");
        if (playerManager != null) {
            return playerManager.getCurrentModel();
        }
        return null;
    }

    @Override
    public TUIPlaySource getDataByPageIndex(int index) {
        TUIPlayerLog.i(TAG, "getDataByPageIndex ,index:" + index);
        List<TUIPlaySource> models = adapter.getModels();
        // Returns null when the adapter has no list or the index is at or beyond its size; the
        // lookup runs on the caller's thread.
        if (models != null && models.size() > index) {
            return models.get(index);
        }
        return null;
    }

    @Override
    public void removeData(int index) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                TUIPlayerLog.i(TAG, "removeData ,index:" + index);
                if (playerManager.removeModels(index, 1) != 0) {
                    return;
                }
                int curIndex = playerBridge.getCurrentPlayingIndex();
                // Example: item 5 is playing. Removing 2 moves playback to 4, removing 5 sets -1
                // so nothing is current, and removing 7 leaves it at 5.
                if (curIndex > index) {
                    playerBridge.changeCurPos(curIndex - 1);
                } else if (curIndex == index) {
                    playerBridge.changeCurPos(-1);
                }
                adapter.removeModels(index, 1);
            }
        });
    }

    @Override
    public void removeDataByIndex(List<Integer> removeIndexList) {
        if (removeIndexList == null || removeIndexList.isEmpty()) {
            TUIPlayerLog.e(TAG, "removeDataByIndex met a null source");
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                TUIPlayerLog.i(TAG, "removeDataByIndex ,removeIndexList:" + removeIndexList);
                // Sorts the caller's own list in place in ascending order. The manager and adapter
                // receive it sorted, and the offset loop below stops at the first index not below
                // the playing one.
                Collections.sort(removeIndexList);
                if (playerManager.removeModelByIndex(removeIndexList) != 0) {
                    return;
                }
                int currentPlayingIndex = playerBridge.getCurrentPlayingIndex();
                if (removeIndexList.contains(currentPlayingIndex)) {
                    playerBridge.changeCurPos(-1);
                } else {
                    int offset = 0;
                    // Counts the removed indexes that lie before the playing item. Example:
                    // removing [1, 3, 8] while 5 plays gives offset 2, so playback moves to 3.
                    for (int removeIndex : removeIndexList) {
                        if (removeIndex < currentPlayingIndex) {
                            offset++;
                        } else {
                            break;
                        }
                    }
                    playerBridge.changeCurPos(currentPlayingIndex - offset);
                }
                adapter.removeModelsByIndexes(removeIndexList);
            }
        });
    }

    @Override
    public void removeRangeData(int index, int removeSize) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                TUIPlayerLog.i(TAG, "removeRangeData ,index:" + index + ",count:" + removeSize);
                if (playerManager.removeModels(index, removeSize) != 0) {
                    return;
                }
                // 移除的逻辑中包括当前播放项目
                int curIndex = playerBridge.getCurrentPlayingIndex();
                // The removed range is index to index+removeSize-1. Example: index 2, size 3
                // removes 2 to 4. Playing 6 moves to 3, playing 3 becomes -1, and playing 1 is
                // left unchanged.
                if (curIndex >= (index + removeSize)) {
                    playerBridge.changeCurPos(curIndex - removeSize);
                } else if (curIndex >= index) {
                    playerBridge.changeCurPos(-1);
                }
                adapter.removeModels(index, removeSize);
            }
        });
    }

    @Override
    public void replaceData(TUIPlaySource source, int index) {
        if (source == null) {
            TUIPlayerLog.e(TAG, "replaceData met a null source");
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                TUIPlayerLog.i(TAG, "replaceData ,index:" + index);
                // The same resulting object is passed to both the manager and the adapter so they
                // hold identical entries.
                TUIPlaySource copyModel = TUIDataUtils.copyModel(source);
                if (playerManager.replaceModel(copyModel, index) != 0) {
                    return;
                }
                // 处理是否替换的是当前项
                int currentIndex = playerBridge.getCurrentPlayingIndex();
                // The playing position is cleared before the adapter rebinds the slot. The same
                // index is then handed back to the bridge after the refresh.
                boolean isCurrent = currentIndex == index;
                if (isCurrent) {
                    // 暂停
                    playerBridge.changeCurPos(-1);
                }
                adapter.replaceModel(copyModel, index);
                if (isCurrent) {
                    // 继续播放
                    playerBridge.postHandlePlayCurrent(currentIndex);
                }
            }
        });
    }

    @Override
    public <T extends TUIPlaySource> void replaceRangeData(List<T> models, int startIndex) {
        if (models == null || models.isEmpty()) {
            TUIPlayerLog.e(TAG, "replaceRangeData met a null source");
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                TUIPlayerLog.i(TAG, "replaceRangeData ,startIndex:" + startIndex);
                List<TUIPlaySource> copyModels = TUIDataUtils.copyModels(models);
                if (playerManager.replaceRangeModel(copyModels, startIndex) != 0) {
                    return;
                }
                // 处理是否是替换的范围里存在当前播的
                int curIndex = playerBridge.getCurrentPlayingIndex();
                // endIndex is exclusive. Example: start 4 with 3 models covers 4 to 6, so playing
                // 6 counts as replaced but playing 7 does not.
                int endIndex = startIndex + copyModels.size();
                boolean isReplaceCurrent = curIndex >= startIndex && curIndex < endIndex;
                if (isReplaceCurrent) {
                    playerBridge.changeCurPos(-1);
                }
                // 刷新界面
                adapter.replaceModels(copyModels, startIndex);
                if (isReplaceCurrent) {
                    playerBridge.postHandlePlayCurrent(curIndex);
                }

            }
        });
    }
}
