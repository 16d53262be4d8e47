package com.elnonix.manga.short_drama.player

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAnimeDetail
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Parses a detail response body. Moshi throws on malformed JSON, so callers get an exception
 * rather than an empty detail.
 */
internal fun parseAnimeDetail(json: String): ModelAnimeDetail {
    // target type comes from the type reference's generic superclass, else the raw class
    val type: Type = (FetchVideoDataDetailTypeReference().javaClass.genericSuperclass as ParameterizedType?)
        ?.actualTypeArguments
        ?.firstOrNull()
        ?: ModelAnimeDetail::class.java
    return GsonUtil.getMoshi().adapter<ModelAnimeDetail>(type)
        .fromJson(json)!!
}
