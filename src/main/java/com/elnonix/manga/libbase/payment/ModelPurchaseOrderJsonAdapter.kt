/*
 * Converts ModelPurchaseOrder to and from a JSON object with the keys orderId, userId and
 * replaceSkuType. fromJson accepts keys in any order and rejects explicit nulls for userId and
 * replaceSkuType. It records in a bit mask which defaulted fields were present. An object with
 * every defaulted field present goes through the normal constructor; any other object goes through
 * a default-argument constructor that is found by reflection and cached after first use. toJson
 * always writes all three keys.
 */
package com.elnonix.manga.libbase.payment

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringOptions

class ModelPurchaseOrderJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPurchaseOrder>() {
    private val options: StringOptions = StringOptions.of(
        "orderId",
        "userId",
        "replaceSkuType"
    )

    private val orderIdAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "orderId"
    )

    private val userIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "userId"
    )

    private val replaceSkuTypeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "replaceSkuType"
    )

    /**
     * Marked volatile so that a constructor looked up on one thread is visible to others;
     * concurrent first calls may each do the lookup, which only repeats work.
     */
    @Volatile
    private var constructorCache: Constructor<ModelPurchaseOrder>? = null

    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(ModelPurchaseOrder)") }

    override fun fromJson(reader: JsonReader2): ModelPurchaseOrder {
        var orderId: String? = null
        var userId: String? = null
        var replaceSkuType: Int? = 0
        // Every bit starts set, and a bit is cleared when its field is read: bit 1 for userId and
        // bit 2 for replaceSkuType. orderId has no default, so bit 0 is never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the key order in options, and -1 covers unknown keys, whose
            // name and value are both skipped.
            when (reader.selectName(options)) {
                0 -> orderId = orderIdAdapter.fromJson(reader)
                1 -> {
                    userId = userIdAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "userId",
                        "userId", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    replaceSkuType = replaceSkuTypeAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "replaceSkuType",
                        "replaceSkuType", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1 and 2 cleared is -7, so both defaulted keys were seen and the plain
        // constructor can take the values read; userId and replaceSkuType are non-null here.
        return if (mask0 == -7) {
            ModelPurchaseOrder(orderId, userId!!, replaceSkuType!!)
        } else {
            // For example, {"orderId":"x","userId":"u"} leaves the mask at -3, so this path runs;
            // the still-set bit 2 makes the constructor use the default 0 for replaceSkuType and
            // ignore the placeholder passed.
            val localConstructor: Constructor<ModelPurchaseOrder> =
                this.constructorCache ?: ModelPurchaseOrder::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorCache = it }
            localConstructor.newInstance(orderId, userId, replaceSkuType, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelPurchaseOrder?) {
        // A null value throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("orderId")
            this.orderIdAdapter.toJson(writer, value.orderId)
            writer.name("userId")
            this.userIdAdapter.toJson(writer, value.userId)
            writer.name("replaceSkuType")
            this.replaceSkuTypeAdapter.toJson(writer, value.replaceSkuType)
            writer.endObject()
        }
    }
}
