/*
 * Converts ModelBookInfo to and from JSON with Moshi. fromJson reads each known key through a
 * shared String, Int, Boolean or Long adapter and clears one bit of a mask for each key it reads.
 * When all eleven keys are present, it calls the primary constructor directly. Otherwise it calls
 * the Kotlin default-argument constructor, which is looked up by reflection once and then cached,
 * so that missing properties take their declared defaults. tabName is never read or written here.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils

class FeaturedVMEx_ModelBookInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeaturedVMEx.ModelBookInfo>() {

    /**
     * The key order fixes the indices returned by selectName: bookId is 0 and tms is 10, matching
     * the when branches and the bit positions below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookId", "cover", "name", "categoryStr", "id", "activityId", "isReceived", "lastCpNameInfo", "lastChapterCount", "stateType", "tms")

    /**
     * One String adapter serves bookId, cover, name, categoryStr and lastCpNameInfo.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "bookId")

    /**
     * Shared by id, activityId, lastChapterCount and stateType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet<Annotation>(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet<Annotation>(), "isReceived")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet<Annotation>(), "tms")

    @Volatile
    private var constructorRef: Constructor<FeaturedVMEx.ModelBookInfo>? = null

    override fun fromJson(reader: JsonReader): FeaturedVMEx.ModelBookInfo {
        // Strings start null; a null is passed on only while its mask bit is still set, and in
        // that case the default constructor substitutes the declared default.
        var bookId: String? = null
        var cover: String? = null
        var name: String? = null
        var categoryStr: String? = null
        var id: Int = 0
        var activityId: Int = 0
        var isReceived: Boolean = false
        var lastCpNameInfo: String? = null
        var lastChapterCount: Int = 0
        var stateType: Int = 0
        var tms: Long = 0

        // A set bit marks a property that was not read and takes its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; a key
            // repeated within the object is read again, and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default. Reading
                    // bookId clears bit 0, taking mask from -1 (0xffffffff) to 0xfffffffe.
                    bookId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover", "cover", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    categoryStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryStr", "categoryStr", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    activityId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityId", "activityId", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    isReceived = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReceived", "isReceived", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    lastCpNameInfo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastCpNameInfo", "lastCpNameInfo", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    lastChapterCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterCount", "lastChapterCount", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    stateType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateType", "stateType", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    tms = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tms", "tms", reader)
                    // tms clears bit 10, the last of the eleven tracked bits.
                    mask = mask and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 is -1 with bits 0 to 10 cleared, which happens only when all eleven keys were
        // read; every String was then assigned a non-null value, so the !! operators cannot throw.
        if (mask == 0xfffff800.toInt()) {
            return FeaturedVMEx.ModelBookInfo(
                bookId = bookId!!, 
                cover = cover!!, 
                name = name!!, 
                categoryStr = categoryStr!!, 
                id = id, 
                activityId = activityId, 
                isReceived = isReceived, 
                lastCpNameInfo = lastCpNameInfo!!, 
                lastChapterCount = lastChapterCount, 
                stateType = stateType, 
                tms = tms
            )
        } else {
            // Some bits remain set here: for example, a reply without cover leaves mask at
            // 0xfffff802, and the default constructor must fill that property.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameters are the eleven properties, then tabName, then one Int for the
                // default mask, then the DefaultConstructorMarker that Kotlin adds to a
                // default-argument constructor.
                localConstructor = FeaturedVMEx.ModelBookInfo::class.java.getDeclaredConstructor(
                    String::class.java, 
                    String::class.java, 
                    String::class.java, 
                    String::class.java, 
                    Int::class.javaPrimitiveType, 
                    Int::class.javaPrimitiveType, 
                    Boolean::class.javaPrimitiveType, 
                    String::class.java, 
                    Int::class.javaPrimitiveType, 
                    Int::class.javaPrimitiveType, 
                    Long::class.javaPrimitiveType, 
                    String::class.java, 
                    Int::class.javaPrimitiveType, 
                    DefaultConstructorMarker::class.java
                )
                constructorRef = localConstructor
            }
            // tabName is passed as null while its bit 11 is still set, because mask began at -1,
            // so it takes its default; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                bookId, 
                cover, 
                name, 
                categoryStr, 
                id, 
                activityId, 
                isReceived, 
                lastCpNameInfo, 
                lastChapterCount, 
                stateType, 
                tms, 
                null, 
                mask, 
                null
            )
        }
    }

    /**
     * Writes a non-null value as a single JSON object; since tabName is omitted, reading the
     * output back gives tabName its default.
     */
    override fun toJson(writer: JsonWriter, value_: FeaturedVMEx.ModelBookInfo?) {
        if (value_ == null) {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("bookId")
            stringAdapter.toJson(writer, value_.bookId)
            writer.name("cover")
            stringAdapter.toJson(writer, value_.cover)
            writer.name("name")
            stringAdapter.toJson(writer, value_.name)
            writer.name("categoryStr")
            stringAdapter.toJson(writer, value_.categoryStr)
            writer.name("id")
            // From here on, each ReaderUtils call gets a value, its adapter and the writer, plus
            // the name of the next property, so explicit writer.name calls appear again only at
            // lastChapterCount.
            ReaderUtils.writeIntNamed(value_.id, intAdapter, writer, "activityId")
            ReaderUtils.writeIntNamed(value_.activityId, intAdapter, writer, "isReceived")
            ReaderUtils.writeBooleanNamed(value_.isReceived, booleanAdapter, writer, "lastCpNameInfo")
            stringAdapter.toJson(writer, value_.lastCpNameInfo)
            writer.name("lastChapterCount")
            ReaderUtils.writeIntNamed(value_.lastChapterCount, intAdapter, writer, "stateType")
            ReaderUtils.writeIntNamed(value_.stateType, intAdapter, writer, "tms")
            // tms is the last property, so writeLong is given no following name.
            ReaderUtils.writeLong(value_.tms, longAdapter, writer)
        }
    }

    /**
     * Describes the adapter by the model type it handles.
     */
    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(48, "GeneratedJsonAdapter(FeaturedVMEx.ModelBookInfo)")
    }
}
