/*
 * Converts one JSON object to a ModelTemplate and back. fromJson reads each of the 23 constructor
 * keys into a local through the adapter for its value type, and clears one bit of mask0 for each
 * key read. If all 23 were present, it calls the constructor directly. Otherwise the cached
 * reflective defaults constructor lets Kotlin fill each parameter whose bit is still set with its
 * declared default. showRankShift is assigned to the result of either path. toJson writes the
 * fields back in options order and hands several key names to ReaderUtils helpers.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import unnamed.ActivityNavigator
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils

/**
 * Reads and writes ModelTemplate as a JSON object keyed by the 23 names in options (and reads
 * showRankShift, which it does not write). Nested "list"
 * items are handled by the ModelTemplateDetail adapter that moshi supplies.
 */
class ModelTemplateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelTemplate>() {

    /**
     * selectName returns the position of a name in this list, and both the when branches and the
     * mask bits are tied to it. Index i clears bit i for i in 0..22, and showRankShift at 23 has
     * no bit. Inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "plateId",
        "plateTitle",
        "plateTitleEnable",
        "discoveryPageTemplate",
        "ranksNumber",
        "pictureSize",
        "displayElements",
        "displayElementMaps",
        "entranceCopy",
        "secondaryPageEntry",
        "secondaryPageTemplate",
        "list",
        "spacing",
        "sourceType",
        "moreLink",
        "subPlateTitleEnable",
        "subPlateTitle",
        "specialTagObj",
        "secondTagObj",
        "waitfreeTagEnable",
        "tabList",
        "serverDataType",
        "isGrayEdge",
        "showRankShift"
    )

    /**
     * A primitive Int adapter shared by the six Int fields, from plateId to serverDataType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "plateId"
    )
    /**
     * Shared by plateTitle, subPlateTitle and tabList, which are all lists of strings. The lookup
     * label names only the first of them.
     */
    private val stringListAdapter: JsonAdapter<MutableList<String>?> = moshi.adapter(
        ActivityNavigator.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "plateTitle"
    )
    /**
     * Serves the five Boolean constructor fields and also the showRankShift read.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "plateTitleEnable"
    )
    /**
     * Used only for the ranksNumber object.
     */
    private val intNullableAdapter: JsonAdapter<ModelRanksNumber?> = moshi.adapter(
        ModelRanksNumber::class.java,
        emptySet(),
        "ranksNumber"
    )
    private val modelPictureSizeAdapter: JsonAdapter<ModelPictureSize?> = moshi.adapter(
        ModelPictureSize::class.java,
        emptySet(),
        "pictureSize"
    )
    private val modelDisplayElementsAdapter: JsonAdapter<List<ModelDisplayElements>?> = moshi.adapter(
        ActivityNavigator.newParameterizedType(List::class.java, ModelDisplayElements::class.java),
        emptySet(),
        "displayElements"
    )
    /**
     * The key type is the boxed Int class because a type argument cannot be primitive. JSON object
     * names are strings, so names such as "2" are read back as Int keys.
     */
    private val modelDisplayElementsMapsAdapter: JsonAdapter<Map<Int, ModelDisplayElements>?> = moshi.adapter(
        ActivityNavigator.newParameterizedType(Map::class.java, Int::class.javaObjectType, ModelDisplayElements::class.java),
        emptySet(),
        "displayElementMaps"
    )
    /**
     * Serves entranceCopy, the only String field.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "entranceCopy"
    )
    private val templateDetailListAdapter: JsonAdapter<MutableList<ModelTemplateDetail>?> = moshi.adapter(
        ActivityNavigator.newParameterizedType(List::class.java, ModelTemplateDetail::class.java),
        emptySet(),
        "list"
    )
    /**
     * moreLink, specialTagObj and secondTagObj each use their own object adapter, declared here
     * and in the next two fields.
     */
    private val moreLinkAdapter: JsonAdapter<ModelLink?> = moshi.adapter(
        ModelLink::class.java,
        emptySet(),
        "moreLink"
    )
    private val specialTagObjAdapter: JsonAdapter<ModelSpecialTagObj?> = moshi.adapter(
        ModelSpecialTagObj::class.java,
        emptySet(),
        "specialTagObj"
    )
    private val modelSecondTagObjAdapter: JsonAdapter<ModelSecondTagObj?> = moshi.adapter(
        ModelSecondTagObj::class.java,
        emptySet(),
        "secondTagObj"
    )

    @Volatile
    private var constructorRef: Constructor<ModelTemplate>? = null

