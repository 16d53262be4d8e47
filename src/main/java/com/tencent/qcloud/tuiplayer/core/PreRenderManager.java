/*
 * Prepares a player for a source before it is shown, choosing the path by player type. Resumable
 * VOD players receive file info cached in the video data holder and then run their pre-play check,
 * while auto-play controllers preload a live source. A source whose type does not match the player
 * is logged and dropped, and other player types are left untouched. The class registers with the
 * holder on construction but ignores every holder change event.
 */
package com.tencent.qcloud.tuiplayer.core;

import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer;
import com.tencent.qcloud.tuiplayer.core.preload.TUIVideoDataHolder;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

public class PreRenderManager implements VideoDataListener {

    private final TUIVideoDataHolder dataHolder;
    private final TaskQueue workQueue;

    public PreRenderManager(TUIVideoDataHolder holder) {
        this.dataHolder = holder;
        this.workQueue = TaskQueue.create("TUIPreRenderManager");
        holder.addListener(this);
    }

    public void applyPreRender(ITUIBasePlayer player, TUIPlaySource source, String key) {
        // Looked up before the type checks and may be null when the key is not in the holder; in
        // that case no file info is passed on.
        PreloadItem item = dataHolder.findVideoByKey(key);
        if (player instanceof ResumableVodPlayer) {
            ResumableVodPlayer vodPlayer = (ResumableVodPlayer) player;
            if (!(source instanceof TUIVideoSource)) {
                TUIPlayerLog.e("TUIPreRenderManager",
                        "checkPlayerPreRender failed, source is not vod");
                return;
            }
            // Applied before checkPrePlay so the player already holds the file info when the check
            // runs.
            if (item != null && item.getFileVideoInfo() != null) {
                vodPlayer.setFileVideoInfo(item.getFileVideoInfo());
            }
            vodPlayer.checkPrePlay((TUIVideoSource) source);
        } else if (player instanceof AutoPlayController) {
            AutoPlayController autoPlayer = (AutoPlayController) player;
            if (!(source instanceof TUILiveSource)) {
                TUIPlayerLog.e("TUIPreRenderManager", "checkPlayerPreRender failed, source is not live");
                return;
            }
            autoPlayer.preload((TUILiveSource) source);
        }
    }


    @Override
    public void onSourceRemoved(TUIVideoDataHolder holder) {
        // do nothing
    }

    @Override
    public void onSourceSet(TUIVideoDataHolder holder) {
        // do nothing
    }

    @Override
    public void onSourceCleared(TUIVideoDataHolder holder) {
        // do nothing
    }

    @Override
    public void onSourceAdded(TUIVideoDataHolder holder) {
        // do nothing
    }

    /**
     * Releases only the queue; the listener registration on the holder stays in place.
     */
    public void release() {
        workQueue.release();
    }
}
