/*
 * A TextureView that wraps each SurfaceTexture it renders into in a Surface and reports it to
 * registered SurfaceListener objects, while sizing itself in its parent to the video aspect ratio
 * in the same way as TUISurfaceView. The inner SurfaceTextureCallback receives the platform
 * callbacks, keeps the current texture, its Surface and its size, and passes events on to the
 * listener list; all four platform callbacks run under one shared lock. An outside
 * SurfaceTextureListener set through setSurfaceTextureListener is not given to the platform. It is
 * wrapped as one more SurfaceListener, so it sees the same events in SurfaceTexture form.
 * setSurfaceTexture lets a texture be supplied from outside and announces it the same way.
 */
package com.tencent.qcloud.tuiplayer.core.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qcloud.tuiplayer.core.ITUIRenderView;
import com.tencent.qcloud.tuiplayer.core.SurfaceListener;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUITextureView extends TextureView implements ITUIRenderView {

    private static final String                            TAG             = "TUITextureView";
    private final List<SurfaceListener> listeners = new CopyOnWriteArrayList<>();
    private       int                                      renderMode      = 1;
    private       int                                      videoWidth      = 0;
    private       int                                      videoHeight     = 0;
    private       SurfaceTextureCallback                   surfaceCallback;
    /**
     * Adapter for the single outside SurfaceTextureListener; it is kept so a later
     * setSurfaceTextureListener can remove it and clearListeners can restore it.
     */
    private       SurfaceListener   wrapperListener = null;
    /**
     * Guards the listener list, the video size, the render mode and every platform callback, so
     * layout changes and notifications do not interleave.
     */
    private final Object                    lock   = new Object();

    public TUITextureView(Context context) {
        super(context);
        init();
    }

    public TUITextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TUITextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        synchronized (lock) {
            // As in the SurfaceView, a negative dimension leaves that side unchanged; for example
            // (1280, -1) updates only the width.
            if (videoWidth == width && videoHeight == height) {
                return;
            }
            if (width >= 0) {
                videoWidth = width;
            }
            if (height >= 0) {
                videoHeight = height;
            }
            updateLayout();
        }
    }

    private void init() {
        // Goes through the overridden setSurfaceTextureListener, whose instanceof check hands this
        // callback to the platform instead of wrapping it.
        surfaceCallback = new SurfaceTextureCallback();
        setSurfaceTextureListener(surfaceCallback);
    }

    private void updateLayout() {
        if (getParent() != null) {
            int parentWidth = ((ViewGroup) getParent()).getWidth();
            int parentHeight = ((ViewGroup) getParent()).getHeight();

            if (parentWidth > 0 && parentHeight > 0 && videoWidth > 0 && this.videoHeight > 0) {
                FrameLayout.LayoutParams lp     = (FrameLayout.LayoutParams) getLayoutParams();
                float                    radio  = (float) videoWidth / this.videoHeight;
                float                    radio2 = (float) parentWidth / parentHeight;
                // The same three modes as TUISurfaceView: a 1280x720 video in a 1000x1000 parent
                // becomes 1000x562 in mode 1, 1777x1000 in mode 0 and 1000x1000 in mode 2. The
                // params cast again needs FrameLayout.LayoutParams.
                if (renderMode == 1) {
                    adjustLayout(lp, parentWidth, parentHeight, radio, radio > radio2 ? 1 : 2);
                } else if (renderMode == 0) {
                    adjustLayout(lp, parentWidth, parentHeight, radio, radio <= radio2 ? 1 : 2);
                }
                else if (renderMode == 2){
                    adjustLayout(lp, parentWidth, parentHeight, radio, 3);
                }
                lp.gravity = Gravity.CENTER;
                setLayoutParams(lp);
            }
        }
    }

    /**
     * Type 1 keeps the parent width, type 2 keeps the parent height, and any other type copies
     * both; the derived side is truncated to int.
     */
    private void adjustLayout(FrameLayout.LayoutParams lp,
                              int parentWidth, int parentHeight, float radio, int type) {
        if (type == 1) {
            lp.width = parentWidth;
            lp.height = (int) (parentWidth / radio);
        } else if (type == 2) {
            lp.width = (int) (parentHeight * radio);
            lp.height = parentHeight;
        } else {
            lp.width = parentWidth;
            lp.height = parentHeight;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        TUIPlayerLog.i(TAG, "onAttachedToWindow, view:" + hashCode());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TUIPlayerLog.i(TAG, "onDetachedFromWindow, view:" + hashCode());
    }

    @Override
    public void setRenderMode(int mode) {
        synchronized (lock) {
            this.renderMode = mode;
            updateLayout();
        }
    }

    // 监听管理
    @Override
    public void addListener(SurfaceListener listener) {
        synchronized (lock) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(SurfaceListener listener) {
        synchronized (lock) {
            if (listener != null) {
                listeners.remove(listener);
            }
        }
    }

    @Override
    public void clearListeners() {
        synchronized (lock) {
            listeners.clear();
            // The wrapped outside listener is put back, so this removes only SurfaceListeners that
            // were added directly; a null wrapper is skipped by addListener, and taking the same
            // lock again is allowed because Java monitors are reentrant.
            addListener(wrapperListener);
        }
    }

    @Override
    public Surface getSurface() {
        return surfaceCallback.getSurface();
    }

    public int getSurfaceHeight() {
        return surfaceCallback.height;
    }

    public int getSurfaceWidth() {
        return surfaceCallback.width;
    }

    @Override
    @Deprecated
    public void setSurfaceTextureListener(SurfaceTextureListener listener) {
        // 内部回调直接交给父类，外部监听包装后加入监听列表
        if (listener instanceof SurfaceTextureCallback) {
            super.setSurfaceTextureListener(listener);
            return;
        }
        // Only one outside listener is kept, because the earlier wrapper is removed before the new
        // one is added. Passing null installs a wrapper whose methods do nothing, which silences
        // the earlier listener.
        if (wrapperListener != null) {
            removeListener(wrapperListener);
        }
        // Each event reports surfaceCallback.texture as it stands when the event fires, rather
        // than the Surface the event carries; onSurfaceDestroyed always answers false.
        wrapperListener = new SurfaceListener() {
            @Override
            public void onSurfaceAvailable(Surface surface, int width, int height) {
                if (listener != null) {
                    listener.onSurfaceTextureAvailable(surfaceCallback.texture, width, height);
                }
            }

            @Override
            public boolean onSurfaceDestroyed(Surface surface) {
                if (listener != null) {
                    listener.onSurfaceTextureDestroyed(surfaceCallback.texture);
                }
                return false;
            }

            @Override
            public void onSurfaceSizeChanged(Surface surface, int width, int height) {
                if (listener != null) {
                    listener.onSurfaceTextureSizeChanged(surfaceCallback.texture, width, height);
                }
            }

            @Override
            public void onSurfaceUpdated(Surface surface) {
                if (listener != null) {
                    listener.onSurfaceTextureUpdated(surfaceCallback.texture);
                }
            }
        };
        addListener(wrapperListener);
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        // 8.0及以上先检查是否已释放，低版本捕获异常
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An already released texture is rejected before it reaches the view, so listeners
            // never see it.
            if (surfaceTexture.isReleased()) {
                TUIPlayerLog.e(TAG, "setSurfaceTexture failed, surfaceTexture is already released");
                return;
            }
            super.setSurfaceTexture(surfaceTexture);
            TUIPlayerLog.v(TAG, "called setSurfaceTexture:" + surfaceTexture);
            // Passing true makes updateTexture announce the new Surface to listeners with the last
            // known width and height.
            surfaceCallback.updateTexture(surfaceTexture, true);
        } else {
            try {
                super.setSurfaceTexture(surfaceTexture);
                TUIPlayerLog.v(TAG, "called setSurfaceTexture:" + surfaceTexture);
                surfaceCallback.updateTexture(surfaceTexture, true);
            } catch (Exception e) {
                TUIPlayerLog.e(TAG, "setSurfaceTexture failed", e);
            }
        }
    }


    /**
     * Holds the texture the view renders into, a Surface wrapping it, and the size from the latest
     * available or size-changed callback; the Surface is released whenever it is replaced or the
     * texture is destroyed.
     */
    public class SurfaceTextureCallback implements TextureView.SurfaceTextureListener {

        private Surface surface;
        private SurfaceTexture texture;
        private int     width           = 0;
        private int     height          = 0;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            synchronized (lock) {
                TUIPlayerLog.v(TAG, "onSurfaceTextureAvailable");
                // Passing false stops updateTexture from notifying, so the loop below sends the
                // only onSurfaceAvailable, with the platform's size, before the layout is
                // recomputed.
                setTextureSize(surfaceTexture, false, width, height);
                for (SurfaceListener listener : listeners) {
                    listener.onSurfaceAvailable(surface, width, height);
                }
                updateLayout();
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            synchronized (lock) {
                TUIPlayerLog.v(TAG, "onSurfaceTextureDestroyed");
                // Listeners are told while the Surface is still valid; it is released only after
                // this loop.
                for (SurfaceListener listener : listeners) {
                    listener.onSurfaceDestroyed(surface);
                }
                if (this.surface != null) {
                    this.surface.release();
                }
                this.texture = null;
                this.surface = null;
                // Returning false tells TextureView not to release the SurfaceTexture itself; only
                // the wrapping Surface was released above.
                return false;
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            synchronized (lock) {
                TUIPlayerLog.v(TAG, "onSurfaceTextureSizeChanged");
                // Passing true means that if the texture object changed, listeners first get
                // onSurfaceAvailable for the new Surface and then onSurfaceSizeChanged.
                setTextureSize(surfaceTexture, true, width, height);
                for (SurfaceListener listener : listeners) {
                    listener.onSurfaceSizeChanged(surface, width, height);
                }
                updateLayout();
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            synchronized (lock) {
                for (SurfaceListener listener : listeners) {
                    listener.onSurfaceUpdated(surface);
                }
            }
        }

        private void setTextureSize(SurfaceTexture surfaceTexture, boolean isSetAttribute, int width, int height) {
            this.width = width;
            this.height = height;
            updateTexture(surfaceTexture, isSetAttribute);
        }

        private void updateTexture(SurfaceTexture surfaceTexture, boolean isSetAttribute) {
            // The same texture or null is ignored, so repeated callbacks do not rebuild the
            // Surface; otherwise the old Surface is released before a new one wraps the texture.
            if (texture == surfaceTexture || surfaceTexture == null) {
                return;
            }
            TUIPlayerLog.v(TAG, "surfaceTexture is updated:" + surfaceTexture);
            texture = surfaceTexture;
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(surfaceTexture);
            if (isSetAttribute) {
                for (SurfaceListener listener : listeners) {
                    listener.onSurfaceAvailable(surface, width, height);
                }
            }
        }

        // surface不存在则创建
        public Surface getSurface() {
            // Null before the first texture arrives and after onSurfaceTextureDestroyed, since
            // both leave no texture to wrap.
            if (texture == null) {
                return null;
            }
            if (surface == null) {
                surface = new Surface(texture);
            }
            return surface;
        }
    }

}
