/*
 * Converts JSON objects to FreeVm.ModelFree and back, including nested lists of ModelFreeActivity
 * and ModelFreeRecommend and a nullable ModelFloating, each handled by its own adapter obtained
 * from moshi. Five properties (brand, serverTime, list, floating and bookList) go through a
 * constructor and are tracked in mask0. msg and code are outside the constructor and are assigned
 * on the built object afterwards. Both construction paths end with the same assignments, so a
 * change to one must be copied to the other.
 */
package com.elnonix.manga.explore.free

import com.elnonix.manga.explore.featured.ModelFloating

import java.lang.reflect.Constructor

import unnamed.ActivityNavigator
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions

class FreeVm_ModelFreeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FreeVm.ModelFree>() {

    private val options: StringOptions = StringOptions.of(
        "brand", "serverTime", "list", "floating", "bookList", "msg", "code")

    /**
     * A nullable String adapter shared by brand and msg.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "brand")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "serverTime")

    /**
     * The parameterized List type lets moshi supply an adapter that reads each element as a
     * ModelFreeActivity.
     */
    private val activityListAdapter: JsonAdapter<List<FreeVm.ModelFreeActivity>> = moshi.adapter(
        ActivityNavigator.newParameterizedType(List::class.java, FreeVm.ModelFreeActivity::class.java),
        emptySet(), "list")

    private val floatingAdapter: JsonAdapter<ModelFloating?> = moshi.adapter(ModelFloating::class.java,
        emptySet(), "floating")

    private val recommendListAdapter: JsonAdapter<List<FreeVm.ModelFreeRecommend>> = moshi.adapter(
        ActivityNavigator.newParameterizedType(List::class.java, FreeVm.ModelFreeRecommend::class.java),
        emptySet(), "bookList")

    /**
     * Serves only code.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "code")

    @Volatile
    private var constructorRef: Constructor<FreeVm.ModelFree>? = null

    override fun toString() = buildString(38) {
        append("GeneratedJsonAdapter(").append("FreeVm.ModelFree").append(')') }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader2): FreeVm.ModelFree {
        var brand: String? = null
        var serverTime: Long = 0L
        var list: List<FreeVm.ModelFreeActivity>? = null
        var floating: ModelFloating? = null
        var bookList: List<FreeVm.ModelFreeRecommend>? = null
        var msg: String? = null
        var code: Int? = null

        // Only bits 0 to 4 are used, one per constructor property; msg and code have no bit
        // because the constructor never receives them.
        var mask0 = -1
        // msg is set after construction, and only when the JSON contained it
        var msgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // brand is nullable, so a JSON null is kept and its bit is still cleared.
                    brand = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    serverTime = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "serverTime", "serverTime", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null for list or bookList throws, while an empty array yields an
                    // empty list and counts as present.
                    list = activityListAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "list", "list", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    floating = floatingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    bookList = recommendListAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "bookList", "bookList", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // msgSet is used instead of a null check because null is a valid msg read from
                    // JSON and must still overwrite the object's own value.
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                6 -> {
                    // code is still null after the loop only when the key never appeared, since a
                    // JSON null throws here.
                    code = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
                        "code", "code", reader)
                }
                else -> {}
            }
        }

        reader.endObject()
        // 0xffffffe0 has the low five bits cleared, meaning brand, serverTime, list, floating and
        // bookList were all present. Example: JSON with only list and bookList gives mask0 =
        // 0xffffffeb, so the reflective constructor supplies defaults for brand, serverTime and
        // floating.
        if (mask0 == 0xffffffe0.toInt()) {

            return FreeVm.ModelFree(
                brand = brand,
                serverTime = serverTime,
                list = list as MutableList<FreeVm.ModelFreeActivity>,
                floating = floating,
                bookList = bookList as MutableList<FreeVm.ModelFreeRecommend>
            ).apply {
                if (msgSet) {
                    this.msg = msg
                }
                // An absent code keeps the value the object was constructed with.
                this.code = code ?: this.code
            }
        }

        // Some fields were missing: the synthetic constructor fills in their defaults from the mask
        val localConstructor: Constructor<FreeVm.ModelFree> = this.constructorRef
            ?: FreeVm.ModelFree::class.java.getDeclaredConstructor(
            String::class.java, Long::class.javaPrimitiveType, List::class.java,
            ModelFloating::class.java, List::class.java, Int::class.javaPrimitiveType,
            JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the declared constructor order, then the mask, then null for the
        // marker.
        val localInstance = localConstructor.newInstance(
            brand,
            serverTime,
            list,
            floating,
            bookList,
            mask0,
            null
        )
        localInstance.apply {
            if (msgSet) {
                this.msg = msg
            }
            this.code = code ?: this.code
        }
        return localInstance
    }

    /**
     * All seven names are written, including msg and code, which fromJson handles apart from the
     * constructor.
     */
    override fun toJson(writer: JsonWriter, value_: FreeVm.ModelFree?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("serverTime")
        longAdapter.toJson(writer, value_.serverTime)
        writer.name("list")
        activityListAdapter.toJson(writer, value_.list)
        writer.name("floating")
        floatingAdapter.toJson(writer, value_.floating)
        writer.name("bookList")
        recommendListAdapter.toJson(writer, value_.bookList)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
