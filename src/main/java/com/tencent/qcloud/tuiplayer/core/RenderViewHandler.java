package com.tencent.qcloud.tuiplayer.core;

import android.view.Surface;

import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;

/**
 * Hands each new surface of one render view to a player. After release it passes nothing on and
 * is no longer registered with the view.
 */
public class RenderViewHandler implements TUIVideoRenderView.TUIRenderViewListener {

    public interface RenderSurfaceCallback {
        void onSetSurface(Surface surface);
    }

    private RenderSurfaceCallback callback;
    private TUIVideoRenderView renderView;

    public RenderViewHandler(RenderSurfaceCallback callback, TUIVideoRenderView renderView) {
        this.callback = callback;
        this.renderView = renderView;
    }

    @Override
    public void onSurfaceChanged(Surface surface, int width, int height) {
        RenderSurfaceCallback c = callback;
        if (c != null) {
            c.onSetSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureUpdated() {
    }

    public void release() {
        if (renderView != null) {
            renderView.removeListener(this);
        }
        renderView = null;
        callback = null;
    }
}
