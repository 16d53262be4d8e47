/*
 * Converts ModelDailyFreeData to and from a JSON object holding three lists: banners,
 * continueReading and sections. fromJson reads each key into a local and clears that key's bit in
 * mask. It uses the primary constructor when all three keys were present and otherwise the
 * reflective defaults constructor, which puts empty lists in place of missing ones. toJson writes
 * the three lists in the same order, and the only state kept between calls is the cached
 * constructor.
 */
package com.elnonix.manga.dailyfree

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions
import unnamed.ReaderUtils
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util.unexpectedNull

internal class ModelDailyFreeDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelDailyFreeData>() {

    private val options: StringOptions = StringOptions.of(
        "banners",
        "continueReading",
        "sections"
    )

    /**
     * Each list gets its own parameterized adapter, because the three lists hold different element
     * types.
     */
    private val bannersAdapter: JsonAdapter<List<ModelDailyFreeBanner>> = moshi.adapter(newParameterizedType(List::class.java, ModelDailyFreeBanner::class.java), emptySet(), "banners")
    private val continueReadingAdapter: JsonAdapter<List<ModelDailyFreeBook>> = moshi.adapter(newParameterizedType(List::class.java, ModelDailyFreeBook::class.java), emptySet(), "continueReading")
    private val sectionsAdapter: JsonAdapter<List<ModelDailyFreeSection>> = moshi.adapter(newParameterizedType(List::class.java, ModelDailyFreeSection::class.java), emptySet(), "sections")

    @Volatile
    private var constructorRef: Constructor<ModelDailyFreeData>? = null

    override fun fromJson(reader: JsonReader2): ModelDailyFreeData? {
        reader.beginObject()

        var banners: List<ModelDailyFreeBanner>? = null
        var continueReading: List<ModelDailyFreeBook>? = null
        var sections: List<ModelDailyFreeSection>? = null
        // Bits 0, 1 and 2 stand for banners, continueReading and sections. For example, input with
        // only sections gives -1 and 0xfffffffb, which is 0xfffffffb, so banners and
        // continueReading become empty lists.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // An unknown key and its whole value are skipped, including nested arrays or
                    // objects.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws; only an absent key falls back to the default.
                    banners = bannersAdapter.fromJson(reader) ?: throw unexpectedNull("banners", "banners", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    continueReading = continueReadingAdapter.fromJson(reader) ?: throw unexpectedNull("continueReading", "continueReading", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    sections = sectionsAdapter.fromJson(reader) ?: throw unexpectedNull("sections", "sections", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 means all three low bits are cleared, so every list was read and the !! below
        // holds.
        val result: ModelDailyFreeData = if (mask == 0xfffffff8.toInt()) {
            // All parameters are present, call primary constructor
            ModelDailyFreeData(
                banners = banners!!,
                continueReading = continueReading!!,
                sections = sections!!
            )
        } else {
            // Reflectively invoke the defaults constructor with the mask
            val localConstructor: Constructor<ModelDailyFreeData> = constructorRef
                ?: ModelDailyFreeData::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).
                also { constructorRef = it }
            // Missing lists arrive here as null with their bits set, and the constructor swaps in
            // emptyList(). The last null fills the marker parameter.
            localConstructor.newInstance(
                banners,
                continueReading,
                sections,
                mask,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelDailyFreeData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("banners")
        bannersAdapter.toJson(writer, value.banners)

        writer.name("continueReading")
        continueReadingAdapter.toJson(writer, value.continueReading)

        writer.name("sections")
        sectionsAdapter.toJson(writer, value.sections)

        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildString(40, "GeneratedJsonAdapter(ModelDailyFreeData)")
    }
}
