package com.elnonix.manga.comics_reader.pay

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext

/**
 * The reader's wait-for-free unlock dialog (Wait4FreeUnlockDialogFragment; built, not reached: no
 * file of the tree opens it, so the test shows it over a running reader): it tells how long the
 * wait is, a logged-out tap asks for a login, and a logged-in tap starts the wait (pay type 9).
 */
@RunWith(RobolectricTestRunner::class)
class Wait4FreeUnlockDialogTest {

    private val server = StandInServer.server
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        AppContext.viewModel(UserViewModel::class.java).loggedIn.value = false
    }

    // Start a chapter's free wait from the dialog.
    @Test
    fun theDialogShowsTheWaitAndItsConfirmStartsTheTimer() {
        // Earlier tests' requests stay on the stand-in server's record: count from this test's start.
        val paysBefore = server.receivedAt("api/new/book/chapter/payV1").size
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3").forget("api/new/book/chapter/payV1")
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"8301","mangaName":"Slow Tide","isComics":true,"allowRead":true,"state":true,"isWaitFree":true}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"w-7","chapterIndex":7,"chapterName":"Ebb","cpNameInfo":"Ep. 7 Ebb","isPay":true,"isPaid":false,
            "isWaitFreeCp":true,"waitFreeTime":60000,"waitFreeBorrowTime":5400000,"priceGoods":30,
            "pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}""")
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", "8301").putExtra("chapter_index", 7).putExtra("chapter_id", "w-7")
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        assertTrue(waitUntil { activity.waitPayPopup?.currentChapter != null })
        val chapter = activity.waitPayPopup!!.currentChapter!!

        val dialog = show(activity, chapter)
        val binding = dialog.getBinding()!!
        assertEquals("Ep. 7 Ebb", binding.tvTitle.text.toString())
        // 1.5 hours rounds up to 2.
        assertEquals("Wait 2 hours to read this chapter for free", binding.tvContent.text.toString())

        // Logged out: a toast and the login screen, no request.
        binding.tvConfirm.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Please log in first" })
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertEquals(paysBefore, server.receivedAt("api/new/book/chapter/payV1").size)

        // Logging in reloads the reader (which closes its dialogs); the dialog opens again.
        AppContext.viewModel(UserViewModel::class.java).loggedIn.value = true
        assertTrue(waitUntil { !dialog.isAdded && activity.waitPayPopup?.isShowing == true })
        server.answer("api/new/book/chapter/payV1", """{"code":1000,"msg":"ok","data":{"code":1223,"waitFreeTime":7200000}}""")
        val again = show(activity, activity.waitPayPopup!!.currentChapter!!)
        again.getBinding()!!.tvConfirm.performClick()

        assertTrue("no pay request", waitUntil { server.receivedAt("api/new/book/chapter/payV1").size > paysBefore })
        assertTrue("the dialog stayed open", waitUntil { !again.isAdded })
        val vm = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel::class.java)
        assertTrue("the countdown did not start", (vm.countDownResult.value ?: 0L) in 7_100_000L..7_200_000L)
    }

    private fun show(activity: ComicsReaderActivity, chapter: ModelChapterDetail) =
        Wait4FreeUnlockDialogFragment().apply {
            arguments = Bundle().apply { putSerializable("chapter", chapter); putInt("variationId", 2) }
            show(activity.supportFragmentManager, "wait_for_free_unlock")
            assertTrue(waitUntil { getBinding() != null })
        }
}
