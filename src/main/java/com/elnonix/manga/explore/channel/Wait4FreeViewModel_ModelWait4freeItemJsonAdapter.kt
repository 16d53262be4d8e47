/*
 * Converts Wait4FreeViewModel.ModelWait4freeItem, the item type handled by the list screen's click
 * listener, to and from JSON with six keys: five strings that share one String adapter and a
 * "category" list of strings. fromJson reads the object once, skips unknown keys, and clears one
 * mask bit for each of name, cover, img, description and category it reads; mangaId clears none.
 * When all five were read, the plain constructor is used. Otherwise a cached reflective
 * default-arguments constructor is used. toJson writes all six keys in a fixed order.
 */
package com.elnonix.manga.explore.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Wait4FreeViewModel_ModelWait4freeItemJsonAdapter(moshi: Moshi) : JsonAdapter<Wait4FreeViewModel.ModelWait4freeItem>() {
    /**
     * Indices 0 to 5 follow this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "name", "cover",
        "img", "description", "category")
    /**
     * This single String adapter serves all five string keys, not just mangaId.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mangaId")
    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "category")

    @Volatile
    private var constructorRef: Constructor<Wait4FreeViewModel.ModelWait4freeItem>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Wait4FreeViewModel.ModelWait4freeItem)"
    }

    override fun fromJson(reader: JsonReader): Wait4FreeViewModel.ModelWait4freeItem {
        // One bit per parameter with a default value; a cleared bit means the value was read
        var mask = -1
        var mangaId: String? = null
        var name: String? = null
        var cover: String? = null
        var img: String? = null
        var description: String? = null
        var category: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Reading mangaId clears no mask bit, and the 0x3e check below covers only bits 1
                // to 5, so its presence never changes which constructor runs; when absent it stays
                // null.
                0 -> mangaId = stringAdapter.fromJson(reader)
                1 -> {
                    name = stringAdapter.fromJson(reader)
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
                    category = listOfStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Once name, cover, img, description and category are all read, -1 with the 0x3e bits
        // cleared equals 0x3e.inv() (-63), whatever happened with mangaId.
        if (mask == 0x3e.inv()) {
            return Wait4FreeViewModel.ModelWait4freeItem(mangaId, name, cover, img, description, category)
        }
        // Missing values fall back to the constructor's default values
        val constructor = constructorRef ?: Wait4FreeViewModel.ModelWait4freeItem::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(mangaId, name, cover, img, description, category, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Wait4FreeViewModel.ModelWait4freeItem?) {
        // Requires a non-null item, then writes mangaId, name, cover, img, description and
        // category in that order through the same adapters used for reading.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value.mangaId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("img")
        stringAdapter.toJson(writer, value.img)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("category")
        listOfStringAdapter.toJson(writer, value.category)
        writer.endObject()
    }
}
