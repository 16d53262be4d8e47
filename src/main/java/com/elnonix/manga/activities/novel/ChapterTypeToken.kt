/*
 * Gson type token for parsing a chapter-detail response into NovelChapter.
 */
package com.elnonix.manga.activities.novel

import app.common.core.model.novel.NovelChapter
import com.google.gson.reflect.TypeToken

class ChapterTypeToken : TypeToken<NovelChapter>()
