/*
 * A SurfaceView that hands its drawing Surface to registered SurfaceListener objects and resizes
 * itself inside its parent to follow the video aspect ratio. SurfaceHolder events go through the
 * inner SurfaceCallback, which keeps the current Surface and its size. A new Surface is announced
 * only once onLayout has set the attached flag, so one that arrives earlier is parked and sent
 * from onLayout. setSurfaceSize and setRenderMode both lead to updateLayout, which rewrites the
 * view's FrameLayout params from the parent size, the video size and the render mode.
 */
package com.tencent.qcloud.tuiplayer.core.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qcloud.tuiplayer.core.ITUIRenderView;
import com.tencent.qcloud.tuiplayer.core.SurfaceListener;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUISurfaceView extends SurfaceView implements ITUIRenderView {

    private static final String TAG = "TUISurfaceView";

    private final List<SurfaceListener> listeners = new CopyOnWriteArrayList<>();
    private int renderMode = 1;
    private int                             videoWidth      = 0;
    private int                             videoHeight     = 0;
    private       SurfaceCallback           surfaceCallback;
    private final Object                    lock            = new Object();
    /**
     * Set by each onLayout and cleared on detach; while it is false, updateSurface parks a new
     * Surface instead of announcing it.
     */
    private       boolean                   attached        = false;

    public TUISurfaceView(Context context) {
        super(context);
        init();
    }

    public TUISurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TUISurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        // The equality check runs before the negative checks, so a call such as (-1, 720) still
        // goes ahead and changes only the height.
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

    private void init() {
        surfaceCallback = new SurfaceCallback();
        getHolder().addCallback(surfaceCallback);
        setZOrderOnTop(false);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    private void updateLayout() {
        if (getParent() != null) {
            int parentWidth = ((ViewGroup) getParent()).getWidth();
            int parentHeight = ((ViewGroup) getParent()).getHeight();

            // Nothing changes until the parent and video sizes are all positive, which keeps zero
            // out of the ratio divisions; the cast below needs FrameLayout.LayoutParams and throws
            // ClassCastException for any other type.
            if (parentWidth > 0 && parentHeight > 0 && videoWidth > 0 && videoHeight > 0) {
                FrameLayout.LayoutParams lp     = (FrameLayout.LayoutParams) getLayoutParams();
                float                    radio  = (float) videoWidth / videoHeight;
                float                    radio2 = (float) parentWidth / parentHeight;
                // Example with a 1920x1080 video (ratio about 1.78) in a 1080x1920 parent (ratio
                // 0.5625): mode 1 picks type 1 and gives 1080x607, so the whole frame fits; mode 0
                // picks type 2 and gives 3413x1920, so the frame covers the parent and runs past
                // its width; mode 2 gives 1080x1920 whatever the ratio.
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
     * Type 1 keeps the parent width, type 2 keeps the parent height, and any other type copies the
     * parent size; the int casts truncate the derived side.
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
        attached = false;
        TUIPlayerLog.i(TAG, "onDetachedFromWindow, view:" + hashCode());
    }

    /**
     * Layout marks the view ready and then sends any Surface that arrived earlier and was parked,
     * which is how a Surface created before the first layout reaches listeners.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        attached = true;
        if (surfaceCallback.pendingUpdate) {
            surfaceCallback.updateSurface(surfaceCallback.pendingSurface);
        }
    }

    @Override
    public void setRenderMode(int mode) {
        this.renderMode = mode;
        updateLayout();
    }

    // 监听管理
    @Override
    public void addListener(SurfaceListener listener) {
        // The lock and the contains check keep each listener registered once; callbacks walk the
        // copy-on-write list without the lock, over a snapshot.
        synchronized (lock) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void clearListeners() {
        synchronized (lock) {
            listeners.clear();
        }
    }

    @Override
    public Surface getSurface() {
        return surfaceCallback.surface;
    }

    public int getSurfaceWidth() {
        return surfaceCallback.width;
    }

    public int getSurfaceHeight() {
        return surfaceCallback.height;
    }


    public class SurfaceCallback implements SurfaceHolder.Callback {

        private Surface surface;
        private Surface pendingSurface;
        private int     width           = 0;
        private int     height          = 0;
        private boolean pendingUpdate   = false;

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            TUIPlayerLog.v(TAG, "onSurfaceTextureAvailable");
            // A size of -1 marks the dimensions as unknown until surfaceChanged reports them.
            setSurfaceInfo(holder.getSurface(), -1, -1);
        }


        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            TUIPlayerLog.v(TAG, "onSurfaceTextureSizeChanged");
            setSurfaceInfo(holder.getSurface(), width, height);
            for (SurfaceListener listener : listeners) {
                listener.onSurfaceSizeChanged(holder.getSurface(), width, height);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            TUIPlayerLog.v(TAG, "onSurfaceTextureDestroyed");
            // Listeners get the last announced Surface, which is null if it was still parked;
            // clearing the pending state stops a later onLayout from sending a destroyed Surface.
            for (SurfaceListener listener : listeners) {
                listener.onSurfaceDestroyed(surface);
            }
            surface = null;
            pendingSurface = null;
            pendingUpdate = false;
        }

        private void setSurfaceInfo(Surface surface, int width, int height) {
            this.width = width;
            this.height = height;
            updateSurface(surface);
        }


        // 未完成布局时先暂存，等 onLayout 后再通知
        private void updateSurface(Surface surface) {
            // Repeated callbacks carrying the same Surface do not notify listeners again.
            if (this.surface == surface || surface == null) {
                return;
            }
            TUIPlayerLog.v(TAG, "surfaceTexture is updated:" + surface);
            if (attached) {
                this.surface = surface;
                for (SurfaceListener listener : listeners) {
                    listener.onSurfaceAvailable(surface, width, height);
                }
                pendingUpdate = false;
            } else {
                pendingUpdate = true;
                pendingSurface = surface;
            }
        }
    }

}
