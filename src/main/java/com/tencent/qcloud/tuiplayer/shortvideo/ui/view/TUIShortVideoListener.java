package com.tencent.qcloud.tuiplayer.shortvideo.ui.view;

import android.os.Bundle;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodLayerManager;
import com.tencent.qcloud.tuiplayer.shortvideo.common.TUIVideoConst;

/**
 * 抽象类，定义了短视频界面管理器的监听器，用于处理短视频界面的回调。
 */
public abstract class TUIShortVideoListener {

    /**
     * 创建点播图层时调用，用于获取点播分层管理器。
     *
     * @param layerManger 点播分层管理器实例
     * @param position 视频位置下标
     */
    public abstract void onCreateVodLayer(TUIVodLayerManager layerManger, int position);

    /**
     * 创建直播图层时调用，用于获取直播分层管理器。
     *
     * @param layerManger 直播分层管理器实例
     * @param position 视频位置下标
     */
    public abstract void onCreateLiveLayer(TUILiveLayerManager layerManger, int position);

    /**
     * 创建自定义图层时调用，用于获取自定义组件分层管理器。
     *
     * @param layerManger 自定义组件分层管理器实例
     * @param position 视频位置下标
     */
    public abstract void onCreateCustomLayer(TUICustomLayerManager layerManger, int position);

    /**
     * Empty by default and deprecated. The three type-specific create callbacks above are the
     * abstract ones that must be implemented.
     */
    @Deprecated
    public void onCreateItemLayer(TUILayerManger layerManager, int position) {}

    /**
     * 当页面切换时调用，用于获取当前页面视频源和切换类型。
     *
     * @param position 当前页视频位置下标
     * @param data 当前视频数据源
     * @param changeType  页面切换类型
     */
    public void onPageChanged(int position, TUIPlaySource data, TUIVideoConst.PageChangeType changeType) {
        // The default drops changeType and forwards to the two-argument form. An override that
        // does not call super stops the two-argument form from being called from here.
        this.onPageChanged(position, data);
    }

    /**
     * 当页面切换时调用，用于获取当前页面视频源。
     *
     * @param position 当前页视频位置下标
     * @param data     当前视频数据源
     */
    public abstract void onPageChanged(int position, TUIPlaySource data);

    /**
     * 当视频滑动时调用，用于获取视频滑动百分比和偏移距离。
     *
     * @param position             当前页视频位置下标
     * @param positionOffset       当前页面视频滑动百分比
     * @param positionOffsetPixels 当前页面视频滑动距离
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 当视频网络状态回调触发时调用，用于接收接口事件。
     *
     * @param source 数据源对象
     * @param bundle 网络状态回调数据包
     */
    public void onNetStatus(TUIPlaySource source, Bundle bundle) {
    }

    /**
     * 当点播视图准备 播放前回调，用于获取视频播放器实例和点播视频源。
     *
     * @param player     点播播放器实例
     * @param videoModel 点播视频源
     *
     */
    public void onVodPlayerReady(ITUIVodPlayer player, TUIVideoSource videoModel) {
    }
}
