/*
 * Reads and writes the JSON object for TicketGiftViewModel.ModelTicketGiftComicsList2 through
 * Moshi, using one child adapter per value type, each chosen once in the constructor. fromJson
 * collects the fields into locals while a bitmask records which constructor defaults were
 * overridden. It then builds the object either through the plain constructor or through a cached
 * reflective constructor that fills in the missing defaults. code and msg are applied afterwards
 * as properties, and toJson writes all nine keys in a fixed order.
 */
package com.elnonix.manga.explore.ticket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TicketGiftViewModel_ModelTicketGiftComicsList2JsonAdapter(moshi: Moshi) : JsonAdapter<TicketGiftViewModel.ModelTicketGiftComicsList2>() {
    /**
     * The key order here fixes the indexes that selectName returns, so it must stay in step with
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cover", "receivedNum", "target", "expireTimestamp", "joinCount", "list", "ticketResult", "code", "msg")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cover")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "receivedNum")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expireTimestamp")
    private val listAdapter: JsonAdapter<List<ModelTicketGiftComics>> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelTicketGiftComics::class.java), emptySet(), "list")
    private val mapAdapter: JsonAdapter<Map<String, List<ModelTicketGiftComics>>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, ModelTicketGiftComics::class.java)), emptySet(), "ticketResult")
    private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")
    /**
     * Looked up on the first read that lacks a defaulted key and reused after that; volatile so
     * that other threads see the stored constructor.
     */
    @Volatile
    private var constructorCache: Constructor<TicketGiftViewModel.ModelTicketGiftComicsList2>? = null

    override fun fromJson(reader: JsonReader): TicketGiftViewModel.ModelTicketGiftComicsList2 {
        reader.beginObject()
        // All bits start set, and each of the seven defaulted properties clears its own bit (cover
        // 1 through ticketResult 64) when its key is read, so a bit still set means use the
        // default.
        var mask0 = -1
        var cover: String? = null
        var receivedNum: Int? = 0
        var target: Int? = 0
        var expireTimestamp: Long? = 0L
        var joinCount: Int? = 0
        var list: List<ModelTicketGiftComics>? = null
        var ticketResult: Map<String, List<ModelTicketGiftComics>>? = null
        var code: Int? = null
        var msg: String? = null
        var msgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value, so extra fields in
                    // the input do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-nullable field throws with the property and key names
                    // instead of being stored.
                    cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover", "cover", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    receivedNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receivedNum", "receivedNum", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    target = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    expireTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireTimestamp", "expireTimestamp", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    joinCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("joinCount", "joinCount", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    // list and ticketResult accept JSON null; the null is kept and the bit still
                    // clears, so an explicit null replaces the default.
                    list = listAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    ticketResult = mapAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                // code is not a constructor parameter and has no mask bit; it is applied to the
                // built object below.
                7 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                8 -> {
                    msg = msgAdapter.fromJson(reader)
                    // msgSet tells an explicit null msg apart from an absent key.
                    msgSet = true
                }
            }
        }
        reader.endObject()
        val result: TicketGiftViewModel.ModelTicketGiftComicsList2
        // Every defaulted property was present, so the primary constructor can be used directly.
        if (mask0 == -128) {
             result = TicketGiftViewModel.ModelTicketGiftComicsList2(
                cover = cover as String,
                receivedNum = receivedNum as Int,
                target = target as Int,
                expireTimestamp = expireTimestamp as Long,
                joinCount = joinCount as Int,
                list = list,
                ticketResult = ticketResult
            )
        } else {
            // Example: input with only cover and list gives mask0 = -1 & ~1 & ~32 = -34, so this
            // branch runs, and the bits still set make the constructor use defaults for the other
            // five defaulted values. The constructor takes the seven values, the mask and a marker
            // parameter.
            val localConstructor: Constructor<TicketGiftViewModel.ModelTicketGiftComicsList2> = constructorCache ?:
                TicketGiftViewModel.ModelTicketGiftComicsList2::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, 
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    List::class.java, Map::class.java, Int::class.javaPrimitiveType, 
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorCache = it }
            // The trailing null fills the marker parameter; values in slots whose bit is still set
            // are replaced by their defaults.
            result = localConstructor.newInstance(
                cover,
                receivedNum,
                target,
                expireTimestamp,
                joinCount,
                list,
                ticketResult,
                mask0,
            null)
        }
        // Without a code key, the object keeps the code it was built with.
        result.code = code ?: result.code
        if (msgSet) {
            result.msg = msg
        }
        return result
    }

    /**
     * Each property is written by the same child adapter that reads it; nullable fields are handed
     * over as they are.
     */
    override fun toJson(writer: JsonWriter, value_: TicketGiftViewModel.ModelTicketGiftComicsList2?) {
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
        listAdapter.toJson(writer, value_.list)
        writer.name("ticketResult")
        mapAdapter.toJson(writer, value_.ticketResult)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    /**
     * The capacity of 68 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(68) {
            append("GeneratedJsonAdapter(").append("TicketGiftViewModel.ModelTicketGiftComicsList2").append(')') }
}
