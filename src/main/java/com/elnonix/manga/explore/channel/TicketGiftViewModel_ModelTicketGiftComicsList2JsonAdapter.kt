/*
 * Converts TicketGiftViewModel.ModelTicketGiftComicsList2 to and from a JSON object with Moshi.
 * fromJson reads each known key through a per-type adapter held in a field and records in a bit
 * mask which defaulted constructor parameters were seen. It then builds the object through the
 * primary constructor, or through the Kotlin defaults constructor, which is found by reflection
 * and cached, when any were absent. The code and msg keys are not constructor parameters, so they
 * are assigned as properties after construction. toJson writes all nine keys in the order of the
 * options list.
 */
package com.elnonix.manga.explore.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TicketGiftViewModel_ModelTicketGiftComicsList2JsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketGiftViewModel.ModelTicketGiftComicsList2>() {
    /**
     * Key order fixes the indices that selectName returns, so the when branches in fromJson must
     * follow it; an unknown key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cover", "receivedNum",
        "target", "expireTimestamp", "joinCount", "list", "ticketResult", "code", "msg")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "cover")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "receivedNum")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expireTimestamp")

    private val listOfModelTicketGiftComicsAdapter: JsonAdapter<List<ModelTicketGiftComics>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelTicketGiftComics::class.java),
      emptySet(), "list")

    private val mapOfStringListOfModelTicketGiftComicsAdapter:
            JsonAdapter<Map<String, List<ModelTicketGiftComics>>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(List::class.java, ModelTicketGiftComics::class.java)),
      emptySet(), "ticketResult")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

    /**
     * The defaults constructor is looked up lazily and stored here; concurrent first calls may
     * each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TicketGiftViewModel.ModelTicketGiftComicsList2>? = null

    /**
     * The capacity 68 is the exact length of the result: 21 prefix characters, 46 of type name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("TicketGiftViewModel.ModelTicketGiftComicsList2").append(')')
    }

    override fun fromJson(reader: JsonReader):
            TicketGiftViewModel.ModelTicketGiftComicsList2 {
        var cover: String? = null
        // These start values reach the primary constructor only after being overwritten; on the
        // mask path the defaults constructor replaces every parameter whose bit is still set with
        // its default.
        var receivedNum: Int? = 0
        var target: Int? = 0
        var expireTimestamp: Long? = 0
        var joinCount: Int? = 0
        var list: List<ModelTicketGiftComics>? = null
        var ticketResult: Map<String, List<ModelTicketGiftComics>>? = null
        // Null here means the key was absent, so the code the constructor set is kept below.
        var code: Int? = null
        var msg: String? = null
        // Presence is tracked apart from the value because a JSON null for msg must still
        // overwrite the property.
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
                    // A JSON null for a non-null property throws a JsonDataException naming the
                    // field and path instead of being stored.
                    cover = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cover", "cover", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    receivedNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("receivedNum", "receivedNum", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    target = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("target", "target", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    expireTimestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expireTimestamp", "expireTimestamp", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    joinCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("joinCount", "joinCount", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // list and ticketResult accept null and still clear their bit, so an explicit
                    // null replaces the default.
                    list = listOfModelTicketGiftComicsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    ticketResult = mapOfStringListOfModelTicketGiftComicsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                8 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        reader.endObject()
        // -128 is -1 with the low seven bits cleared, meaning all seven defaulted parameters were
        // read, which makes the casts below hold. Example: with only cover and list present, the
        // mask is -1 & ~1 & ~0x20 = -34, which takes the reflective path.
        val result = if (mask0 == -128) {
            // Every defaulted parameter was present, so the primary constructor is called directly
            TicketGiftViewModel.ModelTicketGiftComicsList2(
                cover = cover as String,
                receivedNum = receivedNum as Int,
                target = target as Int,
                expireTimestamp = expireTimestamp as Long,
                joinCount = joinCount as Int,
                list = list,
                ticketResult = ticketResult
            )
        } else {
            val localConstructor = this.constructorRef
                ?: TicketGiftViewModel.ModelTicketGiftComicsList2::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
                    Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments match the looked-up signature: the seven parameters, then the mask, then
            // null for the trailing marker parameter.
            localConstructor.newInstance(cover, receivedNum, target, expireTimestamp, joinCount,
                list, ticketResult, mask0, null)
        }
        // code and msg are assigned after construction because neither is a constructor parameter;
        // an absent code leaves the constructor's value.
        result.code = code ?: result.code
        if (msgSet) {
            result.msg = msg
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TicketGiftViewModel.ModelTicketGiftComicsList2?) {
        // A null value is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("receivedNum")
        intAdapter.toJson(writer, value_.receivedNum)
        writer.name("target")
        intAdapter.toJson(writer, value_.target)
        writer.name("expireTimestamp")
        longAdapter.toJson(writer, value_.expireTimestamp)
        writer.name("joinCount")
        intAdapter.toJson(writer, value_.joinCount)
        writer.name("list")
        listOfModelTicketGiftComicsAdapter.toJson(writer, value_.list)
        writer.name("ticketResult")
        mapOfStringListOfModelTicketGiftComicsAdapter.toJson(writer, value_.ticketResult)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }
}
