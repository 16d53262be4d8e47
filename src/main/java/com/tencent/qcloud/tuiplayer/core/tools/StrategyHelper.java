/*
 * Static helpers that turn player data into the preload model: parseVideoInfo copies fields from a
 * player event Bundle into a TUIFileVideoInfo, buildVideoItems and buildVideoItem wrap each
 * TUIPlaySource in a PreloadItem with a key and preload settings drawn from VodConfig, and the
 * remaining methods classify or compare sources. Cache keys come from the object identity of the
 * source, so the same source object always yields the same key, while two distinct objects with
 * equal content usually get different keys.
 */
package com.tencent.qcloud.tuiplayer.core.tools;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.qcloud.tuiplayer.core.PreloadItem;
import com.tencent.qcloud.tuiplayer.core.VodConfig;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIFileVideoInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIImageSpriteInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIKeyFrameInfo;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;

import java.util.ArrayList;
import java.util.List;

public class StrategyHelper {

    /**
     * 组装视频信息
     *
     * @param info 从播放器获取info
     * @return 视频信息
     */
    public static TUIFileVideoInfo parseVideoInfo(Bundle info) {
        if (info == null) {
            TUIPlayerLog.w("StrategyHelper",
                    "parseVideoInfoFromData with a null data");
            return null;
        }
        TUIFileVideoInfo videoInfo = new TUIFileVideoInfo();
        videoInfo.setUrl(info.getString("EVT_PLAY_URL"));
        videoInfo.setCoverUrl(info.getString("EVT_PLAY_COVER_URL"));
        videoInfo.setPlayName(info.getString("EVT_PLAY_NAME"));
        videoInfo.setPlayDescription(info.getString("EVT_PLAY_DESCRIPTION"));
        // A missing duration reads as 0.
        videoInfo.setDuration(info.getInt("EVT_PLAY_DURATION", 0));
        String webVttUrl = info.getString("EVT_IMAGESPRIT_WEBVTTURL");
        ArrayList<String> imageUrl = info.getStringArrayList("EVT_IMAGESPRIT_IMAGEURL_LIST");
        // Sprite info is set only when the WebVTT URL is non-empty and the image list is present.
        if (!TextUtils.isEmpty(webVttUrl) && imageUrl != null) {
            videoInfo.setSpriteInfo(new TUIImageSpriteInfo(webVttUrl, imageUrl));
        }
        List<String> keyFrames = info.getStringArrayList("EVT_KEY_FRAME_CONTENT_LIST");
        float[] keyFrameTime = info.getFloatArray("EVT_KEY_FRAME_TIME_LIST");
        if (keyFrames != null && keyFrameTime != null) {
            List<TUIKeyFrameInfo> keyFrameInfo = new ArrayList<>(keyFrameTime.length);
            // Pairs times and contents by index up to the shorter list; with 3 times and 2
            // contents, 2 entries are built.
            for (int i = 0; i < keyFrameTime.length && i < keyFrames.size(); i++) {
                keyFrameInfo.add(new TUIKeyFrameInfo(keyFrameTime[i], keyFrames.get(i)));
            }
            videoInfo.setTuiKeyFrameInfoList(keyFrameInfo);
        }
        // Bundle.getString gives null when the key is absent, and that null is stored as is.
        videoInfo.setDrmType(
                info.getString("EVT_DRM_TYPE"));
        return videoInfo;
    }

    /**
     * Maps the runtime class to a type code: 1 for TUIVideoSource, 2 for TUILiveSource, 3 for
     * anything else, null included because instanceof is false for null.
     */
    public static int getSourceType(TUIPlaySource tuiPlaySource) {
        if (tuiPlaySource instanceof TUIVideoSource) {
            return 1;
        } else if (tuiPlaySource instanceof TUILiveSource) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 组装播放实体列表
     *
     * @param sources 播放实体
     * @return 播放实体列表
     */
    public static List<PreloadItem> buildVideoItems(List<TUIPlaySource> sources, VodConfig config, int sourceType,
                                                     Handler workerHandler) {
        // A null list yields null rather than an empty list; null elements are dropped, and every
        // item gets the same sourceType whatever its own class.
        if (sources == null) {
            return null;
        }
        List<PreloadItem> preloadList = new ArrayList<>();
        for (TUIPlaySource source : sources) {
            PreloadItem item = buildVideoItem(source, config, sourceType, workerHandler);
            if (item != null) {
                preloadList.add(item);
            }
        }
        return preloadList;
    }

    /**
     * 构建播放实体
     */
    public static PreloadItem buildVideoItem(TUIPlaySource source, VodConfig config, int sourceType,
                                              Handler workerHandler) {
        if (source == null) {
            return null;
        }
        // The key depends only on the identity of the source object, not on its content.
        String key = buildCacheKey(source);
        PreloadItem preloadItem = new PreloadItem(key, source);
        preloadItem.setPreloadType(sourceType);
        // config.resolvePreloadSize receives the wrapper itself, so it is called after the type,
        // resolution and handler are set.
        preloadItem.setDefaultPreDownloadSize(config.getVodStrategy().getPreDownloadSize());
        preloadItem.setCallbackHandler(workerHandler);
        preloadItem.setPreloadSize(config.resolvePreloadSize(preloadItem));
        return preloadItem;
    }

    /**
     * 判断两个视频实体是否为同一对象
     */
    public static boolean isSameVideoSource(TUIVideoSource firstVideoInfo, TUIVideoSource secondVideoInfo) {
        if (firstVideoInfo == null || secondVideoInfo == null) {
            return false;
        }
        // Compares references, so two separate sources with identical content are not the same;
        // two nulls also give false.
        return firstVideoInfo == secondVideoInfo;
    }

    /**
     * 判断播放url是否一样
     */
    public static boolean isSameLiveSource(TUILiveSource firstLiveInfo, TUILiveSource secondLiveInfo) {
        if (firstLiveInfo == null || secondLiveInfo == null) {
            return false;
        }
        // An empty or null first URL gives false even if the second is empty too; otherwise the
        // URLs are compared as strings with TextUtils.equals, which accepts null.
        if (TextUtils.isEmpty(firstLiveInfo.getUrl())) {
            return false;
        } else {
            return TextUtils.equals(firstLiveInfo.getUrl(), secondLiveInfo.getUrl());
        }
    }

    /**
     * 在内部构建cacheKey. The native library of the player module is not part of this build, so
     * the key is built here: the identity string behind a fixed prefix.
     *
     * @param url 用于生成cacheKey的字符串
     * @return cacheKey
     */
    private static String generateCacheKey(String url) {
        // Example: the identity string 12345 gives the key tui_12345.
        return "tui_" + url;
    }

    /**
     * 构建cacheKey，基于播放实体的对象标识
     */
    public static String buildCacheKey(TUIPlaySource source) {
        // identityHashCode values are not guaranteed unique, so two sources can share a key;
        // findVideoByKey in the holder then returns the one nearer the end.
        return generateCacheKey(String.valueOf(System.identityHashCode(source)));
    }

}
