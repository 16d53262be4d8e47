/*
 * Keeps the ordered list of PreloadItem entries used for playback and tells registered
 * VideoDataListener objects when the list grows, shrinks, is cleared or is replaced wholesale.
 * Every read and write of the list locks on the list itself, and listeners are called while that
 * lock is held, so a listener may read the holder back on the same thread because Java monitors
 * are reentrant. The listener list is changed outside that lock. replaceData and replaceRangeData
 * change items without notifying anyone.
 */
package com.tencent.qcloud.tuiplayer.core.preload;

import android.text.TextUtils;

import com.tencent.qcloud.tuiplayer.core.VideoDataListener;
import com.tencent.qcloud.tuiplayer.core.PreloadItem;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放实体视频的数据单元，具备增删改查等管理功能
 */
public class TUIVideoDataHolder {
    /**
     * Guarded by its own monitor; every position passed to the methods below indexes into this
     * list.
     */
    private final List<PreloadItem> videoItems = new ArrayList<>();
    /**
     * Kept free of duplicates by addListener and notified in insertion order.
     */
    private final List<VideoDataListener> listeners = new ArrayList<>();

    /**
     * 添加数据监听器
     *
     * @param listener 数据监听器
     */
    public void addListener(VideoDataListener listener) {
        // contains uses equals, so registering the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 追加视频实体
     *
     * @param newItems 实体
     */
    public void appendSource(List<PreloadItem> newItems) {
        synchronized (videoItems) {
            videoItems.addAll(newItems);
            // Notified even when newItems is empty; listeners receive the holder, not the added
            // items.
            for (VideoDataListener listener : listeners) {
                listener.onSourceAdded(this);
            }
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        synchronized (videoItems) {
            videoItems.clear();
            for (VideoDataListener listener : listeners) {
                listener.onSourceCleared(this);
            }
        }
    }

    /**
     * 清除所有监听器
     */
    public void clearListener() {
        listeners.clear();
    }

    /**
     * 通过key查找对应的PreloadItem
     *
     * @param key key
     * @return PreloadItem
     */
    public PreloadItem findVideoByKey(String key) {
        synchronized (videoItems) {
            // Scans from the end, so when several items share a key the one nearest the end is
            // returned; size() and get() re-enter the lock already held.
            for (int i = size() - 1; i >= 0; i--) {
                PreloadItem videoWrapper = get(i);
                if (TextUtils.equals(videoWrapper.getKey(), key)) {
                    return videoWrapper;
                }
            }
            return null;
        }
    }

    /**
     * 取出对应位置视频实体
     *
     * @param position 位置
     * @return 视频实体
     */
    public PreloadItem get(int position) {
        synchronized (videoItems) {
            // A position at or past the end yields null instead of throwing.
            if (position < videoItems.size()) {
                return videoItems.get(position);
            }
            return null;
        }
    }

    /**
     * Same bounds rule as get; returns the model wrapped by the item, or null when no item exists
     * at that position.
     */
    public TUIPlaySource getSource(int position) {
        PreloadItem videoWrapper = get(position);
        if (videoWrapper != null) {
            return videoWrapper.getModel();
        }
        return null;
    }

    /**
     * 在指定位置插入数据
     *
     * @param newItems 新的实体列表
     * @param position 位置
     */
    public void insertModels(List<PreloadItem> newItems, int position) {
        synchronized (videoItems) {
            // A position equal to the size appends at the end; anything larger is ignored and no
            // listener is called.
            if (position > videoItems.size()) {
                return;
            }
            videoItems.addAll(position, newItems);
            for (VideoDataListener listener : listeners) {
                listener.onSourceAdded(this);
            }
        }
    }

    /**
     * 数据是否为空
     *
     * @return 数据为空
     */
    public boolean isEmpty() {
        synchronized (videoItems) {
            return videoItems.isEmpty();
        }
    }

    /**
     * 移除监听数据
     *
     * @param listener 数据监听器
     */
    public void removeListener(VideoDataListener listener) {
        listeners.remove(listener);
    }

    /**
     * 根据index列表移除实体列表
     *
     * @param positions 要移除的位置
     */
    public void removeModelByIndex(List<Integer> positions) {
        synchronized (videoItems) {
            // Indices are checked against the size before anything is removed, because the list
            // does not change until removeAll runs.
            int oldSize = videoItems.size();
            ArrayList<PreloadItem> removeList = new ArrayList<>();
            // Example: size 3 and positions [2, 0, 2, 9] collect items 0 and 2 once each, skip 9,
            // and leave only item 1.
            for (int i = 0; i < positions.size(); i++) {
                Integer index = positions.get(i);
                if (index == null || index < 0 || index >= oldSize) {
                    // 越界的index 需要过滤掉
                    continue;
                }
                PreloadItem wrapper = videoItems.get(index);
                if (wrapper != null && !removeList.contains(wrapper)) {
                    // 这里需要记录PreloadItem关系引用，因为在遍移除期间index会发生变化
                    removeList.add(wrapper);
                }
            }
            // 通过约定的PreloadItem列表，移除数据
            videoItems.removeAll(removeList);
            // Listeners are told even when every index was filtered out and nothing was removed.
            for (VideoDataListener listener : listeners) {
                listener.onSourceRemoved(this);
            }
        }
    }

    /**
     * 移除数据
     *
     * @param positionStart 开始位置
     * @param itemCount     移除数量
     */
    public void removeModels(int positionStart, int itemCount) {
        synchronized (videoItems) {
            // Example: size 5, start 1, count 3 gives end 4 and removes positions 1 to 3; start 2,
            // count 4 gives end 6 and the call does nothing.
            int end = positionStart + itemCount;
            if (positionStart >= videoItems.size() || end > videoItems.size()) {
                return;
            }
            // Clearing the subList view removes the whole range from videoItems in one step.
            videoItems.subList(positionStart, end).clear();
            for (VideoDataListener listener : listeners) {
                listener.onSourceRemoved(this);
            }
        }
    }

    /**
     * 替换实体
     *
     * @param model    实体
     * @param position 替换位置
     */
    public void replaceData(PreloadItem model, int position) {
        synchronized (videoItems) {
            // Out-of-range positions are ignored; the size stays the same and no listener is
            // notified.
            if (position < videoItems.size()) {
                videoItems.remove(position);
                videoItems.add(position, model);
            }
        }
    }

    /**
     * 替换一段数据
     *
     * @param newItems  新的数据列表
     * @param rangeFrom 起始位置
     */
    public void replaceRangeData(List<PreloadItem> newItems, int rangeFrom) {
        synchronized (videoItems) {
            int oldSize = videoItems.size();
            if (rangeFrom < oldSize) {
                // Example: size 5, rangeFrom 3 and four new items give rangeTo 7, clipped to 5, so
                // items 3 and 4 go and four are inserted, leaving size 7.
                int rangeTo = rangeFrom + newItems.size();
                // 校正数据
                if (rangeTo > oldSize) {
                    rangeTo = oldSize;
                }
                videoItems.subList(rangeFrom, rangeTo).clear();
                videoItems.addAll(rangeFrom, newItems);
            }
        }
    }

    /**
     * 设置视频实体，清空旧的实体
     *
     * @param sources 实体
     */
    public void setSource(List<PreloadItem> sources) {
        synchronized (videoItems) {
            // clear() fires onSourceCleared first, so listeners see a cleared event followed by
            // onSourceSet; the nested lock is reentrant.
            clear();
            videoItems.addAll(sources);
            for (VideoDataListener listener : listeners) {
                listener.onSourceSet(this);
            }
        }
    }

    /**
     * 获取实体大小
     *
     * @return 实体大小
     */
    public int size() {
        synchronized (videoItems) {
            return videoItems.size();
        }
    }
}
