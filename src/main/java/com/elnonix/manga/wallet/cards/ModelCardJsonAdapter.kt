/*
 * Converts ModelCard to and from a JSON object with Moshi. fromJson matches each key against the
 * options table by index, decodes the value with the adapter for its type, and clears one bit of
 * mask0 for every field it reads. When all ten fields are present it calls ModelCard's constructor
 * directly. Otherwise it calls, by reflection, the constructor that takes that mask, so the fields
 * that were not read get their Kotlin defaults; that constructor is stored in cachedConstructor.
 * toJson writes the ten fields in a fixed order.
 */
package com.elnonix.manga.wallet.cards

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import unnamed.ViewUtils

class ModelCardJsonAdapter(moshi: Moshi) : JsonAdapter<ModelCard>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * branches of the when in fromJson.
     */
    private val options = JsonReader.Options.of(
        "cardBagId", "goodsId", "spuId", "usageTime", "gainTime",
        "expireTimestamp", "sourceType", "goodsTitle", "description", "accountType"
    )
    /**
     * The last argument is the property name that Moshi reports in its errors; the same String
     * adapter is used for non-null and nullable fields, and only the handling of a null result
     * differs.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardBagId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "spuId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "usageTime")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "sourceType")
    /**
     * Filled on the first decode that lacks a field, then reused; the field is read into a local
     * once before use.
     */
    @Volatile private var cachedConstructor: Constructor<ModelCard>? = null
    override fun toString(): String = ReaderUtils.buildWithCapacity(31, "GeneratedJsonAdapter(ModelCard)")
    override fun fromJson(reader: JsonReader): ModelCard {
        reader.beginObject()
        var txid = 0.toLong()
        var clearTime = 0.toLong()
        var expireTimestamp = 0.toLong()
        // All bits start set; field i clears bit 1 shl i when it is read, and bit 1 shl i stays
        // set when field i is absent.
        var mask0 = -1
        var cardBagId: String? = null
        var goodsId: String? = null
        var spuId: String? = null
        var goodsTitle: String? = null
        var description: String? = null
        var errorInfo = 0
        var sourceType = 0
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            // Keys not in options are skipped along with their values, so extra JSON fields are
            // ignored.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else when (index) {
                0 -> {
                    // A JSON null for a non-null field throws a JsonDataException that names the
                    // property and the JSON key.
                    cardBagId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardBagId", "cardBagId", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    goodsId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsId", "goodsId", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // Only this field accepts null; an explicit null still clears its bit, so it
                    // stays null instead of taking its default.
                    spuId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // txid carries usageTime, clearTime carries gainTime and errorInfo carries
                    // accountType into the constructor.
                    txid = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usageTime", "usageTime", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    clearTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gainTime", "gainTime", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    expireTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireTimestamp", "expireTimestamp", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    sourceType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceType", "sourceType", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    goodsTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsTitle", "goodsTitle", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    errorInfo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountType", "accountType", reader)
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // True only when all ten low bits are clear; for example, if spuId is missing, bit 0x4
        // stays set and the reflective path runs.
        if (mask0 == 0x3ff.inv()) {
            // Bits 0x1, 0x2, 0x80 and 0x100 are cleared only after a non-null value is stored, so
            // these !! operators hold on this path.
            return ModelCard(
                cardBagId = cardBagId!!, goodsId = goodsId!!, spuId = spuId,
                usageTime = txid, gainTime = clearTime, expireTimestamp = expireTimestamp,
                sourceType = sourceType, goodsTitle = goodsTitle!!, description = description!!,
                accountType = errorInfo
            )
        } else {
            var localCtor = this.cachedConstructor
            if (localCtor == null) {
                // The parameter types must follow ModelCard's declared parameter order, then the
                // Int mask and the marker that the default-argument constructor takes.
                localCtor = ModelCard::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.cachedConstructor = localCtor
            }
            // Unread primitives pass 0 and unread strings pass null; the constructor replaces
            // every argument whose mask bit is set with its default.
            return localCtor!!.newInstance(
                cardBagId, goodsId, spuId, txid, clearTime, expireTimestamp,
                sourceType, goodsTitle, description, errorInfo, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelCard?) {
        // A null value is logged and nothing is written, so the writer receives no token for it.
        if (value == null) {
            ErrorLogger.logError("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("cardBagId")
            stringAdapter.toJson(writer, value.cardBagId)
            writer.name("goodsId")
            stringAdapter.toJson(writer, value.goodsId)
            writer.name("spuId")
            nullableStringAdapter.toJson(writer, value.spuId)
            writer.name("usageTime")
            // No separate name call follows, so this sequence relies on each helper writing the
            // value and then the given name of the next field.
            ReaderUtils.writeLongNamed(value.usageTime, longAdapter, writer, "gainTime")
            ReaderUtils.writeLongNamed(value.gainTime, longAdapter, writer, "expireTimestamp")
            ReaderUtils.writeLongNamed(value.expireTimestamp, longAdapter, writer, "sourceType")
            ReaderUtils.writeIntNamed(value.sourceType, intAdapter, writer, "goodsTitle")
            stringAdapter.toJson(writer, value.goodsTitle)
            writer.name("description")
            stringAdapter.toJson(writer, value.description)
            writer.name("accountType")
            // also closes the object
            ViewUtils.writeInt(value.accountType, intAdapter, writer)
        }
    }
}
