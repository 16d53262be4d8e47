/*
 * Binds the shared player to the page at a given position and starts it, on the view's main
 * thread. The task reads and writes package-level state of the short-video view: mLastPosition,
 * mPageChangeAction, mVideoViewStatus and mListener. On success it posts a RenderNearbyTask for
 * the neighbouring pages. If the page view cannot be found yet, it hands the adapter a
 * RetryPlayTask for that position, which starts the whole sequence again.
 */
package com.tencent.qcloud.tuiplayer.shortvideo.ui.view;

import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.qcloud.tuiplayer.shortvideo.common.TUIVideoConst;

class PlayForSelectTask implements Runnable {
    final int                position;
    final TUIShortVideoView shortVideoView;

    public PlayForSelectTask(TUIShortVideoView shortVideoView, int position) {
        this.shortVideoView = shortVideoView;
        this.position = position;
    }

    @Override
    public void run() {
        TUIBaseVideoView videoView = shortVideoView.findVideoViewByPos(position);
        if (videoView != null) {
            // The flag is true when moving to a smaller index; for example, going from 5 to 4
            // gives true. It is only logged.
            boolean isUpDirection = shortVideoView.mLastPosition > position;
            TUIPlayerLog.v("TUIShortVideoView", "start bind and play view " + position + ", isUpDirection:" + isUpDirection);
            int bindCode = shortVideoView.mPlayerManager.bindVideoView(videoView);
            // A bind result of 100200 only adds an error log; loop mode, start and the page
            // callback still run.
            if (bindCode == 100200) {
                TUIPlayerLog.e("TUIShortVideoView",
                        "Data desynchronization may be caused by updating TUIKit in the background. It is recommended that you check whether data update operations are performed on TUIKit when it is invisible.!!!");
            }
            shortVideoView.handlePlayerLoopMode(videoView);
            // The player is started first and then paused when a user pause is in effect (status
            // 1, set by pause(true)). The new page is loaded but stays paused until resume() sets
            // the status back to 0.
            shortVideoView.mPlayerManager.startCurrent();
            if (shortVideoView.mVideoViewStatus == 1) {
                shortVideoView.mPlayerManager.pauseCurrent();
            }
            if (shortVideoView.mListener != null) {
                TUIVideoConst.PageChangeType changeType = TUIVideoConst.PageChangeType.BY_DATA_CHANGED;
                shortVideoView.mListener.onPageChanged(position,
                        videoView.getVideoModel(),
                        shortVideoView.mPageChangeAction);
                // After reporting, the action is reset so the next change that neither a drag nor
                // a method call marks is reported as BY_DATA_CHANGED.
                shortVideoView.mPageChangeAction = TUIVideoConst.PageChangeType.BY_DATA_CHANGED;
            }
            // This is updated only after the direction and callback have used the previous value.
            shortVideoView.mLastPosition = position;
            // Pre-rendering of the neighbours is posted, so it runs after this play task has
            // finished.
            shortVideoView.post(new RenderNearbyTask(this));
        } else {
            TUIPlayerLog.w("TUIShortVideoView", "itemView is null, position " + position + ",add view task to retry");
            shortVideoView.mAdapter.setPendingRunnable(position, new RetryPlayTask(this));
        }
        TUIPlayerLog.v("TUIShortVideoView", "startPlayForSelect end, position" + position);
    }
}
