/*
 * Inflates the player layout without a parent and checks the required views in order: loading bar,
 * short video view, then toolbar. On success, the root is cast to ConstraintLayout and the toolbar
 * is wrapped for the binding.
 */
package com.elnonix.manga.short_drama.player

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoView
import com.elnonix.manga.databinding.ActivityShortDramaPlayerBinding
import unnamed.ErrorLogger
import unnamed.LayoutRes
import unnamed.ToolbarRootHolder
import unnamed.ViewFinder
import unnamed.ViewIds2

/**
 * Inflates [ActivityShortDramaPlayerBinding]; reports the first missing required view and returns null.
 */
internal object ShortDramaPlayerBindingInflater : (LayoutInflater) -> ActivityShortDramaPlayerBinding? {

    override fun invoke(inflater: LayoutInflater): ActivityShortDramaPlayerBinding? {
        val view = inflater.inflate(LayoutRes.activity_short_drama_player, null, false)
        var id = ViewIds2.pb_loading
        // The progress bar is only checked for presence and is not stored in the binding.
        if (ViewFinder.findChildViewById(id, view) as ProgressBar? != null) {
            id = ViewIds2.short_video
            val shortVideo = ViewFinder.findChildViewById(id, view) as TUIShortVideoView?
            if (shortVideo != null) {
                id = ViewIds2.toolbar
                val toolbarView: View? = ViewFinder.findChildViewById(id, view)
                if (toolbarView != null) {
                    val toolbar = toolbarView as Toolbar
                    // The same Toolbar instance is passed as both the holder's root and its
                    // toolbar.
                    val toolbarHolder = ToolbarRootHolder(toolbar, toolbar, 1)
                    return ActivityShortDramaPlayerBinding(view as ConstraintLayout, shortVideo, toolbarHolder)
                }
            }
        }
        // id still holds the view ID whose lookup failed. For example, it is short_video when the
        // progress bar was found but the video view was not.
        ErrorLogger.logError("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }
}
