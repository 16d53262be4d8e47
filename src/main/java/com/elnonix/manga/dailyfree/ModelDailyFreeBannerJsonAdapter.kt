/*
 * Converts ModelDailyFreeBanner to and from a JSON object with the keys mangaId, cover and
 * isActivated. fromJson reads the object once and clears one bit of a mask for each key it reads.
 * When all three keys were read it calls the plain constructor; otherwise it calls a defaults
 * constructor, found by reflection and cached in constructorRef. toJson writes the three keys in
 * the same order.
 */
package com.elnonix.manga.dailyfree

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import unnamed.ErrorLogger
import unnamed.ReaderUtils

class ModelDailyFreeBannerJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDailyFreeBanner>() {

    /**
     * Set by the first fromJson call that finds a key absent, then reused by later calls; being
     * volatile, a constructor stored by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<ModelDailyFreeBanner>? = null

    private val options: Options = Options.of("mangaId", "cover", "isActivated")

    /**
     * Serves both mangaId and cover; "mangaId" is only the name given to Moshi with this lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mangaId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isActivated")

    override fun fromJson(reader: JsonReader): ModelDailyFreeBanner {
        var mangaId: String? = null
        var cover: String? = null
        var isActivated: Boolean? = false
        // A cleared bit marks a property that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and its value are
                    // both skipped here, and unknown keys pass without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of being stored; a repeated key overwrites the
                    // earlier value.
                    mangaId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mangaId", "mangaId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    cover = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cover", "cover", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    isActivated = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isActivated", "isActivated", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, so this holds only when all three keys were read;
        // a body lacking cover leaves bit 2 set, giving -6, and takes the defaults path.
        if (mask0 == -8) {
            return ModelDailyFreeBanner(
                mangaId = mangaId!!,
                cover = cover!!,
                isActivated = isActivated!!
            )
        }
        // Missing properties: let the defaults constructor fill them in
        val localConstructor = constructorRef ?: ModelDailyFreeBanner::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Set mask bits tell the constructor which arguments to replace with defaults. The
        // trailing null fills the constructor-marker parameter.
        return localConstructor.newInstance(mangaId, cover, isActivated, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ModelDailyFreeBanner?) {
        @Suppress("NAME_SHADOWING") val value = value ?: run {
            // On null input a message goes to ErrorLogger.report and nothing is written.
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value.mangaId)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("isActivated")
        ReaderUtils.writeBoolean(value.isActivated, booleanAdapter, writer)
    }

    /**
     * 42 equals the length of the label text.
     */
    override fun toString(): String =
        ReaderUtils.buildString(42, "GeneratedJsonAdapter(ModelDailyFreeBanner)")
}
