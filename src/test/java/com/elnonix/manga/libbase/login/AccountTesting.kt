package com.elnonix.manga.libbase.login

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.StandInServer
import java.time.Duration
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import stubs.signin.StandInSignIn
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/** What the account tests share: a fresh guest, taps, texts on screen and the server's answers. */
internal object AccountTesting {
    private var testsStarted = 0

    val server get() = StandInServer.server

    /**
     * A guest who never logged in, answers of earlier tests forgotten, no sign-in waiting. The
     * click guards keep the time of their last accepted tap from test to test, while each test's
     * clock starts anew: every test starts an hour after the one before.
     */
    fun freshGuest(vararg paths: String) {
        ShadowSystemClock.advanceBy(Duration.ofHours((++testsStarted).toLong()))
        paths.forEach { server.forget(it) }
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppSettings.accountId = "0"
        AppSettings.userName = ""
        AppSettings.userEmail = ""
        AppSettings.loginType = 0
        StandInSignIn.reset()
        UiUtils.lastClickTime = 0
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A tap after the click guards' 500 ms, as a person taps one control after another. */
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
    fun shown(text: String, root: View): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shown(text, root.getChildAt(i))?.let { return it }
        return null
    }

    fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    fun refused(code: Int, msg: String) = """{"code":$code,"msg":"$msg"}"""

    /** A login answer: the account's token and ids, its profile and coins. */
    fun loginAnswer(name: String, email: String = "", serverTime: Long = 0, isNew: Boolean = false) = ok(
        """{"token":"tok-$name","UID":"u-$name","serverTime":$serverTime,"isNewRegister":$isNew,""" +
            """"user":{"nickName":"$name","avatar":"https://pic.example/$name.png","sex":2,"birthday":0,"userEmail":"$email","acId":"ac-$name"},""" +
            """"myCoins":{"type":0,"timeGoods":0,"goods":12.0,"giftGoods":3.0,"premiumNum":0}}"""
    )

    fun posted(path: String): List<JSONObject> = server.receivedAt(path).map { JSONObject(it.body) }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun app(): Application = AppContext.get().applicationContext as Application
}
