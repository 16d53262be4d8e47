/*
 * Declares index-based edits and reads of short-video pages: single and range forms of add, remove
 * and replace, plus the page count, current index and current source.
 */
package com.tencent.qcloud.tuiplayer.shortvideo.api.data;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

import java.util.List;

/**
 * Edits the list of a short-video view while it plays.
 */
public interface TUIShortVideoDataManager {
    void addData(TUIPlaySource source, int index);

    <T extends TUIPlaySource> void addRangeData(List<T> sources, int startIndex);

    void removeData(int index);

    void removeRangeData(int index, int count);

    /**
     * Takes scattered page indexes, where removeRangeData takes a start and a count.
     */
    void removeDataByIndex(List<Integer> indexes);

    void replaceData(TUIPlaySource source, int index);

    <T extends TUIPlaySource> void replaceRangeData(List<T> sources, int startIndex);

    TUIPlaySource getDataByPageIndex(int index);

    int getCurrentDataCount();

    int getCurrentIndex();

    TUIPlaySource getCurrentModel();
}
