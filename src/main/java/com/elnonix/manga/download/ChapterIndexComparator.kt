/*
 * Orders ChapterInfo values by ascending chapterIndex, so chapter lists can be sorted before
 * display.
 */
package com.elnonix.manga.download

import com.elnonix.manga.model.download.ChapterInfo

class ChapterIndexComparator : Comparator<ChapterInfo> {
    override fun compare(o1: ChapterInfo, o2: ChapterInfo): Int {
        return compareValues(o1.chapterIndex, o2.chapterIndex)
    }
}
