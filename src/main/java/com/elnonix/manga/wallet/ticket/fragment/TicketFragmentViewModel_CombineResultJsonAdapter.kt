/*
 * Reads and writes a TicketFragmentViewModel.CombineResult as a JSON object with the keys
 * effectiveTime, info, code and msg, passing each value to a Moshi adapter fetched once in the
 * constructor. Reading gathers the values into locals, builds the object from effectiveTime and
 * info, then assigns code and msg onto it. Writing emits all four keys in a fixed order.
 */
package com.elnonix.manga.wallet.ticket.fragment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dalvano.api.mall.detail.ModelExchangeResultInfo

class TicketFragmentViewModel_CombineResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketFragmentViewModel.CombineResult>() {

    /**
     * Key order here fixes the indices that selectName returns and the when below matches: 0
     * effectiveTime, 1 info, 2 code, 3 msg.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("effectiveTime", "info", "code", "msg")

    private val effectiveTimeAdapter: JsonAdapter<Long> =
            moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "effectiveTime")

    private val infoAdapter: JsonAdapter<ModelExchangeResultInfo> =
            moshi.adapter<ModelExchangeResultInfo>(ModelExchangeResultInfo::class.java, emptySet(), "info")

    private val codeAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "code")

    private val msgAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): TicketFragmentViewModel.CombineResult {
        var effectiveTime: Long? = null
        var info: ModelExchangeResultInfo? = null
        var code: Int? = null
        var msg: String? = null
        // Tells a msg key given as null apart from no msg key at all, since msg is the one value
        // accepted as null.
        var msgSet: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys 0 to 2 reject JSON null with unexpectedNull; a name not in options yields -1,
            // and its name and value are skipped.
            when (reader.selectName(options)) {
                0 -> {
                    effectiveTime = effectiveTimeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("effectiveTime", "effectiveTime", reader)

                }
                1 -> {
                    info = infoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("info", "info", reader)

                }
                2 -> {
                    code = codeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("code", "code", reader)

                }
                3 -> msg = msgAdapter.fromJson(reader).also { msgSet = true }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only effectiveTime and info go to the constructor; a key that never appeared triggers
        // missingProperty, unlike the unexpectedNull error for a key given as null.
        return TicketFragmentViewModel.CombineResult(
                effectiveTime = effectiveTime ?: throw Util.missingProperty("effectiveTime", "effectiveTime", reader),
                info = info ?: throw Util.missingProperty("info", "info", reader)
        ).apply {
            // An absent code keeps the value the new object already holds instead of overwriting
            // it.
            this.code = code ?: this.code
            // With msgSet false the object's own msg stays; with it true even a null read from
            // JSON is assigned.
            if (msgSet) {
                this.msg = msg
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: TicketFragmentViewModel.CombineResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("effectiveTime")
        effectiveTimeAdapter.toJson(writer, value_.effectiveTime)
        writer.name("info")
        infoAdapter.toJson(writer, value_.info)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TicketFragmentViewModel.CombineResult)"
    }
}
