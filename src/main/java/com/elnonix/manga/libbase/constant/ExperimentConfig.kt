package com.elnonix.manga.libbase.constant

/**
 * The style experiment of the reader's pay popup: while the user is in its new-style group, the
 * popup's new-user banner draws its new picture. Membership is given by the experiment config
 * (newStyle); nothing in the build assigns users to it yet, so the old picture shows.
 */
object ExperimentConfig {
    @JvmStatic
    var newStyle: Boolean = false

    @JvmStatic
    fun isNewStyle(): Boolean = newStyle
}
