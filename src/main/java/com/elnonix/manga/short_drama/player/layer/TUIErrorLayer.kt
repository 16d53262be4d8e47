/*
 * Shows an error overlay over a TUI player video and decides when a retry is offered. onError
 * stores the code and, for code -2306, first asks the TUILayerBridge to reload silently through
 * autoReloadData(false). Only if that returns false does it log an event, report the error, set
 * the message text and show the layer. The errorCode field links onError, show and onRetryClick:
 * show makes the refresh button clickable only for -2306, and a tap hides the layer and calls
 * autoReloadData(true). Every hidden() call, including those from loading, prepare, begin and
 * SHOW_LOADING events, resets errorCode to 0.
 */
package com.elnonix.manga.short_drama.player.layer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVodLayer
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel
import com.elnonix.manga.short_drama.player.layer.message.VodLayerEvent
import com.elnonix.manga.short_drama.player.layer.message.VodLayerEventConstant

import unnamed.ErrorLogger
import com.elnonix.manga.R
import unnamed.TuiplayerErrorLayerBinding
import unnamed.ViewIds2
import unnamed.ViewUtils

/**
 * Error Layer - Displays FAIL view.
 */
class TUIErrorLayer(
    private val mLayerBridge: TUILayerBridge,
    private val preMdl: String,
    private val preMdlID: String
) : TUIVodLayer(), VodLayerEvent {

    private var binding: TuiplayerErrorLayerBinding? = null
    /**
     * Last code passed to onError, where 0 means none. It must be set before show() runs, because
     * show() reads it to decide whether the button is clickable.
     */
    private var errorCode: Int = 0

    override fun tag(): String = "TUIErrorLayer"

    override fun createView(parent: ViewGroup?): View? {
        hidden()
        val inflater = LayoutInflater.from(parent?.context)

        // With attachToRoot set to false, the view is not added to parent here; it is returned for
        // the caller to attach.
        val mRoot = inflater.inflate(R.layout.tuiplayer_error_layer, parent, false)
        // The id variable is reassigned before each lookup, so the failure message below names the
        // view whose lookup returned null.
        var id = ViewIds2.btn_refresh
        val btnRefresh = ViewUtils.findChildViewById(id, mRoot) as CustomTextView?
        if (btnRefresh != null) {
            id = ViewIds2.tv_error
            val tvError = ViewUtils.findChildViewById(id, mRoot) as CustomTextView?
            if (tvError != null) {
                binding = TuiplayerErrorLayerBinding(
                    mRoot as ConstraintLayout,
                    btnRefresh,
                    tvError
                )
                btnRefresh.setOnClickListener { v -> onRetryClick(v) }
                return binding?.root
            }
        }
        // A required child view is missing from the layout
        ErrorLogger.throwNullPointer("Missing required view with ID: " + mRoot.resources.getResourceName(id))
        return null
    }

    override fun hidden() {
        super.hidden()
        errorCode = 0
    }

    override fun onControllerBind(controller: TUIPlayerController?) {
        super.onControllerBind(controller)
        hidden()
    }

    override fun onError(code: Int, error: String?, extrasInfo: Bundle?) {
        super.onError(code, error, extrasInfo)
        errorCode = code
        if (code == -2306) {
            if (mLayerBridge.autoReloadData(false)) {
                return 
            }
        }
        
        //2.123.19-播放器错误展示
        val curCp = mLayerBridge.currentCp
        val animeId = mLayerBridge.animeId
        // The parameter string joins fields with |||, and the index falls back to 0 when currentCp
        // is null.
        SideWalkLog.logEvent(
            EventLog(
                event = 2,
                mdl = "2.123.19",
                mdl_pre = preMdl,
                et_pre = preMdlID,
                p = "p867=$code|||p114=${curCp?.index ?: 0}|||p823=$animeId"
            )
        )
        binding?.tvError?.text = error ?: ""
        reportPlayerError(code, error ?: "")
        show()
    }

    /**
     * Exceptions thrown while reporting are caught and printed, so onError still reaches show().
     */
    private fun reportPlayerError(code: Int, msg: String) {
        try {
            ErrorLogger.getInstance().recordException(Exception("ShortDramaPlayerError: $code - $msg"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onRetryClick(view: View?) {
        // Only code -2306 retries. hidden() runs first, so the layer is gone and errorCode is back
        // to 0 before the reload starts.
        if (errorCode == -2306) {
            hidden()
            mLayerBridge.autoReloadData(true)
        }
    }

    override fun onLayerEvent(codeEvent: Int) {
        if (codeEvent == VodLayerEventConstant.SHOW_LOADING) {
            hidden()
        }
    }

    override fun onPlayLoading() {
        super.onPlayLoading()
        hidden()
    }

    override fun onPlayLoadingEnd() {
        super.onPlayLoadingEnd()
        hidden()
    }

    override fun onPlayPrepare() {
        super.onPlayPrepare()
        hidden()
    }

    override fun onPlayBegin() {
        super.onPlayBegin()
        hidden()
    }

    override fun show() {
        super.show()
        binding?.btnRefresh?.isClickable = (errorCode == -2306)
    }
}
