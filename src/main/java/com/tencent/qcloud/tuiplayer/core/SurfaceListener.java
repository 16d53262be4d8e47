/*
 * Callbacks for the life of a render surface: available, resized, updated and destroyed, each
 * passing its Surface.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.view.Surface;

/**
 * Surface events of a render view.
 */
public interface SurfaceListener {
    void onSurfaceAvailable(Surface surface, int width, int height);

    boolean onSurfaceDestroyed(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);

    void onSurfaceUpdated(Surface surface);
}
