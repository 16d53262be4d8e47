/*
 * Reads and writes ModelMallRecommend as JSON. fromJson gathers the six constructor fields plus
 * the msg and code keys into locals, then requires account and plateList and builds the object.
 * Because msg and code are not constructor parameters, it copies them onto the object afterwards.
 * toJson writes all eight keys in the same order as options.
 */
package com.dalvano.api.mall.home

import com.elnonix.manga.libbase.model.ModelCoin

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ModelMallRecommend的JsonAdapter
 */
internal class ModelMallRecommendJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelMallRecommend>() {

    /**
     * Indices follow this order and must match the branches of fromJson; msg and code are read
     * here even though ModelMallRecommend's constructor does not take them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "account",
        "carousel",
        "recommend",
        "dailyWelfare",
        "welfare",
        "plateList",
        "msg",
        "code",
    )

    private val accountAdapter: JsonAdapter<ModelCoin> = moshi.adapter(
        ModelCoin::class.java,
        emptySet(),
        "account"
    )

    private val carouselAdapter: JsonAdapter<List<ModelMallRecommendInfo>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ModelMallRecommendInfo::class.java
        ),
        emptySet(),
        "carousel"
    )

    /**
     * Reused for both recommend and dailyWelfare, which share the ModelMallRecommendInfo type.
     */
    private val recommendAdapter: JsonAdapter<ModelMallRecommendInfo?> = moshi.adapter(
        ModelMallRecommendInfo::class.java,
        emptySet(),
        "recommend"
    )

    private val welfareAdapter: JsonAdapter<ModelWelfare?> = moshi.adapter(
        ModelWelfare::class.java,
        emptySet(),
        "welfare"
    )

    private val plateListAdapter: JsonAdapter<MutableList<ModelPlate>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ModelPlate::class.java),
        emptySet(),
        "plateList"
    )

    private val msgAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "msg"
    )

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "code"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelMallRecommend)"
    }

    override fun fromJson(reader: JsonReader): ModelMallRecommend {
        var account: ModelCoin? = null
        var carousel: List<ModelMallRecommendInfo>? = null
        var mallRecommend: ModelMallRecommendInfo? = null
        var dailyWelfare: ModelMallRecommendInfo? = null
        var welfare: ModelWelfare? = null
        var plateList: MutableList<ModelPlate>? = null
        var msg: String? = null
        var code: Int? = null
        // Set to 1 only when the msg key appears, so a JSON null msg still replaces the object's
        // value while an absent key keeps it.
        var mask: Int = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails at once with unexpectedNull; an absent key is
                    // caught after the loop with missingProperty.
                    account = this.accountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "account",
                        "account", reader
                    )
                }
                // The optional entries need no checks: an absent key and a JSON null both leave
                // null, since their constructor parameters have no defaults.
                1 -> carousel = this.carouselAdapter.fromJson(reader)
                2 -> mallRecommend = this.recommendAdapter.fromJson(reader)
                3 -> dailyWelfare = this.recommendAdapter.fromJson(reader)
                4 -> welfare = this.welfareAdapter.fromJson(reader)
                // Same rule as account: a null throws here, and an absent key is reported after
                // the loop.
                5 -> plateList = this.plateListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "plateList", "plateList",
                    reader
                )
                6 -> {
                    msg = this.msgAdapter.fromJson(reader)
                    mask = 0x1
                }
                7 -> {
                    // A JSON null code throws. An absent code leaves the local null, so the object
                    // keeps the code it was built with.
                    code = this.codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // account is checked before plateList, so a body missing both keys reports account as the
        // missing property.
        val localAccount = account
        if (localAccount != null) {
            val localPlateList = plateList
            if (localPlateList != null) {
                return ModelMallRecommend(
                    account = localAccount, carousel = carousel, recommend = mallRecommend,
                    dailyWelfare = dailyWelfare,
                    welfare = welfare, plateList = localPlateList
                ).apply {
                    if (mask != 0) {
                        this.msg = msg
                    }
                    this.code = code ?: this.code
                }
            } else {
                throw Util.missingProperty("plateList", "plateList", reader)
            }
        } else {
            throw Util.missingProperty("account", "account", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelMallRecommend?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // msg and code are written as well, so the output carries the same eight keys that options
        // reads.
        writer.beginObject()
        writer.name("account")
        this.accountAdapter.toJson(writer, value_.account)
        writer.name("carousel")
        this.carouselAdapter.toJson(writer, value_.carousel)
        writer.name("recommend")
        this.recommendAdapter.toJson(writer, value_.recommend)
        writer.name("dailyWelfare")
        this.recommendAdapter.toJson(writer, value_.dailyWelfare)
        writer.name("welfare")
        this.welfareAdapter.toJson(writer, value_.welfare)
        writer.name("plateList")
        this.plateListAdapter.toJson(writer, value_.plateList)
        writer.name("msg")
        this.msgAdapter.toJson(writer, value_.msg)
        writer.name("code")
        this.codeAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
