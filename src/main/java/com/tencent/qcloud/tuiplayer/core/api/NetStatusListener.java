package com.tencent.qcloud.tuiplayer.core.api;

import android.os.Bundle;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

/**
 * Receives the net status the playing player reports for its source.
 */
public interface NetStatusListener {
    void onPlayerNetStatus(TUIPlaySource source, Bundle bundle);
}
