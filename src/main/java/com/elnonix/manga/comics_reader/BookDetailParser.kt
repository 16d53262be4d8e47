/*
 * Decodes a JSON string into a ModelBookDetail with the shared Moshi instance.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.model.MoshiProvider

/**
 * A JSON null decodes to null, and the !! then throws.
 */
internal fun parseBookDetail(json: String): ModelBookDetail =
    MoshiProvider.moshi.adapter(ModelBookDetail::class.java).fromJson(json)!!
