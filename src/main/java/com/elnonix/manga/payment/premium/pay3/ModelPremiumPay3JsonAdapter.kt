/*
 * Converts ModelPremiumPay3 to and from JSON, covering the eight constructor properties plus msg
 * and code, which are set on the object after it is built. fromJson reads the keys in any order
 * into locals and tracks in a bitmask which defaulted properties appeared. It then calls either
 * the plain constructor or a cached reflective constructor that fills the absent properties with
 * their declared defaults. The list key must be present and non-null, or parsing fails. toJson
 * writes all ten keys in a fixed order through the per-type adapters.
 */
package com.elnonix.manga.payment.premium.pay3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.model.ModelBookBase
import com.elnonix.manga.model.pay.ModelPremiumBookCfg
import com.elnonix.manga.model.pay.ModelPremiumFreeComics
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelPremiumPay3JsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumPay3>() {
    /**
     * Indices 0 to 7 follow the constructor properties and 8 to 9 are msg and code; the when
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptionId", "isSubed", "user", "discountgift",
        "list", "premiumBookCfg", "bookList", "premiumBookList", "msg", "code")

    /**
     * Reused for both subscriptionId and msg.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "subscriptionId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "isSubed")

    private val userCoinAdapter: JsonAdapter<ModelUserCoin?> =
        moshi.adapter<ModelUserCoin?>(ModelUserCoin::class.java, emptySet(), "user")

    private val popupAdapter: JsonAdapter<ModelMainPopup?> =
        moshi.adapter<ModelMainPopup?>(ModelMainPopup::class.java, emptySet(), "discountgift")

    private val productListAdapter: JsonAdapter<MutableList<ModelPremiumPayProduct>> =
        moshi.adapter<MutableList<ModelPremiumPayProduct>>(Types.newParameterizedType(MutableList::class.java,
            ModelPremiumPayProduct::class.java), emptySet(), "list")

    private val bookCfgAdapter: JsonAdapter<ModelPremiumBookCfg?> =
        moshi.adapter<ModelPremiumBookCfg?>(ModelPremiumBookCfg::class.java, emptySet(),
            "premiumBookCfg")

    private val bookListAdapter: JsonAdapter<MutableList<ModelBookBase>?> =
        moshi.adapter<MutableList<ModelBookBase>?>(Types.newParameterizedType(MutableList::class.java,
            ModelBookBase::class.java), emptySet(), "bookList")

    private val freeComicsListAdapter: JsonAdapter<MutableList<ModelPremiumFreeComics>?> =
        moshi.adapter<MutableList<ModelPremiumFreeComics>?>(Types.newParameterizedType(MutableList::class.java,
            ModelPremiumFreeComics::class.java), emptySet(), "premiumBookList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "code")

    @Volatile
    private var constructorRef: Constructor<ModelPremiumPay3>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumPay3 {
        var subscriptionId: String? = ""
        var isSubed: Boolean = false
        var user: ModelUserCoin? = null
        var discountgift: ModelMainPopup? = null
        var list: MutableList<ModelPremiumPayProduct>? = null
        var premiumBookCfg: ModelPremiumBookCfg? = null
        var bookList: MutableList<ModelBookBase>? = null
        var premiumBookList: MutableList<ModelPremiumFreeComics>? = null
        var msg: String? = null
        // Separates an absent msg from an explicit JSON null, so a null in the input still
        // overwrites msg while a missing key leaves it untouched.
        var msgSet: Boolean = false
        // Stays null when the key is absent, which later keeps code at whatever value the
        // constructed object already holds.
        var code: Int? = null

        // All bits start set, and each optional property clears its bit once read: bit 0
        // subscriptionId, 1 isSubed, 2 user, 3 discountgift, 5 premiumBookCfg, 6 bookList, 7
        // premiumBookList.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Whatever the adapter returns, null included, is kept and clears bit 0, so a
                    // JSON null replaces the empty-string default.
                    subscriptionId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    val value_: Boolean = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSubed", "isSubed", reader)
                    isSubed = value_
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    user = userCoinAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    discountgift = popupAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                // list has no default and so no mask bit. An explicit null throws here, while an
                // absent key is caught after the loop.
                4 -> {
                    val value_: MutableList<ModelPremiumPayProduct>? = productListAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("list", "list", reader)
                    list = value_
                }
                5 -> {
                    premiumBookCfg = bookCfgAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    bookList = bookListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    premiumBookList = freeComicsListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                9 -> {
                    // A JSON null for code throws, even though the local is nullable.
                    val value_: Int? = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                    code = value_
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffff10 means all seven optional bits were cleared; bit 4 belongs to list and is
        // never cleared. If only user is missing, bit 2 stays set, the mask is 0xffffff14, and the
        // reflective path gives user its null default.
        val result: ModelPremiumPay3 = if (mask0 == 0xffffff10.toInt()) {
            // A missing list key throws inside this call, naming the key, after the whole object
            // has been consumed; the reflective branch checks the same way.
            ModelPremiumPay3(
                subscriptionId = subscriptionId,
                isSubed = isSubed,
                user = user,
                discountgift = discountgift,
                list = list ?: throw Util.missingProperty("list", "list", reader),
                premiumBookCfg = premiumBookCfg,
                bookList = bookList,
                premiumBookList = premiumBookList
            )
        } else {
            // The defaults constructor takes the eight properties, then the mask, then a marker
            // argument passed as null. It is looked up once and cached; concurrent first calls may
            // each look it up, and the last write is the one kept.
            val localConstructor: Constructor<ModelPremiumPay3> = this.constructorRef ?:
                ModelPremiumPay3::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType, ModelUserCoin::class.java,
                    ModelMainPopup::class.java, MutableList::class.java, ModelPremiumBookCfg::class.java,
                    MutableList::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                subscriptionId,
                isSubed,
                user,
                discountgift,
                list ?: throw Util.missingProperty("list", "list", reader),
                premiumBookCfg,
                bookList,
                premiumBookList,
                mask0,
                null
            )
        }
        // msg and code are not constructor parameters, so they are applied to the built object. A
        // code from the JSON wins; otherwise the existing value is kept.
        return result.apply {
            if (msgSet) {
                this.msg = msg
            }
            this.code = code ?: this.code
        }
    }

    /**
     * Null-valued properties are handed to the writer like any other, so whether they appear in
     * the output depends on whether the writer serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value_: ModelPremiumPay3?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("isSubed")
        booleanAdapter.toJson(writer, value_.isSubed)
        writer.name("user")
        userCoinAdapter.toJson(writer, value_.user)
        writer.name("discountgift")
        popupAdapter.toJson(writer, value_.discountgift)
        writer.name("list")
        productListAdapter.toJson(writer, value_.list)
        writer.name("premiumBookCfg")
        bookCfgAdapter.toJson(writer, value_.premiumBookCfg)
        writer.name("bookList")
        bookListAdapter.toJson(writer, value_.bookList)
        writer.name("premiumBookList")
        freeComicsListAdapter.toJson(writer, value_.premiumBookList)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("ModelPremiumPay3").append(')')
        }
    }
}
