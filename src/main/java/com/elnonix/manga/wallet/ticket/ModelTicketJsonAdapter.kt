/*
 * Converts ModelTicket to and from JSON. fromJson reads keys by their index in options into
 * nullable locals, then checks after the object closes that all five fields were seen. ModelTicket
 * declares no defaults, so there is no presence mask and only the primary constructor is used.
 * toJson writes the five fields in declaration order.
 */
package com.elnonix.manga.wallet.ticket

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ModelTicketJsonAdapter(moshi: Moshi) : JsonAdapter<ModelTicket>() {
    /**
     * selectName returns indexes 0 to 4 in this key order, and they must stay in step with the
     * when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "accountType", "accountGoods", "name", "expireTimestamp", "createTime"
    )
    /**
     * Shared by accountType and accountGoods.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "accountType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Shared by expireTimestamp and createTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expireTimestamp")

    override fun fromJson(reader: JsonReader): ModelTicket {
        // A null in these locals means the key has not been read yet.
        var accountType: Int? = null
        var accountGoods: Int? = null
        var name: String? = null
        var expireTimestamp: Long? = null
        var createTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    accountType = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once with unexpectedNull. This differs
                    // from the missingProperty error raised after the loop when the key never
                    // appears.
                    if (accountType == null) {
                        throw Util.unexpectedNull(
                            "accountType", "accountType", reader
                        )
                    }
                }

                1 -> {
                    // A repeated key simply overwrites the value read earlier.
                    accountGoods = intAdapter.fromJson(reader)
                    if (accountGoods == null) {
                        throw Util.unexpectedNull(
                            "accountGoods", "accountGoods", reader
                        )
                    }
                }

                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                3 -> {
                    expireTimestamp = longAdapter.fromJson(reader)
                    if (expireTimestamp == null) {
                        throw Util.unexpectedNull(
                            "expireTimestamp", "expireTimestamp", reader
                        )
                    }
                }

                4 -> {
                    createTime = longAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull(
                            "createTime", "createTime", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Required fields are checked in declaration order, so only the first missing one is
        // reported; for example, an object lacking both name and createTime fails on name.
        if (accountType == null) {
            throw Util.missingProperty(
                "accountType", "accountType", reader
            )
        } else if (accountGoods == null) {
            throw Util.missingProperty("accountGoods", "accountGoods", reader)
        } else {
            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            }
            if (expireTimestamp == null) {
                throw Util.missingProperty(
                    "expireTimestamp", "expireTimestamp", reader
                )
            } else {
                if (createTime != null) {
                    return ModelTicket(
                        accountType,
                        accountGoods,
                        name,
                        expireTimestamp,
                        createTime
                    )
                }
                throw Util.missingProperty("createTime", "createTime", reader)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelTicket?) {
        // A null value is logged and nothing is written; no exception is thrown.
        if (value == null) {
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("accountType")
            intAdapter.toJson(writer, value.accountType)
            writer.name("accountGoods")
            intAdapter.toJson(writer, value.accountGoods)
            writer.name("name")
            stringAdapter.toJson(writer, value.name)
            writer.name("expireTimestamp")
            longAdapter.toJson(writer, value.expireTimestamp)
            writer.name("createTime")
            longAdapter.toJson(writer, value.createTime)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 33 is the exact length of "GeneratedJsonAdapter(ModelTicket)": 21 + 11 + 1.
        return buildString(33) { append("GeneratedJsonAdapter(").append("ModelTicket").append(')') }
    }
}
