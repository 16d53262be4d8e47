/*
 * Re-requests play-for-select for the task's position; the adapter holds it as a pending runnable
 * when the page view was missing.
 */
package com.tencent.qcloud.tuiplayer.shortvideo.ui.view;

class RetryPlayTask implements Runnable {
    final PlayForSelectTask task;

    public RetryPlayTask(PlayForSelectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.shortVideoView.startPlayForSelect(task.position);
    }
}
