/*
 * Converts ModelSpecialDetail to and from JSON with Moshi. fromJson walks the object once, keeping
 * each known key in a local and skipping unknown ones. A bitmask records which of the two
 * defaulted properties, isCollected and tip, were present. When both were present it calls the
 * primary constructor directly. Otherwise it calls Kotlin's synthetic defaults constructor, found
 * once by reflection and cached, and passes the mask so that absent properties take their declared
 * defaults. toJson writes all nine properties in a fixed order.
 */
package com.dalvano.api.mall.benefits

import java.lang.reflect.Constructor

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions

class ModelSpecialDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ModelSpecialDetail>() {

    /**
     * Key order fixes the indexes that selectName returns and that the when branches in fromJson
     * match on, so reordering keys means renumbering the branches.
     */
    private val options: StringOptions = StringOptions.of("goodsCategory", "goodsTitle", "activityId", "isCollected", "total", "number", "stocks", "userType", "tip")
    private val nullableStringAdapter: JsonAdapter<String> ;
    private val intAdapter: JsonAdapter<Int> ;
    private val stringAdapter: JsonAdapter<String>;
    private val booleanAdapter: JsonAdapter<Boolean> ;

    /**
     * The reflection lookup is shared across calls; Volatile makes a constructor stored by one
     * thread visible to others, and threads that race simply look up the same constructor.
     */
    @Volatile
    private var cachedConstructor: Constructor<ModelSpecialDetail> ? = null

