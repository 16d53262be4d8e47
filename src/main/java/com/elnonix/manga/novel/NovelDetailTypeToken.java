/*
 * Gson type token for parsing the novel detail response into a ModelNovelDetail object.
 */
package com.elnonix.manga.novel;

import com.google.gson.reflect.TypeToken;

import com.elnonix.manga.model.novel.ModelNovelDetail;

public final class NovelDetailTypeToken extends TypeToken<ModelNovelDetail> {
}
