/*
 * Tracks VOD preload tasks for the items after the current playing position in a shared data
 * holder. pickNextTask advances currentIndex and builds the next task, skipping non-VOD items,
 * non-network URLs and items that already have a matching task. updatePreloadWindow moves the
 * index and evicts the oldest task when a pending item in the look-ahead window has no task. Tasks
 * live in one list in insertion order, and every mutation holds lock.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.text.TextUtils;

import com.tencent.qcloud.tuiplayer.core.api.anno.TUIMediaTypeParam;
import com.tencent.qcloud.tuiplayer.core.preload.TUIVideoDataHolder;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.rtmp.downloader.TXVodPreloadManager;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreloadDataProcessor {
    /**
     * Kept in insertion order; eviction treats index 0 as the oldest remaining task.
     */
    private final List<PreloadTask> preloadTasks = Collections.synchronizedList(new ArrayList<>());

    private final TUIVideoDataHolder holder;
    /**
     * Volatile so hasNextItem can read it without taking lock. pickNextTask advances it by one for
     * each item it examines, skipped ones included.
     */
    private volatile int currentIndex = 0;
    private final TXVodPreloadManager preloadManager;
    private final VodConfig vodConfig;
    private final PreloadListener2 callback;
    /**
     * Passed to each new PreloadTask, so a change affects only tasks created afterwards.
     */
    private int mediaType = 0;
    private final Object lock = new Object();

    public PreloadDataProcessor(TUIVideoDataHolder holder,
                                TXVodPreloadManager preloadManager,
                                VodConfig vodConfig,
                                PreloadListener2 callback) {
        this.holder = holder;
        this.preloadManager = preloadManager;
        this.vodConfig = vodConfig;
        this.callback = callback;
    }


    public void updatePreloadWindow(int index, int count) {
        synchronized (lock) {
            // A repeated index is a no-op, which also means the window is not rescanned when only
            // count changes.
            if (currentIndex == index) {
                return;
            }
            currentIndex = index;
            if (preloadTasks.isEmpty()) {
                return;
            }
            // The window covers the count items after index; for index 2 and count 3 it scans
            // items 3, 4 and 5.
            int start = index + 1;
            int end = start + count;
            int holderSize = holder.size();

            for (int i = start; i < end; i++) {
                PreloadItem item = holder.get(i);
                if (item == null) {
                    continue;
                }
                // Items other than VOD (type 1) are not preloaded. Each one extends the window by
                // one so VOD items further on still get scanned, with end clamped to holderSize -
                // 1 near the tail. For example, with holderSize 10 and end 6, one live item moves
                // end to 7.
                if (item.getSourceDataType() != 1) {
                    if (end < holderSize - 1) {
                        end++;
                    } else {
                        end = holderSize - 1;
                    }

                    continue;
                }
                long preloadSize = vodConfig.resolvePreloadSize(item);
                String url = item.getKey();

                // A pending item with no matching task triggers evictTasks, which drops the oldest
                // task only once the list already holds count tasks.
                if (item.isPreloadPending(preloadSize) && !isTaskExists(url, preloadSize)) {
                    evictTasks(count);
                }
            }
        }
    }

    public int getPreloadTaskCount() {
        synchronized (lock) {
            return preloadTasks.size();
        }
    }

    // 只要holer中有下一个就返回true
    // 同时不确切的指示下一个是VOD还是LIVE
    public boolean hasNextItem() {
        return currentIndex + 1 < holder.size();
    }

    // 向后查找下一个VOD类型的source
    public PreloadTask pickNextTask() {
        synchronized (lock) {
            // Incremented before reading, so each call, recursive ones included, examines the next
            // item. Items skipped here are not revisited unless updatePreloadWindow moves the
            // index back.
            currentIndex++;
            PreloadItem item = holder.get(currentIndex);
            // A null item ends the search with no task, so callers must handle a null result.
            if (item == null) {
                return null;
            }
            // 直播不做预下载，直接跳过
            if (item.getSourceDataType() != 1) {
                TUIPlayerLog.v("TUIPreloadCore", "TUIPreloadDataProcessor",
                        "preload task is not Vod, jump it ,source:" + item.getSourceId());
                // Skipping recurses while holding lock, which Java allows because monitors are
                // reentrant.
                return pickNextTask();
            }

            // 非网络地址不做预下载，直接跳过
            if (!TextUtils.isEmpty(item.getVideoUrl()) && !NetworkUtils.isNetUrl(item.getVideoUrl())) {
                TUIPlayerLog.v("TUIPreloadCore", "TUIPreloadDataProcessor",
                        "preload task is not net url, jump it,source:" + item.getSourceId());
                return pickNextTask();
            }

            // The resolved size is stored on the item, where setPreloadState later reads it as the
            // key for its state.
            item.setPreloadSize(vodConfig.resolvePreloadSize(item));
            long preloadSize = item.getPreloadSize();

            if (isTaskExists(item.getKey(), preloadSize)) {
                TUIPlayerLog.v("TUIPreloadCore", "TUIPreloadDataProcessor",
                        "preload task reused ,source:" + item.getSourceId());
                return pickNextTask();
            }

            // The task is registered in the list before it is returned, so callers only need to
            // start it.
            PreloadTask task = new PreloadTask(item, preloadManager, preloadSize, mediaType);
            task.setCallback(callback);
            addTask(task);
            TUIPlayerLog.v("TUIPreloadCore", "TUIPreloadDataProcessor",
                    "pickNext success, ready to start:" + item.getSourceId());
            return task;
        }
    }

    public void setMediaType(@TUIMediaTypeParam int mediaType) {
        this.mediaType = mediaType;
    }

    public void removeTask(PreloadTask task) {
        synchronized (lock) {
            preloadTasks.remove(task);
        }
    }

    private void evictTasks(int count) {
        synchronized (lock) {
            // With count 3 and two tasks in the list, nothing is cancelled.
            if (preloadTasks.size() < count) {
                return;
            }
            PreloadTask task = preloadTasks.get(0);
            // Cancelled before removal so the download stops even though the list no longer
            // references it.
            task.cancel();
            TUIPlayerLog.w("TUIPreloadCore", "TUIPreloadDataProcessor",
                    "preload task is phase out, video:" + task.getSourceName());
            preloadTasks.remove(0);
        }
    }

    private boolean isTaskExists(String url, long preloadSize) {
        // Takes no lock itself. Both callers hold lock, and every mutation of the list also holds
        // it, so the iteration sees a stable list.
        for (PreloadTask task : preloadTasks) {
            if (TextUtils.equals(url, task.getUrl()) && preloadSize == task.getSourceId()) {
                return true;
            }
        }
        return false;
    }

    public void stopPreload(String url) {
        synchronized (lock) {
            // Only the first task with a matching URL is cancelled. The break also keeps the
            // for-each from continuing after remove, which could throw
            // ConcurrentModificationException.
            for (PreloadTask task : preloadTasks) {
                if (TextUtils.equals(url, task.getUrl())) {
                    TUIPlayerLog.v("TUIPreloadCore", "TUIPreloadDataProcessor",
                            "stopPreload ：" + task.getSource().getSourceId());

                    task.cancel();
                    preloadTasks.remove(task);
                    break;
                }
            }
        }
    }

    private void addTask(PreloadTask task) {
        synchronized (lock) {
            preloadTasks.add(task);
        }
    }

    public void stopAllPreload() {
        synchronized (lock) {
            // Every task is cancelled before the list is cleared.
            for (PreloadTask task : preloadTasks) {
                task.cancel();
            }
            preloadTasks.clear();
        }
    }
}
