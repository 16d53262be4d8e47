package com.tencent.qcloud.tuiplayer.core.api;

import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;

/**
 * Makes the view a page renders its video into, in place of the default one.
 */
public interface IDisplayViewFactory {
    TUIVideoRenderView createDisplayView();
}
