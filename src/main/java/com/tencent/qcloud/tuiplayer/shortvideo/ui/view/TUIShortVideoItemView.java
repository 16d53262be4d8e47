/*
 * Fills its parent as one page of the short-video feed, tying together a play source, a player
 * controller, a layer manager and a render view. It forwards their lifecycle to the listeners in
 * mTUIVideoViewListeners. Binding a source first detaches the previous one with attachView(null),
 * then attaches this view to the new source before listeners get onBindData. Listener calls are
 * routed by type: VOD listeners receive the source cast to TUIVideoSource, live listeners receive
 * it cast to TUILiveSource, and custom listeners receive the plain source. Recycling and
 * destruction both detach the source; destruction also clears the listeners, drops the render view
 * and removes all layers.
 */
package com.tencent.qcloud.tuiplayer.shortvideo.ui.view;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.common.TUIConstants;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodViewListener;
import com.tencent.qcloud.tuiplayer.core.model.ITUISourceObserver;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

/**
 * 视频项视图组件，实现了视频播放和展示功能，用于短视频展示
 */
public class TUIShortVideoItemView extends TUIBaseVideoView implements ITUISourceObserver {

    private static final String TAG = "TUIShortVideoItemView";

    // 当前视频模型
    protected TUIPlaySource  videoModel;
    // 用于管理视频播放层的 层控制器
    protected TUILayerManger layerManager;
    // 视频播放渲染视图类型
    protected final TUIConstants.RenderViewType  renderViewType;
    // 用于展示视频内容的渲染视图
    private         TUIVideoRenderView renderView;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param renderViewType 渲染视图类型
     */
    public TUIShortVideoItemView(Context context, TUIConstants.RenderViewType renderViewType) {
        this(context, null, renderViewType);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs 属性集合
     * @param renderViewType 渲染视图类型
     */
    public TUIShortVideoItemView(Context context, AttributeSet attrs, TUIConstants.RenderViewType renderViewType) {
        // Passes -1 as defStyleAttr to the full constructor.
        this(context, attrs, -1, renderViewType);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs 属性集合
     * @param defStyleAttr 默认样式属性
     * @param renderViewType 渲染视图类型
     */
    public TUIShortVideoItemView(Context context, AttributeSet attrs, int defStyleAttr,
                                 TUIConstants.RenderViewType renderViewType) {
        super(context, attrs, defStyleAttr);
        this.renderViewType = renderViewType;

        // Runs after renderViewType is assigned, although it does not read it.
        setupLayout();
    }

    /**
     * 设置视频项视图的布局过渡动画和布局参数
     */
    private void setupLayout() {
        // LayoutTransition animates children being added or removed, such as a render view swap.
        setLayoutTransition(new LayoutTransition());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 绑定控制器，并将其与当前视频项视图关联
     *
     * @param controller 要绑定的控制器
     */
    @Override
    public void bindController(TUIPlayerController controller) {
        TUIPlayerLog.v(TAG, "bind controller");
        // A different controller replaces mController even when it is null, but attachBinder runs
        // only for a non-null one.
        attachController(controller);
        // 分发控制器绑定事件
        if (controller != null) {
            dispatchControllerBind(controller);
        } else {
            TUIPlayerLog.e(TAG, "bind controller met a null controller or null player, controller :" + controller);
        }
    }

    /**
     * 解绑控制器，并将其从当前视频项视图中移除
     */
    @Override
    public void unBindController() {
        TUIPlayerLog.v(TAG, "unBind controller");
        // 分发控制器解绑事件
        dispatchControllerUnBind(mController);
        mController = null;
    }

    /**
     * 绑定层控制器，用于管理视频播放层
     *
     * @param layerManager 层控制器
     */
    @Override
    public void bindLayerManager(TUILayerManger layerManager) {
        this.layerManager = layerManager;
        TUIPlayerLog.v(TAG, "bindLayerManager success");
    }

    /**
     * 绑定视频模型
     *
     * @param videoModel 要绑定的视频模型
     */
    @Override
    public void bindVideoModel(TUIPlaySource videoModel) {
        TUIPlayerLog.i(TAG, "target bindVideoModel:" + videoModel);
        // 解除当前视图与之前模型的绑定，并保留相关数据
        unbindViewRetainData();
        this.videoModel = videoModel;
        if (videoModel != null) {
            // 将当前视图绑定到视频源模型
            videoModel.attachView(this);
        }
        // Listeners are notified even when videoModel is null, and VOD and live listeners then
        // receive null.
        dispatchBindData(videoModel);
    }

    /**
     * 视频项视图被分离时触发，当activity Destroy被分离过来时需要重置相关数据
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = getContext();
        // Acts only when the context is an Activity that is finishing, so ordinary detaches during
        // scrolling keep the source bound.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                TUIPlayerLog.v(TAG, "itemView target onDetachedFromWindow");
                unbindViewRetainData();
            }
        }
    }

    /**
     * 解除当前视频项视图与模型的绑定，并保留相关数据
     */
    private void unbindViewRetainData() {
        TUIPlayerLog.i(TAG, "unBindViewRetainData");
        // The null guard makes repeated calls harmless, which matters because bind, recycle,
        // destroy and detach all call this.
        if (videoModel != null) {
            TUIPlayerLog.i(TAG, "target unBind ITUIVideoSourceDelegate:" + videoModel);
            // 解除视频源与当前视图的绑定
            videoModel.attachView(null);
            videoModel = null;
        }
    }

    /**
     * 创建默认的视频渲染视图。
     */
    @Override
    public void createDisplayView() {
        // Removes the old render view from whatever parent holds it, then builds a fresh one on
        // every call.
        if (renderView != null && renderView.getParent() != null) {
            ViewGroup parent = (ViewGroup) renderView.getParent();
            parent.removeView(renderView);
        }
        renderView = new TUIVideoRenderView(getContext());
        renderView.setRenderViewType(renderViewType);
        addView(renderView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * 使用用户提供的视频渲染视图。
     *
     * @param displayView 用户提供的视频渲染视图。
     */
    @Override
    public void createDisplayView(TUIVideoRenderView displayView) {
        // Here the old render view is removed through this view's own removeView, not through its
        // actual parent.
        if (renderView != null && renderView.getParent() != null) {
            removeView(renderView);
        }
        TUIPlayerLog.i(TAG, "apply user displayView:" + displayView);
        // The user's view is stored as given, and renderViewType is not applied to it.
        renderView = displayView;
        addView(renderView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 视图销毁回调
     */
    @Override
    public void onViewDestroyed() {
        TUIPlayerLog.i(TAG, "onViewDestroyed size:" + mTUIVideoViewListeners.size());
        // Listeners run before the source is detached and the list is cleared, so they can still
        // read getVideoModel.
        for (TUIVideoViewListener viewListener : mTUIVideoViewListeners) {
            viewListener.onShortVideoDestroyed();
        }
        unbindViewRetainData();
        // 移除监听器列表中的所有监听器
        mTUIVideoViewListeners.clear();

        // 移除当前项构建的渲染View
        if (renderView != null) {
            // 解绑用户监听器
            renderView.clearRenderViewListener();
            // 解绑重用监听回调
            renderView.attachReuseHandler(null);
            renderView = null;
        }
        // 移除所有图层
        if (layerManager != null) {
            layerManager.removeAllLayer();
        }
    }

    /**
     * 视图回收时的回调方法，当短视频的视图 被复用时 调用。
     * 用于执行视图的清理和状态更新操作。
     */
    @Override
    public void onViewRecycled() {
        TUIPlayerLog.v(TAG, "itemView target onViewRecycled");
        if (renderView != null) {
            // The render view handles recycling first, then listeners are told, and the source is
            // detached last.
            renderView.handleRenderRecycle();
        }
        // 通知所有监听该视图的组件，视图已被回收，传入当前视图实例
        for (TUIVideoViewListener viewListener : mTUIVideoViewListeners) {
            viewListener.onViewRecycled(this);
        }
        unbindViewRetainData();
    }

    @Override
    public TUIPlaySource getVideoModel() {
        return videoModel;
    }

    @Override
    public TUIPlayerController getController() {
        return mController;
    }

    @Override
    public TUIVideoRenderView getDisplayView() {
        return renderView;
    }

    private void attachController(TUIPlayerController controller) {
        // The identity check skips re-binding when the same controller is passed again.
        if (mController != controller) {
            mController = controller;
            if (controller != null) {
                attachBinder(mController);
            }
        }
    }

    /**
     * 数据源扩展信息变化时回调，转发给所有监听器。
     *
     * @param source      数据源对象
     */
    @Override
    public void onExtInfoChanged(TUIPlaySource source) {
        dispatchExtInfoChanged(source);
    }

    /**
     * 分发扩展信息变化事件到所有扩展监听器。
     *
     * @param source 数据源对象
     */
    private void dispatchExtInfoChanged(TUIPlaySource source) {
        for (TUIVideoViewListener listener : mTUIVideoViewListeners) {
            // A listener is handled by the first type it matches, in the order VOD, live, custom.
            // VOD listeners need a TUIVideoSource and live listeners need a TUILiveSource, or the
            // cast throws ClassCastException.
            if (listener instanceof TUIVodViewListener) {
                TUIVodViewListener vodViewListener = (TUIVodViewListener) listener;
                vodViewListener.onExtInfoChanged(((TUIVideoSource) source));
            } else if (listener instanceof TUILiveViewListener) {
                TUILiveViewListener liveViewListener = (TUILiveViewListener) listener;
                liveViewListener.onExtInfoChanged(((TUILiveSource) source));
            } else if (listener instanceof TUICustomViewListener) {
                TUICustomViewListener customViewListener = (TUICustomViewListener) listener;
                customViewListener.onExtInfoChanged(source);
            }
        }
    }

    /**
     * 分发绑定数据事件到所有扩展监听器。
     *
     * @param data 绑定的数据源对象
     */
    private void dispatchBindData(TUIPlaySource data) {
        for (TUIVideoViewListener listener : mTUIVideoViewListeners) {
            // Uses the same type routing and casts as dispatchExtInfoChanged, applied to the newly
            // bound source.
            if (listener instanceof TUIVodViewListener) {
                TUIVodViewListener vodViewListener = (TUIVodViewListener) listener;
                vodViewListener.onBindData(((TUIVideoSource) data));
            } else if (listener instanceof TUILiveViewListener) {
                TUILiveViewListener liveViewListener = (TUILiveViewListener) listener;
                liveViewListener.onBindData(((TUILiveSource) data));
            } else if (listener instanceof TUICustomViewListener) {
                TUICustomViewListener customViewListener = (TUICustomViewListener) listener;
                customViewListener.onBindData(data);
            }
        }
    }

    /**
     * 分发控制器绑定事件到所有扩展监听器。
     *
     * @param controller 绑定的控制器对象
     */
    private void dispatchControllerBind(TUIPlayerController controller) {
        for (TUIVideoViewListener listener : mTUIVideoViewListeners) {
            if (listener instanceof TUIVodViewListener) {
                TUIVodViewListener vodViewListener = (TUIVodViewListener) listener;
                // VOD and live listeners get the controller only when it has a player; custom
                // listeners are notified with no argument in every case.
                if (controller != null && controller.getPlayer() != null) {
                    vodViewListener.onPlayerControllerBind((controller));
                }
            } else if (listener instanceof TUILiveViewListener) {
                TUILiveViewListener liveViewListener = (TUILiveViewListener) listener;
                if (controller != null && controller.getPlayer() != null) {
                    liveViewListener.onPlayerControllerBind((controller));
                }
            } else if (listener instanceof TUICustomViewListener) {
                TUICustomViewListener customViewListener = (TUICustomViewListener) listener;
                customViewListener.onPlayerControllerBind();
            }
        }
    }

    /**
     * 分发控制器解绑事件到所有扩展监听器。
     *
     * @param controller 解绑的控制器对象
     */
    private void dispatchControllerUnBind(TUIPlayerController controller) {
        for (TUIVideoViewListener listener : mTUIVideoViewListeners) {
            if (listener instanceof TUIVodViewListener) {
                TUIVodViewListener vodViewListener = (TUIVodViewListener) listener;
                // As with binding, VOD and live listeners are skipped when the controller or its
                // player is null, while custom listeners are still notified.
                if (controller != null && controller.getPlayer() != null) {
                    vodViewListener.onPlayerControllerUnBind(controller);
                }
            } else if (listener instanceof TUILiveViewListener) {
                TUILiveViewListener liveViewListener = (TUILiveViewListener) listener;
                if (controller != null && controller.getPlayer() != null) {
                    liveViewListener.onPlayerControllerUnBind(controller);
                }
            } else if (listener instanceof TUICustomViewListener) {
                TUICustomViewListener customViewListener = (TUICustomViewListener) listener;
                customViewListener.onPlayerControllerUnBind();
            }
        }
    }
}
