/*
 * Converts ModelTicketRecord to and from JSON. Every field is nullable and has a default, so
 * fromJson never rejects a missing or null key. It records in mask0 which keys were present. It
 * calls the primary constructor when all six keys appeared, and otherwise a cached constructor
 * overload that applies defaults to the rest. toJson writes all six keys in order.
 */
package com.elnonix.manga.wallet.ticket

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ModelTicketRecordJsonAdapter(moshi: Moshi) : JsonAdapter<ModelTicketRecord>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "createTime", "gainTime", "goodsTitle", "outMoney", "goodsCategory", "notes"
    )
    /**
     * Uses the boxed Long type to match the nullable parameters; shared by createTime and
     * gainTime.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "createTime")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "goodsTitle")
    /**
     * Boxed Int adapter shared by outMoney and goodsCategory.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "outMoney")

    @Volatile
    private var cachedConstructor: Constructor<ModelTicketRecord>? = null

    override fun fromJson(reader: JsonReader): ModelTicketRecord {
        // For the field at position i, the bit 1 shl i starts set and is cleared when that key is
        // read.
        var mask0 = -1
        reader.beginObject()
        var createTime: Long? = null
        var gainTime: Long? = null
        var goodsTitle: String? = null
        var outMoney: Int? = null
        var goodsCategory: Int? = null
        var notes: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // There is no null check: an explicit JSON null is stored and clears the bit, so
                // the field becomes null instead of its default 0.
                0 -> {
                    createTime = longAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    gainTime = longAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    goodsTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }

                3 -> {
                    outMoney = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }

                4 -> {
                    goodsCategory = integerAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                }

                5 -> {
                    notes = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20.inv())
                }
            }
        }
        reader.endObject()
        // -0x40 is -1 with its six low bits cleared, which happens only when every key appeared.
        // Example: JSON with just createTime and notes leaves mask0 at 0xFFFFFFDE, so gainTime,
        // goodsTitle, outMoney and goodsCategory take the defaults 0, "", 0 and 0.
        if (mask0 == -0x40) {
            return ModelTicketRecord(
                createTime, gainTime, goodsTitle, outMoney, goodsCategory, notes
            )
        } else {
            // Boxed types here match the nullable parameters. The trailing int and marker select
            // the overload that applies defaults for set bits, and the result is cached for later
            // reads.
            val localConstructor = cachedConstructor ?: ModelTicketRecord::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            return localConstructor.newInstance(
                createTime, gainTime, goodsTitle, outMoney, goodsCategory, notes, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelTicketRecord?) {
        // A null value is logged and the method returns without writing anything.
        if (value_ == null) {
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("createTime")
        this.longAdapter.toJson(writer, value_.createTime)
        writer.name("gainTime")
        this.longAdapter.toJson(writer, value_.gainTime)
        writer.name("goodsTitle")
        this.stringAdapter.toJson(writer, value_.goodsTitle)
        writer.name("outMoney")
        this.integerAdapter.toJson(writer, value_.outMoney)
        writer.name("goodsCategory")
        this.integerAdapter.toJson(writer, value_.goodsCategory)
        writer.name("notes")
        this.stringAdapter.toJson(writer, value_.notes)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the exact length of "GeneratedJsonAdapter(ModelTicketRecord)": 21 + 17 + 1.
        return buildString(39) { append("GeneratedJsonAdapter(").append("ModelTicketRecord").append(')') }
    }
}
