/*
 * Converts ModelExperienceCard to and from JSON with six numeric keys, using a few delegate
 * adapters that are each shared by fields of the same type. fromJson reads the keys in any order,
 * skips unknown ones, throws on an explicit null, and records each key it finds in a bit mask. If
 * all six keys were found it calls the primary constructor. Otherwise it calls Kotlin's
 * default-argument constructor, found by reflection and cached, so that the missing fields take
 * their declared defaults. toJson always writes all six keys in a fixed order.
 */
package com.elnonix.manga.increase.invite_premium

import com.squareup.moshi.internal.Util as AdapterUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class NewUserInvitedGiftViewModel_ModelExperienceCardJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewUserInvitedGiftViewModel.ModelExperienceCard>() {
    /**
     * This one Long adapter serves both adTime and avatarTime.
     */
    private val adTimeAdapter: JsonAdapter<Long>

    @Volatile
    private var constructorRef: Constructor<NewUserInvitedGiftViewModel.ModelExperienceCard>? =
        null

    /**
     * This Int adapter serves freeBook, preCps and premiumNum alike; no separate adapter exists
     * for the other two.
     */
    private val freeBookAdapter: JsonAdapter<Int>

    private val goodsAdapter: JsonAdapter<Float>

    private val options: JsonReader.Options

    init {
        val options: JsonReader.Options = JsonReader.Options.of(
            "goods",
            "freeBook",
            "preCps",
            "premiumNum",
            "adTime",
            "avatarTime"
        )
        this.options = options
        val goodsAdapter: JsonAdapter<Float> =
            moshi.adapter(Float::class.java, emptySet<Annotation>(), "goods")
        this.goodsAdapter = goodsAdapter
        val freeBookAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet<Annotation>(), "freeBook")
        this.freeBookAdapter = freeBookAdapter
        val adTimeAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet<Annotation>(), "adTime")
        this.adTimeAdapter = adTimeAdapter
    }

    override fun fromJson(reader: JsonReader): NewUserInvitedGiftViewModel.ModelExperienceCard {
        reader.beginObject()
        // These start values are only placeholders: when a key is missing, its bit stays set and
        // the default-argument constructor uses the declared default instead.
        var goods: Float = 0.0f
        var freeBook: Int = 0
        var adTime: Long = 0L
        var premiumNum: Int = freeBook
        var preCps: Int = freeBook
        var avatarTime: Long = adTime

        // each cleared bit marks a field that was read from the json
        var mask: Int = -1
        // The bits are: goods 1, freeBook 2, preCps 4, premiumNum 8, adTime 16 and avatarTime 32.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key with a JSON null throws here, unlike an absent key, which just
                    // leaves its bit set.
                    goods = this.goodsAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull(
                            "goods",
                            "goods",
                            reader
                        )
                    mask = (mask and 1.inv())
                }
                1 -> {
                    freeBook = this.freeBookAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull(
                            "freeBook",
                            "freeBook",
                            reader
                        )
                    mask = mask and 2.inv()
                }
                2 -> {
                    preCps = this.freeBookAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull(
                            "preCps",
                            "preCps",
                            reader
                        )
                    mask = mask and 4.inv()
                }
                3 -> {
                    premiumNum = this.freeBookAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull(
                            "premiumNum",
                            "premiumNum",
                            reader
                        )
                    mask = mask and 8.inv()
                }
                4 -> {
                    adTime = this.adTimeAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull(
                            "adTime",
                            "adTime",
                            reader
                        )
                    mask = (mask and 16.inv())
                }
                5 -> {
                    avatarTime = this.adTimeAdapter.fromJson(reader)
                        ?: throw AdapterUtil.unexpectedNull(
                            "avatarTime",
                            "avatarTime",
                            reader
                        )
                    mask = (mask and 32.inv())
                }
            }
        }
        reader.endObject()
        // -1 with the six low bits cleared is -64, so this branch runs only when every key was
        // read. If avatarTime is missing, the mask is -64 | 32 = -32 and the else branch runs.
        if (mask == -64) {
            return NewUserInvitedGiftViewModel.ModelExperienceCard(
                goods,
                freeBook,
                preCps,
                premiumNum,
                adTime,
                avatarTime
            )
        } else {
            // The signature is the six field types, then an Int mask, then the marker type that
            // Kotlin's default-argument constructors require.
            val localConstructor: Constructor<NewUserInvitedGiftViewModel.ModelExperienceCard> =
                this.constructorRef
                    ?: NewUserInvitedGiftViewModel.ModelExperienceCard::class.java.getDeclaredConstructor(
                        Float::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The mask is passed as is, so each bit still set makes the constructor use that
            // field's default instead of the placeholder passed in.
            val localObject: NewUserInvitedGiftViewModel.ModelExperienceCard = localConstructor.newInstance(
                goods,
                freeBook,
                preCps,
                premiumNum,
                adTime,
                avatarTime,
                mask,
                null
            )
            return localObject
        }
    }

    override fun toJson(writer: JsonWriter, value: NewUserInvitedGiftViewModel.ModelExperienceCard?) {
        // Null values are rejected here, and writing a nullable value needs the adapter wrapped
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // All six keys are written every time, in the same order as options, using the same
            // shared adapters as reading.
            writer.beginObject()
            writer.name("goods")
            this.goodsAdapter.toJson(writer, value.goods)
            writer.name("freeBook")
            this.freeBookAdapter.toJson(writer, value.freeBook)
            writer.name("preCps")
            this.freeBookAdapter.toJson(writer, value.preCps)
            writer.name("premiumNum")
            this.freeBookAdapter.toJson(writer, value.premiumNum)
            writer.name("adTime")
            this.adTimeAdapter.toJson(writer, value.adTime)
            writer.name("avatarTime")
            this.adTimeAdapter.toJson(writer, value.avatarTime)
            writer.endObject()
        }
    }

    /**
     * Returns a fixed label, and 69 is only the builder's starting capacity.
     */
    override fun toString(): String {
        val adapterName: String =
            "GeneratedJsonAdapter(NewUserInvitedGiftViewModel.ModelExperienceCard)"
        return buildString(69) { append(adapterName) }
    }
}
