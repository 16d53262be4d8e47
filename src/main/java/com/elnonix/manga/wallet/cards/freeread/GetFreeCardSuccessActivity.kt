/*
 * Shows the result of getting a free card: how long the card lasts and a three-column grid of
 * manga. The companion's start4validPeriod turns the manga list into JSON with Moshi on the IO
 * dispatcher, puts it and the valid period into the launch intent, and starts the activity. It can
 * also ask the shared NewDeviceViewModel to init the user status, and plays a bottom-in
 * transition. On the activity side, initCustom sizes the window and initData reads both extras
 * back to fill the views. Every close path goes through finish, which plays the bottom-out
 * transition.
 */
package com.elnonix.manga.wallet.cards.freeread

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseAppCompanion
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelMangaBase
import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CancellationException
import unnamed.AndroidViewUtils
import unnamed.AnimRes
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ComicUtils
import com.elnonix.manga.databinding.DialogGetFreeCardSuccessBinding
import unnamed.FormatUtil
import unnamed.FreeCardMangaAdapter
import unnamed.MangaItemCallback
import unnamed.PluralRes
import unnamed.ActivityHelper.overrideTransition
import com.elnonix.manga.libbase.ViewClickHelper
import kotlinx.coroutines.withContext

class GetFreeCardSuccessActivity :
    BaseActivity<DialogGetFreeCardSuccessBinding>({ DialogGetFreeCardSuccessBinding.inflate(it) }) {

    companion object {

        /**
         * Fallback for the validPeriod extra when it is missing, so the text shows
         * formatDuration(0).
         */
        const val defaultValue = 0

        /**
         * Suspends because the JSON encoding runs in withContext(Dispatchers.IO), so it must be
         * called from a coroutine; the activity starts only after encoding ends.
         */
        suspend fun start4validPeriod(
            context: Context,
            validPeriod: Long,
            list: List<ModelMangaBase>,
            initUserStatus: Boolean,
        ) {
            val intent = Intent(context, GetFreeCardSuccessActivity::class.java).apply {
                putExtra("validPeriod", validPeriod)
                putExtra("list", withContext(Dispatchers.IO) {
                    var json: String? = null
                    try {
                        // Resolve List<ModelMangaBase> from the anonymous type reference
                        val genericSuperclass =
                            object : MoshiTypeReference<List<ModelMangaBase>>() {}.javaClass.genericSuperclass
                        // The anonymous subclass keeps List<ModelMangaBase> in its generic
                        // superclass, and the first type argument gives Moshi the element type.
                        val type = (genericSuperclass as ParameterizedType).actualTypeArguments.firstOrNull()
                        json = GsonUtil.getMoshi().adapter<List<ModelMangaBase>>(type).toJson(list)
                    } catch (e: Throwable) {
                        // Cancellation is rethrown so the caller's coroutine still cancels; any
                        // other error is only printed and json stays null.
                        if (e is CancellationException) {
                            throw e
                        }
                        e.printStackTrace()
                    }
                    // On failure the extra is an empty string, which initData then hands to
                    // fromJson.
                    json ?: ""
                })
            }
            // Needed so startActivity also works when context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            // Runs after startActivity, through the app-wide view model store.
            if (initUserStatus) {
                ViewModelProvider(
                    AppContext.viewModelStoreOwner,
                    ComicUtils.getInstance(BaseAppCompanion.getInstance())
                )[NewDeviceViewModel::class.java].initUserStatus()
            }
            // The enter transition is applied only when the caller is an Activity.
            if (context is Activity) {
                overrideTransition(context, AnimRes.anim_bottom_in, AnimRes.anim_null, false)
            }
        }
    }

    override fun destroy() {}

    override fun initCustom() {
        // The attributes are assigned back so the window applies them: full screen width minus
        // 64dp, with height wrapping the content.
        window.attributes = window.attributes.apply {
            width = resources.displayMetrics.widthPixels -
                    AndroidViewUtils.dpToPx(this@GetFreeCardSuccessActivity, 64f)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun initData() {
        launch(Dispatchers.Main) {
            val validPeriod = intent.getLongExtra("validPeriod", defaultValue.toLong())
            // The unit picks the plural: 1 gives days, 2 gives hours, and any other value gives
            // minutes; count is both the plural quantity and the format argument.
            with(FormatUtil.formatDuration(validPeriod)) {
                binding.tvFreeCardTime.text = when (unit) {
                    1 -> resources.getQuantityString(PluralRes.num_day, count, count)
                    2 -> resources.getQuantityString(PluralRes.num_hour, count, count)
                    else -> resources.getQuantityString(PluralRes.num_min, count, count)
                }
            }
            val list = withContext(Dispatchers.IO) {
                // Resolve List<ModelMangaBase> from the anonymous type reference, falling back to List
                val genericSuperclass =
                    object : MoshiTypeReference<List<ModelMangaBase>>() {}.javaClass.genericSuperclass
                // Unlike the encoder, this cast is nullable and falls back to the raw List class.
                val type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
                    ?: List::class.java
                GsonUtil.getMoshi().adapter<List<ModelMangaBase>>(type)
                    .fromJson(intent.getStringExtra("list") ?: "")!!
            }
            binding.rvContainer.layoutManager = GridLayoutManager(this@GetFreeCardSuccessActivity, 3)
            binding.rvContainer.adapter = FreeCardMangaAdapter(
                this@GetFreeCardSuccessActivity,
                list,
                MangaItemCallback(this@GetFreeCardSuccessActivity, 16)
            )
        }
    }

    override fun back() {
        finish()
    }

    override fun setListener() {
        // super keeps the listeners set by the base class.
        super.setListener()
        ViewClickHelper.click(binding.ivClose) {
            finish()
        }
    }

    override fun supportToolBar(): Boolean = false

    // back() and the close button both end here, so every exit plays the bottom-out animation.
    override fun finish() {
        super.finish()
        overrideTransition(this, AnimRes.anim_null, AnimRes.anim_bottom_out, true)
    }
}
