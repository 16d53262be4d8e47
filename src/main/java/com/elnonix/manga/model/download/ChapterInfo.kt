/*
 * Holds one chapter's download record; mangaId alone has no default, so constructing it directly
 * needs a value for mangaId, which may be null.
 */
package com.elnonix.manga.model.download

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterInfo constructor(
    val mangaId: String?,//漫画ID
    val chapterIndex: Int = 1,//章节索引
    val chapterId: String? = "",//章节ID
    var chapterName: String? = "",//章节名称
    var cpNameInfo: String? = "",//序号+名称
    var number: Int = 0,//章节总图片数量
    var successNumber: Int = 0,//下载成功章节图片数量
    var downloadState: Int = -1,//下载状态
) : BaseModel(0)
