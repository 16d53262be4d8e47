/*
 * Converts the premium-gift success payload between JSON and
 * DailyTaskViewModel.ModelReceivePremiumGiftSuccess with Moshi. fromJson matches each key against
 * a fixed name table and reads it with the delegate adapter for its type. For each property it
 * reads, it clears one bit in a mask. After the object closes, the mask decides whether to use the
 * plain constructor or a reflective one that fills in defaults. toJson writes the nine properties
 * back in the same fixed order, and the only state kept across calls is the cached reflective
 * constructor.
 */
package com.elnonix.manga.profile.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elnonix.manga.model.task.ModelCommonTask
import java.lang.reflect.Constructor

class DailyTaskViewModel_ModelReceivePremiumGiftSuccessJsonAdapter(moshi: Moshi) :
    JsonAdapter<DailyTaskViewModel.ModelReceivePremiumGiftSuccess>() {
    /**
     * Order here fixes the index selectName returns, and so the when branch and the mask bit
     * (index n uses bit 1 shl n); reordering or adding a name means moving both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "goods", "realGoods",
            "rewardType", "effectiveTime", "taskName", "code", "msg", "task")
    /**
     * Shared by title, taskName and msg; the last argument is only the property name Moshi puts in
     * its error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
            emptySet(), "goods")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "rewardType")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "effectiveTime")
    /**
     * The only delegate whose result may be null: a JSON null for task is kept, not rejected.
     */
    private val nullableModelCommonTaskAdapter: JsonAdapter<ModelCommonTask?> =
            moshi.adapter(ModelCommonTask::class.java, emptySet(), "task")

    @Volatile
    private var constructorRef: Constructor<DailyTaskViewModel.ModelReceivePremiumGiftSuccess>? =
            null

    /**
     * A missing key leaves its variable at the placeholder (null or zero) with its bit still set;
     * a repeated key overwrites the earlier value and clears the same bit again.
     */
    override fun fromJson(reader: JsonReader): DailyTaskViewModel.ModelReceivePremiumGiftSuccess {
        var title: String? = null
        var goods: Float? = 0f
        var realGoods: Float? = 0f
        var rewardType: Int? = 0
        var effectiveTime: Long? = 0L
        var taskName: String? = null
        var code: Int? = 0
        var msg: String? = null
        var task: ModelCommonTask? = null
        // One bit per property; a cleared bit means the value was read from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are dropped together with their value, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here because the all-present path casts title to String.
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    goods = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("goods", "goods", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    realGoods = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("realGoods", "realGoods", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    rewardType = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rewardType", "rewardType", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    effectiveTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("effectiveTime", "effectiveTime", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    taskName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("taskName", "taskName", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    code = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("code", "code", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    msg = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("msg", "msg", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // No null check here, so a missing key and an explicit null both end with task
                    // null, but only the explicit null clears bit 0x100.
                    task = nullableModelCommonTaskAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // -512 is -1 and 0x1FF.inv(), i.e. all nine bits cleared and every key seen; the casts
        // cannot fail because each non-nullable branch already rejected null.
        if (mask0 == -512) {
            // Every property was present, so no defaults are needed.
            return DailyTaskViewModel.ModelReceivePremiumGiftSuccess(
                    title = title as String,
                    goods = goods as Float,
                    realGoods = realGoods as Float,
                    rewardType = rewardType as Int,
                    effectiveTime = effectiveTime as Long,
                    taskName = taskName as String,
                    code = code as Int,
                    msg = msg as String,
                    task = task
            )
        } else {
            // Missing properties fall back to the defaults of the synthetic constructor.
            val localConstructor: Constructor<DailyTaskViewModel.ModelReceivePremiumGiftSuccess> =
                    this.constructorRef
                            ?: DailyTaskViewModel.ModelReceivePremiumGiftSuccess::class.java
                                    .getDeclaredConstructor(String::class.java,
                                            Float::class.javaPrimitiveType,
                                            Float::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType,
                                            Long::class.javaPrimitiveType, String::class.java,
                                            Int::class.javaPrimitiveType, String::class.java,
                                            ModelCommonTask::class.java,
                                            Int::class.javaPrimitiveType,
                                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                                    .also { this.constructorRef = it }
            // The extra Int passes the mask: each set bit makes the Kotlin default-arguments
            // constructor ignore the placeholder in that slot and use the declared default, and
            // the trailing null fills the marker slot. Example: every key but code gives mask0 =
            // -512 or 0x40 = -448, so only code is defaulted.
            return localConstructor.newInstance(title, goods, realGoods, rewardType,
                    effectiveTime, taskName, code, msg, task, mask0, null)
        }
    }

    /**
     * A null value throws instead of becoming JSON null; callers that need null output wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: DailyTaskViewModel.ModelReceivePremiumGiftSuccess?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("goods")
        floatAdapter.toJson(writer, value.goods)
        writer.name("realGoods")
        floatAdapter.toJson(writer, value.realGoods)
        writer.name("rewardType")
        intAdapter.toJson(writer, value.rewardType)
        writer.name("effectiveTime")
        longAdapter.toJson(writer, value.effectiveTime)
        writer.name("taskName")
        stringAdapter.toJson(writer, value.taskName)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("task")
        // A null task goes through the nullable adapter and is written as a null value.
        nullableModelCommonTaskAdapter.toJson(writer, value.task)
        writer.endObject()
    }

    override fun toString(): String =
            "GeneratedJsonAdapter(DailyTaskViewModel.ModelReceivePremiumGiftSuccess)"
}
