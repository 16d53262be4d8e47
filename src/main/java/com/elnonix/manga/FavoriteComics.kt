/*
 * Models one favorited comic as a JSON-mapped record of identifiers, cover images, latest and
 * last-read chapter data, update and wait-free timers, and flags. Every constructor parameter has
 * a default, so a record can be created from any subset of its fields.
 */
package com.elnonix.manga

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
open class FavoriteComics(
    val id: Long? = null,
    var mangaId: String = "",
    var name: String = "",
    var cover: String = "",
    var img: String = "",
    var pic: String = "",
    var lastCpNameInfo: String = "",
    var upSign: Int = 0,
    var isTop: Boolean = false,//是否将收藏漫画置顶
    var readSpeed: Int = 0,// 阅读进度（多少章）
    var chapterId: String = "0",//上次阅读章节id
    var readCpNameInfo: String = "",//上次阅读章节名
    var readChapterTime: Long = 0L,//读取时间
    var lastChapterUpdateTime: Long = 0,//最后一章更新时间
    var lastChapterCount: Int = 0,//最新一章章节数
    var lastPlusChapterCount: Int = 0,//追更漫画最新章节数
    var userId: String = "0",//用户id
    var updateState: Int = 99,
    var updateIsIrregular: Boolean = true,
    var lastPlusCpNameInfo: String = "",//追更漫画最后一章名称
    var language: Int = 0,
    var isWaitFree: Boolean = false,// 是否是限免
    var waitFreeState: Boolean = false,// 是否正在等待限免
    var waitFreeLeftTime: Long = 0L,// 等待剩余时间
    var waitFreeIntervalTime: Long = 0L,//等免间隔时间
    var waitFreeType: Int = 0,// 限免类型
    var stateType: Int = 0,//连载状态
    var isSub: Boolean = false, // 是否已订阅
    var nextChapterUpdateTime: Long = 0,
    var lastPlusChapterUpdateTime: Long = 0L,
    var favoritesId: String = "",
    var expTime: Long = 0L,
    var freeCardExpTime: Long = 0L,
    var dailyFreeNum: Int = 0,
    var isActivated: Boolean = false
) : BaseModel(0)
