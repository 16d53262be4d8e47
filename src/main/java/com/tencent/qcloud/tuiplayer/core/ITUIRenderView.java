package com.tencent.qcloud.tuiplayer.core;

import android.view.Surface;

/**
 * A view a player renders into (TUITextureView or TUISurfaceView).
 */
public interface ITUIRenderView {
    /**
     * Sets the video size the view lays itself out for; a negative side keeps its value.
     */
    void setSurfaceSize(int width, int height);

    void setRenderMode(int mode);

    void addListener(SurfaceListener listener);

    void clearListeners();

    Surface getSurface();
}
