/*
 * Feeds a list of vod, live and custom play sources into a RecyclerView, building one short-video
 * item view per holder and tracking the bound views by adapter position. getItemViewType turns
 * each source into a view type and records which page kind an extension view type belongs to.
 * createItemViewHolder reads that record to build the matching display view and hand the layer
 * managers to the listener. Binding attaches the model, records the view in the shared position
 * map, and runs any task queued for that position through setPendingRunnable. Recycling drops a
 * view from the map, and detaching from the RecyclerView destroys every tracked view and clears
 * the queued tasks.
 */
package com.tencent.qcloud.tuiplayer.shortvideo;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerLiveStrategy;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.api.common.TUIConstants;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.ITUIVideoView;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodLayerManager;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoItemView;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoListener;

import java.util.HashMap;
import java.util.Map;

public class ShortVideoAdapter extends TUIBaseAdapter<TUIPlaySource, ShortVideoAdapter.ItemViewHolder> {
    /**
     * Tasks keyed by adapter position that wait until that position is bound. There is at most one
     * per position, since a later setPendingRunnable replaces the earlier one.
     */
    private final SparseArray<Runnable> pendingRunnables = new SparseArray<>();

    /**
     * Default strategies. The setters replace them, but only holders created afterwards see the
     * new value, because each strategy is passed into the item view when it is created.
     */
    private TUIPlayerVodStrategy vodStrategy = new TUIPlayerVodStrategy.Builder().build();
    private TUIPlayerLiveStrategy liveStrategy = new TUIPlayerLiveStrategy.Builder().build();
    /**
     * Maps each extension view type seen in getItemViewType to the page type of the source that
     * used it. Holder creation gets only the view type, so it uses this map to recover the page
     * kind.
     */
    private final Map<Integer, Integer> extViewTypes = new HashMap<>();
    private ItemClickListener itemClickListener;
    /**
     * Render view type for item views created from now on; it stays TEXTURE_VIEW unless
     * setRenderViewType changes it.
     */
    private TUIConstants.RenderViewType renderViewType = TUIConstants.RenderViewType.TEXTURE_VIEW;

