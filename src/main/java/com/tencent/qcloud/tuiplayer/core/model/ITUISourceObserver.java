package com.tencent.qcloud.tuiplayer.core.model;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

/**
 * Told when a play source's ext info changes.
 */
public interface ITUISourceObserver {
    void onExtInfoChanged(TUIPlaySource source);
}
