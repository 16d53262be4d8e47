package com.elnonix.manga.novel;

import com.google.gson.reflect.TypeToken;

import zb.NovelDetailInfo;

/**
 * Concrete subclass so getType() gives Gson the chapter-list response type.
 */
public final class ChapterListTypeToken extends TypeToken<NovelDetailInfo> {
}
