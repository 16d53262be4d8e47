/*
 * Narrows the shared TUILayerManger to the ITUILayerManager contract for TUICustomLayer, so only
 * custom layers can be passed in; each call is forwarded unchanged to the wrapped manager, which
 * keeps the layer state.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view.custom;

import com.tencent.qcloud.tuiplayer.core.api.ui.view.ITUILayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUICustomLayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;

public class TUICustomLayerManager implements ITUILayerManager<TUICustomLayer> {
    /**
     * Set once in the constructor without a null check, so a null manager fails on the first
     * forwarded call.
     */
    private final TUILayerManger mLayerManager;

    public TUICustomLayerManager(TUILayerManger layerManager) {
        mLayerManager = layerManager;
    }

    @Override
    public void removeAllLayer() {
        mLayerManager.removeAllLayer();
    }

    @Override
    public void addLayer(TUICustomLayer layer) {
        mLayerManager.addLayer(layer);
    }

    @Override
    public void removeLayer(TUICustomLayer layer) {
        mLayerManager.removeLayer(layer);
    }

    @Override
    public int indexOfLayer(TUICustomLayer layer) {
        return mLayerManager.indexOfLayer(layer);
    }

}
