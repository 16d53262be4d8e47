/*
 * Converts ModelNovelSearchDetail to and from JSON with Moshi's streaming API. fromJson reads
 * seven keys through shared delegate adapters and records in mask0 which of the two defaulted
 * properties appeared. The mask picks either the plain constructor or the cached synthetic
 * default-argument constructor. The SpannableString properties are neither read nor written.
 */
package com.elnonix.manga.model.novel

import android.text.SpannableString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ModelNovelSearchDetail].
 */
class ModelNovelSearchDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelNovelSearchDetail>() {

    /**
     * Option indices follow this list, not the constructor: lastChapterCount is option 4 but
     * constructor parameter 5, because nameSS sits between name and cover.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "novelId", "name", "cover", "category", "lastChapterCount",
        "lastCpNameInfo", "authorName"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "novelId"
    )
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )
    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "category"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "lastChapterCount"
    )

    @Volatile
    private var constructorRef: Constructor<ModelNovelSearchDetail>? = null

    override fun fromJson(reader: JsonReader): ModelNovelSearchDetail {
        // These start at 0L and 0, but on the reflection path the constructor uses its own default
        // instead whenever the bit is still set.
        var novelId: Long? = 0L
        var name: String? = null
        var cover: String? = null
        var category: List<String>? = null
        var lastChapterCount: Int? = 0
        var lastCpNameInfo: String? = null
        var authorName: String? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }

                0 -> {
                    novelId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("novelId", "novelId", reader)
                    mask0 = mask0 and 1.inv()
                }
                // Nullable properties without defaults clear no bit; an absent key leaves null,
                // which both paths pass on.
                1 -> { name = stringAdapter.fromJson(reader) }
                2 -> { cover = stringAdapter.fromJson(reader) }
                3 -> { category = stringListAdapter.fromJson(reader) }
                4 -> {
                    lastChapterCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastChapterCount", "lastChapterCount", reader)
                    // Bit 5 (32) matches lastChapterCount's constructor position, counting the
                    // ignored nameSS parameter.
                    mask0 = mask0 and 32.inv()
                }
                5 -> { lastCpNameInfo = stringAdapter.fromJson(reader) }
                6 -> { authorName = stringAdapter.fromJson(reader) }
            }
        }
        reader.endObject()

        // -1 with bits 0 and 5 cleared is -1 - 1 - 32 = -34; if only lastChapterCount is missing,
        // mask0 is -2, and the reflection path runs.
        return if (mask0 == -34) {
            // novelId (bit 0) and lastChapterCount (bit 5) were both read
            ModelNovelSearchDetail(
                novelId = novelId!!,
                name = name,
                cover = cover,
                category = category,
                lastChapterCount = lastChapterCount!!,
                lastCpNameInfo = lastCpNameInfo,
                authorName = authorName
            )
        } else {
            // The parameter list includes both SpannableString slots, the int mask and the marker,
            // in the order the constructor declares them.
            val cr = constructorRef ?: ModelNovelSearchDetail::class.java.getDeclaredConstructor(
                Long::class.java, String::class.java, SpannableString::class.java,
                String::class.java, List::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, SpannableString::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // null goes to nameSS and authorNameSS while bits 2 and 8 are never cleared, so the
            // constructor applies their defaults; the last null fills the marker slot.
            cr.newInstance(
                novelId, name, null, cover, category, lastChapterCount,
                lastCpNameInfo, authorName, null, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelNovelSearchDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only the seven JSON keys are written; nameSS and authorNameSS are left out, matching
        // their @Json(ignore = true) declarations.
        writer.beginObject()
        writer.name("novelId")
        longAdapter.toJson(writer, value.novelId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("category")
        stringListAdapter.toJson(writer, value.category)
        writer.name("lastChapterCount")
        intAdapter.toJson(writer, value.lastChapterCount)
        writer.name("lastCpNameInfo")
        stringAdapter.toJson(writer, value.lastCpNameInfo)
        writer.name("authorName")
        stringAdapter.toJson(writer, value.authorName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelNovelSearchDetail)"
}