    @Override
    public void bindModel(final ItemViewHolder holder, final TUIPlaySource dataModel, int position) {
        // The position is captured at bind time. The click handler reads the holder's position
        // when clicked.
        final int adapterPosition = holder.getAdapterPosition();
        TUIBaseVideoView itemView = (TUIBaseVideoView) holder.itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int clickPosition = holder.getAdapterPosition();
                // A click while the holder has no adapter position, such as during removal, is
                // ignored. The model is looked up at the position at click time, so inserts or
                // removals made since binding are taken into account.
                if (itemClickListener != null && clickPosition != RecyclerView.NO_POSITION) {
                    TUIPlaySource playSource = models.get(clickPosition);
                    itemClickListener.onItemClick(playSource, clickPosition);
                }
            }
        });
        // The model is bound and the view recorded before the pending task runs, so a task queued
        // for this position can reach the view through getVideoView.
        itemView.bindVideoModel(dataModel);
        videoViews.put(adapterPosition, itemView);
        runPendingRunnable(adapterPosition);
        TUIPlayerLog.i("TUIShortVideoAdapter", "onBindViewHolder:" + adapterPosition);
    }


    @Override
    public int getItemViewType(int position) {
        TUIPlaySource data = models.get(position);
        // page types: -1 vod, -2 live, -3 custom
        int pageType;
        if (data instanceof TUIVideoSource) {
            pageType = -1;
        } else if (data instanceof TUILiveSource) {
            pageType = -2;
        } else {
            pageType = -3;
        }
        // A non-negative extension type replaces the page type as the view type. For example, a
        // live source with extension type 3 returns 3 and records 3 -> -2, so
        // createItemViewHolder(3) builds a live page and passes 3 to the listener.
        if (data.getExtViewType() >= 0) {
            int extViewType =  data.getExtViewType();
            extViewTypes.put(data.getExtViewType(), pageType);
            return extViewType;
        }
        return pageType;
    }

    /**
     * Returns the view bound at that adapter position, or null when none is tracked, such as after
     * recycling or after a model change cleared the map.
     */
    public TUIBaseVideoView getVideoView(int position) {
        return videoViews.get(position);
    }

    /**
     * Tells every tracked view that it is destroyed and logs any null entry, then drops the queued
     * tasks and the position map.
     */
    public void destroy() {
        TUIPlayerLog.i("TUIShortVideoAdapter", "adapter destroy is called");
        for (int i = 0; i < videoViews.size(); i++) {
            ITUIVideoView view = videoViews.valueAt(i);
            if (view != null) {
                view.onViewDestroyed();
            } else {
                TUIPlayerLog.w("TUIShortVideoAdapter", "adapter destroy met a null videoView");
            }
        }
        clearPendingRunnables();
        videoViews.clear();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        TUIPlayerLog.i("TUIShortVideoAdapter", "onDetachedFromRecyclerView， called destroy");
        destroy();
    }

    public void clearPendingRunnables() {
        pendingRunnables.clear();
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Negative view types are already page types and are absent from the map, so they are used
        // directly.
        Integer pageType = extViewTypes.get(viewType);
        if (pageType == null) {
            pageType = viewType;
        }
        return new ItemViewHolder(ItemViewHolder.createItemView(parent, viewType, pageType, listener, vodStrategy, liveStrategy, renderViewType));
    }

    public void setVodStrategy(TUIPlayerVodStrategy vodStrategy) {
        this.vodStrategy = vodStrategy;
    }

    public void setLiveStrategy(TUIPlayerLiveStrategy liveStrategy) {
        this.liveStrategy = liveStrategy;
    }

    public void setRenderViewType(TUIConstants.RenderViewType renderViewType) {
        this.renderViewType = renderViewType;
    }


    public static class ItemViewHolder extends ShortVideoViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public static View createItemView(ViewGroup parent, int viewType, int pageType,
                                          TUIShortVideoListener listener,
                                          TUIPlayerVodStrategy vodStrategy,
                                          TUIPlayerLiveStrategy liveStrategy,
                                          TUIConstants.RenderViewType renderViewType) {
            TUIPlayerLog.v("TUIShortVideoAdapter", "start createShortVideoItemView, viewType:" + viewType);
            TUIShortVideoItemView videoView = new TUIShortVideoItemView(parent.getContext(), renderViewType);
            // The layer manager is built with the vod strategy for every page kind and is bound to
            // the new item view.
            TUILayerManger layerManger = new TUILayerManger(parent.getContext(), vodStrategy);
            layerManger.bindVideoView(videoView);
            // Vod and live pages get a display view, taken from the strategy's factory when one is
            // set; a custom page (-3) gets none here.
            if (pageType == -1) {
                if (vodStrategy.getDisplayViewFactory() != null) {
                    TUIPlayerLog.i("TUIShortVideoAdapter", "start use user's mDisplayViewFactory");
                    videoView.createDisplayView(vodStrategy.getDisplayViewFactory().createDisplayView());
                } else {
                    videoView.createDisplayView();
                }
            } else if (pageType == -2) {
                if (liveStrategy.getDisplayViewFactory() != null) {
                    TUIPlayerLog.i("TUIShortVideoAdapter", "start use user's mDisplayViewFactory");
                    videoView.createDisplayView(liveStrategy.getDisplayViewFactory().createDisplayView());
                } else {
                    videoView.createDisplayView();
                }
            }
            if (listener != null) {
                // Vod pages get two callbacks, first the vod layer manager and then the plain item
                // layer manager, while live pages get one. Every other page type falls through to
                // the custom path, and an error is logged when that type is not -3.
                if (pageType == -1) {
                    TUIVodLayerManager vodLayerManager = new TUIVodLayerManager(layerManger);
                    listener.onCreateVodLayer(vodLayerManager, viewType);
                    listener.onCreateItemLayer(layerManger, viewType);
                } else if (pageType == -2) {
                    TUILiveLayerManager liveLayerManager = new TUILiveLayerManager(layerManger);
                    listener.onCreateLiveLayer(liveLayerManager, viewType);
                } else {
                    if (pageType != -3) {
                        TUIPlayerLog.e("TUIShortVideoAdapter", "pageType catch miss, please check pageType code, pageType:" + pageType + ",viewType:" + viewType);
                    }
                    listener.onCreateCustomLayer(new TUICustomLayerManager(layerManger), viewType);
                }
            }

            return videoView;
        }

    }

    @Override
    public void onViewRecycled(@NonNull final ItemViewHolder holder) {
        super.onViewRecycled(holder);
        ((TUIBaseVideoView) holder.itemView).onViewRecycled();
        // The position is read after the view's own recycle callback, and the map entry at that
        // position is removed whichever view it holds.
        int pos = holder.getAdapterPosition();
        videoViews.remove(pos);
        TUIPlayerLog.i("TUIShortVideoAdapter", "onViewRecycled:" + pos);
    }


    /**
     * Runs the task queued for the position, if there is one, and then removes it, so each queued
     * task runs at most once.
     */
    private void runPendingRunnable(int position) {
        Runnable runnable = pendingRunnables.get(position);
        if (runnable != null) {
            runnable.run();
            pendingRunnables.remove(position);
        }
    }

    public void setPendingRunnable(int position, Runnable runnable) {
        pendingRunnables.put(position, runnable);
    }

    public interface ItemClickListener {
        void onItemClick(TUIPlaySource dataModel, int position);
    }

}
