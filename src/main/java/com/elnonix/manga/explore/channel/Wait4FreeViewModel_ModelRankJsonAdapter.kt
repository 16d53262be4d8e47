/*
 * Reads and writes Wait4FreeViewModel.ModelRank as a JSON object holding a "title" string and a
 * "list" of WaitFreeInfo entries, using adapters from the given Moshi. Parsing ignores other keys
 * and tracks in a bitmask which of the two keys appeared. It builds the object directly when both
 * were present; otherwise it uses a cached reflective constructor that fills in defaults.
 */
package com.elnonix.manga.explore.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.WaitFreeInfo
import java.lang.reflect.Constructor

class Wait4FreeViewModel_ModelRankJsonAdapter(moshi: Moshi) : JsonAdapter<Wait4FreeViewModel.ModelRank>() {
    /**
     * Each name's position is the index selectName reports, so reordering the names without
     * reordering the when branches would route values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "list")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    private val listAdapter: JsonAdapter<List<WaitFreeInfo>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, WaitFreeInfo::class.java),
        emptySet(), "list"
    )

    /**
     * Filled on the first parse that lacks a key and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<Wait4FreeViewModel.ModelRank>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Wait4FreeViewModel.ModelRank)"
    }

    override fun fromJson(reader: JsonReader): Wait4FreeViewModel.ModelRank {
        var title: String? = null
        var list: List<WaitFreeInfo>? = null
        // One bit per parameter with a default value; a cleared bit means the value was read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    list = listAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys read, the mask is -1 with bits 1 and 2 cleared, which is -4 and equals
        // 3.inv().
        if (mask == 3.inv()) {
            return Wait4FreeViewModel.ModelRank(title, list)
        }
        // Missing values fall back to the constructor's default values
        val constructor = constructorRef ?: Wait4FreeViewModel.ModelRank::class.java.getDeclaredConstructor(
            String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(title, list, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Wait4FreeViewModel.ModelRank?) {
        // A null ModelRank is rejected rather than written as a JSON null; otherwise "title" and
        // then "list" are always written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
