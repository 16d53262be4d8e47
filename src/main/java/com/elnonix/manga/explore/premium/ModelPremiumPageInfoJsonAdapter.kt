/*
 * Converts ModelPremiumPageInfo to and from a JSON object with Moshi, in the same way as the
 * gift-bag adapter. fromJson records in a bit mask which of the eight known keys appeared. It
 * calls the plain constructor when all eight did. Otherwise it uses a cached reflective
 * default-argument constructor that gives the missing fields their declared defaults. toJson
 * always writes all eight keys in a fixed order.
 */
package com.elnonix.manga.explore.premium

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelPremiumPageInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPremiumPageInfo>() {
    @Volatile
    private var constructorRef: Constructor<ModelPremiumPageInfo>? = null
    /**
     * Index n in this list selects when branch n, which clears mask bit 1 shl n, so list order,
     * branches and bits must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookId", "cover", "name", "detail", "categoryStr", "lastCpNameInfo", "received", "price")
    /**
     * All six text fields share this one adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "bookId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "received")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java, emptySet(), "price")
    override fun fromJson(reader_: JsonReader): ModelPremiumPageInfo {
        reader_.beginObject()
        // Strings start as null and the other two locals as placeholders; whatever a missing key
        // leaves here is replaced by its default because its bit stays set.
        var bookId_: String? = null
        var cover_: String? = null
        var name_: String? = null
        var detail_: String? = null
        var categoryStr_: String? = null
        var lastCpNameInfo_: String? = null
        var received_: Boolean? = false
        var price_: Float? = 0f
        // Each field that was read clears its bit; fields left set get their default values.
        var mask = -1
        while (reader_.hasNext()) {
            when (reader_.selectName(options)) {
                0 -> {
                    // The elvis throw turns a JSON null into an error naming the field and path,
                    // so null never reaches the non-null property.
                    bookId_ = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("bookId",
                            "bookId", reader_)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    cover_ = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("cover", "cover",
                            reader_)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    name_ = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("name", "name",
                            reader_)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    detail_ = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("detail",
                            "detail", reader_)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    categoryStr_ = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("categoryStr",
                            "categoryStr", reader_)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    lastCpNameInfo_ = stringAdapter.fromJson(reader_) ?: throw
                            Util.unexpectedNull("lastCpNameInfo", "lastCpNameInfo", reader_)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    received_ = booleanAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("received",
                            "received", reader_)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    price_ = floatAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("price",
                            "price", reader_)
                    mask = mask and 0x80.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader_.skipName()
                    reader_.skipValue()
                }
            }
        }
        reader_.endObject()
        // Eight cleared bits leave -1 with its low eight bits zero, i.e. -256 (0xFFFFFF00), the
        // only case where every !! below is sure to be non-null.
        if (mask == -256) {
            return ModelPremiumPageInfo(
                bookId = bookId_!!,
                cover = cover_!!,
                name = name_!!,
                detail = detail_!!,
                categoryStr = categoryStr_!!,
                lastCpNameInfo = lastCpNameInfo_!!,
                received = received_!!,
                price = price_!!
            )
        }
        // The six Strings, the Boolean and the Float mirror the properties; the extra Int carries
        // the mask, and the marker type selects the default-argument constructor.
        val localConstructor: Constructor<ModelPremiumPageInfo> = constructorRef
            ?: ModelPremiumPageInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Example: {"name":"x","price":1.5} clears 0x4 and 0x80, so mask is -133; name and price
        // are kept and the other six fields take their defaults, with null filling the marker
        // slot.
        return localConstructor.newInstance(bookId_, cover_, name_, detail_, categoryStr_, lastCpNameInfo_,
                received_, price_, mask, null)
    }

    /**
     * Every property is written, so reading the output back takes the plain-constructor path; a
     * null value throws and needs nullSafe().
     */
    override fun toJson(writer_: JsonWriter, value_: ModelPremiumPageInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer_.beginObject()
        writer_.name("bookId")
        stringAdapter.toJson(writer_, value_.bookId)
        writer_.name("cover")
        stringAdapter.toJson(writer_, value_.cover)
        writer_.name("name")
        stringAdapter.toJson(writer_, value_.name)
        writer_.name("detail")
        stringAdapter.toJson(writer_, value_.detail)
        writer_.name("categoryStr")
        stringAdapter.toJson(writer_, value_.categoryStr)
        writer_.name("lastCpNameInfo")
        stringAdapter.toJson(writer_, value_.lastCpNameInfo)
        writer_.name("received")
        booleanAdapter.toJson(writer_, value_.received)
        writer_.name("price")
        floatAdapter.toJson(writer_, value_.price)
        writer_.endObject()
    }

    /**
     * Identifies this adapter by the model type it handles.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ModelPremiumPageInfo)"
}
