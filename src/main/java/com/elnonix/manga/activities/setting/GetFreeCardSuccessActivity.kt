/*
 * Shows a dialog-styled screen after a free card is granted, with the card's remaining time and a
 * grid of recommended books. showWithExpiry turns an absolute expiry timestamp into a remaining
 * duration, records it in AppConfig and notifies the app-wide NewDeviceViewModel, then launch
 * passes the duration and a JSON copy of the book list as intent extras. initData reads those
 * extras back: it formats the duration as days, hours or minutes and decodes the list into a
 * three-column grid. Tapping a book opens its detail page and closes this screen.
 */
package com.elnonix.manga.activities.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.databinding.DialogGetFreeCardSuccessBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import j.e.c.c0.m_2
import unnamed.ActivityNavigator
import unnamed.AppContext
import ja.ClickListenerWrapper
import lib.common.core.base.model.BookItem
import ua.GsonHolder
import com.elnonix.manga.libbase.constant.AppConfig
import lib.common.core.base.util.DurationFormat

class GetFreeCardSuccessActivity : BaseActivity<DialogGetFreeCardSuccessBinding>() {

    companion object {
        fun showWithExpiry(context: Context, expiryTime: Long, bookList: List<BookItem>, refreshUserStatus: Boolean = true) {
            // An expiryTime of zero or less means there is no card, so the countdown is forced to
            // 0.
            val countdown = if (expiryTime > 0L) expiryTime - System.currentTimeMillis() else 0L
            if (countdown > 0) {
                // The stored expiry is updated and the countdown re-posted only when the timestamp
                // changes, so repeated calls with the same expiry do not re-trigger observers.
                if (AppConfig.freeCardExpireTime != expiryTime) {
                    AppConfig.freeCardExpireTime = expiryTime
                    // The app-wide ViewModelStore is used so that observers elsewhere in the app
                    // receive the value, independent of any activity's lifetime.
                    ViewModelProvider(
                        AppContext.appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get(NewDeviceViewModel::class.java).freeCountDownTrigger.postValue(expiryTime - System.currentTimeMillis())
                }
                launch(context, countdown, bookList, refreshUserStatus)
            } else {
                // An expired or missing card clears the stored expiry, and no screen is shown.
                AppConfig.freeCardExpireTime = 0L
            }
        }

        /**
         * Takes a remaining duration in milliseconds, not a timestamp; initData reads it back from
         * the "expireTime" extra.
         */
        fun launch(context: Context, countdown: Long, bookList: List<BookItem>, refreshUserStatus: Boolean = true) {
            val intent = Intent(context, GetFreeCardSuccessActivity::class.java)
            intent.putExtra("expireTime", countdown)
            // The list travels as a JSON string and is decoded in initData with BookListTypeToken.
            intent.putExtra("list", GsonHolder.toJson(bookList))
            // NEW_TASK lets a non-activity context start this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ActivityNavigator.launchActivity(context, intent, false)
            if (refreshUserStatus) {
                ViewModelProvider(
                    AppContext.appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(NewDeviceViewModel::class.java).userStatusTrigger.postValue(NewDeviceViewModel.UserStatus())
            }
            // The enter transition can only be overridden when the caller is an Activity.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out_short)
            }
        }
    }

    override fun supportToolBar() = false

    override fun back() {
        finish()
    }

    override fun destroy() {

    }

    /**
     * Every way of closing (the close button, back, or a book tap) goes through finish, so each
     * one gets the same slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_up_out_short, R.anim.slide_up_out)
    }

    override fun initCustom() {
        window.attributes = window.attributes.also { attr ->
            val dm = DisplayMetrics()
            (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
                dm
            )
            // Screen width less 64dp; e.g. 1080 px at density 3 gives 1080 - 192 = 888 px.
            attr.width = dm.widthPixels - (resources.displayMetrics.density * 64 + 0.5f).toInt()
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun initData() {
        val expireTime = intent.getLongExtra("expireTime", 0L)
        val duration =
            if (expireTime == 3153600000000L || expireTime <= 0L) {
                DurationFormat.Value(0, 1)
            } else {
                // round up to whole minutes, then use the largest unit that divides it evenly
                val remainder =
                    m_2.A1(kotlin.math.ceil(expireTime.toFloat() / 60000L)) * 60000L
                // Days are checked before hours, so 172,800,000 ms shows as 2 days rather than 48
                // hours, and 7,200,000 ms shows as 2 hours; anything else falls through to
                // minutes.
                when {
                    remainder % 86400000L == 0L -> DurationFormat.Value(
                        1,
                        (remainder / 86400000L).toInt()
                    )
                    remainder % 3600000L == 0L -> DurationFormat.Value(
                        2,
                        (remainder / 3600000L).toInt()
                    )
                    else -> DurationFormat.Value(
                        3,
                        (remainder / 60000L).toInt()
                    )
                }
            }

        binding.tvFreeCardTime.text =
            when (duration.unit) {
                // The count is passed twice: once to choose the plural form and once as the format
                // argument.
                1 -> resources.getQuantityString(
                    R.plurals.text_member_time_day,
                    duration.value,
                    duration.value
                )
                2 -> resources.getQuantityString(
                    R.plurals.text_member_time_hour,
                    duration.value,
                    duration.value
                )
                else -> resources.getQuantityString(
                    R.plurals.text_member_time_min,
                    duration.value,
                    duration.value
                )
            }

        val data: List<BookItem> = GsonHolder.gson.fromJson(
            intent.getStringExtra("list") ?: "",
            BookListTypeToken().type
        )
        // Picking a book opens its detail page first and then closes this screen.
        val adapter = FreeCardRecommendBookAdapter(this, data, object : FreeCardRecommendBookAdapter.BookClickListener {
            override fun onItemClick(item: BookItem) {
                DetailActivity.openDetail(this@GetFreeCardSuccessActivity, item.mangaId)
                back()
            }
        })
        // Three columns match the adapter's screen-width / 3 cover size.
        binding.rvContainer.layoutManager = GridLayoutManager(this, 3)
        binding.rvContainer.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        binding.ivClose.setOnClickListener(ClickListenerWrapper {
            back()
        })
    }
}
