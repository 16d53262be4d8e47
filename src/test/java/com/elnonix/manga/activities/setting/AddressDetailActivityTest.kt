/*
 * Opens AddressDetailActivity with source_type 1 and walks through the prize address form. Tapping
 * the edit icon loads the countries, picking a country loads its cities, and picking a city writes
 * both names into et_address. Saving posts the form and closes the page with RESULT_OK. A second
 * test checks that a malformed email is refused by a toast before any request is sent, and that a
 * refused save shows a failure toast and keeps the page open. Before each test the clock moves an
 * hour on, both paths are forgotten, and the count of earlier edit requests is kept as the
 * baseline for counting this test's edit requests, since the shared log is not cleared.
 */
package com.elnonix.manga.activities.setting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.account.UserSession
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.UiUtils

/**
 * The prize delivery address (AddressDetailActivity) as a physical good's exchange opens it
 * (source_type 1): the region picked step by step from api/v7/excitation/address/detail, the form
 * checked field by field, and the address saved with api/v7/excitation/product/address/edit.
 */
@RunWith(RobolectricTestRunner::class)
class AddressDetailActivityTest {
    private val server = StandInServer.server
    /**
     * Edit requests already logged before this test. New sends are detected by comparing against
     * this count.
     */
    private var earlierEdits = 0

    @Before
    fun fresh() {
        // Each test starts with Robolectric's system clock an hour later than the previous test
        // started.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        server.forget(DETAIL).forget(EDIT)
        earlierEdits = server.receivedAt(EDIT).size
    }

    private fun open(): AddressDetailActivity {
        val intent = Intent(AppContext.get(), AddressDetailActivity::class.java).putExtra("source_type", 1)
        return Robolectric.buildActivity(AddressDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Lets 600 ms pass and zeroes UiUtils.lastClickTime so the click is not dropped as a repeat.
     * It then idles the looper so the work the click posts runs before the caller goes on.
     */
    private fun tap(activity: AddressDetailActivity, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        activity.findViewById<android.view.View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fill(activity: AddressDetailActivity, email: String) {
        // Fills every field except et_address. The region is set either through the picker or
        // directly by the test.
        mapOf(R.id.et_name to "Ana Ruiz", R.id.et_address_line to "12 King St", R.id.et_email to email,
            R.id.et_zip_code to "M5H", R.id.et_phone to "5550100").forEach { (id, text) ->
            activity.findViewById<EditText>(id)!!.setText(text)
        }
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun theRegionIsPickedStepByStepAndTheAddressIsSaved() {
        // The countries, then the cities of the picked country (answers are served in order).
        server.answer(DETAIL, """{"code":1000,"msg":"ok","data":{"list":[{"id":"1","name":"Canada","hasChildren":true}]}}""")
        // Queued second, so it answers the request that asks for the children of country id "1".
        server.answer(DETAIL, """{"code":1000,"msg":"ok","data":{"list":[{"id":"11","name":"Toronto","hasChildren":false}]}}""")
        val activity = open()
        tap(activity, R.id.iv_address_edit)
        // The first region request asks with id "0" to get the country list.
        assertTrue(waitUntil { server.receivedAt(DETAIL).any { JSONObject(it.body).getString("id") == "0" } })
        // The region list is the ListView at child index 1 of addressSelector.
        val list = activity.addressSelector!!.getChildAt(1) as ListView
        assertTrue(waitUntil { list.adapter?.count == 1 })

        // Canada has hasChildren true, so picking it sends a request for its id, "1", and the same
        // list is refilled with the cities.
        list.performItemClick(null, 0, 0)
        assertTrue(waitUntil { server.receivedAt(DETAIL).any { JSONObject(it.body).getString("id") == "1" } })
        assertTrue(waitUntil { list.adapter?.getItem(0) == "Toronto" })
        // Toronto has hasChildren false, so picking it ends the picker and writes "Canada Toronto"
        // at once, with no further request or wait.
        list.performItemClick(null, 0, 0)
        assertEquals("Canada Toronto", activity.findViewById<EditText>(R.id.et_address)!!.text.toString())

        fill(activity, "ana@example.com")
        server.answer(EDIT, """{"code":1000,"msg":"ok","data":{"name":"Ana Ruiz","address":"Canada Toronto","addressLine":"12 King St",""" +
            """"zipCode":"M5H","email":"ana@example.com","phone":"5550100"}}""")
        tap(activity, R.id.bt_save)
        assertTrue(waitUntil { server.receivedAt(EDIT).size > earlierEdits })
        val sent = JSONObject(server.receivedAt(EDIT).last().body)
        // The request renames the form's fields: the name is sent as fullName, the region as
        // region, and the phone as phoneNumber.
        assertEquals("Ana Ruiz", sent.getString("fullName"))
        assertEquals("Canada Toronto", sent.getString("region"))
        assertEquals("5550100", sent.getString("phoneNumber"))
        // The save answer is handled asynchronously, so finishing is polled before the result code
        // is read.
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // After a successful save, UserSession holds the saved address line.
        assertEquals("12 King St", UserSession.addressLine)
    }

    @Test
    fun anInvalidEmailOrARefusedSaveKeepsTheForm() {
        val activity = open()
        activity.findViewById<EditText>(R.id.et_address)!!.setText("Canada Toronto")
        // Every other field is valid, so only the email check can fail.
        fill(activity, "not-an-email")
        tap(activity, R.id.bt_save)
        // The expected toast comes from the string resource, so the check does not depend on its
        // wording.
        assertEquals(activity.getString(R.string.address_error_email), toast())
        // No edit request was sent: the count still equals the baseline.
        assertEquals(earlierEdits, server.receivedAt(EDIT).size)

        activity.findViewById<EditText>(R.id.et_email)!!.setText("ana@example.com")
        // Code 1300 is not 1000, so this save counts as refused.
        server.answer(EDIT, """{"code":1300,"msg":"refused","data":null}""")
        tap(activity, R.id.bt_save)
        // A refused save shows the get_task_failed string, not the server's msg "refused".
        assertTrue(waitUntil { toast() == activity.getString(R.string.get_task_failed) })
        // The page stays open, so the form can be corrected and saved again.
        assertFalse(activity.isFinishing)
    }

    companion object {
        const val DETAIL = "api/v7/excitation/address/detail"
        const val EDIT = "api/v7/excitation/product/address/edit"
    }
}