    init {
        nullableStringAdapter =  moshi.adapter(String::class.java, emptySet(),"tip")
        intAdapter = moshi.adapter(Integer.TYPE, emptySet(), "goodsCategory")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "goodsTitle")
        booleanAdapter = moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "isCollected")
    }

    override fun fromJson(jsonReader: JsonReader2): ModelSpecialDetail {
        jsonReader.beginObject()
        var isCollected: Boolean = false
        // Every bit starts set, meaning "use the default". Clearing bit 3 (8) marks isCollected as
        // read and clearing bit 8 (256) marks tip as read, matching their positions in the
        // constructor parameter list; bits of parameters without defaults are ignored.
        var mask: Int = -1
        var goodsCategory: Int? = null
        var goodsTitle: String? = null
        var activityId: String? = null
        var total: Int? = null
        var number: Int? = null
        var stocks: Int? = null
        var userType: Int? = null
        var tip: String? = null
        while (jsonReader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, whose name
            // and value are both skipped so the reader stays in step.
            when (jsonReader.selectName(options)) {
                -1 -> {
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
                0 -> {
                    goodsCategory = this.intAdapter.fromJson(jsonReader)
                    // A JSON null for a required property fails here with unexpectedNull; a
                    // property that is absent altogether is only caught after the loop, with
                    // missingProperty.
                    if (goodsCategory == null) {
                        throw JsonDataExceptions.unexpectedNull(
                            "goodsCategory",
                            "goodsCategory",
                            jsonReader
                        )
                    }
                }
                1 -> {
                    goodsTitle = stringAdapter.fromJson(jsonReader)
                    if (goodsTitle == null) {
                        throw JsonDataExceptions.unexpectedNull("goodsTitle", "goodsTitle", jsonReader)
                    }
                }
                2 -> {
                    activityId = stringAdapter.fromJson(jsonReader)
                    if (activityId == null) {
                        throw JsonDataExceptions.unexpectedNull("activityId", "activityId", jsonReader)
                    }
                }
                3 -> {
                    isCollected = booleanAdapter.fromJson(jsonReader)
                        ?: throw JsonDataExceptions.unexpectedNull("isCollected", "isCollected", jsonReader)
                    // -1 and -9 clears only bit 3, e.g. mask -1 becomes -9, so the defaults
                    // constructor keeps the value read here.
                    mask = mask and -9
                }
                4 -> {
                    total = this.intAdapter.fromJson(jsonReader)
                    if (total == null) {
                        throw JsonDataExceptions.unexpectedNull("total", "total", jsonReader)
                    }
                }
                5 -> {
                    number = intAdapter.fromJson(jsonReader)
                    if (number == null) {
                        throw JsonDataExceptions.unexpectedNull("number", "number", jsonReader)
                    }
                }
                6 -> {
                    stocks = intAdapter.fromJson(jsonReader)
                    if (stocks == null) {
                        throw JsonDataExceptions.unexpectedNull("stocks", "stocks", jsonReader)
                    }
                }
                7 -> {
                    userType = intAdapter.fromJson(jsonReader)
                    if (userType == null) {
                        throw JsonDataExceptions.unexpectedNull("userType", "userType", jsonReader)
                    }
                }
                8 -> {
                    // Unlike the other properties, a JSON null is accepted here, and clearing bit
                    // 8 keeps that null; if the key is absent the bit stays set and the declared
                    // default is used instead.
                    tip = nullableStringAdapter.fromJson(jsonReader)
                    mask = mask and 256.inv()
                }
                else -> {}
            }
        }
        jsonReader.endObject()
        // -265 means both defaulted fields (isCollected and tip) were read
        if (mask == -265) {
            // The direct constructor needs non-null values, so the required fields are checked
            // here; isCollected needs no check because it starts as false.
            if (goodsCategory == null) throw JsonDataExceptions.missingProperty("goodsCategory", "goodsCategory", jsonReader)
            if (goodsTitle == null) throw JsonDataExceptions.missingProperty("goodsTitle", "goodsTitle", jsonReader)
            if (activityId == null) throw JsonDataExceptions.missingProperty("activityId", "activityId", jsonReader)
            if (total == null) throw JsonDataExceptions.missingProperty("total", "total", jsonReader)
            if (number == null) throw JsonDataExceptions.missingProperty("number", "number", jsonReader)
            if (stocks == null) throw JsonDataExceptions.missingProperty("stocks", "stocks", jsonReader)
            if (userType == null) throw JsonDataExceptions.missingProperty("userType", "userType", jsonReader)
            return ModelSpecialDetail(goodsCategory, goodsTitle, activityId, isCollected, total, number, stocks, userType, tip)
        }
        // The parameter types are the nine properties, then the Int mask and the
        // DefaultConstructorMarker that Kotlin adds to its synthetic defaults constructor.
        val constructor =  cachedConstructor ?: ModelSpecialDetail::class.java.getDeclaredConstructor(
            Integer.TYPE,
            String::class.java,
            String::class.java,
            java.lang.Boolean.TYPE,
            Integer.TYPE,
            Integer.TYPE,
            Integer.TYPE,
            Integer.TYPE,
            String::class.java,
            Integer.TYPE,
            JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            cachedConstructor = it
        }
        // These checks run after the constructor lookup, so a missing required property still
        // throws, but the lookup is already cached for later calls.
        if (goodsCategory == null) {
            throw JsonDataExceptions.missingProperty("goodsCategory", "goodsCategory", jsonReader)
        }
        if (goodsTitle == null) {
            throw JsonDataExceptions.missingProperty("goodsTitle", "goodsTitle", jsonReader)
        }
        if (activityId == null) {
            throw JsonDataExceptions.missingProperty("activityId", "activityId", jsonReader)
        }
        if (total == null) {
            throw JsonDataExceptions.missingProperty("total", "total", jsonReader)
        }
        if (number == null) {
            throw JsonDataExceptions.missingProperty("number", "number", jsonReader)
        }
        if (stocks == null) {
            throw JsonDataExceptions.missingProperty("stocks", "stocks", jsonReader)
        }
        if (userType == null) {
            throw JsonDataExceptions.missingProperty("userType", "userType", jsonReader)
        }
        // Example: JSON without isCollected but with tip gives mask -257 (bit 3 still set), so the
        // object gets isCollected false from its declaration while tip comes from the JSON; the
        // trailing null fills the marker parameter.
        val newInstance = constructor.newInstance(
            goodsCategory,
            goodsTitle,
            activityId,
            isCollected,
            total,
            number,
            stocks,
            userType,
            tip,
            mask,
            null
        )
        return newInstance

    }

    override fun toJson(jsonWriter: JsonWriter, value: ModelSpecialDetail?) {
        if (value != null) {
            jsonWriter.beginObject()
            jsonWriter.name("goodsCategory")
            intAdapter.toJson(jsonWriter, value.goodsCategory)
            jsonWriter.name("goodsTitle")
            stringAdapter.toJson(jsonWriter, value.goodsTitle)
            jsonWriter.name("activityId")
            stringAdapter.toJson(jsonWriter, value.activityId)
            jsonWriter.name("isCollected")
            booleanAdapter.toJson(jsonWriter, value.isCollected)
            jsonWriter.name("total")
            intAdapter.toJson(jsonWriter, value.total)
            jsonWriter.name("number")
            intAdapter.toJson(jsonWriter, value.number)
            jsonWriter.name("stocks")
            intAdapter.toJson(jsonWriter, value.stocks)
            jsonWriter.name("userType")
            intAdapter.toJson(jsonWriter, value.userType)
            jsonWriter.name("tip")
            nullableStringAdapter.toJson(jsonWriter, value.tip)
            jsonWriter.endObject()
            return
        }
        // A null value is reported to ErrorLogger rather than thrown, and nothing is written for
        // it.
        ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    /**
     * Labels the adapter with the model name; 40 is only an initial buffer size.
     */
    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter").append("(").append("ModelSpecialDetail").append(')').toString()
    }
}
