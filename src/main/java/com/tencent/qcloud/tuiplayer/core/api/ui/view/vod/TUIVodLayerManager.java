/*
 * Narrows the shared TUILayerManger to the ITUILayerManager contract for TUIVodLayer, so only VOD
 * layers can be passed in; each call is forwarded unchanged to the wrapped manager, which keeps
 * the layer state.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view.vod;

import com.tencent.qcloud.tuiplayer.core.api.ui.view.ITUILayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVodLayer;

public class TUIVodLayerManager implements ITUILayerManager<TUIVodLayer> {
    /**
     * Set once in the constructor without a null check, so a null manager fails on the first
     * forwarded call.
     */
    private final TUILayerManger mLayerManager;

    public TUIVodLayerManager(TUILayerManger layerManager) {
        mLayerManager = layerManager;
    }

    @Override
    public void removeAllLayer() {
        mLayerManager.removeAllLayer();
    }

    @Override
    public void addLayer(TUIVodLayer layer) {
        mLayerManager.addLayer(layer);
    }

    @Override
    public void removeLayer(TUIVodLayer layer) {
        mLayerManager.removeLayer(layer);
    }

    @Override
    public int indexOfLayer(TUIVodLayer layer) {
        return mLayerManager.indexOfLayer(layer);
    }
}
