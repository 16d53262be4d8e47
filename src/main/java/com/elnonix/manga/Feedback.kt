/*
 * Holds one feedback message with its sender details, content, type codes, state and email; every
 * property has a default, so partial JSON can still build one.
 */
package com.elnonix.manga

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class Feedback(
    var id: Long? = null,
    var feedbackId: String = "",
    var userType: Int = 2,
    var userNickName: String = "",
    var userCover: String = "",
    var content: String = "",
    var contentType: Int = 1,
    val action: String = "",
    val actionType: Int = 0,
    var timestamp: Long = 0,
    var state: Int = 0,
    var email: String = "",
    var sourceType: Int = 0,
    var language: Int = 0
) : BaseModel(0)
