/*
 * Groups the settings of a featured plate: sort order, source type, a main book, nested original,
 * page and tab models, experiment, floating and premium entries, and gender-switch and
 * general-page flags. Each field defaults to null, false or zero.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.model.ModelBookBase

@JsonClass(generateAdapter = true)
data class ModelPlate(
    val plateSortList: List<Int>? = null,
    val pageSourceType: Int = 0,
    val mainBook: ModelBookBase? = null,
    val original: ModelOriginal? = null,
    val pageTabs: List<ModelPageTab>? = null,
    val experiment: ModelExperiment? = null,
    val isGeneralPage: Boolean = false,
    val searchPage: ModelPage? = null,
    val floating: ModelFloating? = null,
    val premiumPage: ModelPremiumPage? = null,
    val enableSwitchGender: Boolean = false
) : APIModel()
