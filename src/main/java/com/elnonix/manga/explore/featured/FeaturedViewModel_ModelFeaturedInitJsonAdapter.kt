/*
 * Converts ModelFeaturedInit to and from JSON objects with the keys tabs, premiumPage and
 * enableSwitchGender, handing each value to a child adapter that Moshi resolves once in init.
 * fromJson accepts keys in any order and records in an int bitmask which constructor parameters
 * were supplied. It then builds the object through the plain constructor or through the cached
 * reflective defaults constructor. toJson always writes all three keys in that fixed order.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FeaturedViewModel_ModelFeaturedInitJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeaturedViewModel.ModelFeaturedInit>() {
    
    private val options: JsonReader.Options
    private val tabsAdapter: JsonAdapter<List<ModelPageTab>>
    private val premiumPageAdapter: JsonAdapter<ModelPremiumPage>
    private val enableSwitchGenderAdapter: JsonAdapter<Boolean>
    @Volatile
    private var cachedConstructor: Constructor<FeaturedViewModel.ModelFeaturedInit>? = null

    init {
        options = JsonReader.Options.of("tabs", "premiumPage", "enableSwitchGender")
        
        val listTabType = Types.newParameterizedType(List::class.java, ModelPageTab::class.java)
        tabsAdapter = moshi.adapter<List<ModelPageTab>>(listTabType, emptySet(), "tabs")
        
        premiumPageAdapter = moshi.adapter<ModelPremiumPage>(
            ModelPremiumPage::class.java,
            emptySet(),
            "premiumPage"
        )
        
        enableSwitchGenderAdapter = moshi.adapter<Boolean>(
            Boolean::class.java,
            emptySet(),
            "enableSwitchGender"
        )
    }

    override fun fromJson(reader: JsonReader): FeaturedViewModel.ModelFeaturedInit {
        reader.beginObject()
        var tabs: List<ModelPageTab>? = null
        var premiumPage: ModelPremiumPage? = null
        var enableSwitchGender: Boolean = false
        // A set bit means "use the constructor default" for that parameter, so starting at -1 (all
        // bits set) assumes nothing was supplied.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tabs = tabsAdapter.fromJson(reader)
                1 -> premiumPage = premiumPageAdapter.fromJson(reader)
                2 -> {
                    // A JSON null for this non-null Boolean throws instead of silently becoming
                    // false.
                    enableSwitchGender = enableSwitchGenderAdapter.fromJson(reader) 
                        ?: throw Util.missingProperty(
                            "enableSwitchGender", "enableSwitchGender", reader
                        )
                    // Clears bit 2, the third parameter: -1 and 0xFFFFFFFB gives 0xFFFFFFFB (-5).
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        // Only enableSwitchGender clears a bit, so this matches exactly when that key was read;
        // tabs and premiumPage are passed as read, possibly null.
        return if (mask.toInt() == 0xFFFFFFFB.toInt()) {
            FeaturedViewModel.ModelFeaturedInit(
                tabs = tabs,
                premiumPage = premiumPage,
                enableSwitchGender = enableSwitchGender
            )
        } else {
            // The parameter shape (List, ModelPremiumPage, boolean, int mask, marker) is the one
            // Kotlin gives its synthetic defaults constructor; the marker slot receives null.
            val currentConstructor = cachedConstructor 
                ?: FeaturedViewModel.ModelFeaturedInit::class.java.getDeclaredConstructor(
                    List::class.java,
                    ModelPremiumPage::class.java,
                    Boolean::class.javaPrimitiveType,
                    Integer::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            
            currentConstructor.newInstance(tabs, premiumPage, enableSwitchGender, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FeaturedViewModel.ModelFeaturedInit?) {
        // Null values are rejected; callers that must write them wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("tabs")
        tabsAdapter.toJson(writer, value.tabs)
        
        writer.name("premiumPage")
        premiumPageAdapter.toJson(writer, value.premiumPage)
        
        writer.name("enableSwitchGender")
        enableSwitchGenderAdapter.toJson(writer, value.enableSwitchGender)
        
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(57) {
            append("GeneratedJsonAdapter(FeaturedViewModel.ModelFeaturedInit)")
        }
    }
}
