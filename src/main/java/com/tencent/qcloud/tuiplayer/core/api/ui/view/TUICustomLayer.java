/*
 * Subclasses override only the custom page callbacks they need, since all four default to empty
 * bodies. The class stays abstract because tag and createView from ITUILayer still have to be
 * written.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomViewListener;

/**
 * Base layer for custom pages, with empty callbacks.
 */
public abstract class TUICustomLayer extends ITUILayer implements TUICustomViewListener {
    @Override
    public void onBindData(TUIPlaySource data) {
    }

    @Override
    public void onExtInfoChanged(TUIPlaySource data) {
    }

    @Override
    public void onPlayerControllerBind() {
    }

    @Override
    public void onPlayerControllerUnBind() {
    }
}
