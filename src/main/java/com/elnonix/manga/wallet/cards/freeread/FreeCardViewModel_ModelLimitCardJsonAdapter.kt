/*
 * Converts FreeCardViewModel.ModelLimitCard to and from JSON with Moshi, and every field may be
 * null. fromJson reads item, list, timestamp and accountType in one pass and records in a bit mask
 * which of item, timestamp and accountType were read. When all three were read it calls the
 * constructor directly; otherwise it calls the Kotlin default-argument constructor, found by
 * reflection and cached, with the mask so parameters whose bits stay set take their declared
 * defaults. toJson writes the four fields in order, nulls included, through adapters obtained once
 * in init.
 */
package com.elnonix.manga.wallet.cards.freeread

import com.elnonix.manga.libbase.model.ModelMangaBase
import java.lang.reflect.Constructor
import unnamed.ActivityNavigator
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader.Options as StringOptions

class FreeCardViewModel_ModelLimitCardJsonAdapter(moshi: Moshi) : JsonAdapter<FreeCardViewModel.ModelLimitCard>() {
    /**
     * selectName returns the index in this list, matching the when branches 0 to 3.
     */
    private val options: StringOptions = StringOptions.of("item", "list", "timestamp", "accountType")

    private val nullableModelFreeCardAdapter: JsonAdapter<ModelFreeCard?>
    private val nullableListOfModelMangaBaseAdapter: JsonAdapter<List<ModelMangaBase>?>
    private val nullableLongAdapter: JsonAdapter<Long?>
    private val nullableIntAdapter: JsonAdapter<Int?>

    @Volatile
    private var constructorRef: Constructor<FreeCardViewModel.ModelLimitCard>? = null

    init {
        this.nullableModelFreeCardAdapter = moshi.adapter(ModelFreeCard::class.java, emptySet(), "item")
        this.nullableListOfModelMangaBaseAdapter = moshi.adapter(ActivityNavigator.newParameterizedType(List::class.java, ModelMangaBase::class.java), emptySet(), "list")
        // Boxed Long and Int types give adapters that accept JSON null, unlike the primitive
        // adapters in the result adapters.
        this.nullableLongAdapter = moshi.adapter(Long::class.javaObjectType, emptySet(), "timestamp")
        this.nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "accountType")
    }

    override fun fromJson(reader: JsonReader2): FreeCardViewModel.ModelLimitCard {
        var item: ModelFreeCard? = null
        var list: List<ModelMangaBase>? = null
        var timestamp: Long? = null
        var accountType: Int? = null
        // Each set bit marks a constructor parameter that was not read and keeps its default.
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
                    // A JSON null is accepted and still clears the bit, so it stands in place of
                    // item's default.
                    item = this.nullableModelFreeCardAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // Reading list leaves the mask unchanged.
                    list = this.nullableListOfModelMangaBaseAdapter.fromJson(reader)
                }
                2 -> {
                    timestamp = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    accountType = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -14 is -1 with the bits 1, 4 and 8 cleared, reached when item, timestamp and accountType
        // were each read; bit 2 stays set as the loop never clears it. A body with only item gives
        // -2 and goes to the reflective path.
        if (mask0 == -14) {
            return FreeCardViewModel.ModelLimitCard(
                    item = item,
                    list = list?.toMutableList(),
                    timestamp = timestamp,
                    accountType = accountType
            )
        }
        // Looked up once and stored in constructorRef; the marker parameter type is what picks the
        // default-argument overload rather than the public constructor.
        val localConstructor: Constructor<FreeCardViewModel.ModelLimitCard> = this.constructorRef
                ?: FreeCardViewModel.ModelLimitCard::class.java.getDeclaredConstructor(
                        ModelFreeCard::class.java,
                        List::class.java,
                        Long::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Each parameter whose bit is still set in mask0 takes its declared default instead of the
        // value passed here.
        return localConstructor.newInstance(item, list, timestamp, accountType, mask0, null)
    }

    override fun toJson(qd: JsonWriter, card: FreeCardViewModel.ModelLimitCard?) {
        // A null card goes to ErrorLogger.reportNullValue and nothing is written.
        if (card == null) {
            ErrorLogger.reportNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            qd.beginObject()
            qd.name("item")
            this.nullableModelFreeCardAdapter.toJson(qd, card.item)

            qd.name("list")
            this.nullableListOfModelMangaBaseAdapter.toJson(qd, card.list)

            qd.name("timestamp")
            this.nullableLongAdapter.toJson(qd, card.timestamp)

            qd.name("accountType")
            this.nullableIntAdapter.toJson(qd, card.accountType)

            qd.endObject()
        }
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(54, "GeneratedJsonAdapter(FreeCardViewModel.ModelLimitCard)")
    }
}
