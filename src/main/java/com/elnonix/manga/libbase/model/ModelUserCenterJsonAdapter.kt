/*
 * Reads and writes ModelUserCenter as a JSON object through Moshi, using one delegate adapter per
 * property, each obtained from the Moshi instance once when this adapter is built. fromJson
 * accepts names in any order, skips unknown ones, and records in a bit mask which defaulted
 * properties it saw. That mask picks how the object is built: the primary constructor when both
 * defaulted properties were present, otherwise the Kotlin defaults constructor, found by
 * reflection on first need and then cached. toJson always emits all five names in a fixed order.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [ModelUserCenter].
 */
class ModelUserCenterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelUserCenter>() {
    /**
     * selectName returns a name's index in this list, so the order must match the when branches in
     * fromJson.
     */
    private val options: Options = Options.of("user", "feedbackCount", "userCenter",
            "plus", "myCoins")

    private val userAdapter: JsonAdapter<ModelPersonalUser?> = moshi.adapter<ModelPersonalUser?>(
            ModelPersonalUser::class.java, emptySet(), "user")

    private val feedbackCountAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "feedbackCount")

    private val userCenterAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "userCenter")

    private val plusAdapter: JsonAdapter<APIModel?> = moshi.adapter<APIModel?>(APIModel::class.java,
            emptySet(), "plus")

    private val myCoinsAdapter: JsonAdapter<ModelUserCoin?> = moshi.adapter<ModelUserCoin?>(
            ModelUserCoin::class.java, emptySet(), "myCoins")

    /**
     * Filled on the first decode that lacks a defaulted property; concurrent first calls may each
     * look it up, and each stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ModelUserCenter>? = null

    override
    @Suppress("UNCHECKED_CAST")
    fun fromJson(reader: JsonReader): ModelUserCenter
    {
        var user: ModelPersonalUser? = null
        // This starting value is not what an absent feedbackCount becomes: with its mask bit still
        // set, the defaults constructor substitutes the declared default.
        var feedbackCount: Int? = 0
        var userCenter: Boolean? = false
        var plus: APIModel? = null
        var myCoins: ModelUserCoin? = null
        // A cleared bit marks a defaulted property that was read from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // user, plus and myCoins have no mask bits: they have no defaults, accept an
                // explicit JSON null, and stay null when absent.
                0 -> user = userAdapter.fromJson(reader)
                1 -> {
                    feedbackCount = feedbackCountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("feedbackCount", "feedbackCount", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    userCenter = userCenterAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userCenter", "userCenter", reader)
                    mask = mask and 4.inv()
                }
                3 -> plus = plusAdapter.fromJson(reader)
                4 -> myCoins = myCoinsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON holding only feedbackCount gives mask 2.inv(), not 6.inv(), so the
        // reflective path runs with bit 4 still set and userCenter takes its default false.
        if (mask == 6.inv()) {
            // Every defaulted property was present, so the primary constructor applies.
            return ModelUserCenter(
                    user = user,
                    feedbackCount = feedbackCount!!,
                    userCenter = userCenter!!,
                    plus = plus,
                    myCoins = myCoins
            )
        }
        // The defaults constructor takes the five properties, then the int mask, then a marker
        // argument, which is passed as null below.
        val localConstructor: Constructor<ModelUserCenter> = this.constructorRef
            ?: ModelUserCenter::class.java.getDeclaredConstructor(ModelPersonalUser::class.java,
                    Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    APIModel::class.java, ModelUserCoin::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(user, feedbackCount, userCenter, plus, myCoins, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ModelUserCenter?)  {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.name("feedbackCount")
        feedbackCountAdapter.toJson(writer, value_.feedbackCount)
        writer.name("userCenter")
        userCenterAdapter.toJson(writer, value_.userCenter)
        writer.name("plus")
        plusAdapter.toJson(writer, value_.plus)
        writer.name("myCoins")
        myCoinsAdapter.toJson(writer, value_.myCoins)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact length of the built string.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ModelUserCenter").append(')')
    }
}
