/*
 * Looks up a comic's stored chapter, returning its id and writing its sequence into the caller's
 * IntRef.
 */
package com.elnonix.manga.category.test

import com.elnonix.manga.AppDatabase
import kotlin.jvm.internal.Ref

/** 根据漫画ID查询章节ID，并写入章节序号 -> 用于加载阅读器，查不到时返回 "0" */
suspend fun chapterIdOf(item: String, index: Ref.IntRef): String =
    AppDatabase.database.chapterDao().findChapter(item)?.let {
        // When no chapter is found, index keeps whatever value the caller set beforehand.
        index.element = it.sequence
        it.chapterId
    } ?: "0"
