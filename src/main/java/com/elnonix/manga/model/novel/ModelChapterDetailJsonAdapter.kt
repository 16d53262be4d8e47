/*
 * Converts ModelChapterDetail to and from JSON objects with Moshi. fromJson walks the object key
 * by key and matches each name against a fixed options table. It reads every value with one shared
 * adapter per type and records in a bit mask which constructor parameters were seen. When each
 * parameter with a mask bit was seen, it calls the constructor directly; otherwise it looks up,
 * caches and invokes the Kotlin default-arguments constructor so absent values take the class
 * defaults. code and msg are set on the built object afterwards, and toJson writes all 26 keys of
 * the options table in the same order.
 */
package com.elnonix.manga.model.novel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elnonix.manga.comics_reader.pay.ModelChapterActive

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * Each adapter below is requested from the given Moshi once, when this adapter is built, and is
 * reused on every call; the trailing field name is passed to Moshi for its lookup error messages.
 */
class ModelChapterDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ModelChapterDetail>() {
    /**
     * One float adapter serves priceGoods, priceGiftGoods, goods and giftGoods; likewise each
     * adapter below serves every property of its type, not only the one named in its request.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "priceGoods")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

    // Cached synthetic constructor that fills in default values for absent fields.
    @Volatile
    private var constructorRef: Constructor<ModelChapterDetail>? = null

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isNovel")

    /**
     * Typed nullable: name, shortContent, content, cpNameInfo and msg may each be null, both when
     * read and when written.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val modelChapterActiveAdapter: JsonAdapter<ModelChapterActive?> =
        moshi.adapter<ModelChapterActive>(ModelChapterActive::class.java, emptySet(), "cpContent")

    /**
     * selectName returns the position of a key in this list, so the order here must match the when
     * branches in fromJson and the mask bits; inserting a name in the middle shifts every later
     * index. No key here fills the CharSequence constructor parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isNovel", "id", "preCpId", "nextCpId", "name", "index", "shortContent", "content", "cpNameInfo", "isPay", "priceGoods", "priceGiftGoods", "isPaid", "payNum", "goodsType", "goods", "giftGoods", "isPaying", "isEnd", "balanceNotEnough", "autoPayFailedCount", "freeType", "integralWall", "cpContent", "code", "msg")

    override fun fromJson(reader: JsonReader): ModelChapterDetail {
        // These locals are placeholders: the direct constructor call needs every mask bit cleared,
        // and the reflective constructor ignores the passed value of any parameter whose bit stays
        // set. So the initial values only matter for name, shortContent, content and cpNameInfo,
        // which have no mask bit and reach the constructor as null when absent.
        var isNovel: Boolean = false
        var id: Long = 0L
        var preCpId: Long = 0L
        var nextCpId: Long = 0L
        var name: String? = null
        var index: Int = 0
        var shortContent: String? = null
        var content: String? = null
        var cpNameInfo: String? = null
        var isPay: Boolean = false
        var priceGoods: Float = 0.0f
        var priceGiftGoods: Float = 0.0f
        var isPaid: Boolean = false
        var payNum: Int = 0
        var goodsType: Int = 0
        var goods: Float = 0.0f
        var giftGoods: Float = 0.0f
        var isPaying: Boolean = false
        var isEnd: Boolean = false
        var balanceNotEnough: Boolean = false
        var autoPayFailedCount: Int = 0
        var freeType: Int = 0
        var integralWall: Boolean = false
        var cpContent: ModelChapterActive? = null
        // A cleared bit marks a constructor parameter that was read from the JSON.
        var mask0 = -1
        // code and msg are not constructor parameters; they are applied to the built object after
        // parsing, and msgSet tells an absent msg apart from an explicit JSON null.
        var code: Int? = null
        var msg: String? = null
        var msgSet = false
        // beginObject throws when the next value is not a JSON object, so a top-level null or
        // array never reaches the loop.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // parsing resumes at the next key.
                    reader.skipValue()
                }
                // A JSON null for a non-null property throws the error from
                // Util.unexpectedNull instead of falling back to a default. A repeated key
                // overwrites the earlier value.
                0 -> {
                    isNovel = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNovel", "isNovel", reader)
                    // Bit n of mask0 stands for constructor parameter n; isNovel is parameter 0,
                    // so bit 0x1 is cleared.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    preCpId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("preCpId", "preCpId", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    nextCpId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nextCpId", "nextCpId", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                // Nullable and without a mask bit, so a JSON null and an absent key both leave
                // name null. Bit 0x10 is never cleared, and the same holds for shortContent,
                // content and cpNameInfo at 0x40, 0x80 and 0x100.
                4 -> name = stringAdapter.fromJson(reader)
                5 -> {
                    index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
                    // index is parameter 5, so bit 0x20 is cleared; parameter 4 is name, whose bit
                    // is left alone.
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> shortContent = stringAdapter.fromJson(reader)
                7 -> content = stringAdapter.fromJson(reader)
                8 -> cpNameInfo = stringAdapter.fromJson(reader)
                9 -> {
                    isPay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPay", "isPay", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    priceGoods = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceGoods", "priceGoods", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    priceGiftGoods = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceGiftGoods", "priceGiftGoods", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    isPaid = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPaid", "isPaid", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    payNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payNum", "payNum", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    goodsType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("goodsType", "goodsType", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    goods = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goods", "goods", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    giftGoods = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    isPaying = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPaying", "isPaying", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    isEnd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnd", "isEnd", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    balanceNotEnough = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("balanceNotEnough", "balanceNotEnough", reader)
                    // The mask jumps from 0x40000 to 0x100000 because constructor parameter 19,
                    // bit 0x80000, is the CharSequence that no JSON key fills.
                    mask0 = mask0 and 0x100000.inv()
                }
                20 -> {
                    autoPayFailedCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("autoPayFailedCount", "autoPayFailedCount", reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                21 -> {
                    freeType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("freeType", "freeType", reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                22 -> {
                    integralWall = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("integralWall", "integralWall", reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                23 -> {
                    // No null check here: an explicit JSON null is accepted, and because it still
                    // clears bit 0x1000000 it replaces the class default with null.
                    cpContent = modelChapterActiveAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                // code has no mask bit. A JSON null throws like the non-null fields, while an
                // absent key leaves code null, so the object keeps its own value below.
                24 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                25 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        // endObject consumes the closing brace; the loop only exits once no names are left.
        reader.endObject()
        // -33029680 equals ~0x1F7FE2F, exactly the 20 bits cleared by the branches above, with
        // 0x10, 0x40, 0x80, 0x100 and 0x80000 still set. So one missing key, say isEnd, leaves
        // 0x40000 set and sends parsing to the reflective branch.
        val result: ModelChapterDetail
        // Every field that has a default value was present, so only the CharSequence parameter keeps its default.
        if (mask0 == -33029680) {
            // The named-argument call leaves out the CharSequence parameter, so Kotlin supplies
            // its default, just as the reflective path does through bit 0x80000.
            result = ModelChapterDetail(
                isNovel = isNovel,
                id = id,
                preCpId = preCpId,
                nextCpId = nextCpId,
                name = name,
                index = index,
                shortContent = shortContent,
                content = content,
                cpNameInfo = cpNameInfo,
                isPay = isPay,
                priceGoods = priceGoods,
                priceGiftGoods = priceGiftGoods,
                isPaid = isPaid,
                payNum = payNum,
                goodsType = goodsType,
                goods = goods,
                giftGoods = giftGoods,
                isPaying = isPaying,
                isEnd = isEnd,
                balanceNotEnough = balanceNotEnough,
                autoPayFailedCount = autoPayFailedCount,
                freeType = freeType,
                integralWall = integralWall,
                cpContent = cpContent
            )
        } else {
            // Kotlin's default-arguments constructor takes the 25 parameters, then the int mask,
            // then a DefaultConstructorMarker. It is looked up on first need and stored in the
            // volatile field; concurrent first calls may each repeat the lookup and store an equal
            // constructor.
            val localConstructor: Constructor<ModelChapterDetail> = this.constructorRef
                ?: ModelChapterDetail::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    CharSequence::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    ModelChapterActive::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Position 19 receives null for the CharSequence; its bit is never cleared, so the
            // constructor substitutes the default. mask0 is passed whole, and the final null fills
            // the marker slot.
            result = localConstructor.newInstance(
                isNovel,
                id,
                preCpId,
                nextCpId,
                name,
                index,
                shortContent,
                content,
                cpNameInfo,
                isPay,
                priceGoods,
                priceGiftGoods,
                isPaid,
                payNum,
                goodsType,
                goods,
                giftGoods,
                isPaying,
                isEnd,
                null,
                balanceNotEnough,
                autoPayFailedCount,
                freeType,
                integralWall,
                cpContent,
                mask0,
                null
            )
        }
        // An absent code keeps the value the new object already holds. msg is overwritten only
        // when its key appeared, so {"msg":null} sets null while a missing key keeps the object's
        // value.
        result.code = code ?: result.code
        if (msgSet) {
            result.msg = msg
        }
        return result
    }

    /**
     * Nulls are rejected up front, so writing a nullable ModelChapterDetail needs the nullSafe()
     * wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: ModelChapterDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Keys go out in options order. The CharSequence constructor parameter has no key, so
            // after a round trip through toJson and fromJson it holds its default again.
            writer.beginObject()
            writer.name("isNovel")
            this.booleanAdapter.toJson(writer, value_.isNovel)
            writer.name("id")
            this.longAdapter.toJson(writer, value_.id)
            writer.name("preCpId")
            this.longAdapter.toJson(writer, value_.preCpId)
            writer.name("nextCpId")
            this.longAdapter.toJson(writer, value_.nextCpId)
            writer.name("name")
            this.stringAdapter.toJson(writer, value_.name)
            writer.name("index")
            this.intAdapter.toJson(writer, value_.index)
            writer.name("shortContent")
            this.stringAdapter.toJson(writer, value_.shortContent)
            writer.name("content")
            this.stringAdapter.toJson(writer, value_.content)
            writer.name("cpNameInfo")
            this.stringAdapter.toJson(writer, value_.cpNameInfo)
            writer.name("isPay")
            this.booleanAdapter.toJson(writer, value_.isPay)
            writer.name("priceGoods")
            this.floatAdapter.toJson(writer, value_.priceGoods)
            writer.name("priceGiftGoods")
            this.floatAdapter.toJson(writer, value_.priceGiftGoods)
            writer.name("isPaid")
            this.booleanAdapter.toJson(writer, value_.isPaid)
            writer.name("payNum")
            this.intAdapter.toJson(writer, value_.payNum)
            writer.name("goodsType")
            this.intAdapter.toJson(writer, value_.goodsType)
            writer.name("goods")
            this.floatAdapter.toJson(writer, value_.goods)
            writer.name("giftGoods")
            this.floatAdapter.toJson(writer, value_.giftGoods)
            writer.name("isPaying")
            this.booleanAdapter.toJson(writer, value_.isPaying)
            writer.name("isEnd")
            this.booleanAdapter.toJson(writer, value_.isEnd)
            writer.name("balanceNotEnough")
            this.booleanAdapter.toJson(writer, value_.balanceNotEnough)
            writer.name("autoPayFailedCount")
            this.intAdapter.toJson(writer, value_.autoPayFailedCount)
            writer.name("freeType")
            this.intAdapter.toJson(writer, value_.freeType)
            writer.name("integralWall")
            this.booleanAdapter.toJson(writer, value_.integralWall)
            writer.name("cpContent")
            // cpContent may be null and goes to the nullable ModelChapterActive adapter unchanged.
            this.modelChapterActiveAdapter.toJson(writer, value_.cpContent)
            writer.name("code")
            this.intAdapter.toJson(writer, value_.code)
            writer.name("msg")
            this.stringAdapter.toJson(writer, value_.msg)
            writer.endObject()
        }
    }

    /**
     * 40 is the exact length of the text: 21 characters for the prefix with its opening
     * parenthesis, 18 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ModelChapterDetail)") }
}
