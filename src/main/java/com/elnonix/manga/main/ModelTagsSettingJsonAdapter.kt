/*
 * Reads and writes ModelTagsSetting as a JSON object with Moshi. fromJson walks the object's keys
 * and records each defaulted field it reads in a bit mask. It then calls the primary constructor
 * when every defaulted field was present, or otherwise the synthetic defaults constructor, which
 * is found once by reflection and cached. toJson writes all five fields in a fixed order.
 */
package com.elnonix.manga.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelTagsSettingJsonAdapter(moshi: Moshi) : JsonAdapter<ModelTagsSetting>() {

    /**
     * selectName returns a position in this list, so the numbered when branches in fromJson must
     * follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sex", "name", "type", "cover", "tagId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "sex")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * Holds the reflected defaults constructor after the first lookup; Volatile publishes the
     * cached reference to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ModelTagsSetting>? = null

    override fun fromJson(reader: JsonReader): ModelTagsSetting {
        // Placeholders only: when a key is absent its mask bit stays set, and the constructor
        // substitutes the declared default.
        var sex: Int? = 0
        var name: String? = null
        var type: Int? = 0
        var cover: String? = null
        var tagId: Int? = 0

        reader.beginObject()
        // Every bit starts set, and reading a defaulted field clears its bit (sex 0x1, type 0x4,
        // cover 0x8, tagId 0x10). The name bit 0x2 is never cleared because name has no default.
        var mask = -1
        
        while (reader.hasNext()) {
            
            when (reader.selectName(options)) {
                
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                
                0 -> {
                    sex = intAdapter.fromJson(reader)
                    if (sex == null) {
                        throw Util.unexpectedNull("sex", "sex", reader)
                    }
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                2 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    cover = stringAdapter.fromJson(reader)
                    if (cover == null) {
                        throw Util.unexpectedNull("cover", "cover", reader)
                    }
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    tagId = intAdapter.fromJson(reader)
                    if (tagId == null) {
                        throw Util.unexpectedNull("tagId", "tagId", reader)
                    }
                    mask = mask and 0x10.inv()
                }
                
            }
            
        }
        
        reader.endObject()

        // Taking -1 and clearing bits 0x1, 0x4, 0x8 and 0x10 gives -1 - 29 = -30, so this branch
        // runs only when all four defaulted keys appeared.
        if (mask == -30) {
            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            }
            return ModelTagsSetting(sex!!, name, type!!, cover as String, tagId!!)
        } else {
            // Example: JSON with only name and tagId leaves mask at -1 & ~0x10 = -17, so this path
            // runs, and the constructor applies the defaults sex 1, type 1 and cover "" for the
            // bits that are still set.
            val localConstructor: Constructor<ModelTagsSetting> = constructorRef ?: 
            ModelTagsSetting::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER ).also { constructorRef = it }

            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            }

            return localConstructor.newInstance(
                sex as Any?, name as Any?, type as Any?, cover as Any?, tagId as Any?,
                mask as Any?, null as Any?
            )
        }
        
    }

    override fun toJson(writer: JsonWriter, value_: ModelTagsSetting?) {
        
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("sex")
        intAdapter.toJson(writer, value_.sex)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("tagId")
        intAdapter.toJson(writer, value_.tagId)
        writer.endObject()
        
    }

    override fun toString(): String {
        return buildString(38) { append("GeneratedJsonAdapter(ModelTagsSetting)") }
    }

}