    /**
     * Example: {"plateId":5,"list":[]} clears bits 0 and 11 and leaves mask0 = 0xfffff7fe. That
     * differs from 0xff800000, so the reflective constructor runs: plateId is 5, detailList is the
     * empty list, and every other field gets its declared default. A repeated key overwrites the
     * earlier value.
     */
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): ModelTemplate {
        // Primitive locals start at 0 or false, never null, so newInstance can unbox them on the
        // reflective path. The value is ignored whenever its key was absent.
        var plateId: Int? = 0
        var plateTitle: MutableList<String>? = null
        var plateTitleEnable: Boolean? = false
        var discoveryPageTemplate: Int? = 0
        var ranksNumber: ModelRanksNumber? = null
        var pictureSize: ModelPictureSize? = null
        var displayElements: List<ModelDisplayElements>? = null
        var displayElementMaps: Map<Int, ModelDisplayElements>? = null
        var entranceCopy: String? = null
        var secondaryPageEntry: Boolean? = false
        var secondaryPageTemplate: Int? = 0
        var detailList : MutableList<ModelTemplateDetail>? = null
        var spacing: Int? = 0
        var sourceType: Int? = 0
        var moreLink: ModelLink? = null
        var subPlateTitleEnable: Boolean? = false
        var subPlateTitle: MutableList<String>? = null
        var specialTagObj: ModelSpecialTagObj? = null
        var secondTagObj: ModelSecondTagObj? = null
        var waitfreeTagEnable: Boolean? = false
        var tabList: MutableList<String>? = null
        var serverDataType: Int? = 0
        var isGrayEdge: Boolean? = false
        var showRankShift = false

        // Bit i stays set while key i is unread, and -1 starts with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The eleven Int and Boolean fields reject JSON null. Util.unexpectedNull
                    // builds a JsonDataException naming the field and the reader path, and that
                    // exception leaves fromJson.
                    plateId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "plateId", "plateId", reader
                        )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // Nullable fields accept a JSON null as null and still clear their bit. An
                    // explicit null therefore replaces the declared default instead of keeping it.
                    plateTitle = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    plateTitleEnable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "plateTitleEnable", "plateTitleEnable", reader
                        )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    discoveryPageTemplate = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "discoveryPageTemplate", "discoveryPageTemplate", reader
                        )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    ranksNumber = intNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    pictureSize = modelPictureSizeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    displayElements = modelDisplayElementsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    displayElementMaps = modelDisplayElementsMapsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    entranceCopy = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    secondaryPageEntry = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "secondaryPageEntry", "secondaryPageEntry", reader
                        )
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    secondaryPageTemplate = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "secondaryPageTemplate", "secondaryPageTemplate", reader
                        )
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // The JSON key list fills detailList. Each item goes through the
                    // ModelTemplateDetail adapter, including that item's own nested list.
                    detailList = templateDetailListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    spacing = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "spacing", "spacing", reader
                        )
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    sourceType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "sourceType", "sourceType", reader
                        )
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    moreLink = moreLinkAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    subPlateTitleEnable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "subPlateTitleEnable", "subPlateTitleEnable", reader
                        )
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    subPlateTitle = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    specialTagObj = specialTagObjAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    secondTagObj = modelSecondTagObjAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    waitfreeTagEnable = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "waitfreeTagEnable", "waitfreeTagEnable", reader
                        )
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    tabList = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    serverDataType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "serverDataType", "serverDataType", reader
                        )
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    isGrayEdge = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isGrayEdge", "isGrayEdge", reader
                        )
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                // Set on the built template below; not a constructor parameter, so no mask bit.
                23 -> showRankShift = booleanAdapter.fromJson(reader) ?: false
            }
        }
        // The object is closed before building so the reader is left just past it, where an
        // enclosing adapter expects it.
        reader.endObject()
        // 0xff800000 is what remains after all 23 keys clear bits 0–22. Bits 23 and 24, for the
        // trailing Int and Boolean parameters that are never read, stay set with the unused high
        // bits. Example: an object with every key except isGrayEdge leaves bit 22 set, giving
        // mask0 = 0xffc00000, so the reflective branch runs and isGrayEdge takes its default. The
        // !! calls below cannot fail, since those locals start non-null and null input throws
        // first.
        return (if (mask0 == 0xff800000.toInt()) {
            // Calling primary constructor
            ModelTemplate(
                plateId = plateId!!,
                plateTitle = plateTitle,
                plateTitleEnable = plateTitleEnable!!,
                discoveryPageTemplate = discoveryPageTemplate!!,
                ranksNumber = ranksNumber,
                pictureSize = pictureSize,
                displayElements = displayElements,
                displayElementMaps = displayElementMaps,
                entranceCopy = entranceCopy,
                secondaryPageEntry = secondaryPageEntry!!,
                secondaryPageTemplate = secondaryPageTemplate!!,
                detailList = detailList,

                spacing = spacing!!,
                sourceType = sourceType!!,
                moreLink = moreLink,
                subPlateTitleEnable = subPlateTitleEnable!!,
                subPlateTitle = subPlateTitle,
                specialTagObj = specialTagObj,
                secondTagObj = secondTagObj,
                waitfreeTagEnable = waitfreeTagEnable!!,
                tabList = tabList,
                serverDataType = serverDataType!!,
                isGrayEdge = isGrayEdge!!
            )
        } else {
            // This is the signature of Kotlin's synthetic defaults constructor: the 25 declared
            // parameter types in order (23 fields, then an Int and a Boolean), followed by the int
            // mask and the marker class. It must change whenever the ModelTemplate constructor
            // does, or the lookup throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: ModelTemplate::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                ModelRanksNumber::class.java,
                ModelPictureSize::class.java,
                List::class.java,
                Map::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                ModelLink::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                ModelSpecialTagObj::class.java,
                ModelSecondTagObj::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Stored for reuse by later calls.
                this.constructorRef = it
            }
            // The 0 and false after isGrayEdge fill parameters 23 and 24, whose bits are always
            // set, so their defaults apply. mask0 and a null marker close the list. An exception
            // thrown inside the constructor reaches the caller wrapped in
            // InvocationTargetException.
            localConstructor.newInstance(
                plateId,
                plateTitle,
                plateTitleEnable,
                discoveryPageTemplate,
                ranksNumber,
                pictureSize,
                displayElements,
                displayElementMaps,
                entranceCopy,
                secondaryPageEntry,
                secondaryPageTemplate,
                detailList,
                spacing,
                sourceType,
                moreLink,
                subPlateTitleEnable,
                subPlateTitle,
                specialTagObj,
                secondTagObj,
                waitfreeTagEnable,
                tabList,
                serverDataType,
                isGrayEdge,
                0,
                false,
                mask0,
                null
            )
        }).also { it.showRankShift = showRankShift }
    }

    /**
     * Writes the 23 constructor fields in options order. showRankShift is left out, so reading the
     * output back sets it to false.
     */
    override fun toJson(writer: JsonWriter, value: ModelTemplate?) {
        // A null value is refused: the message goes to ErrorLogger.throwNullPointer, and the
        // writer is left untouched.
        if (value == null) {
            ErrorLogger.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        writer.beginObject()
        writer.name("plateId")
        // writeIntNamed and writeBooleanNamed take the key that follows, here plateTitle, whose
        // list is then written with no writer.name call of its own. The same hand-off recurs for
        // ranksNumber, list, moreLink, subPlateTitle and tabList. Moving or removing a field
        // therefore means changing the name passed to the helper just before it.
        ReaderUtils.writeIntNamed(value.plateId, intAdapter, writer, "plateTitle")

        stringListAdapter.toJson(writer, value.plateTitle)
        writer.name("plateTitleEnable")
        // discoveryPageTemplate gets its name from this call, and its own value call in turn
        // supplies ranksNumber.
        ReaderUtils.writeBooleanNamed(value.plateTitleEnable, booleanAdapter, writer, "discoveryPageTemplate")

        ReaderUtils.writeIntNamed(value.discoveryPageTemplate, intAdapter, writer, "ranksNumber")

        intNullableAdapter.toJson(writer, value.ranksNumber)
        writer.name("pictureSize")
        modelPictureSizeAdapter.toJson(writer, value.pictureSize)
        writer.name("displayElements")
        modelDisplayElementsAdapter.toJson(writer, value.displayElements)
        writer.name("displayElementMaps")
        modelDisplayElementsMapsAdapter.toJson(writer, value.displayElementMaps)
        writer.name("entranceCopy")
        stringAdapter.toJson(writer, value.entranceCopy)
        writer.name("secondaryPageEntry")
        // secondaryPageEntry hands over the name secondaryPageTemplate, which in turn hands over
        // list.
        ReaderUtils.writeBooleanNamed(value.secondaryPageEntry, booleanAdapter, writer, "secondaryPageTemplate")

        ReaderUtils.writeIntNamed(value.secondaryPageTemplate, intAdapter, writer, "list")

        templateDetailListAdapter.toJson(writer, value.detailList)
        writer.name("spacing")
        // spacing passes the name sourceType, which in turn passes moreLink.
        ReaderUtils.writeIntNamed(value.spacing, intAdapter, writer, "sourceType")

        ReaderUtils.writeIntNamed(value.sourceType, intAdapter, writer, "moreLink")

        moreLinkAdapter.toJson(writer, value.moreLink)
        writer.name("subPlateTitleEnable")
        ReaderUtils.writeBooleanNamed(value.subPlateTitleEnable, booleanAdapter, writer, "subPlateTitle")

        stringListAdapter.toJson(writer, value.subPlateTitle)
        writer.name("specialTagObj")
        specialTagObjAdapter.toJson(writer, value.specialTagObj)
        writer.name("secondTagObj")
        modelSecondTagObjAdapter.toJson(writer, value.secondTagObj)
        writer.name("waitfreeTagEnable")
        ReaderUtils.writeBooleanNamed(value.waitfreeTagEnable, booleanAdapter, writer, "tabList")

        stringListAdapter.toJson(writer, value.tabList)
        writer.name("serverDataType")
        // serverDataType hands over isGrayEdge, whose value is written next.
        ReaderUtils.writeIntNamed(value.serverDataType, intAdapter, writer, "isGrayEdge")

        // isGrayEdge is written last, through the helper that takes no following key.
        ReaderUtils.writeBoolean(value.isGrayEdge, booleanAdapter, writer)
    }

    /**
     * 35 equals the length of the label string.
     */
    override fun toString(): String = ReaderUtils.buildWithCapacity(35, "GeneratedJsonAdapter(ModelTemplate)")

}
