package com.tencent.qcloud.tuiplayer.core.api.ui.view.custom;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoViewListener;

/**
 * View events of a custom page, which has no player of its own.
 */
public interface TUICustomViewListener extends TUIVideoViewListener {
    void onBindData(TUIPlaySource data);

    void onExtInfoChanged(TUIPlaySource data);

    void onPlayerControllerBind();

    void onPlayerControllerUnBind();
}
