package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view laid over a video page. TUILayerManger creates its view once, when the layer is added,
 * and tells it the page's events. show() and hidden() before the view exists apply once it does.
 */
public abstract class ITUILayer implements TUIVideoViewListener {
    protected TUILayerManger mLayerManger;
    private View mView;
    private boolean mVisible = true;

    public abstract String tag();

    public abstract View createView(ViewGroup parent);

    public View getView() {
        return mView;
    }

    public boolean isShowing() {
        return mVisible;
    }

    public void show() {
        mVisible = true;
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hidden() {
        mVisible = false;
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the layer manager when the layer is added to a page.
     */
    View attach(TUILayerManger manager, ViewGroup parent) {
        mLayerManger = manager;
        mView = createView(parent);
        if (mView != null) {
            mView.setVisibility(mVisible ? View.VISIBLE : View.GONE);
        }
        return mView;
    }

    void detach() {
        mLayerManger = null;
        mView = null;
    }

    @Override
    public void onShortVideoDestroyed() {
    }

    @Override
    public void onViewRecycled(TUIBaseVideoView videoView) {
    }
}
