/*
 * Converts the daily-task result payload between JSON and DailyTaskViewModel.ModelResultTask with
 * Moshi. fromJson reads each known key through a delegate adapter. The three task lists must be
 * present and non-null, while the ad list and banner may be null or absent. Only the integer and
 * boolean properties are tracked in a mask, which decides between the plain constructor and a
 * cached reflective one that supplies defaults. toJson writes all seven properties in table order.
 */
package com.elnonix.manga.profile.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.model.ModelBaseActivity
import com.elnonix.manga.model.task.ModelCommonTask
import com.elnonix.manga.model.task.ModelTaskAd
import java.lang.reflect.Constructor

class DailyTaskViewModel_ModelResultTaskJsonAdapter(moshi: Moshi) :
    JsonAdapter<DailyTaskViewModel.ModelResultTask>() {
    /**
     * Index order matches the when branches and the mask bits; only indices 5 and 6 own bits, 0x20
     * and 0x40.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("commonTasks", "specialTasks",
            "premiumTasks", "adSpace", "banner", "borrowTicketGoods", "shouldConnectTapJoy")
    /**
     * One list adapter serves commonTasks, specialTasks and premiumTasks, all three being
     * List<ModelCommonTask>.
     */
    private val commonTasksAdapter: JsonAdapter<List<ModelCommonTask>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ModelCommonTask::class.java),
            emptySet(), "commonTasks")
    private val nullableModelTaskAdAdapter: JsonAdapter<List<ModelTaskAd>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, ModelTaskAd::class.java), emptySet(),
            "adSpace")
    private val nullableModelBaseActivityAdapter: JsonAdapter<ModelBaseActivity?> =
            moshi.adapter(ModelBaseActivity::class.java, emptySet(), "banner")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "borrowTicketGoods")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "shouldConnectTapJoy")

    @Volatile
    private var constructorRef: Constructor<DailyTaskViewModel.ModelResultTask>? = null

    /**
     * For the three task lists, absent and null fail differently: an explicit null throws
     * unexpectedNull while reading, and an absent key throws missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): DailyTaskViewModel.ModelResultTask {
        var commonTasks: List<ModelCommonTask>? = null
        var specialTasks: List<ModelCommonTask>? = null
        var premiumTasks: List<ModelCommonTask>? = null
        var adSpace: List<ModelTaskAd>? = null
        var banner: ModelBaseActivity? = null
        var borrowTicketGoods: Int? = 0
        var shouldConnectTapJoy: Boolean? = false
        // Bits of the properties with defaults; a cleared bit means the value was read from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // No mask bit is cleared for the lists; their presence is checked later by testing
                // for null instead.
                0 -> commonTasks = commonTasksAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("commonTasks", "commonTasks", reader)
                1 -> specialTasks = commonTasksAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("specialTasks", "specialTasks", reader)
                2 -> premiumTasks = commonTasksAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("premiumTasks", "premiumTasks", reader)
                // Accepts null and sets no bit, so a missing adSpace and an explicit null both
                // leave it null; banner below works the same way.
                3 -> adSpace = nullableModelTaskAdAdapter.fromJson(reader)
                4 -> banner = nullableModelBaseActivityAdapter.fromJson(reader)
                5 -> {
                    borrowTicketGoods = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("borrowTicketGoods", "borrowTicketGoods",
                            reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    shouldConnectTapJoy = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("shouldConnectTapJoy", "shouldConnectTapJoy",
                            reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // -97 is -1 and 0x60.inv(), meaning both borrowTicketGoods and the Boolean at index 6 were
        // read; the other bits stay set and are not inspected here. Example: only
        // borrowTicketGoods present gives -33, which takes the else branch.
        if (mask0 == -97) {
            // Both defaulted properties were present, so no defaults are needed.
            return DailyTaskViewModel.ModelResultTask(
                    commonTasks = commonTasks ?: throw Util.missingProperty("commonTasks",
                            "commonTasks", reader),
                    specialTasks = specialTasks ?: throw Util.missingProperty("specialTasks",
                            "specialTasks", reader),
                    premiumTasks = premiumTasks ?: throw Util.missingProperty("premiumTasks",
                            "premiumTasks", reader),
                    adSpace = adSpace,
                    banner = banner,
                    borrowTicketGoods = borrowTicketGoods as Int,
                    shouldConnectTapJoy = shouldConnectTapJoy as Boolean
            )
        } else {
            // Missing properties fall back to the defaults of the synthetic constructor.
            val localConstructor: Constructor<DailyTaskViewModel.ModelResultTask> =
                    this.constructorRef
                            ?: DailyTaskViewModel.ModelResultTask::class.java
                                    .getDeclaredConstructor(List::class.java, List::class.java,
                                            List::class.java, List::class.java,
                                            ModelBaseActivity::class.java,
                                            Int::class.javaPrimitiveType,
                                            Boolean::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType,
                                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                                    .also { this.constructorRef = it }
            // Argument order follows getDeclaredConstructor: seven property values, then mask0,
            // where a set 0x20 or 0x40 makes the default-arguments constructor replace the 0 or
            // false placeholder, then null for the marker. The required-list checks repeat here,
            // so a missing list still fails on this path.
            return localConstructor.newInstance(
                    commonTasks ?: throw Util.missingProperty("commonTasks", "commonTasks",
                            reader),
                    specialTasks ?: throw Util.missingProperty("specialTasks", "specialTasks",
                            reader),
                    premiumTasks ?: throw Util.missingProperty("premiumTasks", "premiumTasks",
                            reader),
                    adSpace,
                    banner,
                    borrowTicketGoods,
                    shouldConnectTapJoy,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws; writing JSON null needs nullSafe(). The three lists share one adapter
     * but are each written under their own name.
     */
    override fun toJson(writer: JsonWriter, value: DailyTaskViewModel.ModelResultTask?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("commonTasks")
        commonTasksAdapter.toJson(writer, value.commonTasks)
        writer.name("specialTasks")
        commonTasksAdapter.toJson(writer, value.specialTasks)
        writer.name("premiumTasks")
        commonTasksAdapter.toJson(writer, value.premiumTasks)
        writer.name("adSpace")
        nullableModelTaskAdAdapter.toJson(writer, value.adSpace)
        writer.name("banner")
        nullableModelBaseActivityAdapter.toJson(writer, value.banner)
        writer.name("borrowTicketGoods")
        intAdapter.toJson(writer, value.borrowTicketGoods)
        writer.name("shouldConnectTapJoy")
        booleanAdapter.toJson(writer, value.shouldConnectTapJoy)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DailyTaskViewModel.ModelResultTask)"
}
