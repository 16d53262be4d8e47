package com.elnonix.manga.comment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.StandInServer
import java.time.Duration
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.UiUtils

/** What the comment tests share: the stand-in server's answers, taps and the texts on screen. */
internal object CommentTesting {
    val server get() = StandInServer.server

    /** Answers and requests of earlier tests forgotten, no toast. */
    fun fresh(vararg paths: String) {
        paths.forEach { path ->
            server.forget(path)
            server.received.removeAll { it.path == path }
        }
        UiUtils.lastClickTime = 0
        ShadowToast.reset()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A tap after the click guards' 500 ms. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        view.performClick()
        idle()
    }

    /** The shown texts under [view], in layout order. */
    fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** The shown view whose text is [text]. */
    fun find(root: View, text: String): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    fun refused(code: Int, msg: String) = """{"code":$code,"msg":"$msg"}"""

    fun posted(path: String): List<JSONObject> = server.receivedAt(path).map { JSONObject(it.body) }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()
}
