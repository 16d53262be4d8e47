package com.elnonix.manga.novel;

import t6.TypeToken;

import zb.NovelDetailInfo;

/**
 * Concrete subclass so getType() gives Gson the detail response type.
 */
public final class NovelDetailTypeToken extends TypeToken<NovelDetailInfo> {
}
