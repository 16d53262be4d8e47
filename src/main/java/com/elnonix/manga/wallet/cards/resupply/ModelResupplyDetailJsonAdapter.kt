/*
 * Moshi adapter converting ModelResupplyDetail to and from a JSON object keyed by its nine field
 * names. fromJson stores each recognised value in a local and clears that key's bit in mask0,
 * skipping unknown keys. If all nine keys appeared it calls the constructor directly; otherwise it
 * calls the Kotlin default-argument constructor, looked up by reflection and cached, so absent
 * fields take their declared defaults. toJson goes through the fields in the same order as
 * options.
 */
package com.elnonix.manga.wallet.cards.resupply

import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions

public class ModelResupplyDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelResupplyDetail>() {
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ModelResupplyDetail").append(')') }

    /**
     * The index of each name is the branch number selectName returns below and the bit that branch
     * clears, so the order must match both.
     */
    private val options: StringOptions = StringOptions.of("rule", "state", "goods",
            "effectiveTime", "nextReceiveTime", "millisUntilFinished", "nextNotes", "notes", "day")

    /**
     * One adapter per value type, shared across fields, e.g. nullableLongAdapter serves all three
     * Long fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "rule")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "state")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
            moshi.adapter(Float::class.javaObjectType, emptySet(), "goods")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "effectiveTime")

    /**
     * Volatile makes the cached constructor visible across threads; a race only repeats the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelResupplyDetail>? = null

    public override fun fromJson(cd: JsonReader2): ModelResupplyDetail {

        var result0: String? = null
        var result1: Int? = null
        var result2: Float? = null
        var result3: Long? = null
        var result4: Long? = null
        var result5: Long? = null
        var result6: String? = null
        var result7: String? = null
        var result8: Int? = null
        // Bit i set means key i has not been read yet; -1 starts with every bit set.
        var mask0 = -1

        // loop until reaching the end of the json object
        cd.beginObject()
        while (cd.hasNext()) {
            when (cd.selectName(options)) {
                -1 -> {
                    // Unknown key: its name and its whole value are both consumed so the next
                    // hasNext sees the following key.
                    cd.skipName()
                    cd.skipValue()
                }

                0 -> {
                    // tag of 'rule' field
                    result0 = stringAdapter.fromJson(cd)
                    // The bit is cleared even when the JSON value is null, so "rule": null yields
                    // null, not the default empty string.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // tag of 'state' field
                    result1 = nullableIntAdapter.fromJson(cd)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    // tag of 'goods' field
                    result2 = nullableFloatAdapter.fromJson(cd)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    // tag of 'effectiveTime' field
                    result3 = nullableLongAdapter.fromJson(cd)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    // tag of 'nextReceiveTime' field
                    result4 = nullableLongAdapter.fromJson(cd)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    // tag of 'millisUntilFinished' field
                    result5 = nullableLongAdapter.fromJson(cd)
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    // tag of 'nextNotes' field
                    result6 = stringAdapter.fromJson(cd)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    // tag of 'notes' field
                    result7 = stringAdapter.fromJson(cd)
                    mask0 = mask0 and 128.inv()
                }

                8 -> {
                    // tag of 'day' field
                    result8 = nullableIntAdapter.fromJson(cd)
                    // 256 is bit 8, the highest of the nine bits in use.
                    mask0 = mask0 and 256.inv()
                }
            }
        }

        cd.endObject()

        // every field was present, so the primary constructor can be used directly
        if (mask0 == -512) {
            // -512 is -1 with the low nine bits cleared; if only day is missing, bit 8 stays set,
            // mask0 is -256 and the default path runs instead.
            return ModelResupplyDetail(result0, result1, result2, result3, result4, result5, result6,
                    result7, result8)
        }

        // invoke the constructor using the default-argument mask
        val result = (constructorRef ?: ModelResupplyDetail::class.java.getDeclaredConstructor(
            String::class.java, java.lang.Integer::class.java, java.lang.Float::class.java,
            java.lang.Long::class.java, java.lang.Long::class.java, java.lang.Long::class.java,
            String::class.java, String::class.java, java.lang.Integer::class.java,
                Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
            // Arguments are the nine values, then mask0, whose set bits pick defaults, then a null
            // marker.
            constructorRef = it }).newInstance(result0, result1, result2, result3,
            result4, result5, result6, result7, result8, mask0, null)
        return result as ModelResupplyDetail
    }

    public override fun toJson(qd: JsonWriter, value_: ModelResupplyDetail?) {
        // A null value throws IllegalArgumentException rather than writing JSON null.
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

        qd.beginObject()

        qd.name("rule")
        stringAdapter.toJson(qd, value_.rule)

        qd.name("state")
        nullableIntAdapter.toJson(qd, value_.state)

        qd.name("goods")
        nullableFloatAdapter.toJson(qd, value_.goods)

        qd.name("effectiveTime")
        nullableLongAdapter.toJson(qd, value_.effectiveTime)

        qd.name("nextReceiveTime")
        nullableLongAdapter.toJson(qd, value_.nextReceiveTime)

        qd.name("millisUntilFinished")
        nullableLongAdapter.toJson(qd, value_.millisUntilFinished)

        qd.name("nextNotes")
        stringAdapter.toJson(qd, value_.nextNotes)

        qd.name("notes")
        stringAdapter.toJson(qd, value_.notes)

        qd.name("day")
        nullableIntAdapter.toJson(qd, value_.day)

        qd.endObject()
    }


}
