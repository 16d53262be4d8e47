/*
 * Converts ModelCommentResult to and from JSON using the field names showProgress, expireTime, msg
 * and code. Reading records in a bit mask which fields appeared. It then builds the object with
 * the four-argument constructor, or through reflection with the constructor that takes the mask
 * and fills absent fields with their defaults. That constructor is looked up once and cached in a
 * volatile field. Writing passes the fields to helpers in the order showProgress, expireTime, msg,
 * code.
 */
package com.elnonix.manga.profile.inbox

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.AdapterSupport
import unnamed.ErrorSupport
import unnamed.ObjectWriteSupport
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class MyCommentsViewModel_ModelCommentResultJsonAdapter(moshi: w43) : pb2<MyCommentsViewModel.ModelCommentResult>() {

    /**
     * The order here fixes the indexes 0 to 3 matched in fromJson, so the two must change
     * together.
     */
    private val options: bd2 = bd2.a(
        "showProgress", "expireTime", "msg",
        "code"
    )

    private val booleanAdapter: pb2<Boolean> = moshi.b(Boolean::class.javaPrimitiveType,
        emptySet(), "showProgress")

    private val longAdapter: pb2<Long> = moshi.b(Long::class.javaPrimitiveType,
        emptySet(), "expireTime")

    private val stringAdapter: pb2<String> = moshi.b(String::class.java, emptySet(),
        "msg")

    private val intAdapter: pb2<Int> = moshi.b(Int::class.javaPrimitiveType,
        emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<MyCommentsViewModel.ModelCommentResult>? = null

    override fun fromJson(reader: cd2): MyCommentsViewModel.ModelCommentResult {
        // Starting values only fill constructor slots, and for an absent field the mask tells the
        // constructor to use its own default.
        var showProgress: Boolean? = false
        var expireTime: Long? = 0L
        var msg: String? = null
        var code: Int? = 0
        // Each field read clears its bit. If only msg and code arrive, the mask is -1 with bits 2
        // and 3 cleared, 0xfffffff3, so bits 0 and 1 still mark showProgress and expireTime as
        // missing.
        var mask0 = -1
        reader.e()
        while (reader.x()) {
            when (reader.J(options)) {
                -1 -> {
                    reader.M()
                    reader.O()
                }
                0 -> {
                    // An explicit JSON null throws instead of keeping the default, and the same
                    // holds for the three fields below.
                    showProgress = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showProgress", "showProgress", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    expireTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireTime", "expireTime", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.o()
        // Every field was read: use the primary constructor, otherwise the one that fills in defaults by mask
        return if (mask0 == 0xfffffff0.toInt()) {
            MyCommentsViewModel.ModelCommentResult(showProgress!!, expireTime!!, msg!!, code!!)
        } else {
            // The lookup result is stored for later calls. Two threads racing may each look it up,
            // and either stored copy works.
            val localConstructor: Constructor<MyCommentsViewModel.ModelCommentResult> = this.constructorRef ?:
            MyCommentsViewModel.ModelCommentResult::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(showProgress, expireTime, msg, code, mask0, null)
        }
    }

    override fun toJson(writer: qd2, value_: MyCommentsViewModel.ModelCommentResult?) {
        // A null value is reported and nothing is written.
        if (value_ == null) {
            ErrorSupport.reportNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.e()
        writer.y("showProgress")
        AdapterSupport.writeBooleanAndName(value_.showProgress, booleanAdapter, writer, "expireTime")
        AdapterSupport.writeLongAndName(value_.expireTime, longAdapter, writer, "msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.y("code")
        ObjectWriteSupport.writeLastInt(value_.code, intAdapter, writer)
    }

    override fun toString(): String = AdapterSupport.sizedString(60,"GeneratedJsonAdapter(MyCommentsViewModel.ModelCommentResult)")
}
