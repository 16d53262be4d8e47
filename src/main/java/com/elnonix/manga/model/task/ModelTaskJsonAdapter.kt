/*
 * Converts ModelTask to and from a JSON object of eight keys, each decoded by a nested adapter
 * that the Moshi instance supplies for that field's type. fromJson requires none of the keys: any
 * key that is absent, or that its adapter returns as null, stays null in the result, and unknown
 * keys are skipped. Field errors surface from the nested adapters, for example a growthTaskSpace
 * element without type failing in the ModelTaskAd adapter. toJson writes the eight keys in the
 * same order as options.
 */
package com.elnonix.manga.model.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elnonix.manga.libbase.model.ModelCoin
import com.elnonix.manga.model.ModelBaseActivity

@Suppress(
    "DEPRECATION",
    "unused",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_PARAMETER",
    "RemoveExplicitTypeArguments"
)
@OptIn(ExperimentalStdlibApi::class)
class ModelTaskJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelTask>() {

    /**
     * This order must match the when indices 0 to 7 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "subscribe", "isAutoReceived", "list1", "list2",
        "premium", "account", "growthTaskSpace", "banner"
    )

    /**
     * Each nested adapter is resolved once, when this adapter is built, and reused for every read
     * and write.
     */
    private val subscribeInfoAdapter: JsonAdapter<ModelSubscribeInfo?> =
        moshi.adapter(ModelSubscribeInfo::class.java,
        emptySet(), "subscribe")

    private val commonTaskAdapter: JsonAdapter<ModelCommonTask?> =
        moshi.adapter(ModelCommonTask::class.java,
        emptySet(), "isAutoReceived")

    /**
     * One adapter is shared by list1, list2 and premium, since all three hold ModelCommonTask
     * lists.
     */
    private val commonTaskListAdapter: JsonAdapter<List<ModelCommonTask>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ModelCommonTask::class.java),
        emptySet(), "list1")

    private val coinAdapter: JsonAdapter<ModelCoin?> =
        moshi.adapter(ModelCoin::class.java, emptySet(), "account")

    private val taskAdListAdapter: JsonAdapter<List<ModelTaskAd>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ModelTaskAd::class.java),
        emptySet(), "growthTaskSpace")

    private val activityAdapter: JsonAdapter<ModelBaseActivity?> =
        moshi.adapter(ModelBaseActivity::class.java, emptySet(), "banner")


    /**
     * Every local starts as null, so a missing key leaves its property null with no error, and
     * when a key repeats the last value wins.
     */
    override fun fromJson(reader: JsonReader): ModelTask {
        var subscribe: ModelSubscribeInfo? = null
        var isAutoReceived: ModelCommonTask? = null
        var list1: List<ModelCommonTask>? = null
        var list2: List<ModelCommonTask>? = null
        var premium: List<ModelCommonTask>? = null
        var account: ModelCoin? = null
        var growthTaskSpace: List<ModelTaskAd>? = null
        var banner: ModelBaseActivity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the name is not listed.
            when (reader.selectName(options)) {
                0 -> subscribe = subscribeInfoAdapter.fromJson(reader)
                1 -> isAutoReceived = commonTaskAdapter.fromJson(reader)
                2 -> list1 = commonTaskListAdapter.fromJson(reader)
                3 -> list2 = commonTaskListAdapter.fromJson(reader)
                4 -> premium = commonTaskListAdapter.fromJson(reader)
                5 -> account =coinAdapter.fromJson(reader)
                6 -> growthTaskSpace =taskAdListAdapter.fromJson(reader)
                7 -> banner =activityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModelTask(
            subscribe = subscribe,
            isAutoReceived = isAutoReceived,
            list1 = list1,
            list2 = list2,
            premium = premium,
            account = account,
            growthTaskSpace = growthTaskSpace,
            banner = banner
        )
    }


    override fun toJson(writer: JsonWriter, value_: ModelTask?) {
        // A null ModelTask is rejected, so callers wrap the adapter with nullSafe() to write one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its property is null, and the nested adapter decides how
        // a null is written.
        writer.beginObject()
        writer.name("subscribe")
        subscribeInfoAdapter.toJson(writer, value_.subscribe)
        writer.name("isAutoReceived")
        commonTaskAdapter.toJson(writer, value_.isAutoReceived)
        writer.name("list1")
        commonTaskListAdapter.toJson(writer, value_.list1)
        writer.name("list2")
        commonTaskListAdapter.toJson(writer, value_.list2)
        writer.name("premium")
        commonTaskListAdapter.toJson(writer, value_.premium)
        writer.name("account")
        coinAdapter.toJson(writer, value_.account)
        writer.name("growthTaskSpace")
        taskAdListAdapter.toJson(writer, value_.growthTaskSpace)
        writer.name("banner")
        activityAdapter.toJson(writer, value_.banner)
        writer.endObject()
    }


    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter").append("(").append("ModelTask")
        append(')')
    }
}
