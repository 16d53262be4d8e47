/*
 * Converts ModelPremiumPay to and from a JSON object with Moshi, covering coin data, the product
 * list, a subscription flag, rights, a discount popup, book config, msg and code. fromJson reads
 * keys into locals and clears a mask bit for each defaulted constructor parameter that appears. It
 * then builds the model directly or through a cached reflective defaults constructor. msg and code
 * are not constructor arguments: they are assigned onto the built model afterwards, and only when
 * the JSON supplied them. toJson writes all eight keys in a fixed order.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ModelPremiumPayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPremiumPay>() {
    /**
     * The index of each key here is the branch number in fromJson's when, so reordering one
     * requires reordering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "list", "isSubed", "rights", "discountgift", "premiumBookCfg", "msg", "code")

    private val userAdapter: JsonAdapter<ModelUserCoin> = moshi.adapter<ModelUserCoin>(
        ModelUserCoin::class.java, emptySet(),
        "user"
    )

    private val listAdapter: JsonAdapter<List<ModelPremiumPayProduct>> =
        moshi.adapter<List<ModelPremiumPayProduct>>(
            Types.newParameterizedType(
                List::class.java,
                ModelPremiumPayProduct::class.java
            ), emptySet(), "list"
        )

    private val isSubedAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, emptySet(),
        "isSubed"
    )

    private val rightsAdapter: JsonAdapter<List<ModelPremiumRight>> =
        moshi.adapter<List<ModelPremiumRight>>(
            Types.newParameterizedType(
                List::class.java,
                ModelPremiumRight::class.java
            ), emptySet(), "rights"
        )

    /**
     * The JSON key is the lowercase discountgift, while the local variable is camel case.
     */
    private val discountGiftAdapter: JsonAdapter<ModelMainPopup?> =
        moshi.adapter<ModelMainPopup?>(
            ModelMainPopup::class.java, emptySet(),
            "discountgift"
        )

    private val premiumBookCfgAdapter: JsonAdapter<ModelPremiumBookCfg?> =
        moshi.adapter<ModelPremiumBookCfg?>(
            ModelPremiumBookCfg::class.java, emptySet(),
            "premiumBookCfg"
        )

    private val msgAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "msg"
    )

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet(),
        "code"
    )

    @Volatile
    private var constructorRef: Constructor<ModelPremiumPay>? =
        null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ModelPremiumPay").append(')')
    }

    override fun fromJson(reader: JsonReader): ModelPremiumPay {
        var user: ModelUserCoin? = null
        var list: List<ModelPremiumPayProduct>? = null
        // false is a placeholder used only when the key is absent; in that case the key's mask bit
        // tells the defaults constructor to use its own default.
        var isSubed: Boolean? = false
        var rights: List<ModelPremiumRight>? = null
        var discountGift: ModelMainPopup? = null
        var premiumBookCfg: ModelPremiumBookCfg? = null
        var msg: String? = null
        // Needed to tell an absent msg from an explicit JSON null, since both leave msg null.
        var hasMsg = false
        var code: Int? = null
        // Bits are cleared for parameters with defaults that were present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // user, rights, discountgift, premiumBookCfg and msg accept a JSON null. list, isSubed
            // and code throw unexpectedNull on one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    user = userAdapter.fromJson(reader)
                    // Bits cleared for each key present: user bit 0 (-2), isSubed bit 2 (-5),
                    // rights bit 3 (-9), discountgift bit 4 (-17), premiumBookCfg bit 5 (-33).
                    // list is required and keeps bit 1 set.
                    mask0 = mask0 and -2
                }

                1 -> {
                    list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list", "list", reader
                    )
                }

                2 -> {
                    isSubed = isSubedAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "isSubed", "isSubed", reader
                    )
                    mask0 = mask0 and -5
                }

                3 -> {
                    rights = rightsAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }

                4 -> {
                    discountGift = discountGiftAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }

                5 -> {
                    premiumBookCfg = premiumBookCfgAdapter.fromJson(reader)
                    mask0 = mask0 and -33
                }

                6 -> {
                    msg = msgAdapter.fromJson(reader)
                    hasMsg = true
                }

                7 -> {
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code", reader
                    )
                }
            }
        }
        reader.endObject()
        // -62 is -1 with bits 0, 2, 3, 4 and 5 cleared, meaning every defaulted parameter was
        // present. For example, JSON with only list and code leaves mask0 at -1 and takes the
        // reflective path, which fills all five defaults.
        val model = if (mask0 == -62) {
            ModelPremiumPay(
                user,
                list ?: throw Util.missingProperty("list", "list", reader),
                isSubed!!,
                rights,
                discountGift,
                premiumBookCfg
            )
        } else {
            // Fall back to the synthetic defaults constructor when a defaulted value is missing
            val localConstructor: Constructor<ModelPremiumPay> =
                this.constructorRef
                    ?: ModelPremiumPay::class.java.getDeclaredConstructor(
                        ModelUserCoin::class.java, List::class.java,
                        Boolean::class.javaPrimitiveType, List::class.java,
                        ModelMainPopup::class.java, ModelPremiumBookCfg::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            // Arguments are the six parameters followed by the mask and a null marker, matching
            // the signature looked up above. A missing list throws before the call.
            localConstructor.newInstance(
                user,
                list ?: throw Util.missingProperty("list", "list", reader),
                isSubed,
                rights,
                discountGift,
                premiumBookCfg,
                mask0,
                null
            )
        }
        return model.apply {
            // An absent msg keeps the value the model already holds, while an explicit null
            // overwrites it.
            if (hasMsg) { this.msg = msg }
            // An absent code keeps the model's own value; a JSON null code has already thrown in
            // the loop.
            this.code = code ?: this.code
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ModelPremiumPay?
    ) {
        if (value_ == null) {
            // Nullable values need this adapter wrapped with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("isSubed")
        isSubedAdapter.toJson(writer, value_.isSubed)
        writer.name("rights")
        rightsAdapter.toJson(writer, value_.rights)
        writer.name("discountgift")
        discountGiftAdapter.toJson(writer, value_.discountgift)
        writer.name("premiumBookCfg")
        premiumBookCfgAdapter.toJson(writer, value_.premiumBookCfg)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
