/*
 * Toggles one spinner view through the player's callbacks: preparing, buffering or a SHOW_LOADING
 * event show it; the first frame, play start, buffering end, pause, end and error hide it. Binding
 * a controller shows it and unbinding hides it.
 */
package com.elnonix.manga.short_drama.player.layer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnonix.manga.R
import com.elnonix.manga.short_drama.player.layer.message.VodLayerEvent
import com.elnonix.manga.short_drama.player.layer.message.VodLayerEventConstant
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVodLayer

/**
 * Loading layer: a spinner over the video while it prepares or buffers, and when another layer
 * asks for it (SHOW_LOADING, sent when the user resumes playback).
 */
class TUILoadingLayer : TUIVodLayer(), VodLayerEvent {

    override fun tag(): String = "TUILoadingLayer"

    override fun createView(parent: ViewGroup?): View {
        // Starts hidden, so nothing shows before a controller is bound.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.tuiplayer_loading_layer, parent, false)
        hidden()
        return view
    }

    override fun onControllerBind(controller: TUIPlayerController?) {
        super.onControllerBind(controller)
        // A new player starts by preparing, so the spinner shows until it reports playing.
        show()
    }

    override fun onControllerUnBind(controller: TUIPlayerController?) {
        super.onControllerUnBind(controller)
        // Hidden on unbind, so a page whose player is taken away keeps no spinner.
        hidden()
    }

    override fun onLayerEvent(codeEvent: Int) {
        // Every other layer event code is ignored.
        if (codeEvent == VodLayerEventConstant.SHOW_LOADING) {
            show()
        }
    }

    override fun onPlayPrepare() {
        super.onPlayPrepare()
        show()
    }

    override fun onPlayLoading() {
        super.onPlayLoading()
        show()
    }

    override fun onPlayLoadingEnd() {
        super.onPlayLoadingEnd()
        // Buffering has finished, so playback goes on without the spinner.
        hidden()
    }

    override fun onFirstFrameRendered() {
        super.onFirstFrameRendered()
        hidden()
    }

    override fun onPlayBegin() {
        super.onPlayBegin()
        hidden()
    }

    override fun onPlayPause() {
        super.onPlayPause()
        // A paused video is not loading, so a spinner left from buffering goes away.
        hidden()
    }

    override fun onPlayEnd() {
        super.onPlayEnd()
        hidden()
    }

    override fun onError(code: Int, error: String?, extrasInfo: android.os.Bundle?) {
        super.onError(code, error, extrasInfo)
        // On a failure the spinner goes away rather than spinning on.
        hidden()
    }
}
