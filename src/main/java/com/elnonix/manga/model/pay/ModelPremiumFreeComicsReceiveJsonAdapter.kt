/*
 * Converts ModelPremiumFreeComicsReceive to and from JSON, covering its eight constructor fields
 * plus the inherited msg and code. fromJson clears one mask bit for each constructor field it
 * meets. After the object closes, mask decides between the primary constructor and a reflective
 * defaults constructor cached in constructorRef. msg and code are not constructor parameters, so
 * they are applied to the built object last. toJson writes all ten keys in a fixed order.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * Generated adapter that reads and writes [ModelPremiumFreeComicsReceive] as JSON.
 */
class ModelPremiumFreeComicsReceiveJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPremiumFreeComicsReceive>() {

    /**
     * Keys 0 to 7 line up with constructor argument positions and mask bits 0 to 7. msg and code
     * (8 and 9) are tracked separately.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "cover", "name",
            "category", "description", "expireTime", "count", "premiumNum", "msg", "code")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * This one nullable-string adapter serves cover, name, description and msg.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cover")
    private val categoryAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "category")
    private val expireTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
            "expireTime")
    /**
     * This one int adapter serves count, premiumNum and code.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")
    @Volatile
    private var constructorRef: Constructor<ModelPremiumFreeComicsReceive>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumFreeComicsReceive {
        // These zeros are placeholders. For any absent key the mask bit stays set, and the
        // defaults constructor uses the declared default instead.
        var expireTime: Long = 0
        var count: Int = 0
        var premiumNum: Int = 0
        reader.beginObject()
        // This records that the msg key appeared, so an explicit JSON null can still overwrite the
        // inherited msg.
        var msgSet = false
        var mask = -1
        var id: String? = null
        var cover: String? = null
        var name: String? = null
        var category: List<String>? = null
        var description: String? = null
        var msg: String? = null
        // This stays null unless the code key appears, which lets a missing code keep the
        // inherited value.
        var code: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null id throws here. A missing id is allowed, because its bit stays
                    // set and the default is used.
                    id = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    category = categoryAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    expireTime = expireTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expireTime", "expireTime", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    premiumNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("premiumNum", "premiumNum", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    // msg does not touch mask, because it is not a constructor argument.
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                9 -> {
                    // A JSON null code throws rather than resetting code.
                    code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()
        val result: ModelPremiumFreeComicsReceive
        // 0xffffff00 means bits 0 to 7 were all cleared, so every constructor field was present.
        // For example, {"id":"x","count":2} gives -1 with bits 0 and 6 cleared, 0xffffffbe, and
        // takes the reflective path.
        if (mask == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            result = ModelPremiumFreeComicsReceive(
                id = id as String,
                cover = cover,
                name = name,
                category = category,
                description = description,
                expireTime = expireTime,
                count = count,
                premiumNum = premiumNum
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            // (a cleared bit in mask means the value was provided)
            val localConstructor: Constructor<ModelPremiumFreeComicsReceive> = this.constructorRef
                ?: ModelPremiumFreeComicsReceive::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    List::class.java, String::class.java, java.lang.Long.TYPE,
                    Integer.TYPE, Integer.TYPE, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                   ).also { this.constructorRef = it }
            // id may be null on this path, but its bit is still set, so the constructor uses the
            // default instead. The final null fills the marker parameter.
            result = localConstructor.newInstance(id, cover, name, category,
                    description, expireTime, count, premiumNum, mask, null)
        }
        // msg is assigned only if the key appeared. An absent key leaves whatever value the object
        // already holds.
        if (msgSet) {
            result.msg = msg
        }
        // Falls back to the constructed object's own code when the key was absent.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumFreeComicsReceive?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("category")
        categoryAdapter.toJson(writer, value.category)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("expireTime")
        expireTimeAdapter.toJson(writer, value.expireTime)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("premiumNum")
        intAdapter.toJson(writer, value.premiumNum)
        // msg and code are always written, along with the eight constructor fields.
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String {
        // 51 is the exact length of the built name string.
        return buildString(51) { append("GeneratedJsonAdapter(").append("ModelPremiumFreeComicsReceive").append(')') }
    }
}
