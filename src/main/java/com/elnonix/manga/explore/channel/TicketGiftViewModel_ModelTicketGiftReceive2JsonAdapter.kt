/*
 * Converts TicketGiftViewModel.ModelTicketGiftReceive2 to and from JSON with Moshi. fromJson
 * records in a bit mask which of the three defaulted constructor parameters (tickets, target,
 * item) were present. It calls the primary constructor when all three were, and otherwise calls
 * the Kotlin defaults constructor, which is cached after its first reflective lookup. The code and
 * msg keys are applied as properties after construction, and toJson writes all five keys.
 */
package com.elnonix.manga.explore.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TicketGiftViewModel_ModelTicketGiftReceive2JsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketGiftViewModel.ModelTicketGiftReceive2>() {
    /**
     * Indices 0 to 4 select the when branches in fromJson, so reordering these keys requires
     * reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tickets", "target", "item",
        "code", "msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "tickets")

    /**
     * The adapter is declared nullable, so a JSON null for item is accepted and passed on.
     */
    private val modelTicketGiftComicsAdapter: JsonAdapter<ModelTicketGiftComics?> =
        moshi.adapter(ModelTicketGiftComics::class.java, emptySet(), "item")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msg")

    @Volatile
    private var constructorRef: Constructor<TicketGiftViewModel.ModelTicketGiftReceive2>? = null

    /**
     * 65 is 21 prefix characters plus 43 of type name plus the closing parenthesis.
     */
    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("TicketGiftViewModel.ModelTicketGiftReceive2").append(
            ')')
    }

    override fun fromJson(reader: JsonReader): TicketGiftViewModel.ModelTicketGiftReceive2 {
        var tickets: Int? = 0
        var target: Int? = 0
        var item: ModelTicketGiftComics? = null
        // Stays null when the key is absent, which keeps the constructor's code below.
        var code: Int? = null
        var msg: String? = null
        var msgSet: Boolean = false
        // A cleared bit marks a defaulted constructor parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tickets = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tickets", "tickets", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    target = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("target", "target", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // Clears its bit even when the value read is null, so an explicit null
                    // replaces item's default.
                    item = modelTicketGiftComicsAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                4 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared. Example: JSON with only tickets gives a mask of -2,
        // so the defaults constructor uses the read tickets and keeps the defaults for target and
        // item.
        val result = if (mask0 == -8) {
            // Every defaulted parameter was present, so the primary constructor is called directly
            TicketGiftViewModel.ModelTicketGiftReceive2(
                tickets = tickets as Int,
                target = target as Int,
                item = item
            )
        } else {
            val localConstructor = this.constructorRef
                ?: TicketGiftViewModel.ModelTicketGiftReceive2::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    ModelTicketGiftComics::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask follows the three parameters, and null fills the trailing marker parameter,
            // matching the signature looked up above.
            localConstructor.newInstance(tickets, target, item, mask0, null)
        }
        result.code = code ?: result.code
        // A present msg key overwrites the property even when its value is JSON null; an absent
        // key leaves the property alone.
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
        intAdapter.toJson(writer, value_.tickets)
        writer.name("target")
        intAdapter.toJson(writer, value_.target)
        writer.name("item")
        modelTicketGiftComicsAdapter.toJson(writer, value_.item)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }
}
