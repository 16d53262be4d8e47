/*
 * Converts ModelPremiumPayGiftBag to and from JSON with Moshi. fromJson reads each known name into
 * a local and skips unknown ones, while mask0 records which of the three defaulted properties
 * appeared. When all three did, it calls the constructor directly. Otherwise it calls the Kotlin
 * default-argument constructor, looked up by reflection once and kept in constructorRef, passing
 * mask0 so the missing ones get their defaults. toJson writes all seven properties in a fixed
 * order.
 */
package com.elnonix.manga.payment.premium.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringOptions
import com.squareup.moshi.internal.Util

class ModelPremiumPayGiftBagJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPremiumPayGiftBag>() {

    /**
     * The index selectName returns for a name is its position here, and that index picks the when
     * branch in fromJson, so reordering this list means renumbering those branches.
     */
    private val options: StringOptions =
        StringOptions.of("giftType", "id", "type", "goods", "notes", "days", "marker")

    /**
     * Shared by giftType, type and days; the ?: throw after each read turns a null result into an
     * error naming that property.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "giftType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "goods")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "notes")

    /**
     * Volatile so a constructor stored by one thread is seen by later calls on others; if two
     * threads miss at once, each looks it up and the later store replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<ModelPremiumPayGiftBag>? = null

    /**
     * 44 is the exact length of the result: 21 characters of prefix, 22 of the class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ModelPremiumPayGiftBag").append(')')
    }

    override fun fromJson(reader: JsonReader): ModelPremiumPayGiftBag {
        // giftType and days start at 0 only as placeholders; when their mask bit stays set the
        // default-argument constructor ignores the passed value and uses the declared default.
        var giftType: Int = 0

        var id: String? = null

        var type: Int? = null

        var goods: Float? = null

        var notes: String? = null

        var days: Int = 0

        var marker: String? = null

        // A cleared bit marks a defaulted property that was read; set bits use the constructor default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    giftType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("giftType", "giftType", reader)
                    // Bit 0 matches giftType's position 0 among the constructor parameters; the
                    // default-argument constructor reads the mask by those same positions.
                    mask0 = mask0 and 0x1.inv()
                }

                // id, type and goods have no default and so no mask bit; a JSON null fails right
                // here, while a missing name is caught only after the loop.
                1 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                2 -> type = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)

                3 -> goods = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("goods", "goods", reader)

                // notes is nullable with no default, so JSON null and an absent name both leave
                // null and no bit is needed.
                4 -> notes = nullableStringAdapter.fromJson(reader)

                5 -> {
                    days = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("days", "days", reader)
                    // 0x20 is bit 5, the position of days among the constructor parameters.
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    marker = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("marker", "marker", reader)
                    // 0x40 is bit 6, the position of marker; it is cleared only after a non-null
                    // read.
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // -98 is -1 with bits 0, 5 and 6 cleared (1 + 32 + 64 = 97 subtracted), meaning giftType,
        // days and marker all appeared, so no default is needed. Since bit 6 clears only after a
        // non-null read, the cast of marker cannot fail in this branch.
        if (mask0 == -98) {
            return ModelPremiumPayGiftBag(
                giftType = giftType,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                goods = goods ?: throw Util.missingProperty("goods", "goods", reader),
                notes = notes,
                days = days,
                marker = marker as String
            )
        }
        // The lookup takes the seven property types plus an int mask and the marker class, and
        // must match the constructor's parameters exactly. Example: JSON holding only id, type and
        // goods leaves mask0 at -1, so giftType, days and marker all take their declared defaults.
        val localConstructor: Constructor<ModelPremiumPayGiftBag> = this.constructorRef
            ?: ModelPremiumPayGiftBag::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // marker is null here only when bit 6 is still set, in which case the constructor replaces
        // it; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            giftType,
            id ?: throw Util.missingProperty("id", "id", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            goods ?: throw Util.missingProperty("goods", "goods", reader),
            notes,
            days,
            marker,
            mask0,
            null
        )
    }

    /**
     * Every property is written, defaults included, in one fixed order; a null value itself is
     * refused instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ModelPremiumPayGiftBag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("giftType")
        intAdapter.toJson(writer, value.giftType)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("goods")
        floatAdapter.toJson(writer, value.goods)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)
        writer.name("days")
        intAdapter.toJson(writer, value.days)
        writer.name("marker")
        stringAdapter.toJson(writer, value.marker)
        writer.endObject()
    }
}
