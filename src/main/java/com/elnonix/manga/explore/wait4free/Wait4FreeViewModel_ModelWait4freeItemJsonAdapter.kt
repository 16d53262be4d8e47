/*
 * Converts Wait4FreeViewModel.ModelWait4freeItem to and from a JSON object with six keys. One
 * String adapter serves all five string fields, and a List<String> adapter serves "category".
 * fromJson clears a mask bit for each key it reads that has a default, uses the primary
 * constructor when every such key was present, and otherwise calls a cached default-aware
 * constructor with that mask. mangaId never touches the mask, so it is passed exactly as read and
 * stays null when absent. toJson writes all six keys in the order of options.
 */
package com.elnonix.manga.explore.wait4free

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.explore.wait4free.Wait4FreeViewModel.ModelWait4freeItem
import java.lang.reflect.Constructor

internal class Wait4FreeViewModel_ModelWait4freeItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelWait4freeItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mangaId", "name", "cover", "img", "description", "category"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mangaId")
    private val categoryListAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, String::class.java
        ),
        emptySet(),
        "category"
    )

    @Volatile
    private var constructorRef: Constructor<ModelWait4freeItem>? = null

    override fun fromJson(reader: JsonReader): ModelWait4freeItem {
        reader.beginObject()
        // a cleared bit marks a field read from JSON; set bits fall back to constructor defaults
        var mask = -1
        var mangaId: String? = null
        var name: String? = null
        var cover: String? = null
        var img: String? = null
        var description: String? = null
        var category: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // mangaId clears no bit: it always goes to the constructor as read, which is null
                // when the key is missing.
                0 -> mangaId = stringAdapter.fromJson(reader)
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    // Bits 1 to 5 belong to name, cover, img, description and category, matching
                    // their positions in the constructor.
                    mask = mask and 2.inv()
                }
                2 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    img = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    category = categoryListAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -63 is -1 with bits 1 to 5 cleared, so all five defaulted keys were present. If only
        // description is missing, the mask is -1 with bits 1, 2, 3 and 5 cleared, which is -47,
        // and the reflective constructor supplies its default.
        if (mask == -63) {
            return ModelWait4freeItem(mangaId, name, cover, img, description, category)
        }
        // The lookup lists the six field types, then the int mask and the marker type; the
        // parameter order must stay in step with the argument order below.
        val constructor = constructorRef ?: ModelWait4freeItem::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(mangaId, name, cover, img, description, category, mask, null)
    }

    /**
     * A null item throws here, so callers that may hold null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ModelWait4freeItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value_.mangaId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("category")
        categoryListAdapter.toJson(writer, value_.category)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Wait4FreeViewModel.ModelWait4freeItem)"
    }
}
