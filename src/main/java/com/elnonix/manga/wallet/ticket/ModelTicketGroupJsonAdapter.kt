/*
 * Converts ModelTicketGroup to and from JSON. fromJson reads keys by their index in options and
 * rejects explicit nulls for the three non-null fields. It also records in mask0 which of the four
 * defaulted fields were present. If all four were present it calls the plain constructor;
 * otherwise it calls a cached constructor overload that fills in declared defaults for the absent
 * ones. toJson writes all six fields in a fixed order.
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
class ModelTicketGroupJsonAdapter(moshi: Moshi) : JsonAdapter<ModelTicketGroup>() {
    /**
     * This key order fixes the indexes 0 to 5 that selectName returns, and the when branches below
     * must match them.
     */
    private val options: JsonReader.Options
    private val intAdapter: JsonAdapter<Int>
    /**
     * Shared by mangaId, name and cover.
     */
    private val stringAdapter: JsonAdapter<String?>
    private val longAdapter: JsonAdapter<Long>

    init {
        val options = JsonReader.Options.of(
            "accountGoods", "mangaId", "name", "cover", "nearExpireGoods", "expireTimestamp"
        )
        this.options = options
        val emptySet = emptySet<Annotation>()
        val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet, "accountGoods")
        this.intAdapter = intAdapter
        val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet, "mangaId")
        this.stringAdapter = stringAdapter
        val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet, "expireTimestamp")
        this.longAdapter = longAdapter
    }

    /**
     * Set by the first read that lacks a defaulted key; volatile so other threads see it, and two
     * threads looking it up at once get equivalent constructors.
     */
    @Volatile private var cachedConstructor: Constructor<ModelTicketGroup>? = null

    override fun fromJson(reader: JsonReader): ModelTicketGroup {
        // All bits start set; each defaulted field that appears clears the bit for its parameter
        // position: 2 for mangaId, 4 for name, 8 for cover, 0x10 for nearExpireGoods.
        var mask0 = -1
        var accountGoods: Int? = null
        var mangaId: String? = null
        var name: String? = null
        var cover: String? = null
        var nearExpireGoods: Int? = 0
        var expireTimestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    accountGoods = intAdapter.fromJson(reader)
                    if (accountGoods == null) {
                        // A key present with a JSON null is rejected here, while a key that never
                        // appears is reported after the loop by missingProperty.
                        throw Util.unexpectedNull(
                            "accountGoods", "accountGoods", reader
                        )
                    }
                }

                1 -> {
                    mangaId = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                // An explicit null clears the bit too, so name becomes null instead of its default
                // empty string.
                2 -> {
                    name = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    cover = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    nearExpireGoods = intAdapter.fromJson(reader)
                    if (nearExpireGoods == null) {
                        throw Util.unexpectedNull(
                            "nearExpireGoods", "nearExpireGoods", reader
                        )
                    }
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    expireTimestamp = this.longAdapter.fromJson(reader)
                    if (expireTimestamp == null) {
                        throw Util.unexpectedNull(
                            "expireTimestamp", "expireTimestamp", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // -0x1f is -1 with bits 2, 4, 8 and 0x10 cleared, so this holds only when all four
        // defaulted keys appeared and no default is needed.
        if (mask0 == -0x1f) {
            if (accountGoods == null) {
                throw Util.missingProperty(
                    "accountGoods", "accountGoods", reader
                )
            } else {
                if (expireTimestamp != null) {
                    return ModelTicketGroup(
                        accountGoods as Int,
                        mangaId,
                        name,
                        cover,
                        nearExpireGoods as Int,
                        expireTimestamp as Long
                    )
                }
                throw Util.missingProperty(
                    "expireTimestamp", "expireTimestamp", reader
                )
            }
        } else {
            // The parameter list is the six field types followed by the int mask and the marker.
            // Example: JSON with only accountGoods, name and expireTimestamp leaves mask0 at
            // 0xFFFFFFFB, so mangaId, cover and nearExpireGoods take their defaults.
            val localConstructor = this.cachedConstructor ?: ModelTicketGroup::class.java.getDeclaredConstructor(
                Int::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Long::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.cachedConstructor = it }
            if (accountGoods == null) {
                throw Util.missingProperty(
                    "accountGoods", "accountGoods", reader
                )
            } else {
                if (expireTimestamp != null) {
                    return localConstructor.newInstance(
                        accountGoods,
                        mangaId,
                        name,
                        cover,
                        nearExpireGoods,
                        expireTimestamp,
                        mask0,
                        null
                    )
                }
                throw Util.missingProperty(
                    "expireTimestamp", "expireTimestamp", reader
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelTicketGroup?) {
        // A null value is logged and nothing is written; no exception is thrown.
        if (value_ == null) {
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("accountGoods")
            this.intAdapter.toJson(writer, value_.accountGoods)
            writer.name("mangaId")
            this.stringAdapter.toJson(writer, value_.mangaId)
            writer.name("name")
            this.stringAdapter.toJson(writer, value_.name)
            writer.name("cover")
            this.stringAdapter.toJson(writer, value_.cover)
            writer.name("nearExpireGoods")
            this.intAdapter.toJson(writer, value_.nearExpireGoods)
            writer.name("expireTimestamp")
            this.longAdapter.toJson(writer, value_.expireTimestamp)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 38 is the exact length of "GeneratedJsonAdapter(ModelTicketGroup)": 21 + 16 + 1.
        return buildString(38) { append("GeneratedJsonAdapter(").append("ModelTicketGroup").append(')') }
    }
}
