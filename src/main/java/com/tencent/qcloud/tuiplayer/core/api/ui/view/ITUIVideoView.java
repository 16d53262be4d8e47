package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

/**
 * A page that shows one source: its model, its render view, and the controller bound to it.
 */
public interface ITUIVideoView {
    TUIPlaySource getVideoModel();

    void bindVideoModel(TUIPlaySource videoModel);

    TUIVideoRenderView getDisplayView();

    void createDisplayView();

    void createDisplayView(TUIVideoRenderView displayView);

    TUIPlayerController getController();

    void bindController(TUIPlayerController controller);

    void unBindController();

    void attachBinder(TUIPlayerController controller);

    void bindLayerManager(TUILayerManger layerManager);

    void onViewRecycled();

    void onViewDestroyed();
}
