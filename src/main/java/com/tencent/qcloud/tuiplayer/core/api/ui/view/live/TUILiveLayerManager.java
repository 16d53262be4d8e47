/*
 * Narrows the shared TUILayerManger to the ITUILayerManager contract for TUILiveLayer, so only
 * live layers can be passed in; each call is forwarded unchanged to the wrapped manager, which
 * keeps the layer state.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view.live;

import com.tencent.qcloud.tuiplayer.core.api.ui.view.ITUILayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILiveLayer;

public class TUILiveLayerManager implements ITUILayerManager<TUILiveLayer> {
    /**
     * Set once in the constructor without a null check, so a null manager fails on the first
     * forwarded call.
     */
    private final TUILayerManger mLayerManager;

    public TUILiveLayerManager(TUILayerManger layerManager) {
        mLayerManager = layerManager;
    }

    @Override
    public void removeAllLayer() {
        mLayerManager.removeAllLayer();
    }

    @Override
    public void addLayer(TUILiveLayer layer) {
        mLayerManager.addLayer(layer);
    }

    @Override
    public void removeLayer(TUILiveLayer layer) {
        mLayerManager.removeLayer(layer);
    }

    @Override
    public int indexOfLayer(TUILiveLayer layer) {
        return mLayerManager.indexOfLayer(layer);
    }
}
