package io.privonor.utils.widget.notification

/**
 * What an in-app notification shows: a title, an HTML [message] (bold, colours, inline images),
 * an image from [imageUrl] (else [fallbackImageRes]), and how long it stays ([durationMillis],
 * 3 s when null).
 */
internal data class PrivonorNotificationParam(
    val title: String? = null,
    val message: String? = null,
    val primaryColor: Int? = null,
    val imageUrl: String? = null,
    val fallbackImageRes: Int? = null,
    val durationMillis: Long? = null,
)
