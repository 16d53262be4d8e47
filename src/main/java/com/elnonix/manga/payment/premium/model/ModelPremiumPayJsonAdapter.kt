/*
 * Converts ModelPremiumPay to and from JSON with Moshi, including msg and code, which are not
 * constructor parameters but are set on the built object afterward. fromJson collects each known
 * name into a local, skips unknown ones, and tracks in mask0 which of the eleven defaulted
 * properties appeared. If all did, it calls the constructor directly; otherwise it calls the
 * Kotlin default-argument constructor, found by reflection once and cached in constructorRef, with
 * that mask. toJson writes the twelve properties and then msg and code.
 */
package com.elnonix.manga.payment.premium.model

import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.model.ModelBookBase
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringOptions
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelPremiumPayJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPremiumPay>() {

    /**
     * The order fixes the index selectName returns and so the when branch in fromJson; msg and
     * code sit last, at 12 and 13, because they are handled apart from the constructor.
     */
    private val options: StringOptions = StringOptions.of(
        "user",
        "list", "isSubed",
        "rights", "discountgift",
        "premiumBookCfg", "giftBag",
        "premiumBookList", "count",
        "premiumBookContent", "nextTime",
        "bookList", "msg",
        "code"
    )

    private val userAdapter: JsonAdapter<ModelUserCoin?> =
        moshi.adapter(ModelUserCoin::class.java, emptySet(), "user")

    /**
     * The element type goes through Types.newParameterizedType so Moshi decodes each list entry
     * with the adapter for ModelPremiumPayProduct.
     */
    private val listAdapter: JsonAdapter<List<ModelPremiumPayProduct>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModelPremiumPayProduct::class.java
            ), emptySet(), "list"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isSubed")

    private val rightsAdapter: JsonAdapter<List<ModelPremiumRight>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModelPremiumRight::class.java
            ), emptySet(), "rights"
        )

    private val discountGiftAdapter: JsonAdapter<ModelMainPopup?> =
        moshi.adapter(ModelMainPopup::class.java, emptySet(), "discountgift")

    private val premiumBookCfgAdapter: JsonAdapter<ModelPremiumBookCfg?> =
        moshi.adapter(ModelPremiumBookCfg::class.java, emptySet(), "premiumBookCfg")

    private val giftBagAdapter: JsonAdapter<List<ModelPremiumGift>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModelPremiumGift::class.java
            ), emptySet(), "giftBag"
        )

    private val premiumBookListAdapter: JsonAdapter<List<ModelPremiumFreeComics>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModelPremiumFreeComics::class.java
            ), emptySet(), "premiumBookList"
        )

    /**
     * Shared by count and code; neither accepts JSON null, and each branch throws naming its own
     * property.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "count")

    /**
     * Nullable String adapter shared by premiumBookContent, nextTime and msg, so all three accept
     * JSON null.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "premiumBookContent")

    private val bookListAdapter: JsonAdapter<List<ModelBookBase>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModelBookBase::class.java
            ), emptySet(), "bookList"
        )

    /**
     * Volatile so a constructor stored by one thread is visible to later calls on others;
     * concurrent misses just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelPremiumPay>? = null

    /**
     * 37 is the exact length: 21 characters of prefix, 15 of the class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ModelPremiumPay").append(')')
    }

    override fun fromJson(reader: JsonReader): ModelPremiumPay {
        var user: ModelUserCoin? = null

        var list: List<ModelPremiumPayProduct>? = null

        var isSubed: Boolean = false

        var rights: List<ModelPremiumRight>? = null

        var discountgift: ModelMainPopup? = null

        var premiumBookCfg: ModelPremiumBookCfg? = null

        var giftBag: List<ModelPremiumGift>? = null

        var premiumBookList: List<ModelPremiumFreeComics>? = null

        // isSubed and count start at their default values, but which constructor runs depends on
        // mask0, not on these placeholders.
        var count: Int = 0

        var premiumBookContent: String? = null

        var nextTime: String? = null

        var bookList: List<ModelBookBase>? = null

        // msgSet records that msg appeared even when its value was null, so an explicit null
        // overwrites the built object's msg while an absent msg leaves it as constructed.
        var msgSet = false
        var msg: String? = null

        // Boxed so null means the name never appeared; a JSON null for code throws instead of
        // reaching this state.
        var code: Int? = null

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

                // Bit n stands for constructor parameter n: user is bit 0, list at 1 has no
                // default and no bit, isSubed is bit 2, and so on up to bookList at bit 11
                // (0x800).
                0 -> {
                    // A null user is accepted and still clears the bit, so the constructor
                    // receives null, the same value as the default.
                    user = userAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                // list is the only required property: a JSON null throws here and a missing name
                // throws after the loop.
                1 -> list = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("list", "list", reader)

                2 -> {
                    isSubed = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSubed", "isSubed", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    rights = rightsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    discountgift = discountGiftAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    premiumBookCfg = premiumBookCfgAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    giftBag = giftBagAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    premiumBookList = premiumBookListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    premiumBookContent = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    nextTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    bookList = bookListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                // msg has no mask bit since it is not a constructor parameter; it is applied after
                // construction.
                12 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                13 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()
        val result: ModelPremiumPay
        // -4094 is -1 with bits 0 and 2 through 11 cleared, that is -1 minus 4093 (0xFFF without
        // bit 1), meaning every defaulted property appeared. Bit 1 is never touched, so the test
        // does not depend on list.
        if (mask0 == -4094) {
            result = ModelPremiumPay(
                user = user,
                list = list ?: throw Util.missingProperty("list", "list", reader),
                isSubed = isSubed,
                rights = rights,
                discountgift = discountgift,
                premiumBookCfg = premiumBookCfg,
                giftBag = giftBag,
                premiumBookList = premiumBookList,
                count = count,
                premiumBookContent = premiumBookContent,
                nextTime = nextTime,
                bookList = bookList
            )
        } else {
            // Built from the twelve property types plus the int mask and the marker class; the
            // list must match ModelPremiumPay's parameters or the lookup throws. Example: JSON
            // with only list and count leaves ten bits set, so user and the other nullable
            // properties get null and isSubed gets false.
            val localConstructor: Constructor<ModelPremiumPay> = this.constructorRef
                ?: ModelPremiumPay::class.java.getDeclaredConstructor(
                    ModelUserCoin::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    ModelMainPopup::class.java,
                    ModelPremiumBookCfg::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; any placeholder whose mask bit is set
            // is ignored in favour of the declared default.
            result = localConstructor.newInstance(
                user,
                list ?: throw Util.missingProperty("list", "list", reader),
                isSubed,
                rights,
                discountgift,
                premiumBookCfg,
                giftBag,
                premiumBookList,
                count,
                premiumBookContent,
                nextTime,
                bookList,
                mask0,
                null
            )
        }
        // msg and code are applied after construction, so they override whatever the object was
        // built with: msg only when it appeared, code only when it was read.
        return result.apply {
            if (msgSet) {
                this.msg = msg
            }
            // When the JSON had no code, the object's existing code is written back unchanged.
            this.code = code ?: this.code
        }
    }

    /**
     * Writes the twelve constructor properties in declaration order, then msg and code read from
     * the object; a null value itself is refused instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ModelPremiumPay?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("isSubed")
        booleanAdapter.toJson(writer, value.isSubed)
        writer.name("rights")
        rightsAdapter.toJson(writer, value.rights)
        writer.name("discountgift")
        discountGiftAdapter.toJson(writer, value.discountgift)
        writer.name("premiumBookCfg")
        premiumBookCfgAdapter.toJson(writer, value.premiumBookCfg)
        writer.name("giftBag")
        giftBagAdapter.toJson(writer, value.giftBag)
        writer.name("premiumBookList")
        premiumBookListAdapter.toJson(writer, value.premiumBookList)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("premiumBookContent")
        stringAdapter.toJson(writer, value.premiumBookContent)
        writer.name("nextTime")
        stringAdapter.toJson(writer, value.nextTime)
        writer.name("bookList")
        bookListAdapter.toJson(writer, value.bookList)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
