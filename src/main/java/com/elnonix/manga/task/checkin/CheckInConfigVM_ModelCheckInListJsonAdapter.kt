/*
 * Converts CheckInConfigVM.ModelCheckInList to and from JSON through Moshi. fromJson collects each
 * known key into a local, then builds the object in one of two ways: with the three-argument
 * constructor, or through a reflective defaults constructor that is cached in constructorRef. It
 * then assigns the remaining fields as properties. toJson writes every key in a fixed order. Both
 * directions share the typed adapters that are built once from the Moshi instance.
 */
package com.elnonix.manga.task.checkin

import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import unnamed.ActivityNavigator
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import unnamed.ErrorLogger
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.ViewUtils

/**
 * Reads and writes ModelCheckInList as a JSON object with the keys enable, days, list, msg,
 * code, restartBonus, weekBonus, userDays and checkInType.
 */
class CheckInConfigVM_ModelCheckInListJsonAdapter(moshi: Moshi) : JsonAdapter<CheckInConfigVM.ModelCheckInList>() {
    /**
     * The order matters: selectName returns the index of the matched name, and fromJson branches
     * on 0 to 8 in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enable", "days", "list", "msg", "code", "restartBonus", "weekBonus", "userDays", "checkInType")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enable")

    /**
     * One boxed Int adapter is shared by days, restartBonus, userDays and checkInType, so a JSON
     * null is accepted for each of them.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "days")

    private val listAdapter: JsonAdapter<List<CheckInConfigVM.ModelCheckIn>?> = moshi.adapter(ActivityNavigator.newParameterizedType(MutableList::class.java, CheckInConfigVM.ModelCheckIn::class.java), emptySet(), "list")

    private val checkInAdapter: JsonAdapter<CheckInConfigVM.ModelCheckIn?> = moshi.adapter(CheckInConfigVM.ModelCheckIn::class.java, emptySet(), "weekBonus")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * Built for the primitive int type, unlike intAdapter, so fromJson treats a null "code" as an
     * error instead of storing it.
     */
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<CheckInConfigVM.ModelCheckInList>? = null


    override fun toString(): String = ReaderUtils.buildWithCapacity(54, "GeneratedJsonAdapter(CheckInConfigVM.ModelCheckInList)")

    override fun fromJson(reader: JsonReader): CheckInConfigVM.ModelCheckInList {
        // Opens the JSON object and yields the zero passed for the unread primitive parameters
        val defaultValue: Int = ViewUtils.startReading(reader, 0)
        // Tracks whether "msg" appeared at all. An explicit JSON null then still overwrites msg,
        // while an absent key leaves the constructor's value.
        var msgSet = false
        var enable = null as Boolean?
        var days = null as Int?
        var list = null as List<CheckInConfigVM.ModelCheckIn>?
        var mask: Int? = -1
        var msg = null as String?
        var code = null as Int?
        var restartBonus = null as Int?
        var weekBonus = null as CheckInConfigVM.ModelCheckIn?
        var userDays = null as Int?
        var checkInType = null as Int?

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value, so extra server
                    // fields never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enable = booleanAdapter.fromJson(reader)
                    // Clears bit 0 to mark enable as supplied. For example, -1 and -2 gives -2.
                    mask = mask!! and -2
                }
                1 -> days = intAdapter.fromJson(reader)
                2 -> list = listAdapter.fromJson(reader)
                3 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                4 -> {
                    code = codeAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                5 -> restartBonus = intAdapter.fromJson(reader)
                6 -> weekBonus = checkInAdapter.fromJson(reader)
                7 -> userDays = intAdapter.fromJson(reader)
                8 -> checkInType = intAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Exactly -2 means enable was read, so no default is needed and the plain constructor is
        // used.
        val checkInList = if (mask == -2) {
            CheckInConfigVM.ModelCheckInList(enable, days, list)
        } else {
            var localVar = constructorRef
            if (localVar == null) {
                localVar = CheckInConfigVM.ModelCheckInList::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Int::class.javaObjectType,
                    MutableList::class.java,
                    CheckInConfigVM.ModelCheckIn::class.java,
                    Int::class.javaPrimitiveType,
                    MutableList::class.java,
                    MutableList::class.java,
                    MutableList::class.java,
                    MutableList::class.java,
                    CheckInConfigVM.ModelCheckIn::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localVar
            }
            // The 13 arguments follow the parameter list above: eleven constructor values, then
            // mask, then the marker slot passed as null. defaultValue fills the two primitive int
            // parameters.
            localVar!!.newInstance(enable, days, list, null, defaultValue, null, null, null, null, null, defaultValue, mask, null)
        }
        if (msgSet) {
            checkInList.msg = msg
        }
        // An absent "code" keeps whatever the constructor gave, because only a present key sets
        // code here.
        val intValue = code ?: checkInList.code

        checkInList.code = intValue
        // These four are assigned whether or not their key appeared, so a missing key leaves them
        // null.
        checkInList.restartBonus = restartBonus
        checkInList.weekBonus = weekBonus
        checkInList.userDays = userDays
        checkInList.checkInType = checkInType
        return checkInList
    }

    override fun toJson(writer: JsonWriter, value_: CheckInConfigVM.ModelCheckInList?) {
        if (value_ == null) {
            // Nothing is written to the writer for a null value, not even a JSON null. The method
            // just logs and returns.
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        // Null properties are passed on to their adapters as-is, so each key appears in the output
        // even when its value is null.
        writer.beginObject()
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.enable)
        writer.name("days")
        intAdapter.toJson(writer, value_.days)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("restartBonus")
        intAdapter.toJson(writer, value_.restartBonus)
        writer.name("weekBonus")
        checkInAdapter.toJson(writer, value_.weekBonus)
        writer.name("userDays")
        intAdapter.toJson(writer, value_.userDays)
        writer.name("checkInType")
        intAdapter.toJson(writer, value_.checkInType)
        writer.endObject()
    }
}
