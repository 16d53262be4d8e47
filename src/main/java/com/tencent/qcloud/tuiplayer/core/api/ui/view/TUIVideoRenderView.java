/*
 * Hosts one render child inside a FrameLayout and passes its surface lifecycle on to registered
 * listeners. initRenderView builds either a TUISurfaceView or a TUITextureView, depending on
 * mRenderViewType. It registers this view as the child's SurfaceListener, applies the stored
 * mirror, rotation and render mode, and adds the child full size and centered. Changing the type,
 * or finding an invalid surface in getSurface, removes the child and builds a new one through the
 * same path, so the stored settings must be current for the rebuild to keep them. The recycled
 * flag is set when a surface is destroyed or rebuilt, and only resetRecycled clears it.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qcloud.tuiplayer.core.ITUIRenderView;
import com.tencent.qcloud.tuiplayer.core.SurfaceListener;
import com.tencent.qcloud.tuiplayer.core.api.common.TUIConstants;
import com.tencent.qcloud.tuiplayer.core.engine.ITUIPlayerReuseHandler;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.qcloud.tuiplayer.core.ui.TUISurfaceView;
import com.tencent.qcloud.tuiplayer.core.ui.TUITextureView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIVideoRenderView extends FrameLayout implements SurfaceListener {

    private static final String            TAG             = "TUIVideoRenderView";
    /**
     * The constructor builds the child before any setter can run, so a surface-view child appears
     * only after setRenderViewType swaps it in.
     */
    protected            TUIConstants.RenderViewType mRenderViewType = TUIConstants.RenderViewType.TEXTURE_VIEW;
    /**
     * Together with mLeft, mTop and mBottom, holds the last layout bounds; onLayout compares
     * against them so the child's surface size is reset only when the bounds move.
     */
    private              int               mRight;
    private              int               mLeft;
    /**
     * Set on the first available surface and never cleared in this class; onSurfaceUpdated
     * forwards frame updates only once it is true.
     */
    private              boolean           isTargetAvailable;
    /**
     * The mirror, rotation and render mode values are kept here so that a child rebuilt by
     * initRenderView gets the same settings as the one it replaces.
     */
    private              int               mRenderRotation;
    private              boolean           mIsMirror;
    private              int               mRenderMode;
    private              int               mBottom;
    private              int               mTop;
    private              boolean mIsRecycled;                 // 是否被回收
    /**
     * Hex identity hash of this instance, used only in log lines to tell instances apart.
     */
    private              String            mObjHashCode         = "";
    private              ITUIRenderView    mRenderView;
    private              ITUIPlayerReuseHandler mReuseHandler;
    /**
     * A copy-on-write list lets the surface callbacks loop over listeners while one of them adds
     * or removes a listener, without a concurrent-modification failure.
     */
    private final        List<TUIRenderViewListener> mListeners      = new CopyOnWriteArrayList<>();

    public TUIVideoRenderView(Context context) {
        this(context, null);
    }

    public TUIVideoRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initRenderView() {
        TUIPlayerLog.v(TAG, "start create render view, obj:" + mObjHashCode);
        ITUIRenderView targetRenderView;
        View view = null;

        if (mRenderViewType == TUIConstants.RenderViewType.SURFACE_VIEW) {
            TUISurfaceView surfaceView = new TUISurfaceView(getContext());
            view = surfaceView;
            targetRenderView = surfaceView;
        } else {
            TUITextureView textureView = new TUITextureView(getContext());
            view = textureView;
            targetRenderView = textureView;
        }
        // The listener is registered before the child is added, so a surface callback triggered by
        // attaching reaches this view.
        targetRenderView.addListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        // A horizontal scale of -1 flips the child left to right for mirroring, and 1 restores
        // normal output.
        view.setScaleX(mIsMirror ? -1 : 1);
        view.setRotation(mRenderRotation);
        addView(view);
        targetRenderView.setRenderMode(mRenderMode);
        mRenderView = targetRenderView;
    }

    private void initView() {
        mObjHashCode = Integer.toHexString(System.identityHashCode(this));
        initRenderView();
    }


    public void addListener(TUIRenderViewListener listener) {
        // The contains check keeps duplicates out, so each listener is called once per event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void attachReuseHandler(ITUIPlayerReuseHandler handler) {
        mReuseHandler = handler;
    }


    public void clearListener() {
        this.mListeners.clear();
    }

    /**
     * Drops both the external listeners and the child's listeners, then registers this view again
     * so surface events still reach it.
     */
    public void clearRenderViewListener() {
        clearListener();
        if (mRenderView != null) {
            mRenderView.clearListeners();
            mRenderView.addListener(this);
        }
    }

    public ITUIRenderView getRenderView() {
        return mRenderView;
    }

    public ITUIPlayerReuseHandler getReuseHandler() {
        return mReuseHandler;
    }

    /**
     * Returns the child's surface only when it is valid. An invalid surface triggers
     * handleRenderRecycle, which replaces the child, and this call still returns null, so the new
     * surface reaches callers through onSurfaceChanged.
     */
    public Surface getSurface() {
        if (mRenderView != null) {
            Surface surface = mRenderView.getSurface();
            if (surface != null) {
                if (surface.isValid()) {
                    return surface;
                } else {
                    TUIPlayerLog.w(TAG, "getSurface met a null surface, called handleRenderRecycle , obj:" + mObjHashCode);
                    handleRenderRecycle();
                }
            }
        }
        return null;
    }

    //对回收操作进行处理，重新刷新获取
    public void handleRenderRecycle() {
        TUIPlayerLog.w(TAG, "handleRenderRecycle had been called , obj:" + mObjHashCode);
        if (mRenderView != null) {
            // The cast holds because initRenderView only creates view-based children.
            this.removeView((View) mRenderView);
            mRenderView.clearListeners();
        }
        initRenderView();
        // Set after the rebuild so callers can see through isRecycled that any surface they held
        // is gone.
        mIsRecycled = true;
    }

    public boolean isRecycled() {
        return mIsRecycled;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        TUIPlayerLog.i(TAG, "onAttachedToWindow, view" + mObjHashCode);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        TUIPlayerLog.i(TAG, "onDetachedFromWindow, view" + mObjHashCode);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a real bounds change resets the child's surface size, and it is passed MATCH_PARENT
        // for both dimensions rather than pixel sizes.
        if (mLeft != left || mRight != right || mTop != top || mBottom != bottom) {
            mLeft = left;
            mRight = right;
            mTop = top;
            mBottom = bottom;
            if (mRenderView != null) {
                mRenderView.setSurfaceSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface, int width, int height) {
        for (TUIRenderViewListener listener : mListeners) {
            listener.onSurfaceChanged(surface, width, height);
        }
        TUIPlayerLog.i(TAG, "onSurfaceTextureAvailable, w:" + width + ",h" + height + ", obj:" + mObjHashCode);

        // Set after listeners are notified, which opens the gate in onSurfaceUpdated for later
        // frames.
        isTargetAvailable = true;
    }


    @Override
    public boolean onSurfaceDestroyed(Surface surfaceTexture) {
        TUIPlayerLog.i(TAG, "onSurfaceTextureDestroyed , obj:" + mObjHashCode);
        // Listeners receive a null surface with a size of 0 by 0 as the signal that the surface is
        // gone.
        mIsRecycled = true;
        for (TUIRenderViewListener listener : mListeners) {
            listener.onSurfaceChanged(null, 0, 0);
        }

        return false;
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        TUIPlayerLog.i(TAG, "onSurfaceTextureSizeChanged, w:" + width + ",h" + height + ", obj:" + mObjHashCode);
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        // Frame updates are dropped until a surface has first become available.
        if (isTargetAvailable) {
            for (TUIRenderViewListener listener : mListeners) {
                listener.onSurfaceTextureUpdated();
            }
        }
    }


    public void removeListener(TUIRenderViewListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Clears the flag set by onSurfaceDestroyed or handleRenderRecycle, once the caller has
     * handled the lost surface.
     */
    public void resetRecycled() {
        mIsRecycled = false;
    }

    public void setMirror(boolean isMirror) {
        mIsMirror = isMirror;
        if (mRenderView != null && mRenderView instanceof View) {
            ((View) mRenderView).setScaleX(isMirror ? -1 : 1);
        }
    }


    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
        if (mRenderView != null) {
            mRenderView.setRenderMode(renderMode);
        }
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
        if (mRenderView != null && mRenderView instanceof View) {
            ((View) mRenderView).setRotation(rotation);
        }
    }

    public void setRenderViewType(TUIConstants.RenderViewType type) {
        // The type is compared before it is assigned, so setting the current type again is a no-op
        // that keeps the existing surface.
        boolean typeChanged = this.mRenderViewType != type;
        this.mRenderViewType = type;
        if (typeChanged) {
            if (mRenderView != null) {
                this.removeView((View) mRenderView);
                mRenderView.clearListeners();
            }
            // The new child picks up the stored mirror, rotation and mode, and the listeners kept
            // in mListeners will hear of its surface through onSurfaceChanged.
            initRenderView();
        }
    }


    /**
     * onSurfaceChanged carries a new surface with its size, or null with 0 by 0 on destroy.
     * onSurfaceTextureUpdated fires per frame update once a surface has been available.
     */
    public interface TUIRenderViewListener {

        void onSurfaceChanged(Surface surface, int width, int height);

        void onSurfaceTextureUpdated();
    }

}
