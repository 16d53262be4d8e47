/*
 * Records the given chapter as read through the presenter, if one exists.
 */
package com.elnonix.manga.comics_reader

suspend fun ComicsReaderActivity.saveNextChapter(chapter: ModelChapterDetail) {
    presenter?.saveReadChapter(chapter)
}
