/*
 * Extends the base view events with what a live page reports: its live source being bound, that
 * source's ext info changing, and a player controller being bound or unbound.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view.live;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoViewListener;

/**
 * View events of a live page.
 */
public interface TUILiveViewListener extends TUIVideoViewListener {
    void onBindData(TUILiveSource data);

    void onExtInfoChanged(TUILiveSource data);

    void onPlayerControllerBind(TUIPlayerController controller);

    void onPlayerControllerUnBind(TUIPlayerController controller);
}
