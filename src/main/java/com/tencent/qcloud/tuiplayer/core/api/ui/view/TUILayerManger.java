package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the layers of one video view, in the order they were added (later ones on top). Each
 * layer's view is added over the video, and the layer is registered to hear the view's events.
 */
public class TUILayerManger {
    private final Context mContext;
    private final TUIPlayerVodStrategy mStrategy;
    private final List<ITUILayer> mLayers = new ArrayList<>();
    private TUIBaseVideoView mVideoView;

    public TUILayerManger(Context context, TUIPlayerVodStrategy strategy) {
        mContext = context;
        mStrategy = strategy;
    }

    public Context getContext() {
        return mContext;
    }

    public TUIPlayerVodStrategy getStrategy() {
        return mStrategy;
    }

    public TUIBaseVideoView getVideoView() {
        return mVideoView;
    }

    public void bindVideoView(TUIBaseVideoView videoView) {
        mVideoView = videoView;
        videoView.bindLayerManager(this);
    }

    /**
     * A layer already added is ignored. Layers need the video view bound first.
     */
    public void addLayer(ITUILayer layer) {
        if (layer == null || mLayers.contains(layer) || mVideoView == null) {
            return;
        }
        mLayers.add(layer);
        View view = layer.attach(this, mVideoView);
        if (view != null) {
            mVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mVideoView.addVideoViewListener(layer);
    }

    public void removeLayer(ITUILayer layer) {
        if (layer == null || !mLayers.remove(layer)) {
            return;
        }
        View view = layer.getView();
        if (view != null && view.getParent() == mVideoView) {
            mVideoView.removeView(view);
        }
        mVideoView.removeVideoViewListener(layer);
        layer.detach();
    }

    public void removeAllLayer() {
        for (ITUILayer layer : new ArrayList<>(mLayers)) {
            removeLayer(layer);
        }
    }

    public int indexOfLayer(ITUILayer layer) {
        return mLayers.indexOf(layer);
    }
}
