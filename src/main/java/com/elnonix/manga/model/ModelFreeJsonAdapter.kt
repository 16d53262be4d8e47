/*
 * Reads and writes ModelFree as a JSON object with the keys name, type and list, passing each
 * value to a Moshi adapter built once in the constructor. fromJson records which keys it read in a
 * bitmask. When all three were read it calls the primary constructor; otherwise it calls a
 * reflective defaults constructor that fills in the missing ones. toJson always writes the three
 * keys in that fixed order.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [ModelFree].
 */
public class ModelFreeJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFree>() {
    /**
     * selectName returns 0, 1 or 2 for name, type and list, which are the branch indexes below;
     * any other key returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "list")

    private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "type")

    private val listAdapter: JsonAdapter<List<ModelFreeItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ModelFreeItem::class.java), emptySet(),
            "list")

    /**
     * Looked up on the first fromJson call that is missing a key, then reused; if two threads
     * race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<ModelFree>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ModelFree").append(')')
    }

    override fun fromJson(reader: JsonReader): ModelFree {
        var name: String? = null
        var type: Int? = 0
        var list: List<ModelFreeItem>? = null
        reader.beginObject()
        // Starts with every bit set, and reading a key clears bit 0, 1 or 2, so a bit still set
        // marks a field left to its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // An explicit JSON null for type is rejected, while a missing type key only
                    // leaves bit 1 set.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    list = listAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, so all keys were read. For {"type":3} the mask
        // is -3, and the defaults constructor runs with name and list still marked as missing.
        return if (mask0 == -8) {
            ModelFree(
                type = type!!,
                name = name,
                list = list
            )
        } else {
            val localConstructor: Constructor<ModelFree> = this.constructorRef ?:
                    ModelFree::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                name,
                type,
                list,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelFree?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
