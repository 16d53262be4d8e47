/*
 * Stores and applies resume points for VOD players, keyed by a holder id used as a cache key. In
 * mode 1 only the most recent record is kept, and it is returned only for a matching key. In mode
 * 2 one record is kept per key in a map. In any other mode saves do nothing and lookups read the
 * map, which is then empty. restoreResumeData reads the new player's record first and applies it,
 * then saves the old player's point. The lock guards all record state, and changing the mode wipes
 * it.
 */
package com.tencent.qcloud.tuiplayer.core;

import android.text.TextUtils;

import com.tencent.qcloud.tuiplayer.core.api.anno.TUIResumeModeParam;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer;
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.HashMap;
import java.util.Map;

public class ResumeDataController {

    @TUIResumeModeParam
    private int resumeMode;
    /**
     * Filled only in mode 2 and cleared on each mode change.
     */
    private final Map<String, PlayerState> records = new HashMap<>();
    /**
     * Used only in mode 1, where each save replaces it.
     */
    private PlayerState lastRecord;
    private final Object lock = new Object();

    public ResumeDataController(@TUIResumeModeParam int mode) {
        this.resumeMode = mode;
    }
    public PlayerState getResumeData(String holderId) {
        synchronized (lock) {
            TUIPlayerLog.i("TUIResumeDataController", "getResumeData,mode:" + resumeMode + ",cacheKey:" + holderId);
            if (resumeMode == 1) {
                // TextUtils.equals treats two null keys as equal, so a record saved under a null
                // id is returned for a null lookup.
                if (lastRecord == null || !TextUtils.equals(lastRecord.getCacheKey(), holderId)) {
                    return null;
                }
                TUIPlayerLog.i("TUIResumeDataController", "getResumeData,mLastRecordResumeData:" + lastRecord.getRecordTime());
                return lastRecord;
            } else {
                PlayerState result = records.get(holderId);
                TUIPlayerLog.i("TUIResumeDataController", "getResumeData,mLastRecordResumeData:" + (result == null ? "null" : result.getRecordTime()));
                return result;
            }
        }
    }

    /**
     * The new player's record is read before the old one is saved, so when both ids are the same
     * the new player gets the earlier record, not the position just played. Players that are not
     * ITUIVodPlayer are skipped on either side.
     */
    public void restoreResumeData(ITUIBasePlayer oldPlayerCore, String oldHolderId, ITUIBasePlayer newPlayerCore, String newHolderId) {
        if (newPlayerCore instanceof ITUIVodPlayer) {
            ITUIVodPlayer vodPlayer = (ITUIVodPlayer) newPlayerCore;
            PlayerState state = getResumeData(newHolderId);
            if (state != null) {
                float playTime = state.getRecordTime();
                if (vodPlayer instanceof ResumableVodPlayer) {
                    PlayerInfo status = ((ResumableVodPlayer) vodPlayer).getStatus();
                    // Seeks only when the status falls strictly between START and ENDED in
                    // PlayerInfo's ordering. Otherwise setStartTime is used so the time applies
                    // when playback next starts.
                    if (status.compareTo(PlayerInfo.TUI_VIDEO_STATUS_START) > 0 && status.compareTo(PlayerInfo.TUI_VIDEO_STATUS_ENDED) < 0) {
                        vodPlayer.seekTo(playTime);
                    } else {
                        vodPlayer.setStartTime(playTime);
                    }
                } else {
                    vodPlayer.setStartTime(playTime);
                }
            }
        }
        if (oldPlayerCore instanceof ITUIVodPlayer) {
            saveResumeData((ITUIVodPlayer) oldPlayerCore, oldHolderId);
        }
    }

    public void saveResumeData(ITUIVodPlayer oldPlayerCore, String oldHolderId) {
        synchronized (lock) {
            // Precondition: the player must be a ResumableVodPlayer, or the cast throws
            // ClassCastException.
            ResumableVodPlayer reuseHandler = (ResumableVodPlayer) oldPlayerCore;
            // The player's own resume point is preferred; a record computed from its current time
            // and duration is used only when that point is null.
            PlayerState oldPlayState = reuseHandler.getResumePoint();
            if (oldPlayState == null) {
                oldPlayState = createResumeData(oldPlayerCore);
            }
            // The key is written onto the record so that mode 1 can match it in getResumeData.
            oldPlayState.setCacheKey(oldHolderId);
            if (resumeMode == 1) {
                lastRecord = oldPlayState;
                TUIPlayerLog.i("TUIResumeDataController", "judgeRecord,mode:" + resumeMode + ",cacheKey:" + oldHolderId + ",recordTime:" + oldPlayState.getRecordTime());
            } else if (resumeMode == 2) {
                records.put(oldHolderId, oldPlayState);
                TUIPlayerLog.i("TUIResumeDataController", "judgeRecord,mode:" + resumeMode + ",cacheKey:" + oldHolderId + ",recordTime:" + oldPlayState.getRecordTime());
            }
        }
    }

    /**
     * Setting the same mode changes nothing; a real change drops the records of both modes.
     */
    public void setResumeMode(@TUIResumeModeParam int mode) {
        synchronized (lock) {
            if (mode != resumeMode) {
                TUIPlayerLog.i("TUIResumeDataController", "TUIResumeDataController hold resumeMode changed, org:" + resumeMode + ",new:" + mode);
                resumeMode = mode;
                lastRecord = null;
                records.clear();
            }
        }
    }

    /**
     * The time is recorded only when both current time and duration are non-zero and more than 0.5
     * s remain. With a duration of 10 and a current time of 9.7, only 0.3 s remain, so the time is
     * left unset; with a current time of 5, it records 5.
     */
    private PlayerState createResumeData(ITUIVodPlayer tencentPlayer) {
        PlayerState record = new PlayerState();
        float currentPlayTime = tencentPlayer.getCurrentPlayTime();
        float duration = tencentPlayer.getDuration();
        if (currentPlayTime != 0 && duration != 0) {
            if (duration - currentPlayTime > 0.5f) {
                record.setRecordTime(tencentPlayer.getCurrentPlayTime());
            }
        }
        return record;
    }
}
