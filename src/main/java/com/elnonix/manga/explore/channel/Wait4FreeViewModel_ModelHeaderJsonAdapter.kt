/*
 * Converts Wait4FreeViewModel.ModelHeader to and from a JSON object with "rank" and "selected"
 * keys, handing each list to an adapter taken from the supplied Moshi instance. fromJson accepts
 * the keys in any order, skips unknown ones and records in a bitmask which of the two it saw.
 * toJson always writes both keys in a fixed order.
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

class Wait4FreeViewModel_ModelHeaderJsonAdapter(moshi: Moshi) :
    JsonAdapter<Wait4FreeViewModel.ModelHeader>() {
    /**
     * The position of each name here is the index selectName returns: 0 for "rank", 1 for
     * "selected", -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rank", "selected")

    private val rankAdapter: JsonAdapter<List<Wait4FreeViewModel.ModelRank>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Wait4FreeViewModel.ModelRank::class.java),
        emptySet(), "rank"
    )

    private val selectedAdapter: JsonAdapter<List<WaitFreeInfo>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, WaitFreeInfo::class.java),
        emptySet(), "selected"
    )

    @Volatile
    private var constructorRef: Constructor<Wait4FreeViewModel.ModelHeader>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Wait4FreeViewModel.ModelHeader)"
    }

    override fun fromJson(reader: JsonReader): Wait4FreeViewModel.ModelHeader {
        var rank: List<Wait4FreeViewModel.ModelRank>? = null
        var selected: List<WaitFreeInfo>? = null
        // One bit per parameter with a default value; a cleared bit means the value was read
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rank = rankAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    selected = selectedAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both keys were read, -1 with bits 1 and 2 cleared equals 3.inv() (-4), so the plain
        // constructor receives the values as read, including explicit JSON nulls.
        if (mask == 3.inv()) {
            return Wait4FreeViewModel.ModelHeader(rank, selected)
        }
        // Missing values fall back to the constructor's default values
        val constructor = constructorRef ?: Wait4FreeViewModel.ModelHeader::class.java.getDeclaredConstructor(
            List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(rank, selected, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Wait4FreeViewModel.ModelHeader?) {
        // A null header is rejected here instead of being written; wrapping the adapter with
        // nullSafe() lets nulls through.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank")
        rankAdapter.toJson(writer, value.rank)
        writer.name("selected")
        selectedAdapter.toJson(writer, value.selected)
        writer.endObject()
    }
}
