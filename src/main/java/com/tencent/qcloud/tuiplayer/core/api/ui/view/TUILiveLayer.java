/*
 * Lets a live-page layer override only the live events it needs: the four live callbacks default
 * to doing nothing, and the rest of the layer contract comes from ITUILayer.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveViewListener;

/**
 * Base layer for live pages, with empty callbacks.
 */
public abstract class TUILiveLayer extends ITUILayer implements TUILiveViewListener {
    @Override
    public void onBindData(TUILiveSource data) {
    }

    @Override
    public void onExtInfoChanged(TUILiveSource data) {
    }

    @Override
    public void onPlayerControllerBind(TUIPlayerController controller) {
    }

    @Override
    public void onPlayerControllerUnBind(TUIPlayerController controller) {
    }
}
