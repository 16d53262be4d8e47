/*
 * Calls AccountEditViewModel directly against the shared test server, without any screen. It
 * covers the nickname check, a successful save and a refused save. Each call answers on LiveData
 * filled asynchronously, so the tests poll with waitUntil. The @Before method only forgets the two
 * paths' queued answers, and requests are counted from a baseline because the server's received
 * lists are shared. The tests also check what a save leaves in AppPrefs: values are kept after a
 * success and nothing after a refusal.
 */
package com.elnonix.manga.profile.setting

import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppPrefs

/**
 * Edit profile's requests on the app's own start (StandInApp): the nickname check
 * (api/user/nickName/unique) and saving the profile (api/new/user/userEdit), with a refusal.
 */
@RunWith(RobolectricTestRunner::class)
class AccountEditViewModelTest {

    private val server = StandInServer.server

    /**
     * Only the queued answers are cleared. Received requests from other tests remain, which is why
     * the save test reads only the entries added after its baseline.
     */
    @Before
    fun fresh() {
        server.forget(UNIQUE)
        server.forget(EDIT)
    }

    @Test
    fun checkedNameThenSavedProfileIsSentAndKept() {
        server.answer(UNIQUE, """{"code":1000,"msg":"ok","data":{"nickNameUnique":false}}""")
        server.answer(EDIT, """{"code":1000,"msg":"ok","data":{"token":"tk-9","isAutoReceived":null}}""")
        val before = server.receivedAt(EDIT).size
        val vm = AccountEditViewModel()

        vm.checkName("Lena")
        assertTrue(waitUntil { vm.checkNameResult.value != null })
        // The result carries the checked name as well as the answer, so a screen can ignore
        // answers for names no longer typed.
        assertEquals(AccountEditViewModel.CheckName("Lena", false), vm.checkNameResult.value)

        // The sent JSON below shows that the first argument goes as nickName, the fourth as sex
        // and the fifth as birthday. It also shows the locally kept privacy and describe values
        // once the save succeeds.
        vm.submit("Lena", "l@x.io", "a.png", 2, -2209104343000L, 0, "hi", true, false)
        assertTrue(waitUntil { vm.profileResult.value != null })
        // The token comes from the server's answer, while the name is the one submitted.
        val profile = vm.profileResult.value!!
        assertEquals("tk-9", profile.token)
        assertEquals("Lena", profile.name)
        val sent = JSONObject(server.receivedAt(EDIT).drop(before).single().body)
        assertEquals("Lena", sent.getString("nickName"))
        assertEquals(2, sent.getInt("sex"))
        // A birthday at the cutoff goes as 0.
        assertEquals(0L, sent.getLong("birthday"))
        assertFalse(sent.getBoolean("isTaskReceive"))
        assertTrue(AppPrefs.privacy)
        assertEquals("hi", AppPrefs.describe)
    }

    @Test
    fun refusedSaveReportsCodeAndMessageAndKeepsNothing() {
        server.answer(EDIT, """{"code":1203,"msg":"name taken","data":null}""")
        val vm = AccountEditViewModel()
        // The refused save reports the code and message through data and leaves profileResult
        // null.
        vm.submit("Omar", "o@x.io", "", 1, 631152000000L, 0, "changed", false, true)
        assertTrue(waitUntil { vm.data.value != null })
        assertEquals(1203, vm.data.value!!.code)
        assertEquals("name taken", vm.data.value!!.errorMsg)
        assertEquals(null, vm.profileResult.value)
        // The description is stored in AppPrefs only after a successful save, so a refusal leaves
        // "changed" unstored.
        assertFalse(AppPrefs.describe == "changed")
    }

    private companion object {
        const val UNIQUE = "api/user/nickName/unique"
        const val EDIT = "api/new/user/userEdit"
    }
}
