/*
 * Flattens a server list of discovery plates into the ordered list of templates that the featured
 * page renders, keeping or dropping each plate and then reshaping it by its data type, plate id
 * and template number. Kept items are changed in place (flags, details, template numbers) and
 * added to the result, sometimes with extra entries built from them: a title row, one entry per
 * ranked row or one entry per detail. The result follows the input order, and each plate's extra
 * entries stay next to it.
 */
package com.elnonix.manga.explore.featured

import android.content.Context
import com.elnonix.manga.libbase.BaseApp
import unnamed.AndroidViewUtils
import unnamed.AppSettings
import unnamed.HashUtils
import unnamed.updateSpecialTags

internal object FeaturedTemplateMapper {

/**
 * Only `item` objects from `rawList` and new `ModelTemplate` objects are added to the result.
 * `isFirst` together with an empty result so far picks the first plate's spacing value for
 * templates 1 and 3. `date` is mixed into the hash that sets template-5 badges.
 */
fun processTemplates(
    rawList: List<ModelTemplate>,
    guessBookName: String?,
    context: Context,
    currentRecentHistoryList: MutableList<ModelTemplateDetail>?,
    isFirst: Boolean,
    date: Long
): MutableList<ModelTemplate> {
    val templateList = mutableListOf<ModelTemplate>()
    rawList.forEachIndexed { index, item ->
        val detailList = item.detailList
        val ranksNumber = item.ranksNumber
        val dataType = item.serverDataType
        val tagObj = item.specialTagObj
        val plateId = item.plateId
        // 如果无版块内容则跳过该版块（部分版块列表为空也要显示）
        if (((detailList.isNullOrEmpty().not()) || plateId == 8 || plateId == 9 || plateId == 10 || plateId == 12 || plateId == 13 || plateId == 14 || plateId == 16 || dataType == 3) && item.discoveryPageTemplate <= 10) {
            item.waitfreeTagEnable = true
            val plate = DiscoveryPlateType.values().find { it.plateId == item.plateId }
                ?: DiscoveryPlateType.UNKNOWN
            // 未知版块和历史版块按展示元素类型建立索引
            if (plate == DiscoveryPlateType.UNKNOWN || item.plateId == 10) {
                // A linked map keeps the order in which elements are inserted. If two elements
                // share a `dataType`, the later one replaces the earlier one.
                val mapDisplayElements = linkedMapOf<Int, ModelDisplayElements>()
                item.displayElements?.forEach {
                    mapDisplayElements[it.dataType] = it
                }
                item.displayElementMaps = mapDisplayElements
            }


            // A negative value from `getLanguage2` is treated as 0, so this block runs when it
            // returns 0 or less.
            if ((if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()) == 0) {
                if (item.plateId == 5983) {
                    val reqSign = BaseApp.getInstance().getPrimaryVariation()
                    item.detailList?.apply {
                        // Only the first detail of type 23 is enabled, and only when the variation
                        // number ends in 3, as in 13 or 103.
                        val index = indexOfFirst { it.type == 23 }
                        if (index != -1 && reqSign % 10 == 3) {
                            get(index).enableDailyFreeChannelItem()
                        }
                    }
                }
            }


            //insert special tag
            tagObj?.apply {
                val number = tagObj.number
                if (tagObj.specialTagEnable) {
                    if (item.discoveryPageTemplate == 8) {
                        item.detailList?.forEach {
                            // For template 8 the tags go into each nested detail's own list. For
                            // other templates they go into the plate's top list. A null list gets
                            // a fresh empty list that is then thrown away.
                            updateSpecialTags(number, it.detailList ?: mutableListOf())
                        }
                    } else {
                        updateSpecialTags(number, item.detailList ?: mutableListOf())
                    }
                }
            }

            //只有模板为1和9的未知版块才单独添加标题
            if (item.plateTitleEnable || item.secondaryPageEntry) {
                if (item.discoveryPageTemplate == 1
                    || item.discoveryPageTemplate == 9
                ) {
                    val plateType = DiscoveryPlateType.values()
                        .find { it.plateId == item.plateId }
                        ?: DiscoveryPlateType.UNKNOWN
                    if (plateType == DiscoveryPlateType.UNKNOWN) {
                        // This title-only copy uses template 0 and is added before the plate's own
                        // entries, so the title shows above them.
                        templateList.add(item.let {
                            ModelTemplate(
                                plateId = it.plateId,
                                plateTitle = it.plateTitle,
                                plateTitleEnable = it.plateTitleEnable,
                                discoveryPageTemplate = 0,
                                entranceCopy = it.entranceCopy,
                                secondaryPageEntry = it.secondaryPageEntry,
                                secondaryPageTemplate = it.secondaryPageTemplate,
                                sourceType = it.sourceType,
                                moreLink = it.moreLink,
                                subPlateTitleEnable = it.subPlateTitleEnable,
                                subPlateTitle = it.subPlateTitle
                            )
                        })
                    }
                }
            }

            when {
                // Data type 3 is checked first, so it wins even when the plate id is 10 or the
                // template is 4, 9 or 10.
                dataType == 3 -> {
                    // 标题中插入猜测的书名
                    item.plateTitle?.let {
                        // The guessed name is inserted at position 1, after the first title part.
                        // It is skipped if the title list is empty or the name is blank.
                        if (it.size > 0 && !guessBookName.isNullOrBlank()) it.add(1, guessBookName)
                    }
                    item.detailList = mutableListOf()
                    item.subPlateTitleEnable = true
                    templateList.add(item)
                }
                item.plateId == 10 -> {// recent history
                    item.discoveryPageTemplate = 10003
                    //计算图片尺寸
                    val width =
                        (AndroidViewUtils.getScreenWidth(context) - AndroidViewUtils.dpToPx(
                            context,
                            36f
                        )) / 3
                    // For example, with a screen width of 1080 and a dp-to-px result of 108,
                    // `width` is 324. If `pxToDp` then returns 108, the picture gets length 108
                    // and width (108 / 1.65).toInt() = 65.
                    val height = AndroidViewUtils.pxToDp(context, width.toFloat())
                    item.pictureSize = ModelPictureSize(
                        width = (height / 1.65).toInt(),
                        length = height
                    )
                    // The caller's list object is assigned directly, so later changes to that list
                    // show up in this template.
                    item.detailList = currentRecentHistoryList ?: mutableListOf()

                    templateList.add(item)
                }
                item.discoveryPageTemplate == 4 -> {
                    // A null `ranksNumber` gives one column, so each detail gets its own row.
                    val lineCount = ranksNumber?.cols ?: 1
                    val realDataSize = item.detailList?.size ?: 0

                    item.detailList?.apply {
                        // Ranks are numbered before chunking, so they run on across rows. With 7
                        // details and 3 cols, the rows hold 3, 3 and 1. type4ItemStartPos is 0, 3
                        // and 6, and only the last row has isLastLine set (6 + 1 >= 7).
                        forEachIndexed { index, data -> data.topNum = index }
                    }?.chunked(lineCount)?.forEachIndexed { rowIndex, it ->
                        if (rowIndex == 0) {// first row
                            // The first row reuses the original item. It keeps template 4 and is
                            // trimmed to its own chunk, while later rows become new template-10004
                            // entries.
                            item.detailList = it.toMutableList()
                            item.isLastLine = it.size >= realDataSize
                            templateList.add(item)
                        } else {
                            templateList.add(
                                ModelTemplate(
                                    plateId = item.plateId,
                                    discoveryPageTemplate = 10004,
                                    ranksNumber = item.ranksNumber,
                                    pictureSize = item.pictureSize,
                                    displayElements = item.displayElements,
                                    displayElementMaps = item.displayElementMaps,
                                    spacing = item.spacing,
                                    sourceType = item.sourceType,
                                    waitfreeTagEnable = item.waitfreeTagEnable,
                                    serverDataType = item.serverDataType,
                                    isGrayEdge = item.isGrayEdge,
                                    type4ItemStartPos = lineCount * rowIndex,
                                    isLastLine = lineCount * rowIndex + it.size >= realDataSize
                                ).apply {
                                    // Each row gets its own `ArrayList` copy of its chunk.
                                    this.detailList = ArrayList(it)
                                }
                            )
                        }
                    }
                }
                item.discoveryPageTemplate == 9 -> {
                    // Each detail becomes its own template-9 entry, with its index as
                    // type4ItemStartPos.
                    item.detailList?.forEachIndexed { position, modelTemplateDetail ->
                        templateList.add(
                            ModelTemplate(
                                plateId = item.plateId,
                                plateTitleEnable = item.plateTitleEnable,
                                discoveryPageTemplate = 9,
                                ranksNumber = item.ranksNumber,
                                pictureSize = item.pictureSize,
                                displayElements = item.displayElements,
                                displayElementMaps = item.displayElementMaps,
                                secondaryPageEntry = item.secondaryPageEntry,
                                spacing = item.spacing,
                                sourceType = item.sourceType,
                                subPlateTitleEnable = item.subPlateTitleEnable,
                                serverDataType = item.serverDataType,
                                isGrayEdge = item.isGrayEdge,
                                type4ItemStartPos = position,
                                waitfreeTagEnable = item.waitfreeTagEnable
                            ).apply { this.detailList?.add(modelTemplateDetail) }
                                .apply { showRankShift = item.showRankShift }
                        )
                    }
                }
                item.discoveryPageTemplate == 10 -> {
                    // Template 10 is kept only with exactly 12 details. With any other count,
                    // including null, the plate is dropped even though it passed the filter.
                    if (item.detailList?.size == 12) {
                        templateList.add(item)
                    }
                }
                else -> {
                    when (item.discoveryPageTemplate) {
                        5 -> {
                            val tempDetailList = mutableListOf<ModelTemplateDetail>()
                            item.detailList?.forEach {
                                if ((it.detailList.isNullOrEmpty()).not()) {
                                    // Template 5 keeps only details whose nested list is not
                                    // empty, and it sets a badge value on every nested entry.
                                    it.detailList.forEachIndexed { index, modelTemplateDetail ->
                                        // 根据哈希首字符决定排名角标
                                        val tag = HashUtils.hash(modelTemplateDetail.picture + date)
                                        val topNum = tag.toCharArray()[0]
                                        // The first entry is always 1. After that, the first hash
                                        // character decides: below '7' gives 2, from '7' up to but
                                        // not including '>' gives 0, and anything else gives 1.
                                        // For example, '3' gives 2, '9' gives 0 and 'a' gives 1.
                                        // The same picture and date always give the same value.
                                        var realTopNum =
                                            if (index == 0) 1
                                            else if (topNum < '7') 2
                                            else if (topNum < '>') 0 else 1
                                        modelTemplateDetail.topNum = realTopNum
                                    }
                                    tempDetailList.add(it)
                                }
                            }
                            item.detailList = tempDetailList
                        }
                        8 -> {
                            // 只保留有子列表的项，并记录最大子列表长度
                            val tempDetailList = mutableListOf<ModelTemplateDetail>()
                            // For example, nested lists of sizes 2, 0 and 5 keep two details and
                            // set `rows` to 5. If `ranksNumber` is null, the maximum is worked out
                            // but not stored.
                            var maxCount = 0
                            item.detailList?.forEach {
                                val subList = it.detailList
                                if (!subList.isNullOrEmpty()) {
                                    if (maxCount < subList.size) {
                                        maxCount = subList.size
                                    }
                                    tempDetailList.add(it)
                                }
                            }
                            ranksNumber?.rows = maxCount
                            item.detailList = tempDetailList
                        }
                    }

                    if (item.discoveryPageTemplate == 1 || item.discoveryPageTemplate == 3) {
                        // Templates 1 and 3 reuse `type4ItemStartPos`. It is 0 only for the first
                        // template added on the first load, and 1 otherwise.
                        val hasLineType =
                            if (isFirst && templateList.isEmpty()) 0 else 1
                        item.type4ItemStartPos = hasLineType
                    }

                    // Plates 13 and 16 have their template number changed after the template-5 and
                    // template-8 steps and the spacing step have run, so those steps still see the
                    // server's template number.
                    if (item.plateId == 13) {
                        item.discoveryPageTemplate = 10006
                    }

                    if (item.plateId == 16) {
                        item.discoveryPageTemplate =
                            10008
                    }

                    // Every other kept plate, including templates 5 and 8 after filtering, is
                    // added once as the original item.
                    templateList.add(item)
                }
            }
        }
    }
    // The returned list is newly built, but many of its entries are the same item objects that
    // were passed in, now changed.
    return templateList
}
}
