/*
 * Converts ForyouVM.ModelLoadPart2Complete to and from JSON with Moshi. fromJson matches six known
 * keys by index, skips any others, rejects null for the non-nullable fields and records in a
 * bitmask which constructor parameters were present. It then builds the object either directly or
 * through the Kotlin defaults constructor, which it looks up reflectively once and caches. Last,
 * it copies code and msg onto the result, because they are not constructor parameters. toJson
 * writes every key in a fixed order.
 */
package com.elnonix.manga.community.fragment.foryou

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elnonix.manga.community.model.ModelHomePart2
import java.lang.reflect.Constructor

/**
 * GENERATED CODE by Moshi Kotlin codegen.
 */
class ForyouVM_ModelLoadPart2CompleteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ForyouVM.ModelLoadPart2Complete>() {

    /**
     * The order here sets the indices that selectName returns, from 0 for isLoadMore to 5 for msg.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("isLoadMore", "part2", "hasNextPage", "shouldCheckNetwork",
            "code", "msg")

    /**
     * One boolean adapter serves isLoadMore, hasNextPage and shouldCheckNetwork.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isLoadMore")

    private val listAdapter: JsonAdapter<List<ModelHomePart2>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelHomePart2::class.java),
            emptySet(), "part2")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * Cached after the first reflective lookup. If two threads make the first call at the same
     * time, each may do the lookup, and both store the same constructor.
     */
    @Volatile
    private var constructorCache:
            Constructor<ForyouVM.ModelLoadPart2Complete>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ForyouVM.ModelLoadPart2Complete)"

    override fun fromJson(reader: JsonReader): ForyouVM.ModelLoadPart2Complete {
        reader.beginObject()

        var isLoadMore: Boolean? = false
        var part2: List<ModelHomePart2>? = null
        var hasNextPage: Boolean? = false
        var shouldCheckNetwork: Boolean? = false
        var code: Int? = null
        var msg: String? = null
        var msgSet = false
        // All bits start set. Bits 0 to 3 are cleared when isLoadMore, part2, hasNextPage and
        // shouldCheckNetwork are read, so a bit that stays set means that parameter was absent and
        // must take its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isLoadMore = booleanAdapter.fromJson(reader)
                    if (isLoadMore == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("isLoadMore", "isLoadMore",
                            reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    part2 = listAdapter.fromJson(reader)
                    if (part2 == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("part2", "part2", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    hasNextPage = booleanAdapter.fromJson(reader)
                    if (hasNextPage == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("hasNextPage", "hasNextPage",
                            reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    shouldCheckNetwork = booleanAdapter.fromJson(reader)
                    if (shouldCheckNetwork == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("shouldCheckNetwork",
                            "shouldCheckNetwork", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    code = intAdapter.fromJson(reader)
                    // code has no constructor default, so it has no mask bit. A missing code
                    // leaves the model's existing value.
                    if (code == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("code", "code", reader)
                    }
                }
                5 -> {
                    msg = stringAdapter.fromJson(reader)
                    // msgSet tells an explicit null msg, which is applied, apart from an absent
                    // key, which leaves msg untouched.
                    msgSet = true
                }
            }
        }
        reader.endObject()
        // Example: JSON that has all four flag keys clears bits 0 to 3 and leaves 0xfffffff0, so
        // every value is known. With only isLoadMore and part2 present the mask is 0xfffffffc, and
        // the other branch runs.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            val item = ForyouVM.ModelLoadPart2Complete(
                isLoadMore = isLoadMore!!,
                part2 = part2!!,
                hasNextPage = hasNextPage!!,
                shouldCheckNetwork = shouldCheckNetwork!!
            )
            // code and msg are set after construction because they are inherited properties rather
            // than constructor parameters.
            return item.apply {
                this.code = code ?: this.code
                if (msgSet) {
                    this.msg = msg
                }
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ForyouVM.ModelLoadPart2Complete> =
                this.constructorCache ?:
                ForyouVM.ModelLoadPart2Complete::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorCache = it }
            // The synthetic constructor takes the four values, the mask and a null marker. For
            // each set bit it ignores the value passed and uses the declared default, so in the
            // example above hasNextPage and shouldCheckNetwork become false.
            return localConstructor.newInstance(
                isLoadMore,
                part2,
                hasNextPage,
                shouldCheckNetwork,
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
     * A null value throws instead of writing JSON null. msg goes through a nullable adapter, while
     * the other fields are non-null.
     */
    override fun toJson(writer: JsonWriter, value_: ForyouVM.ModelLoadPart2Complete?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isLoadMore")
        booleanAdapter.toJson(writer, value_.isLoadMore)
        writer.name("part2")
        listAdapter.toJson(writer, value_.part2)
        writer.name("hasNextPage")
        booleanAdapter.toJson(writer, value_.hasNextPage)
        writer.name("shouldCheckNetwork")
        booleanAdapter.toJson(writer, value_.shouldCheckNetwork)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }
}
