package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodViewListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of a page view: holds the bound controller and the listeners (layers) told about it.
 */
public abstract class TUIBaseVideoView extends FrameLayout implements ITUIVideoView {
    protected TUIPlayerController mController;
    protected final List<TUIVideoViewListener> mTUIVideoViewListeners = new CopyOnWriteArrayList<>();

    public TUIBaseVideoView(Context context) {
        this(context, null);
    }

    public TUIBaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TUIBaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addVideoViewListener(TUIVideoViewListener listener) {
        if (listener != null && !mTUIVideoViewListeners.contains(listener)) {
            mTUIVideoViewListeners.add(listener);
        }
    }

    public void removeVideoViewListener(TUIVideoViewListener listener) {
        mTUIVideoViewListeners.remove(listener);
    }

    /**
     * A player was attached to this page by the given controller (ahead of time or at binding),
     * without the controller becoming the page's own: VOD listeners are told when it has a player.
     */
    @Override
    public void attachBinder(TUIPlayerController controller) {
        if (controller == null || controller.getPlayer() == null) {
            return;
        }
        for (TUIVideoViewListener listener : mTUIVideoViewListeners) {
            if (listener instanceof TUIVodViewListener) {
                ((TUIVodViewListener) listener).onControllerPlayerAttached(controller);
            }
        }
    }
}
