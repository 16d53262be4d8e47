/*
 * Wraps one call to the presenter's showChapterData as a suspend function taking a coroutine
 * scope, so the same chapter request can be stored and run later.
 */
package com.elnonix.manga.comics_reader

import kotlinx.coroutines.CoroutineScope

class ChapterLoadRetry(
    private val presenter: ComicsReaderBasePresenter,
    private val chapter: ModelChapterDetail,
    private val index: Int,
    private val isPre: Boolean,
    private val isNextWaitFree: Boolean,
    private val lastWaitFreeCpNum: Int
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The wait-free number passed is lastWaitFreeCpNum when isNextWaitFree is set, otherwise
        // the chapter's own waitFreeCpNum.
        presenter.showChapterData(
            chapter, index, isPre, isNextWaitFree,
            if (isNextWaitFree) lastWaitFreeCpNum else chapter.waitFreeCpNum
        )
    }
}
