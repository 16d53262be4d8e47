/*
 * Posted after a page starts playing; it asks the view to pre-render the pages just below and
 * above the task's position.
 */
package com.tencent.qcloud.tuiplayer.shortvideo.ui.view;

class RenderNearbyTask implements Runnable {
    final PlayForSelectTask task;

    public RenderNearbyTask(PlayForSelectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.shortVideoView.handleRenderView(task.position);
    }
}
