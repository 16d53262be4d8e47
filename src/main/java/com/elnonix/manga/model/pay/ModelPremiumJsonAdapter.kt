/*
 * Converts ModelPremium to and from JSON for Moshi, with one child adapter per distinct value
 * type, so the string and int adapters serve several keys. fromJson reads keys into locals and
 * clears a mask bit for each defaultable constructor property it sees. It then checks the required
 * list and builds the object directly when every defaultable property was present, or otherwise
 * through a cached reflective default-argument constructor. msg and code are not constructor
 * parameters: they are assigned after construction, and only when their keys appeared. toJson
 * writes all thirteen keys in option order.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.model.ModelBookBase

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ModelPremiumJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremium>() {
    /**
     * The position of each name is the index matched in fromJson, so entries must stay in step
     * with its branches; msg (11) and code (12) are handled outside the constructor.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "user",
            "list",
            "giftBag",
            "count",
            "premiumBookContent",
            "nextTime",
            "bookList",
            "isSubed",
            "firstSubContents",
            "rights",
            "premiumBookList",
            "msg",
            "code"
        )

    private val nullableModelUserCoinAdapter: JsonAdapter<ModelUserCoin?> =
        moshi.adapter(ModelUserCoin::class.java, emptySet(), "user")

    /**
     * MutableList::class.java and List::class.java are the same java.util.List class; a JSON null
     * for "list" is rejected in fromJson.
     */
    private val listOfModelProductAdapter: JsonAdapter<List<ModelProduct>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ModelProduct::class.java
            ), emptySet(), "list"
        )

    private val nullableListOfModelPremiumGiftAdapter: JsonAdapter<List<ModelPremiumGift>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModelPremiumGift::class.java
            ), emptySet(), "giftBag"
        )

    /**
     * Also reused for "code": the name given to moshi.adapter only labels errors, and the lookup
     * depends on type and annotations.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "premiumBookContent")

    private val nullableListOfModelBookBaseAdapter: JsonAdapter<List<ModelBookBase>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModelBookBase::class.java
            ), emptySet(), "bookList"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isSubed")

    private val nullableListOfModelPremiumRightAdapter: JsonAdapter<List<ModelPremiumRight>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModelPremiumRight::class.java
            ), emptySet(), "rights"
        )

    private val nullableListOfModelPremiumFreeComicsAdapter: JsonAdapter<List<ModelPremiumFreeComics>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModelPremiumFreeComics::class.java
            ), emptySet(), "premiumBookList"
        )

    @Volatile
    private var constructor: Constructor<ModelPremium>? = null

    override fun fromJson(reader: JsonReader): ModelPremium? {
        var user: ModelUserCoin? = null
        var list: List<ModelProduct>? = null
        var giftBag: List<ModelPremiumGift>? = null
        // Placeholder that keeps the primitive slot non-null for newInstance; when the key is
        // absent its mask bit stays set and the constructor uses its default instead.
        var count: Int? = 0
        var premiumBookContent: String? = null
        var nextTime: String? = null
        var bookList: List<ModelBookBase>? = null
        var isSubed: Boolean? = false
        var firstSubContents: String? = null
        var rights: List<ModelPremiumRight>? = null
        var premiumBookList: List<ModelPremiumFreeComics>? = null

        // Cleared bits are user 0, giftBag 2, count 3, bookList 6, isSubed 7, rights 9 and
        // premiumBookList 10. The bits for list, premiumBookContent, nextTime and firstSubContents
        // are never cleared because those parameters have no default, so the three strings are
        // passed as null when absent.
        var mask = -1
        reader.beginObject()

        // Records that "msg" was present, so an explicit JSON null still overwrites msg, while an
        // absent key keeps the constructed value.
        var hasMsg = 0
        var msg: String? = null
        var code: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    user = nullableModelUserCoinAdapter.fromJson(reader)
                    mask = mask and -2
                }
                1 -> {
                    list = listOfModelProductAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                }
                2 -> {
                    giftBag = nullableListOfModelPremiumGiftAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    count = intAdapter.fromJson(reader)
                    if (count == null) {
                        throw Util.unexpectedNull("count", "count", reader)
                    }

                    mask = mask and -9
                }
                4 -> {
                    // Nullable and without a default, so this key has no mask bit and no null
                    // check.
                    premiumBookContent = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    nextTime = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    bookList = nullableListOfModelBookBaseAdapter.fromJson(reader)
                    mask = mask and -65
                }
                7 -> {
                    isSubed = booleanAdapter.fromJson(reader)
                    if (isSubed == null) {
                        throw Util.unexpectedNull("isSubed", "isSubed", reader)
                    }

                    mask = mask and -129
                }
                8 -> {
                    firstSubContents = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    rights = nullableListOfModelPremiumRightAdapter.fromJson(reader)
                    mask = mask and -513
                }
                10 -> {
                    premiumBookList = nullableListOfModelPremiumFreeComicsAdapter.fromJson(reader)
                    mask = mask and -1025
                }
                11 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    hasMsg = 1
                }
                12 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
            }
        }
        reader.endObject()
        val result: ModelPremium
        // Every defaultable property was read, so the primary constructor can be used.
        if (mask == -1742) {
            list ?: throw Util.missingProperty("list", "list", reader)
            result = ModelPremium(
                user,
                list,
                giftBag,
                count!!,
                premiumBookContent,
                nextTime,
                bookList,
                isSubed!!,
                firstSubContents,
                rights,
                premiumBookList

            )
        } else {
            // The eleven property types are followed by the Int mask and the default-constructor
            // marker.
            val localConstructor: Constructor<ModelPremium> = constructor
                ?: ModelPremium::class.java.getDeclaredConstructor(
                    ModelUserCoin::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructor = it }
            list ?: throw Util.missingProperty("list", "list", reader)
            // Example: {"list":[],"count":3,"isSubed":true} leaves the mask at -1 & -9 & -129 =
            // -137, so user, giftBag, bookList, rights and premiumBookList take their defaults.
            result = localConstructor.newInstance(
                user,
                list,
                giftBag,
                count,
                premiumBookContent,
                nextTime,
                bookList,
                isSubed,
                firstSubContents,
                rights,
                premiumBookList,
                mask, null
            )
        }
        if (hasMsg == 1) {
            result.msg = msg
        }
        // intAdapter throws rather than return null, so code is null only when the key was absent,
        // and then the constructed value is kept.
        result.code = code ?: result.code
        return result
    }

    /**
     * Writes msg and code as well, so fromJson sets them again when reading this output.
     */
    override fun toJson(writer: JsonWriter, premium: ModelPremium?) {
        if (premium == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        nullableModelUserCoinAdapter.toJson(writer, premium.user)
        writer.name("list")
        listOfModelProductAdapter.toJson(writer, premium.list)
        writer.name("giftBag")
        nullableListOfModelPremiumGiftAdapter.toJson(writer, premium.giftBag)
        writer.name("count")
        intAdapter.toJson(writer, premium.count)
        writer.name("premiumBookContent")
        nullableStringAdapter.toJson(writer, premium.premiumBookContent)
        writer.name("nextTime")
        nullableStringAdapter.toJson(writer, premium.nextTime)
        writer.name("bookList")
        nullableListOfModelBookBaseAdapter.toJson(writer, premium.bookList)
        writer.name("isSubed")
        booleanAdapter.toJson(writer, premium.isSubed)
        writer.name("firstSubContents")
        nullableStringAdapter.toJson(writer, premium.firstSubContents)
        writer.name("rights")
        nullableListOfModelPremiumRightAdapter.toJson(writer, premium.rights)
        writer.name("premiumBookList")
        nullableListOfModelPremiumFreeComicsAdapter.toJson(writer, premium.premiumBookList)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, premium.msg)
        writer.name("code")
        intAdapter.toJson(writer, premium.code)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ModelPremium").append(')')
    }
}
