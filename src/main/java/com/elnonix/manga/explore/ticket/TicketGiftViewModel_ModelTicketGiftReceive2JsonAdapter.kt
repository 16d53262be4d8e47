/*
 * Converts TicketGiftViewModel.ModelTicketGiftReceive2 to and from JSON through Moshi. fromJson
 * reads tickets, target and item into locals and clears a mask bit for each. It builds the object
 * through the plain constructor when all three were present, or otherwise through a cached
 * reflective constructor that applies defaults for the rest. code and msg are then set as
 * properties, and toJson writes the five keys in a fixed order.
 */
package com.elnonix.manga.explore.ticket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TicketGiftViewModel_ModelTicketGiftReceive2JsonAdapter(moshi: Moshi) : JsonAdapter<TicketGiftViewModel.ModelTicketGiftReceive2>() {
    /**
     * The indexes 0 to 4 from selectName follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tickets", "target", "item", "code", "msg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tickets")
    private val itemAdapter: JsonAdapter<ModelTicketGiftComics> = moshi.adapter(ModelTicketGiftComics::class.java, emptySet(), "item")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")
    @Volatile
    private var constructorCache: Constructor<TicketGiftViewModel.ModelTicketGiftReceive2>? = null

    override fun fromJson(reader: JsonReader): TicketGiftViewModel.ModelTicketGiftReceive2 {
        // Bits 1, 2 and 4 stand for tickets, target and item; reading all three gives -1 & ~7 =
        // -8.
        var mask0 = -1
        var tickets: Int? = 0
        var target: Int? = 0
        var item: ModelTicketGiftComics? = null
        var code: Int? = null
        var msg: String? = null
        var msgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for tickets, target or code throws, while item and msg may be
                    // null.
                    tickets = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tickets", "tickets", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    target = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    item = itemAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                // code bypasses both the mask and the constructor and is assigned after
                // construction.
                3 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                4 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        reader.endObject()
        val result: TicketGiftViewModel.ModelTicketGiftReceive2
        // Every defaulted property was present, so the primary constructor can be used directly.
        if (mask0 == -8) {
            result = TicketGiftViewModel.ModelTicketGiftReceive2(
                       tickets = tickets as Int,
                       target = target as Int,
                       item = item
            )
        } else {
            // Example: with only item present, mask0 = -5, so tickets and target take their
            // defaults through this constructor, which also takes the mask and a marker argument
            // passed as null.
            val localConstructor: Constructor<TicketGiftViewModel.ModelTicketGiftReceive2> = constructorCache ?:
                TicketGiftViewModel.ModelTicketGiftReceive2::class.java.getDeclaredConstructor(Int::class.java,
                Int::class.java, ModelTicketGiftComics::class.java, Int::class.javaPrimitiveType, 
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorCache = it }
            result = localConstructor.newInstance(tickets, target, item, mask0, null)
        }
        // A missing code keeps the built object's own value; msg is written only when its key
        // appeared, even if its value was null.
        result.code = code ?: result.code
        if (msgSet) {
            result.msg = msg
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TicketGiftViewModel.ModelTicketGiftReceive2?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tickets")
        // Each property is written by the same child adapter that reads it in fromJson.
        intAdapter.toJson(writer, value_.tickets)
        writer.name("target")
        intAdapter.toJson(writer, value_.target)
        writer.name("item")
        itemAdapter.toJson(writer, value_.item)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    /**
     * 65 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(65) {
            append("GeneratedJsonAdapter(").append("TicketGiftViewModel.ModelTicketGiftReceive2").append(')') }
}
