/*
 * Base RecyclerView adapter that holds the play-source list and a map from position to view, and
 * gives subclasses two hooks, createItemViewHolder and bindModel. Each list change (set, append,
 * insert, replace, remove) runs under one lock, edits the list and posts the matching RecyclerView
 * change notification. Every change except append also clears the position map, because stored
 * positions may no longer match. Append only adds at the end, so existing positions stay valid.
 */
package com.tencent.qcloud.tuiplayer.shortvideo;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TUIBaseAdapter<T extends TUIPlaySource, K extends ShortVideoViewHolder> extends RecyclerView.Adapter<K> {
    List<T> models = new ArrayList<>();
    protected TUIShortVideoListener listener;
    /**
     * Maps an adapter position to its bound item view. Subclasses fill it when binding, and it is
     * cleared whenever positions may shift.
     */
    protected final SparseArray<TUIBaseVideoView> videoViews = new SparseArray<>();
    protected Context context;
    private final Object lock = new Object();

    /**
     * Removes up to count models starting at startIndex, cutting the range off at the end of the
     * list. For example, with 10 models, removeModels(8, 5) removes 8 and 9 and reports a range of
     * 2. A startIndex at or past the end only logs an error.
     */
    public void removeModels(int startIndex, int count) {
        synchronized (lock) {
            int end = startIndex + count;
            if (end > getItemCount()) {
                end = getItemCount();
            }
            if (startIndex < getItemCount()) {
                models.subList(startIndex, end).clear();
                videoViews.clear();
                notifyItemRangeRemoved(startIndex, end - startIndex);
            } else {
                TUIPlayerLog.e("TUIBaseAdapter", "removeModels startIndex out of range");
            }
        }
    }

    /**
     * indexes must not be empty, because its first element is read before any check. It is also
     * sorted in place, so the caller's list is reordered. Out-of-range indexes are skipped, and a
     * model reached twice is removed only once.
     */
    public void removeModelsByIndexes(List<Integer> indexes) {
        synchronized (lock) {
            int size = getItemCount();
            List<T> removeModels = new ArrayList<>();
            Collections.sort(indexes);
            int startIndex = indexes.get(0);
            int endIndex = indexes.get(indexes.size() - 1);
            for (int i = 0; i < indexes.size(); i++) {
                Integer index = indexes.get(i);
                if (index != null && index >= 0 && index < size) {
                    T model = models.get(index);
                    if (model != null && !removeModels.contains(model)) {
                        removeModels.add(model);
                    }
                }
            }
            models.removeAll(removeModels);
            videoViews.clear();
            // Each removed index is reported on its own, from the largest down, so the indexes not
            // yet reported keep their place. For example, indexes 2 and 5 report 5, then 2.
            for (int i = indexes.size() - 1; i >= 0; i--) {
                Integer index = indexes.get(i);
                // The check against the previous entry skips duplicate indexes, which sit next to
                // each other after sorting, so each removed index is reported once.
                if (index != null && index >= 0 && index < size && (i == 0 || !index.equals(indexes.get(i - 1)))) {
                    notifyItemRemoved(index);
                }
            }
        }
    }

    public void setModels(List<? extends T> models) {
        synchronized (lock) {
            this.models.clear();
            this.models.addAll(models);
            videoViews.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(K holder, int position) {
        T dataModel = models.get(position);
        bindModel(holder, dataModel, position);
    }


    public void appendModels(List<? extends T> models) {
        synchronized (lock) {
            if (models != null) {
                int startIndex = getItemCount();
                int count = models.size();
                this.models.addAll(models);
                // Appending to an empty list posts a full data change instead of a range insert; a
                // null list changes nothing.
                if (startIndex > 0) {
                    notifyItemRangeInserted(startIndex, count);
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void insertModels(List<T> models, int startIndex) {
        synchronized (lock) {
            // startIndex may equal the item count, which appends at the end; a larger index or a
            // null list only logs an error.
            if (models != null && startIndex <= getItemCount()) {
                int count = models.size();
                this.models.addAll(startIndex, models);
                videoViews.clear();
                notifyItemRangeInserted(startIndex, count);
            } else {
                TUIPlayerLog.e("TUIBaseAdapter", "insertModels startIndex out of range or models is null");
            }
        }
    }

    public void setListener(TUIShortVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the backing list itself, so edits made through it bypass the lock and send no change
     * notification.
     */
    public List<T> getModels() {
        return models;
    }

    /**
     * Swaps the model at index in place and reports one item change; an index at or past the end
     * only logs an error.
     */
    public void replaceModel(T model, int index) {
        synchronized (lock) {
            if (index < getItemCount()) {
                models.remove(index);
                models.add(index, model);
                videoViews.clear();
                notifyItemChanged(index);
            } else {
                TUIPlayerLog.e("TUIBaseAdapter", "replaceData index out of range");
            }
        }
    }

    public abstract K createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindModel(K holder, T dataModel, int position);

    @NonNull
    @Override
    public final K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Overwrites the models from startIndex with the given list, and any part that runs past the
     * end is inserted. For example, with 10 models, replacing 4 models at 8 replaces 8 and 9,
     * reports 2 changed, then inserts 2 at 10. A startIndex at or past the end only logs an error.
     */
    public void replaceModels(List<T> models, int startIndex) {
        synchronized (lock) {
            int size = getItemCount();
            int count = models.size();
            int endIndex = startIndex + count;

            if (startIndex < size) {
                if (endIndex > size) {
                    endIndex = size;
                }
                this.models.subList(startIndex, endIndex).clear();
                this.models.addAll(startIndex, models);
                videoViews.clear();
                int replaced = endIndex - startIndex;
                notifyItemRangeChanged(startIndex, replaced);
                if (count > replaced) {
                    notifyItemRangeInserted(startIndex + replaced, count - replaced);
                }
            } else {
                TUIPlayerLog.e("TUIBaseAdapter", "replaceRangeData startIndex out of range");
            }
        }
    }
}
