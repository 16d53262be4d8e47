/*
 * Reads and writes ModelPlate as a JSON object whose thirteen keys are matched through one Options
 * table, each routed to a field adapter built once from the Moshi instance. fromJson fills locals
 * and clears one bit of mask0 for each of the eleven constructor fields it sees. It then builds
 * the object either directly or through a cached reflective constructor that applies the declared
 * defaults for bits still set. msg and code are not constructor parameters, so they are assigned
 * onto the result afterwards, and toJson writes all thirteen keys in a fixed order.
 */
package com.elnonix.manga.explore.featured

import com.elnonix.manga.model.ModelBookBase
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.unexpectedNull

class ModelPlateJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPlate>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so reordering or
     * inserting a name means renumbering those branches and their mask bits.
     */
    private val options: Options = Options.of("plateSortList", "pageSourceType", "mainBook", "original", "pageTabs", "experiment", "isGeneralPage", "searchPage", "floating", "premiumPage", "enableSwitchGender", "msg", "code")

    private val plateSortListAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "plateSortList")

    /**
     * Primitive int adapter shared by pageSourceType and code; a JSON null here yields null, which
     * both call sites turn into an exception.
     */
    private val pageSourceTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "pageSourceType")

    private val mainBookAdapter: JsonAdapter<ModelBookBase?> = moshi.adapter(ModelBookBase::class.java, emptySet(), "mainBook")

    private val originalAdapter: JsonAdapter<ModelOriginal?> = moshi.adapter(ModelOriginal::class.java, emptySet(), "original")

    private val pageTabsAdapter: JsonAdapter<List<ModelPageTab>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelPageTab::class.java), emptySet(), "pageTabs")

    private val experimentAdapter: JsonAdapter<ModelExperiment?> = moshi.adapter(ModelExperiment::class.java, emptySet(), "experiment")

    /**
     * Also reused for enableSwitchGender, since both fields are Boolean.
     */
    private val isGeneralPageAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isGeneralPage")

    private val searchPageAdapter: JsonAdapter<ModelPage?> = moshi.adapter(ModelPage::class.java, emptySet(), "searchPage")

    private val floatingAdapter: JsonAdapter<ModelFloating?> = moshi.adapter(ModelFloating::class.java, emptySet(), "floating")

    private val premiumPageAdapter: JsonAdapter<ModelPremiumPage?> = moshi.adapter(ModelPremiumPage::class.java, emptySet(), "premiumPage")

    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    @Volatile
    private var constructorRef: Constructor<ModelPlate>? = null

    override fun fromJson(reader: JsonReader): ModelPlate {
        var plateSortList: List<Int>? = null
        // This value is only a placeholder when the key is missing: bit 1 then stays set and the
        // constructor replaces it with the declared default.
        var pageSourceType: Int = 0
        var mainBook: ModelBookBase? = null
        var original: ModelOriginal? = null
        var pageTabs: List<ModelPageTab>? = null
        var experiment: ModelExperiment? = null
        var isGeneralPage = false
        var searchPage: ModelPage? = null
        var floating: ModelFloating? = null
        var premiumPage: ModelPremiumPage? = null
        var enableSwitchGender = false
        var msg: String? = null
        // Separates an explicit JSON null for msg, which must overwrite, from an absent msg, which
        // must leave the constructed value alone.
        var msgSet = false
        // Kept boxed so that null means the key was not seen.
        var code: Int? = null
        reader.beginObject()
        // Each cleared bit marks a constructor parameter that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys have both name and value consumed so the reader stays aligned
                    // for the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    plateSortList = plateSortListAdapter.fromJson(reader)
                    // Branch n clears bit n by ANDing with the complement of 1 shl n; for example,
                    // 0xfffffffb clears bit 2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for a primitive field throws JsonDataException naming the key
                    // and path instead of falling back to the default.
                    pageSourceType = pageSourceTypeAdapter.fromJson(reader) ?: throw unexpectedNull("pageSourceType", "pageSourceType", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    mainBook = mainBookAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    original = originalAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    pageTabs = pageTabsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    experiment = experimentAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    isGeneralPage = isGeneralPageAdapter.fromJson(reader) ?: throw unexpectedNull("isGeneralPage", "isGeneralPage", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    searchPage = searchPageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    floating = floatingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    premiumPage = premiumPageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // Uses the Boolean adapter declared for isGeneralPage; bit 10 belongs to the
                    // last constructor parameter.
                    enableSwitchGender = isGeneralPageAdapter.fromJson(reader) ?: throw unexpectedNull("enableSwitchGender", "enableSwitchGender", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    msg = msgAdapter.fromJson(reader)
                    // No mask bit is cleared because msg is outside the constructor, so msgSet
                    // tracks its presence instead.
                    msgSet = true
                }
                12 -> {
                    // Like msg, code leaves mask0 untouched; an explicit null throws here instead
                    // of being stored.
                    code = pageSourceTypeAdapter.fromJson(reader)
                        ?: throw unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()

        // 0xfffff800 is -1 with bits 0 through 10 cleared, meaning all eleven constructor fields
        // were present and the plain constructor suffices. With only plateSortList and mainBook
        // present, mask0 is 0xfffffffa, so the reflective path runs.
        val result = if (mask0 == 0xfffff800.toInt()) {
            ModelPlate(plateSortList, pageSourceType, mainBook, original, pageTabs, experiment, isGeneralPage, searchPage, floating, premiumPage, enableSwitchGender)
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The signature is the eleven fields in constructor order followed by an int mask
                // and DefaultConstructorMarker; Int::class.java and Boolean::class.java resolve to
                // primitive int and boolean.
                localConstructor = ModelPlate::class.java.getDeclaredConstructor(List::class.java, Int::class.java, ModelBookBase::class.java, ModelOriginal::class.java, List::class.java, ModelExperiment::class.java, Boolean::class.java, ModelPage::class.java, ModelFloating::class.java, ModelPremiumPage::class.java, Boolean::class.java, Int::class.java, DefaultConstructorMarker::class.java)
                this.constructorRef = localConstructor
            }
            // Each parameter whose bit is still set in mask0 gets the default declared on
            // ModelPlate, and the marker is passed as null.
            localConstructor.newInstance(plateSortList, pageSourceType, mainBook, original, pageTabs, experiment, isGeneralPage, searchPage, floating, premiumPage, enableSwitchGender, mask0, null)
        }
        if (msgSet) {
            // Assigned only when the key appeared, so an absent msg keeps whatever value the
            // object was constructed with.
            result.msg = msg
        }
        // An absent code keeps the constructed value; a present code is never null here because
        // branch 12 rejects null.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, obj: ModelPlate?) {
        // Callers needing null support must wrap this adapter with nullSafe(); this adapter never
        // writes a JSON null for the whole object.
        if (obj == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            // Keys are written in Options order, including msg and code, so output read back
            // through fromJson reaches every branch.
            writer.name("plateSortList")
            plateSortListAdapter.toJson(writer, obj.plateSortList)
            writer.name("pageSourceType")
            pageSourceTypeAdapter.toJson(writer, obj.pageSourceType)
            writer.name("mainBook")
            mainBookAdapter.toJson(writer, obj.mainBook)
            writer.name("original")
            originalAdapter.toJson(writer, obj.original)
            writer.name("pageTabs")
            pageTabsAdapter.toJson(writer, obj.pageTabs)
            writer.name("experiment")
            experimentAdapter.toJson(writer, obj.experiment)
            writer.name("isGeneralPage")
            isGeneralPageAdapter.toJson(writer, obj.isGeneralPage)
            writer.name("searchPage")
            searchPageAdapter.toJson(writer, obj.searchPage)
            writer.name("floating")
            floatingAdapter.toJson(writer, obj.floating)
            writer.name("premiumPage")
            premiumPageAdapter.toJson(writer, obj.premiumPage)
            writer.name("enableSwitchGender")
            isGeneralPageAdapter.toJson(writer, obj.enableSwitchGender)
            writer.name("msg")
            msgAdapter.toJson(writer, obj.msg)
            writer.name("code")
            pageSourceTypeAdapter.toJson(writer, obj.code)
            writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelPlate)"
    }
}
