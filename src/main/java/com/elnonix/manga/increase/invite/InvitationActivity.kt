/*
 * Shows the invitation screen: the user's invite code with copy, share and edit actions, and a
 * three-column grid of books. initCustom reads the intent and sets up the list, initData wires the
 * view model's LiveData to the UI and starts both loads, and setListener attaches the click
 * handlers. The loadState emission is what ends the waits shown here: it clears the progress
 * indicator and the code-change loading dialog, and it swaps in an error page when neither invite
 * nor book data arrived. Editing the code opens a bottom dialog whose confirm button passes the
 * new code to the view model's change method and shows a blocking loading dialog.
 */
package com.elnonix.manga.increase.invite

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.databinding.ActivityInvitationBinding
import com.elnonix.manga.libbase.BaseActivity
import unnamed.AndroidViewUtils
import unnamed.AnimationIds
import unnamed.AppUtil
import unnamed.ColorIds
import unnamed.ErrorViewBinding
import unnamed.InviteAdapter
import unnamed.LayoutRes
import unnamed.PopupDialog
import unnamed.SpacingItemDecoration
import unnamed.StringIds
import unnamed.ViewIds2
import unnamed.clipboard
import unnamed.setOnClick

/**
 * @brief: 邀请活动
 */
class InvitationActivity : BaseActivity<ActivityInvitationBinding>(ActivityInvitationBinding::inflate) {

    /**
     * Activity-scoped view model that holds inviteData, bookData and loadState; it survives
     * configuration changes, while this activity instance does not.
     */
    private val viewModel: InviteViewModel by viewModels()
    private val adapter: InviteAdapter by lazy {
        InviteAdapter()
    }

    private var sourceType: Int = 0
    /**
     * Blocking dialog shown while a code change is pending; it is kept in a field so the loadState
     * observer and destroy can dismiss it.
     */
    private var loadingLayout: PopupDialog? = null
    /**
     * Binding for the error page, created on the first failure and reused afterwards, because the
     * stub behind it can be inflated only once.
     */
    private var errorLayout: ErrorViewBinding? = null

