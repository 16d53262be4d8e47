/*
 * Converts ModelWallet to and from a JSON object keyed by its ten property names. Reading walks
 * the object once, matches each name to its index in options, and decodes the value with the
 * shared Float or Int adapter. Each field that is read clears one bit in a mask. Afterwards the
 * mask decides between the plain constructor and Kotlin's default-filling constructor, which is
 * found by reflection and cached in constructorRef. Writing emits all ten fields in the same fixed
 * order.
 */
package com.elnonix.manga.libbase.wallet

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModelWalletJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelWallet>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, and it also
     * picks the mask bit: index n clears 1 shl n. Reordering or adding a name means updating the
     * when branches and the -1024 check together.
     */
    private val options: Options = Options.of("goods", "giftGoods",
            "totalReward", "available", "totalTicketGoods", "totalBorrowTicketGoods",
            "experienceCard", "limitedCard", "supplyCard", "ticketFragmentCount")

    /**
     * Shared by goods, giftGoods, totalReward and available.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "goods")

    /**
     * Shared by the six Int properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "totalTicketGoods")

    // Cached constructor that takes a mask of defaulted parameters
    @Volatile
    private var constructorRef: Constructor<ModelWallet>? = null

    override fun toString(): String =
            buildString(33) { append("GeneratedJsonAdapter(ModelWallet)") }

    override fun fromJson(reader: JsonReader): ModelWallet {
        // These locals start at 0. If a field is absent, the default-filling constructor ignores
        // the value passed here and uses the declared default instead.
        var goods: Float = 0f
        var giftGoods: Float = 0f
        var totalReward: Float = 0f
        var available: Float = 0f
        var totalTicketGoods: Int = 0
        var totalBorrowTicketGoods: Int = 0
        var experienceCard: Int = 0
        var limitedCard: Int = 0
        var supplyCard: Int = 0
        var ticketFragmentCount: Int = 0
        // Each bit still set marks a field that was not read and keeps its default
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null raises a JsonDataException naming the property and reader path
                    // rather than falling back to 0. Every branch below does the same.
                    goods = floatAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("goods", "goods", reader)
                    // Clears bit 0. Field n clears bit 1 shl n, so 0x200 belongs to the tenth
                    // field.
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    giftGoods = floatAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("giftGoods", "giftGoods", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    totalReward = floatAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("totalReward", "totalReward", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    available = floatAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("available", "available", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    totalTicketGoods = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("totalTicketGoods", "totalTicketGoods", reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    totalBorrowTicketGoods = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("totalBorrowTicketGoods", "totalBorrowTicketGoods",
                                    reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    experienceCard = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("experienceCard", "experienceCard", reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    limitedCard = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("limitedCard", "limitedCard", reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    supplyCard = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("supplyCard", "supplyCard", reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    ticketFragmentCount = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("ticketFragmentCount", "ticketFragmentCount", reader)
                    mask = mask and 0x200.inv()
                }

                else -> Unit
            }
        }
        // Consumes the closing brace, so the reader ends up positioned after this object.
        reader.endObject()
        // -1 with its low ten bits cleared is -1024, so this holds only when all ten fields were
        // read. A duplicate name clears the same bit again, and the last value wins.
        if (mask == -1024) {
            // All fields were present: use the primary constructor
            return ModelWallet(goods, giftGoods, totalReward, available, totalTicketGoods,
                    totalBorrowTicketGoods, experienceCard, limitedCard, supplyCard, ticketFragmentCount)
        }
        // Here at least one bit is still set. For example, if only ticketFragmentCount is missing,
        // the mask is -1024 or 0x200 = -512. The lookup takes the ten values, the Int mask and the
        // marker type. It runs on the first partial object and is stored in constructorRef for
        // later calls.
        val constructor = constructorRef ?: ModelWallet::class.java.getDeclaredConstructor(
                Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Each set bit makes that parameter take its declared default. The null fills the marker
        // slot.
        return constructor.newInstance(goods, giftGoods, totalReward, available, totalTicketGoods,
                totalBorrowTicketGoods, experienceCard, limitedCard, supplyCard, ticketFragmentCount,
                mask, null)
    }

    /**
     * Writes every property, even those equal to their defaults, so the output always contains all
     * ten names.
     */
    override fun toJson(writer: JsonWriter, value: ModelWallet?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names go out in the same order as options, though reading does not depend on that order.
        writer.beginObject()
        writer.name("goods")
        floatAdapter.toJson(writer, value.goods)
        writer.name("giftGoods")
        floatAdapter.toJson(writer, value.giftGoods)
        writer.name("totalReward")
        floatAdapter.toJson(writer, value.totalReward)
        writer.name("available")
        floatAdapter.toJson(writer, value.available)
        writer.name("totalTicketGoods")
        intAdapter.toJson(writer, value.totalTicketGoods)
        writer.name("totalBorrowTicketGoods")
        intAdapter.toJson(writer, value.totalBorrowTicketGoods)
        writer.name("experienceCard")
        intAdapter.toJson(writer, value.experienceCard)
        writer.name("limitedCard")
        intAdapter.toJson(writer, value.limitedCard)
        writer.name("supplyCard")
        intAdapter.toJson(writer, value.supplyCard)
        writer.name("ticketFragmentCount")
        intAdapter.toJson(writer, value.ticketFragmentCount)
        writer.endObject()
    }
}
