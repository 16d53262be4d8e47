/*
 * Reads and writes ModelShortDramaFavoriteList as JSON with Moshi, following the same steps as the
 * channel adapter. fromJson collects list, msg and code, records in a bit mask whether list was
 * present, and picks the plain or default-argument constructor from that mask. It then copies msg
 * and code onto the result. toJson writes list, msg and code in that order.
 */
package com.elnonix.manga.short_drama

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils

class ModelShortDramaFavoriteListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelShortDramaFavoriteList>() {

    /**
     * Index 0 is the only constructor parameter; indices 1 and 2 are set on the result after
     * construction.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "msg", "code")

    private val listOfItemAdapter: JsonAdapter<List<ModelShortDramaItem>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ModelShortDramaItem::class.java), emptySet(),
        "list")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<ModelShortDramaFavoriteList>? = null

    override fun toString(): String = ReaderUtils.buildWithCapacity(49,
        "GeneratedJsonAdapter(ModelShortDramaFavoriteList)")

    override fun fromJson(reader: JsonReader): ModelShortDramaFavoriteList {
        var `list`: List<ModelShortDramaItem>? = null
        var `msg`: String? = null
        var `code`: Int? = null
        var msgSet = false

        // One bit per constructor parameter; a cleared bit means the value was read from JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    `list` = listOfItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    `msg` = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                2 -> {
                    // A JSON null for code throws here instead of keeping the existing value.
                    `code` = intAdapter.fromJson(reader)
                    if (`code` == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared, so the list key appeared, even if its value was
        // null. Otherwise the mask stays -1.
        val result = if (mask0 == 0xfffffffe.toInt()) {
            ModelShortDramaFavoriteList(`list`)
        } else {
            val localConstructor = this.constructorRef ?: ModelShortDramaFavoriteList::class.java
                .getDeclaredConstructor(List::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // With mask -1 the default-argument constructor applies the default for list. The null
            // in the last slot fills the marker parameter.
            localConstructor.newInstance(`list`, mask0, null)
        }
        // msg is replaced only when its key appeared, so an explicit JSON null clears it.
        if (msgSet) {
            result.`msg` = `msg`
        }
        // When the code key is absent, code keeps the value the constructed object holds.
        result.`code` = `code` ?: result.`code`
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ModelShortDramaFavoriteList?) {
        if (value_ == null) {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("list")
        listOfItemAdapter.toJson(writer, value_.`list`)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.`msg`)
        writer.name("code")
        intAdapter.toJson(writer, value_.`code`)
        writer.endObject()
    }
}
