/*
 * Converts Wait4FreeViewModel.ModelRank to and from a JSON object with the keys "title" and
 * "list". It parses the title with Moshi's String adapter and the list with a list adapter.
 * fromJson tracks the keys it has read in a bit mask and uses the primary constructor only when
 * both were found. Otherwise it falls back to a reflected default-aware constructor that is cached
 * after its first lookup.
 */
package com.elnonix.manga.explore.wait4free

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.WaitFreeInfo
import com.elnonix.manga.explore.wait4free.Wait4FreeViewModel.ModelRank
import java.lang.reflect.Constructor

internal class Wait4FreeViewModel_ModelRankJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelRank>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "list")
    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val listAdapter: JsonAdapter<List<WaitFreeInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, WaitFreeInfo::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<ModelRank>? = null

    override fun fromJson(reader: JsonReader): ModelRank {
        reader.beginObject()
        var title: String? = null
        var list: List<WaitFreeInfo>? = null
        // a cleared bit marks a field read from JSON; set bits fall back to constructor defaults
        var mask = -1
        while (reader.hasNext()) {
            // An index of -1 means the key is not in options; 0 and 1 follow the order given to
            // Options.of.
            when (reader.selectName(options)) {
                0 -> {
                    title = titleAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    list = listAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Both the name and the value are skipped, so extra keys from the server are
                    // ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives -1 and not 3, which is -4; if only "list" was sent the mask
        // stays -3 and title comes from its default.
        if (mask == -4) {
            return ModelRank(title, list)
        }
        val constructor = constructorRef ?: ModelRank::class.java.getDeclaredConstructor(
            String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Passing the mask lets the constructor pick which arguments take defaults; null fills the
        // marker slot.
        return constructor.newInstance(title, list, mask, null)
    }

    /**
     * Writes both fields in a fixed order, so a missing title or list appears under its key rather
     * than being left out.
     */
    override fun toJson(writer: JsonWriter, value_: ModelRank?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Wait4FreeViewModel.ModelRank)"
    }
}
