/*
 * Converts ModelBookDetail.ModelAdFreePurchased to and from a JSON object with the keys isShow,
 * productId and goodsId. fromJson accepts the keys in any order, rejects null for all three, and
 * clears one bit of mask0 for each key it reads. If all three were read, it calls the constructor
 * directly. Otherwise it uses the mask-taking constructor, found once by reflection and kept in
 * constructorCache, so missing keys get their declared defaults. toJson always writes all three
 * keys.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.comics_reader.ModelBookDetail.ModelAdFreePurchased
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ModelBookDetail_ModelAdFreePurchasedJsonAdapter(moshi: Moshi) : JsonAdapter<ModelAdFreePurchased>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isShow", "productId", "goodsId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isShow"
    )

    /**
     * Serves both productId and goodsId; the name argument is just the first of the two.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "productId"
    )

    @Volatile
    private var constructorCache: Constructor<ModelAdFreePurchased>? = null

    override fun fromJson(jsonReader: JsonReader): ModelAdFreePurchased {
        // Each cleared bit marks a field that was read; fields left unread use the constructor defaults.
        var mask0 = -1

        var isShow: Boolean? = false
        var productId: String? = null
        var goodsId: String? = null

        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(options)) {
                0 -> {
                    isShow = booleanAdapter.fromJson(jsonReader)
                    if (isShow == null) {
                        throw unexpectedNull("isShow", "isShow", jsonReader)
                    }

                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    productId = stringAdapter.fromJson(jsonReader)
                    if (productId == null) {
                        throw unexpectedNull("productId", "productId", jsonReader)
                    }

                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    goodsId = stringAdapter.fromJson(jsonReader)
                    if (goodsId == null) {
                        throw unexpectedNull("goodsId", "goodsId", jsonReader)
                    }

                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }
        jsonReader.endObject()
        // With all three low bits cleared, mask0 is 0xfffffff8, or -8; the other 29 bits are never
        // touched. Example: without goodsId, mask0 is 0xfffffffc, the test fails, and bit 2 tells
        // the constructor to use goodsId's default.
        if (mask0 == 0xfffffff8.toInt()) {
            return ModelAdFreePurchased(
                isShow!!,
                productId!!,
                goodsId!!
            )
        } else {
            @Suppress("DEPRECATION")
            var localConstructor = constructorCache

            if (localConstructor == null) {
                // The parameter list is the three field types, then the Int mask, then the marker.
                // It must match ModelAdFreePurchased's constructor, or the lookup throws
                // NoSuchMethodException.
                localConstructor = ModelAdFreePurchased::class.java.getDeclaredConstructor(
                    java.lang.Boolean.TYPE,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )

                constructorCache = localConstructor
            }

            // productId or goodsId may still be null here if their key was absent; because their
            // mask bit is set, that null is not used.
            return localConstructor.newInstance(
                isShow,
                productId,
                goodsId,
                mask0,
                null
            )
        }
    }

    override fun toJson(jsonWriter: JsonWriter, value_: ModelAdFreePurchased?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        jsonWriter.beginObject()
        jsonWriter.name("isShow")
        booleanAdapter.toJson(jsonWriter, value_.isShow)
        jsonWriter.name("productId")
        stringAdapter.toJson(jsonWriter, value_.productId)
        jsonWriter.name("goodsId")
        stringAdapter.toJson(jsonWriter, value_.goodsId)

        jsonWriter.endObject()
    }

    /**
     * A capacity of 58 is the exact length: 21 for "GeneratedJsonAdapter(", 36 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(58)
        .append("GeneratedJsonAdapter(")
        .append("ModelBookDetail.ModelAdFreePurchased")
        .append(')')
        .toString()
}
