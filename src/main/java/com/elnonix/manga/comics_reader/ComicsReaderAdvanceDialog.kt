/*
 * A blocking dialog in the comics reader that offers to open a locked chapter ahead of time. Close
 * and cancel both dismiss it and hand the chapter to the activity's read-ahead popup. Confirm
 * posts the chapter id from a background coroutine and parses the reply, then acts on its code on
 * the main thread. On success the shared chapter object and the app-wide user level both take the
 * returned premiumNum.
 */
package com.elnonix.manga.comics_reader

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.squareup.moshi.JsonClass
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DensityUtils
import com.elnonix.manga.databinding.DialogPremiumTrialAdvanceTipBinding
import unnamed.ToastUtil
import unnamed.ViewUtils

/**
 * Takes the reader activity and the chapter it was opened for; the chapter object is changed in
 * place by the confirm reply.
 */
class ComicsReaderAdvanceDialog(
    activity: ComicsReaderActivity,
    val chapter: ModelChapterDetail
) : Dialog(activity, com.elnonix.manga.libbase.R.style.dlg_transparent) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Held weakly so an open dialog or pending request does not keep a closed reader alive; each
     * use goes through get() and stops on null.
     */
    private val activityRef = WeakReference(activity)
    /**
     * Null until onCreate inflates the layout, so it is only reached through safe calls.
     */
    private var binding: DialogPremiumTrialAdvanceTipBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The width is fixed at 320dp, converted to pixels for this screen, while the height wraps
        // the content.
        val dialogWidth = DensityUtils.dp2px(context, 320f)

        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_premium_trial_advance_tip, null, false)
        val bindingLayout = DialogPremiumTrialAdvanceTipBinding.bind(contentView)
        binding = bindingLayout
        setContentView(
            contentView,
            LinearLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // With back and outside touches off, the three buttons are the only ways to leave the
        // dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding?.apply {
            // Close and cancel lead to the read-ahead popup: the chapter's wait until it is free.
            ViewUtils.setClickListener({
                this@ComicsReaderAdvanceDialog.dismiss()
                activityRef.get()?.showAheadChapterPopup(chapter)
            }, ivClose)

            ViewUtils.setClickListener({
                this@ComicsReaderAdvanceDialog.dismiss()
                activityRef.get()?.showAheadChapterPopup(chapter)
            }, tvCancel)
            // The labelled lambda lets the early return leave only this click handler when the
            // activity is gone.
            ViewUtils.setClickListener(request@{
                val activity = activityRef.get() ?: return@request
                // A finishing or destroyed activity is skipped, so no progress view or request
                // starts on it.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.showProgress()
                    // Launched in the activity's lifecycleScope, so the request is cancelled with
                    // the reader; the network work runs on IO.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        val apiBuilder = APIBuilder("api/new/premium/precp")
                        chapter.chapterId.let { apiBuilder.params["chapterId"] = it }
                        apiBuilder.listener = object : HttpRequest.ResponseListener() {
                            override suspend fun success(result: String) {
                                // The reply is parsed into the model below; code and msg come from
                                // APIModel.
                                val data = fromJson<ModelPremiumTrialPayResult>(result)
                                // Every UI step below needs the main thread, since the listener is
                                // called from the IO coroutine.
                                withContext(Dispatchers.Main) {
                                    when (data.code) {
                                        1220 -> {
                                            chapter.premiumNum = data.premiumNum
                                            // Only the 8 bit is tested, as a mask: premiumNum 12
                                            // gives 12 and 8 = 8, so the dialog stays open;
                                            // premiumNum 5 gives 0, so the pay dialog opens and
                                            // this dialog closes.
                                            if (data.premiumNum and 8 != 8) {
                                                activity.presenter?.showPayDialog(chapter, false)
                                                ViewUtils.dismissSafely(this@ComicsReaderAdvanceDialog)
                                            }
                                            // The level is set on the UserViewModel in the
                                            // app-wide store, so other screens sharing it see the
                                            // new premiumNum.
                                            ViewModelProvider(
                                                appViewModelStore,
                                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                            ).get(UserViewModel::class.java).setLevel(data.premiumNum)

                                            // A reply without msg falls back to the network-error
                                            // string.
                                            val msg = data.msg
                                                ?: activity.getString(R.string.error_load_data_network)
                                            ToastUtil.show(msg)
                                        }

                                        1000 -> {
                                            chapter.premiumNum = data.premiumNum
                                            ViewUtils.dismissSafely(this@ComicsReaderAdvanceDialog)
                                            // The chapter is read again where it stands, now open.
                                            activity.presenter?.loadChapterWithDefaults(
                                                chapter.chapterIndex,
                                                chapter.chapterId,
                                            )
                                            // Scrolling is turned back on once the chapter is
                                            // open.
                                            activity.setScrollEnabled(true)
                                            // The reading record changed: posted when the reader pauses.
                                            activity.shouldPostChange = true

                                            ViewModelProvider(
                                                appViewModelStore,
                                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                            ).get(UserViewModel::class.java).setLevel(data.premiumNum)
                                        }

                                        else -> {
                                            val msg = data.msg
                                                ?: activity.getString(R.string.error_load_data_network)
                                            // Any other code reuses the failure path below, which
                                            // hides progress and toasts the message.
                                            failure(data.code, msg, false)
                                        }
                                    }
                                    // Runs after every branch, so the progress view is hidden
                                    // whatever the code was.
                                    activity.hideProgress()
                                }
                            }

                            override suspend fun failure(
                                code: Int,
                                msg: String,
                                shouldCheckNetwork: Boolean
                            ) {
                                // Network and server failures also land here; the UI calls are
                                // moved to the main thread first.
                                withContext(Dispatchers.Main) {
                                    activity.hideProgress()
                                    ToastUtil.show(msg)
                                }
                            }
                        }
                        // The request is only sent after its listener is attached.
                        apiBuilder.post()
                    }
                }
            }, tvConfirm)
        }
    }

    /**
     * The confirm reply: premiumNum is read for every code and carries the bit flags tested above.
     */
    @JsonClass(generateAdapter = true)
    data class ModelPremiumTrialPayResult(
        var premiumNum: Int,
    ) : APIModel()
}