    /**
     * Latest trimmed text of the code field in the edit dialog; tvCheck sends this value to the
     * view model.
     */
    private var inviteCodeText: String = ""
    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, false)
        // Multiplies the back arrow's colors by black, so its opaque pixels turn black.
        toolbar?.navigationIcon?.colorFilter =
            PorterDuffColorFilter(getColor(ColorIds.black_color), PorterDuff.Mode.MULTIPLY)
        // Falls back to 1 when the extra is absent; initData and the retry path pass this value to
        // loadData.
        sourceType = intent.getIntExtra("source_type", 1)
        binding.rvContainer.layoutManager = GridLayoutManager(this, 3)
        binding.rvContainer.addItemDecoration(SpacingItemDecoration(4f, 4f, 0f))
        binding.rvContainer.adapter = adapter
    }

    override fun initData() {
        // Every loadState emission ends the waits started by showProgress and by the code-change
        // dialog, whether or not loading succeeded.
        viewModel.loadState.observe(this) {
            hideProgress()
            loadingLayout?.dismiss()
            loadingLayout = null
            // The error page appears only when both sources are empty; if either invite or book
            // data exists, the content stays visible.
            if (viewModel.inviteData.value == null && viewModel.bookData.value == null) {
                // Show the error page in place of the content
                if (errorLayout == null) {
                    errorLayout = ErrorViewBinding.bind(binding.vsError.inflate()).also {
                        it.tvBook.visibility = View.GONE
                        it.btnRetry setOnClick {
                            refreshAfterNetworkRestore()
                        }
                    }
                }
                // The error page replaces the scroll content; refreshAfterNetworkRestore reverses
                // both visibilities.
                errorLayout?.rootView?.visibility = View.VISIBLE
                binding.vScroll.visibility = View.GONE
            }
        }
        viewModel.bookData.observe(this) { pagingData ->
            adapter.submitData(lifecycle, pagingData)
        }
        showProgress()
        viewModel.loadData(sourceType)
        // Only the invite data is reloaded on retry; the book library is loaded once, here.
        viewModel.loadLibrary()
    }

    override fun destroy() {
        // A loading dialog that is still open when the activity is destroyed is dismissed here.
        loadingLayout?.dismiss()
        loadingLayout = null
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorLayout?.rootView?.visibility = View.GONE
        binding.vScroll.visibility = View.VISIBLE
        showProgress()
        viewModel.loadData(sourceType)
    }

    override fun setListener() {
        super.setListener()
        binding.tvInviteNow setOnClick {
            // Values are read at click time and may be null if invite data has not loaded yet.
            InviteShareDialog(
                viewModel.inviteData.value?.inviteUrl,
                viewModel.inviteData.value?.inviteCode,
                viewModel.inviteData.value?.inviteContent
            ).show(supportFragmentManager, null)
        }

        binding.tvCopy setOnClick {
            this.clipboard(
                viewModel.inviteData.value?.inviteCode,
                getString(StringIds.invitation_copy_toast)
            )
        }

        binding.tvEdit setOnClick { _ ->
            inviteCodeText = viewModel.inviteData.value?.inviteCode ?: ""
            val dialog = PopupDialog.getInstance(this@InvitationActivity)
                .setContentView(LayoutRes.dialog_code_change, true)
                .setGravity(Gravity.BOTTOM)
                .setAnimation(AnimationIds.AnimBottom)
            val view = dialog.getContentView()
            view.findViewById<ImageView>(ViewIds2.iv_close) setOnClick {
                dialog.dismiss()
            }
            val etCode = view.findViewById<EditText>(ViewIds2.et_code)
            val tvNotice = view.findViewById<TextView>(ViewIds2.tv_notice)
            val tvCheck = view.findViewById<TextView>(ViewIds2.tv_check)
            tvNotice.visibility = View.GONE
            etCode.setText(inviteCodeText)
            // Caps input at 32 characters; longer pasted text is truncated.
            etCode.filters = arrayOf(InputFilter.LengthFilter(32))
            // The watcher is added after setText, so the prefilled code does not trigger it, and
            // tvCheck starts in whatever state its layout gives it.
            etCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                }

                override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    inviteCodeText = etCode.text.trim().toString()
                    // Confirm stays disabled for blank input or an unchanged code; for example,
                    // with the current code AB12, typing " AB12 " trims to AB12 and disables it.
                    if (inviteCodeText.isEmpty() || inviteCodeText == viewModel.inviteData.value?.inviteCode) {
                        tvCheck.isEnabled = false
                        tvCheck.setTextColor(getColor(ColorIds.colorCCCCCC))
                    } else {
                        tvCheck.isEnabled = true
                        tvCheck.setTextColor(getColor(ColorIds.colorFF7F50))
                    }
                }
            })
            // Runs on both focus gain and focus loss, and installs a new touch listener each time.
            etCode.setOnFocusChangeListener { _, _ ->
                val drawable = etCode.compoundDrawables
                // Index 2 is the right drawable in the left, top, right, bottom order of
                // compoundDrawables.
                drawable[2]?.let {
                    // Touches on the right-hand drawable clear the input
                    val drawableLeft = etCode.width - etCode.paddingRight - it.bounds.width()
                    val drawableRight = etCode.width - etCode.paddingRight
                    etCode.setOnTouchListener { _, motionEvent ->
                        return@setOnTouchListener if (motionEvent.x > drawableLeft && motionEvent.x < drawableRight) {
                            etCode.setText("")
                            // Consuming the touch keeps the EditText from handling it; touches
                            // elsewhere return false and reach the EditText as usual.
                            true
                        } else
                            false
                    }
                }
            }
            tvCheck setOnClick {
                // Non-cancelable loading dialog at 60% of screen width, for example 648px on a
                // 1080px screen; it stays up until the next loadState emission or until destroy.
                loadingLayout =
                    PopupDialog.getInstance(this@InvitationActivity).setViewCancel(false)
                        .setViewBack(false).setContentView(LayoutRes.layout_loading, true)
                        .setWidth((AppUtil.getScreenWidth(this) * 0.6).toInt())
                loadingLayout?.show()
                viewModel.change(inviteCodeText)
                // The edit dialog closes right away; the result shows only through the view
                // model's observers.
                dialog.dismiss()
            }
            dialog.show()
        }

        binding.tvAddComics setOnClick {
            startActivity(Intent(this, ShelfLibraryActivity::class.java).apply {
                putExtra("type", 0)
            })
        }
    }
}
