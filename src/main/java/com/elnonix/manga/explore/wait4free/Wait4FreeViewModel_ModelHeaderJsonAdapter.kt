/*
 * Converts Wait4FreeViewModel.ModelHeader to and from a JSON object with the keys "rank" and
 * "selected", handing each list to Moshi's own list adapters. fromJson records in a bit mask which
 * keys were present. When both were present it calls the primary constructor directly; otherwise
 * it calls a default-aware constructor that fills the missing ones from their defaults. toJson
 * always writes both keys in the same fixed order.
 */
package com.elnonix.manga.explore.wait4free

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.WaitFreeInfo
import com.elnonix.manga.explore.wait4free.Wait4FreeViewModel.ModelHeader
import com.elnonix.manga.explore.wait4free.Wait4FreeViewModel.ModelRank
import java.lang.reflect.Constructor

internal class Wait4FreeViewModel_ModelHeaderJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelHeader>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rank", "selected")
    private val rankListAdapter: JsonAdapter<List<ModelRank>> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelRank::class.java), emptySet(), "rank")
    private val selectedListAdapter: JsonAdapter<List<WaitFreeInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, WaitFreeInfo::class.java), emptySet(), "selected")

    /**
     * Volatile so a constructor found by one thread is seen by others; the reflective lookup
     * happens at most once per thread race, not on every parse.
     */
    @Volatile
    private var constructorRef: Constructor<ModelHeader>? = null

    override fun fromJson(reader: JsonReader): ModelHeader {
        reader.beginObject()
        var rank: List<ModelRank>? = null
        var selected: List<WaitFreeInfo>? = null
        // a cleared bit marks a field read from JSON; set bits fall back to constructor defaults
        var mask = -1
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for a key it does not
            // know.
            when (reader.selectName(options)) {
                0 -> {
                    rank = rankListAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    selected = selectedListAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // An unknown key is not consumed by selectName, so its name and then its value
                    // must both be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were read; with only "rank" present the
        // mask is -2 and the reflective path runs.
        if (mask == -4) {
            return ModelHeader(rank, selected)
        }
        val constructor = constructorRef ?: ModelHeader::class.java.getDeclaredConstructor(
            List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults; the trailing
        // null fills the marker parameter.
        return constructor.newInstance(rank, selected, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ModelHeader?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank")
        rankListAdapter.toJson(writer, value_.rank)
        writer.name("selected")
        selectedListAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Wait4FreeViewModel.ModelHeader)"
    }
}
