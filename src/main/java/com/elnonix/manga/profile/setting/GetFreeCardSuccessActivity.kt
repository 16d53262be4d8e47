/*
 * Shows a dialog-styled screen after a free card is granted, with the card's remaining validity
 * and a three-column grid of manga. start checks the expiry time, keeps the stored expiry and the
 * shared NewDeviceViewModel in step, and only then calls launch. launch passes the remaining
 * milliseconds and the list, as JSON, in intent extras, and initData reads them back. Opening a
 * manga or closing the dialog ends the screen with its own exit animation.
 */
package com.elnonix.manga.profile.setting

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.UIHelper
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.constant.AppPreferenceValues
import unnamed.AppPreferences
import com.elnonix.manga.libbase.model.ModelMangaBase
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.util.ValidPeriodUtil
import com.elnonix.manga.databinding.DialogGetFreeCardSuccessBinding
import jsonutil.JsonUtil

class GetFreeCardSuccessActivity :
    BaseActivity<DialogGetFreeCardSuccessBinding>(DialogGetFreeCardSuccessBinding::inflate) {

    override fun finish() {
        // The transition must run after super.finish so that this pair replaces the default exit
        // animation.
        super.finish()
        overridePendingTransition(R.anim.pop_open_out, R.anim.activity_close_out_alpha)
    }

    override fun onCloseClick() {
        finish()
    }

    override fun initListenerPlaceholder() = Unit

    override fun initWindow() {
        val params = window.attributes
        // The dialog spans the screen minus 64dp in all, so on a 1080px-wide screen at density 3
        // it is 1080 - 192 = 888px wide.
        params.width = ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(this, 64f)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    override fun initData() {
        // A missing extra reads as 0 and is still formatted; period.count is used both to choose
        // the plural form and as the number shown.
        val period = ValidPeriodUtil.getPeriod(intent.getLongExtra("validPeriod", 0))
        binding.tvValidPeriod.text = when (period.type) {
            1 -> {
                resources.getQuantityString(
                    R.plurals.profile_quota_time_month,
                    period.count,
                    period.count
                )
            }
            2 -> {
                resources.getQuantityString(
                    R.plurals.profile_quota_time_week,
                    period.count,
                    period.count
                )
            }
            else -> {
                resources.getQuantityString(
                    R.plurals.profile_quota_time_day,
                    period.count,
                    period.count
                )
            }
        }
        val adapter = MangaListAdapter(
            this,
            JsonUtil.fromJson<List<ModelMangaBase>>(intent.getStringExtra("list") ?: ""),
            object : MangaListAdapter.ItemClickListener {
                override fun onItemClick(item: ModelMangaBase) {
                    DetailActivity.start(this@GetFreeCardSuccessActivity, item.id)
                    // The dialog closes once the detail screen is started, so going back does not
                    // return to it.
                    this@GetFreeCardSuccessActivity.finish()
                }
            })
        binding.rvContainer.run {
            layoutManager = GridLayoutManager(this@GetFreeCardSuccessActivity, 3)
            this.adapter = adapter
        }
    }

    override fun setListener() {
        UIHelper.click(binding.ivClose) {
            finish()
        }
    }

    override fun supportSwipeBack(): Boolean = false

    companion object {
        fun start(
            context: ContextWrapper,
            expireTimeStamp: Long,
            list: List<ModelMangaBase>,
            updateState: Boolean
        ) {
            // Remaining validity in milliseconds; a timestamp of zero or below counts as none. For
            // example, an expiry 3 days ahead gives about 259,200,000 ms.
            val validPeriod = if (expireTimeStamp > 0L) {
                expireTimeStamp - System.currentTimeMillis()
            } else {
                0L
            }
            if (validPeriod > 0L) {
                // The stored expiry and the view model are updated only when the timestamp
                // differs, so a repeated call with the same expiry changes nothing there.
                if (AppPreferenceValues.freeCardExpireTime != expireTimeStamp) {
                    AppPreferences.setFreeCardExpireTime(expireTimeStamp)
                    ViewModelProvider(
                        appViewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get(NewDeviceViewModel::class).freeCardValidPeriod
                        .i(expireTimeStamp - System.currentTimeMillis())
                }
                launch(context, validPeriod, list, updateState)
                return
            }
            // An expired or missing card clears the stored expiry, and no screen is shown.
            AppPreferences.setFreeCardExpireTime(0L)
        }

        fun launch(
            context: ContextWrapper,
            validPeriod: Long,
            list: List<ModelMangaBase>,
            updateState: Boolean
        ) {
            val intent = Intent(context, GetFreeCardSuccessActivity::class.java)
            intent.putExtra("validPeriod", validPeriod)
            intent.putExtra("list", JsonUtil.toJson(list))
            // NEW_TASK is required when the context is not an Activity, because Android refuses to
            // start an activity from such a context without it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            UIHelper.startActivity(context, intent)
            // When requested, a fresh NewDeviceState is handed to the shared newDeviceState.
            if (updateState) {
                ViewModelProvider(
                    appViewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(NewDeviceViewModel::class).newDeviceState
                    .i(NewDeviceViewModel.NewDeviceState())
            }
            // Only an Activity can override its transition, so other contexts keep the default
            // animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.activity_open_in_alpha, R.anim.pop_open_out)
            }
        }
    }
}
