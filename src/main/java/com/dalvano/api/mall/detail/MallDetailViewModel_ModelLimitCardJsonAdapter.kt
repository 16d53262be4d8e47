/*
 * Reads a limit-card object into ModelLimitCard and writes it back with the same three keys.
 * Unlike the free-card adapter, nothing here is required: each key may be missing or null. The
 * constructor is called with all three values on every read.
 */
package com.dalvano.api.mall.detail

import com.elnonix.manga.libbase.model.ModelMangaBase
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** Moshi adapter of [MallDetailViewModel.ModelLimitCard]: list, timestamp and accountType. */
class MallDetailViewModel_ModelLimitCardJsonAdapter(moshi: Moshi) :
    JsonAdapter<MallDetailViewModel.ModelLimitCard>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "timestamp", "accountType")
    /**
     * List elements are read by whatever adapter moshi holds for ModelMangaBase.
     */
    private val listAdapter: JsonAdapter<List<ModelMangaBase>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelMangaBase::class.java), emptySet(), "list")
    private val timestampAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "timestamp")
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "accountType")

    override fun fromJson(reader: JsonReader): MallDetailViewModel.ModelLimitCard {
        var list: List<ModelMangaBase>? = null
        // timestamp and accountType fall back to 0 when the reply leaves them out.
        var timestamp: Long? = 0
        var accountType: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent list stays null rather than becoming an empty list.
                0 -> list = listAdapter.fromJson(reader)
                // A JSON null still replaces the 0, so {"timestamp":null} yields timestamp null,
                // while {} yields timestamp 0.
                1 -> timestamp = timestampAdapter.fromJson(reader)
                2 -> accountType = intAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // For {"list":[],"extra":1} the unknown key is skipped, and the result is
        // ModelLimitCard([], 0, 0).
        return MallDetailViewModel.ModelLimitCard(list, timestamp, accountType)
    }

    override fun toJson(writer: JsonWriter, value: MallDetailViewModel.ModelLimitCard?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.name("accountType")
        intAdapter.toJson(writer, value.accountType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MallDetailViewModel.ModelLimitCard)"
}
