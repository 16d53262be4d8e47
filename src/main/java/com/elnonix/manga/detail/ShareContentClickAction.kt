/*
 * Handles a tap: with no share info or a type of 0, it loads share content for the current
 * chapter; otherwise it passes the type and link to the activity.
 */
package com.elnonix.manga.detail

import android.widget.TextView

import com.google.android.play.core.assetpacks.o

import model.ShareInfo

internal class ShareContentClickAction(private val grow: ShareInfo?, private val activity: ComicsMultiDetailActivity) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        if (grow?.type ?: 0 == 0) {
            // With no current chapter id, nothing happens.
            activity.currentChapter?.id?.let { chapter ->
                activity.showProgress()
                activity.detailViewModel?.loadShareContent(chapter)
            }
        } else {
            activity.o(grow?.type ?: 0, grow?.linkContent ?: "")
        }
    }
}
