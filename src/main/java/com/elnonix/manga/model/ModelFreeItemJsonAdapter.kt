/*
 * Reads and writes ModelFreeItem as a JSON object with Moshi. fromJson maps the nine keys through
 * adapters for each type and clears one mask bit for each key it reads. It builds the item
 * directly when all nine keys were present, and otherwise uses the synthetic defaults constructor,
 * looked up by reflection once and cached in constructorRef. toJson writes every field in
 * declaration order.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelFreeItemJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFreeItem>() {

    /**
     * The positions here are the indices selectName returns, and they match the when branches and
     * the mask bits 0x1 through 0x100 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cover",
        "name",
        "type",
        "traitInfoStr",
        "favorites",
        "authorName",
        "mangaId",
        "totalGoods",
        "endTime"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "cover")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "type")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "favorites")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.javaPrimitiveType!!, emptySet(), "totalGoods")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "endTime")

    /**
     * Cached after the first reflective lookup; Volatile publishes it to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ModelFreeItem>? = null

    override fun fromJson(reader: JsonReader): ModelFreeItem {
        
        // Absent keys keep these placeholder values. Their mask bits stay set, so the constructor
        // replaces them with the declared defaults.
        var cover: String? = null
        var name: String? = null
        var type: Int? = 0
        var traitInfoStr: String? = null
        var favorites: Boolean? = false
        var authorName: String? = null
        var mangaId: String? = null
        var totalGoods: Float? = 0f
        var endTime: Long? = 0

        reader.beginObject()
        // Bit n stays set until the key at position n is read. A set bit tells the defaults
        // constructor to use that parameter's default.
        var mask = -1
        
        while (reader.hasNext()) {
            
            when (reader.selectName(options)) {
                
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                
                0 -> {
                    // String fields accept JSON null and still clear their bit, so {"cover": null}
                    // yields a null cover rather than the default empty string.
                    cover = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    type = intAdapter.fromJson(reader)
                    // Primitive fields reject an explicit JSON null, because the Int, Boolean,
                    // Float and Long properties cannot hold one.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    traitInfoStr = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    favorites = booleanAdapter.fromJson(reader)
                    if (favorites == null) {
                        throw Util.unexpectedNull("favorites", "favorites", reader)
                    }
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    authorName = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    mangaId = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    totalGoods = floatAdapter.fromJson(reader)
                    if (totalGoods == null) {
                        throw Util.unexpectedNull("totalGoods", "totalGoods", reader)
                    }
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    endTime = longAdapter.fromJson(reader)
                    if (endTime == null) {
                        throw Util.unexpectedNull("endTime", "endTime", reader)
                    }
                    mask = mask and 0x100.inv()
                }
                
            }
            
        }
        
        reader.endObject()

        // Clearing all nine bits 0x1 through 0x100 from -1 gives -1 - 511 = -512, so the primary
        // constructor runs only when every key appeared.
        if (mask == -512) {
            return ModelFreeItem(
                cover, name, type!!, traitInfoStr, favorites!!,
                authorName, mangaId, totalGoods!!, endTime!!
            )
        } else {
            // Example: {"mangaId": "m1"} leaves mask at -1 & ~0x40 = -65. The defaults constructor
            // then keeps mangaId and fills cover, name, traitInfoStr and authorName with "", type
            // with 0, favorites with false, and totalGoods and endTime with 0.
            val localConstructor: Constructor<ModelFreeItem> = constructorRef ?: 
            ModelFreeItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, 
                        Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
                        String::class.java, String::class.java, Float::class.javaPrimitiveType, 
                        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER ).also { constructorRef = it }

            // The arguments follow the reflected signature: the nine field values, then the mask,
            // then null for the marker parameter.
            return localConstructor.newInstance(
                cover, name, type, traitInfoStr, favorites,
                authorName, mangaId, totalGoods, endTime, mask, null as Any?
            )
        }
        
    }

    override fun toJson(writer: JsonWriter, value_: ModelFreeItem?) {
        
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        // All nine keys are named in the same order that the reader's options list uses.
        writer.beginObject()
        
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        
        writer.name("traitInfoStr")
        stringAdapter.toJson(writer, value_.traitInfoStr)
        
        writer.name("favorites")
        booleanAdapter.toJson(writer, value_.favorites)
        
        writer.name("authorName")
        stringAdapter.toJson(writer, value_.authorName)
        
        writer.name("mangaId")
        stringAdapter.toJson(writer, value_.mangaId)
        
        writer.name("totalGoods")
        floatAdapter.toJson(writer, value_.totalGoods)
        
        writer.name("endTime")
        longAdapter.toJson(writer, value_.endTime)
        
        writer.endObject()
        
    }

    override fun toString(): String {
        return buildString(35) { append("GeneratedJsonAdapter(ModelFreeItem)") }
    }

}
