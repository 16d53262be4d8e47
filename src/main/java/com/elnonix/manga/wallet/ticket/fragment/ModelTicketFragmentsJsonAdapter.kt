/*
 * Converts ModelTicketFragments to and from JSON objects with the keys outMoney, inMoney, notes
 * and createTime. Reading matches each name against a prebuilt options table and hands the value
 * to a shared Int, String or Long adapter. It also records in a bit mask which keys appeared. When
 * all four appear, the primary constructor is used. Otherwise the Kotlin default-argument
 * constructor is looked up once by reflection, cached, and given the mask so missing properties
 * take their declared defaults. Writing emits all four keys.
 */
package com.elnonix.manga.wallet.ticket.fragment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelTicketFragmentsJsonAdapter(moshi: Moshi) : JsonAdapter<ModelTicketFragments>() {
    /**
     * The indices 0 to 3 that selectName returns follow this order, and the when branches in
     * fromJson rely on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("outMoney", "inMoney", "notes", "createTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "outMoney")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "notes")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "createTime")

    /**
     * Volatile so a constructor found on one thread is visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelTicketFragments>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ModelTicketFragments)"

    override fun fromJson(reader: JsonReader): ModelTicketFragments {
        // These placeholders keep the primitive slots non-null so newInstance can unbox them for
        // absent keys. The constructor ignores them because their mask bits stay set.
        var outMoney: Int? = 0
        var inMoney: Int? = 0
        var notes: String? = null
        var createTime: Long? = 0
        // Each cleared bit marks a property that was read from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    outMoney = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("outMoney", "outMoney", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    inMoney = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inMoney", "inMoney", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null is accepted here, since notes is nullable, unlike the three
                    // numeric fields.
                    notes = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    createTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("createTime", "createTime", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its low four bits cleared, so every key was present. Example: with notes
        // missing, the mask is -1 and not 1, 2 and 8, which is -12, so the default-argument path
        // is taken.
        if (mask == -16) {
            return ModelTicketFragments(
                outMoney = outMoney as Int,
                inMoney = inMoney as Int,
                notes = notes,
                createTime = createTime as Long
            )
        }
        // Some properties are missing: let the synthetic constructor apply their defaults.
        val localConstructor = constructorRef ?: ModelTicketFragments::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(outMoney, inMoney, notes, createTime, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ModelTicketFragments?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("outMoney")
        intAdapter.toJson(writer, value_.outMoney)
        writer.name("inMoney")
        intAdapter.toJson(writer, value_.inMoney)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.endObject()
    }
}
