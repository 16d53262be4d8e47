/*
 * Turns one batch of plate templates from the server into the flat list of rows the channel page
 * shows, working on the IO dispatcher. getPartList walks the templates in order and drops
 * unsupported ones. It indexes each template's display elements, marks special tags through
 * applySpecialTags, and then, by discoveryPageTemplate, passes the template through, filters its
 * details, or splits it into several row templates. Input templates are changed in place (detail
 * lists, maps, counters), so the caller's list and the returned rows share objects.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.featured.ModelDisplayElements
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.explore.featured.ModelTemplateDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import unnamed.HashUtils

/**
 * Rows come back in input order, with any title row placed ahead of its content; isFirst only
 * decides where templates 1 and 3 start their items.
 */
suspend fun getPartList(
    first: List<ModelTemplate>,
    viewModel: ChannelViewModel,
    isFirst: Boolean
): List<ModelTemplate> = withContext(Dispatchers.IO) {
    val data = mutableListOf<ModelTemplate>()
    first.forEach {
        // Checked before each template: once the calling coroutine is cancelled, the rows built so
        // far are returned and the rest of the batch is skipped.
        if (!currentCoroutineContext().isActive) {
            return@withContext data
        }
        val detailList = it.detailList
        val ranksNumber = it.ranksNumber
        val specialTagObj = it.specialTagObj
        val templateId = it.plateId
        // A template whose discoveryPageTemplate is above 10 is dropped entirely, and so is one
        // with no details unless its plateId is 8, 9 or 10.
        if ((detailList?.isNotEmpty() == true || templateId == 8 || templateId == 9 || templateId == 10) && it.discoveryPageTemplate <= 10) {
            val displayElementMap: MutableMap<Int, ModelDisplayElements> = mutableMapOf()
            // Keyed by dataType, so when two elements share a dataType the later one wins.
            it.displayElements?.forEach { display ->
                displayElementMap[display.dataType] = display
            }
            it.displayElementMaps = displayElementMap
            specialTagObj?.apply {
                if (specialTagEnable) {
                    val specialTagNum = number
                    // Template 8 nests its items one level deeper, so tags are marked separately
                    // inside each inner list; a null list marks nothing.
                    if (it.discoveryPageTemplate == 8) {
                        it.detailList?.apply {
                            forEach { detail ->
                                applySpecialTags(
                                    viewModel,
                                    detail.detailList ?: mutableListOf(), specialTagNum
                                )
                            }
                        }
                    } else {
                        applySpecialTags(
                            viewModel,
                            it.detailList ?: mutableListOf(), specialTagNum
                        )
                    }
                }
            }
            if (it.plateTitleEnable || it.secondaryPageEntry) {
                // A separate title row (discoveryPageTemplate 0) is added before the content rows,
                // and only for templates 1 and 9.
                if (it.discoveryPageTemplate == 9 || it.discoveryPageTemplate == 1) {
                    data.add(
                        ModelTemplate(
                            templateId,
                            it.plateTitle,
                            it.plateTitleEnable,
                            discoveryPageTemplate = 0,
                            entranceCopy = it.entranceCopy,
                            secondaryPageEntry = it.secondaryPageEntry,
                            secondaryPageTemplate = it.secondaryPageTemplate,
                            sourceType = it.sourceType,
                            moreLink = it.moreLink,
                            subPlateTitleEnable = it.subPlateTitleEnable,
                            subPlateTitle = it.subPlateTitle
                        )
                    )
                }
            }
            if (it.discoveryPageTemplate == 4) {
                val cols = ranksNumber?.cols ?: 1
                // size is read before detailList is replaced by the first row, so isLastLine
                // compares against the full count. With 7 details and cols 3, the rows hold 3, 3
                // and 1 items and start at 0, 3 and 6. Only the last row is marked last, because 6
                // + 1 >= 7.
                val size = it.detailList?.size ?: 0
                it.detailList?.chunked(cols)?.forEachIndexed { index, chunk ->
                    if (index == 0) {
                        // The first row reuses the original template object and stays type 4;
                        // later rows are new templates marked 10004.
                        it.detailList = chunk.toMutableList()
                        it.isLastLine = chunk.size >= size
                        data.add(it)
                    } else {
                        val template = ModelTemplate(
                            templateId,
                            discoveryPageTemplate = 10004,
                            ranksNumber = ranksNumber,
                            pictureSize = it.pictureSize,
                            displayElements = it.displayElements,
                            displayElementMaps = it.displayElementMaps,
                            spacing = it.spacing,
                            sourceType = it.sourceType,
                            waitfreeTagEnable = it.waitfreeTagEnable,
                            serverDataType = it.serverDataType,
                            isGrayEdge = it.isGrayEdge,
                            type4ItemStartPos = index * cols,
                            isLastLine = index * cols + chunk.size >= size
                        )
                        template.detailList = ArrayList(chunk)
                        data.add(
                            template
                        )
                    }
                }
            } else if (it.discoveryPageTemplate == 9) {
                // Each detail becomes its own type-9 row whose type4ItemStartPos is the detail's
                // position; the safe call adds nothing if the new row's detail list is null.
                it.detailList?.forEachIndexed { index, detail ->
                    data.add(
                        ModelTemplate(
                            templateId,
                            plateTitleEnable = it.plateTitleEnable,
                            discoveryPageTemplate = 9,
                            subPlateTitleEnable = it.subPlateTitleEnable,
                            secondaryPageEntry = it.secondaryPageEntry,
                            ranksNumber = ranksNumber,
                            pictureSize = it.pictureSize,
                            displayElements = it.displayElements,
                            displayElementMaps = it.displayElementMaps,
                            spacing = it.spacing,
                            sourceType = it.sourceType,
                            waitfreeTagEnable = it.waitfreeTagEnable,
                            serverDataType = it.serverDataType,
                            isGrayEdge = it.isGrayEdge,
                            type4ItemStartPos = index
                        ).apply {
                            this.detailList?.add(detail)
                        }
                    )
                }
            } else if (it.discoveryPageTemplate == 10) {
                // Template 10 is kept only with exactly 12 details; any other count yields no row.
                if (it.detailList?.size == 12) {
                    data.add(it)
                }
            } else {
                if (it.discoveryPageTemplate == 5) {
                    val list = mutableListOf<ModelTemplateDetail>()
                    it.detailList?.forEach { detail ->
                        if (detail.detailList?.isNotEmpty() == true) {
                            // Only details with a non-empty inner list are kept. The first inner
                            // item always gets topNum 1, and each other item gets a value fixed by
                            // its picture and the pageId, so it keeps the same value on every
                            // load.
                            detail.detailList.forEachIndexed { index, innerDetail ->
                                // The badge is picked from the first character of the hash of picture and page id
                                val c = innerDetail.picture + viewModel.pageId
                                val md5Hex = HashUtils.md5(c)
                                innerDetail.topNum =
                                    if (index == 0) {
                                        1
                                    } else {
                                        // A first character below '7' gives 2, one from '7' up to
                                        // but excluding '>' gives 0, and any other gives 1; for
                                        // example '3' gives 2 and '8' gives 0.
                                        when (md5Hex.toCharArray()[0]) {
                                            in Char.MIN_VALUE until '7' -> {
                                                2
                                            }
                                            in '7' until '>' -> {
                                                0
                                            }
                                            else -> {
                                                1
                                            }
                                        }
                                    }
                            }
                            list.add(detail)
                        }
                    }
                    it.detailList = list
                } else if (it.discoveryPageTemplate == 8) {
                    val list = mutableListOf<ModelTemplateDetail>()
                    var maxListSize = 0
                    // Drops details with empty inner lists and tracks the longest remaining one;
                    // inner sizes 2, 0 and 5 keep two details and set maxListSize to 5, which is
                    // not stored when ranksNumber is null.
                    it.detailList?.forEach { detail ->
                        if (detail.detailList?.isNotEmpty() == true) {
                            if (maxListSize < detail.detailList.size) {
                                maxListSize = detail.detailList.size
                            }
                            list.add(detail)
                        }
                    }
                    ranksNumber?.maxListSize = maxListSize
                    it.detailList = list
                }
                if (it.discoveryPageTemplate == 1 || it.discoveryPageTemplate == 3) {
                    // 0 only for the very first row of the first batch; a type-1 template that has
                    // just added its title row already finds data non-empty and gets 1.
                    it.type4ItemStartPos = if (isFirst && data.isEmpty()) {
                        0
                    } else {
                        1
                    }
                }
                data.add(it)
            }
        }
    }
    data
}

/**
 * The first item's first tag is shown whenever that item has tags, and up to specialTagNum of the
 * other tagged items are picked at random.
 */
private fun applySpecialTags(
    viewModel: ChannelViewModel,
    list: MutableList<ModelTemplateDetail>,
    specialTagNum: Int
) {
    val size = list.size
    val index = mutableListOf<Int>()
    if (size > 0) {
        list.forEachIndexed { i, detail ->
            if (!detail.specialTag.isNullOrEmpty()) {
                if (i == 0) {
                    detail.specialTag.get(0).setShow()
                } else {
                    index.add(i)
                }
            }
        }
        // Example: with tags on items 0, 2, 4 and 5 and specialTagNum 2, item 0 is shown plus two
        // of items 2, 4 and 5 chosen by shuffle, a choice that can differ between calls. With
        // specialTagNum 0 or less, only item 0 is shown.
        if (index.isNotEmpty() && specialTagNum > 0) {
            val num = if (index.size > specialTagNum) specialTagNum else index.size
            index.shuffled().take(num).forEach {
                list[it].specialTag?.get(0)?.setShow()
            }
        }
    }
}
