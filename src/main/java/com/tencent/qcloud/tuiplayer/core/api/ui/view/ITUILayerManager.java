package com.tencent.qcloud.tuiplayer.core.api.ui.view;

/**
 * Adds and removes the layers of one video view.
 */
public interface ITUILayerManager<T extends ITUILayer> {
    void addLayer(T layer);

    void removeLayer(T layer);

    void removeAllLayer();

    int indexOfLayer(T layer);
}
