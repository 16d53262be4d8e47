/*
 * Converts TicketFragmentViewModel.ModelTicketFragmentsResult to and from a JSON object with seven
 * keys. Reading records in a bit mask which of the five constructor fields appeared, then calls
 * the plain constructor if all five did, or a reflective constructor that receives the mask so the
 * absent ones take their defaults. code and msg are assigned onto the built object afterwards on
 * both paths. Writing emits all seven keys in a fixed order.
 */
package com.elnonix.manga.wallet.ticket.fragment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TicketFragmentViewModel_ModelTicketFragmentsResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketFragmentViewModel.ModelTicketFragmentsResult>() {

    /**
     * Positions here are the selectName indices matched below; the first five are constructor
     * parameters tracked in the mask.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("enable", "ticketChip", "list", "nextPage", "timestamp",
            "code", "msg")

    private val enableAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(),
            "enable")

    private val ticketChipAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "ticketChip")

    private val listAdapter: JsonAdapter<List<ModelTicketFragments>> =
            moshi.adapter<List<ModelTicketFragments>>(Types.newParameterizedType(List::class.java,
            ModelTicketFragments::class.java), emptySet(), "list")

    private val timestampAdapter: JsonAdapter<Long> =
            moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(),
            "timestamp")

    private val msgAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(),
            "msg")

    /**
     * Cached after the first read that lacks a field; two threads racing here may each perform the
     * lookup.
     */
    @Volatile
    private var constructor: Constructor<TicketFragmentViewModel.ModelTicketFragmentsResult>? = null

    override fun fromJson(reader: JsonReader): TicketFragmentViewModel.ModelTicketFragmentsResult {
        var enable: Boolean = false
        var ticketChip: Int = 0
        var list: List<ModelTicketFragments>? = null
        var nextPage: Boolean = false
        var timestamp: Long = 0
        var code: Int? = null
        var msg: String? = null
        var msgSet: Boolean = false
        // Starts with every bit set; bit n is cleared when the n-th constructor field is read, so
        // a set bit marks a field that must take its default. Example: JSON with only enable and
        // list clears 0x1 and 0x4, leaving 0xfffffffa.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enable = enableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable", "enable", reader)
                    mask0 = mask0 and (0x1.inv())
                }
                1 -> {
                    ticketChip = ticketChipAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketChip", "ticketChip", reader)
                    mask0 = mask0 and (0x2.inv())
                }
                2 -> {
                    list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and (0x4.inv())
                }
                3 -> {
                    // nextPage reuses enableAdapter because both are primitive Booleans.
                    nextPage = enableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextPage", "nextPage", reader)
                    mask0 = mask0 and (0x8.inv())
                }
                4 -> {
                    timestamp = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and (0x10.inv())
                }
                // code reuses the Int adapter and leaves the mask untouched, since it is assigned
                // after construction.
                5 -> code = ticketChipAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                6 -> {
                    // msgSet marks that the key appeared, so an explicit null still replaces msg
                    // while an absent key keeps the object's value.
                    msg = msgAdapter.fromJson(reader); msgSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning enable, ticketChip, list,
        // nextPage and timestamp all appeared.
        return if (mask0 == 0xffffffe0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            TicketFragmentViewModel.ModelTicketFragmentsResult(
                enable = enable,
                ticketChip = ticketChip,
                list = list as MutableList<ModelTicketFragments>,
                nextPage = nextPage,
                timestamp = timestamp
            ).apply {
                this.code = code ?: this.code
                if (msgSet) {
                    this.msg = msg
                }
            }
        } else {
            // Looks up the overload taking the five fields, an Int mask and the marker type, which
            // Kotlin provides for default arguments and where set mask bits select each
            // parameter's declared default.
            val localConstructor: Constructor<TicketFragmentViewModel.ModelTicketFragmentsResult> =
                    this.constructor ?: TicketFragmentViewModel.ModelTicketFragmentsResult::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
            // Absent fields still pass their placeholder locals, which the mask overrides; the
            // trailing null fills the marker parameter. With the 0xfffffffa example, ticketChip,
            // nextPage and timestamp come from defaults.
            localConstructor.newInstance(
                enable,
                ticketChip,
                list,
                nextPage,
                timestamp,
                mask0,
                null
            ).apply {
                this.code = code ?: this.code
                if (msgSet) {
                    this.msg = msg
                }
            }
        }
    }

    /**
     * Writes all seven keys every time, so the output carries code and msg even if the JSON that
     * built the object lacked them.
     */
    override fun toJson(writer: JsonWriter,
            value_: TicketFragmentViewModel.ModelTicketFragmentsResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enable")
        enableAdapter.toJson(writer, value_.enable)
        writer.name("ticketChip")
        ticketChipAdapter.toJson(writer, value_.ticketChip)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("nextPage")
        enableAdapter.toJson(writer, value_.nextPage)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value_.timestamp)
        writer.name("code")
        ticketChipAdapter.toJson(writer, value_.code)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TicketFragmentViewModel.ModelTicketFragmentsResult)"
    }
}
