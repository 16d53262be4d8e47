/*
 * Wraps one PreloadItem and forwards calls to it. A source counts as present when getPSign returns
 * a non-empty string. restoreState sets the cover URL before the video URL and its position.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.text.TextUtils;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

public class PlaySourceHelper {
    private final PreloadItem player;

    public PlaySourceHelper(PreloadItem player) {
        this.player = player;
    }

    /**
     * Returns true and clears the item's video URL only when hasPlaySource holds; otherwise the
     * item is left untouched.
     */
    public boolean playIfAvailable() {
        if (hasPlaySource()) {
            player.clearVideoUrl();
            return true;
        } else {
            return false;
        }
    }

    public TUIPlaySource getPlaySource() {
        return player.getModel();
    }

    public long getPlayPosition() {
        return player.getTaskId();
    }

    public boolean hasPlaySource() {
        return !TextUtils.isEmpty(player.getPSign());
    }

    public void restoreState(long position, String videoUrl, String coverUrl) {
        player.setCoverUrl(coverUrl);
        player.setVideoUrl(position, videoUrl);
    }
}
