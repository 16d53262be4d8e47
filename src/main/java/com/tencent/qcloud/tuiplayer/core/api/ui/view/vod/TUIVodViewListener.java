package com.tencent.qcloud.tuiplayer.core.api.ui.view.vod;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoViewListener;

/**
 * View events of a VOD page: its data, and the controller or pre-rendered player bound to it.
 */
public interface TUIVodViewListener extends TUIVideoViewListener {
    void onBindData(TUIVideoSource data);

    void onExtInfoChanged(TUIVideoSource data);

    void onPlayerControllerBind(TUIPlayerController controller);

    void onPlayerControllerUnBind(TUIPlayerController controller);

    void onControllerPlayerAttached(TUIPlayerController controller);
}
