/*
 * Shows a two-column grid of recommended books, loaded by the view model from the "tags" extra,
 * and lets the user claim one book before moving on to MainActivity. Tapping an item logs a click
 * event, stores its mdl and et, and calls receiveBook; the claim observer then picks an intent for
 * MainActivity, reloads the list, or shows an error. The action button goes to MainActivity
 * without claiming. When the network comes back, refreshAfterNetworkRestore repeats the failed
 * claim or reloads the list, depending on needRetry.
 */
package com.elnonix.manga.main.newuser5

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActNewUserRecBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.StatusBarUtil
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import unnamed.ActivityNavigator
import unnamed.SkeletonScreen
import unnamed.ToastUtils
import unnamed.UiUtils

class NewUserRec5Act : BaseActivity<ActNewUserRecBinding>(ActNewUserRecBinding::inflate) {

    companion object

    private var mainIntent: Intent? = null

    /**
     * Set only when a claim fails with a code not handled explicitly; refreshAfterNetworkRestore
     * reads it to repeat the claim instead of reloading, then clears it.
     */
    private var needRetry = false

    /**
     * Comes from the "isReceive" extra (default false) and is passed to every receiveBook call.
     */
    private var isReceive = false
    private var layoutManager: GridLayoutManager? = null

    private var loadingView: SkeletonScreen? = null
    private var errorView: ErrorViewBinding? = null

    private val mAdapter by lazy {
        NewUserRec5Adapter()
    }

    private val viewModel by viewModels<NewUserRec5ViewModel>()

    // The mdl and et of the last item click, carried to MainActivity after a claim.
    private var clickMdl: String = ""
    private var clickEt: String = ""

    /**
     * Filled once from the intent and reused by every loadData call, including the reload after
     * code 1101 and after network restore.
     */
    private val tags = ArrayList<String>()

    override fun destroy() {
        binding.recyclerView.clearOnScrollListeners()
    }

    override fun supportToolBar(): Boolean = false

    override fun initCustom() {
        StatusBarUtil.setup(this)
        GridLayoutManager(this, 2).let {
            layoutManager = it
            it.orientation = RecyclerView.VERTICAL
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Items of view type 3 take one of the two spans, so they sit two per row;
                    // every other type fills the whole row.
                    return if (mAdapter.getItemViewType(position) == 3) {
                        1
                    } else {
                        2
                    }
                }
            }
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = mAdapter
            // Posted so setHeader runs after layout, when binding.back has a measured height.
            binding.layout.post(::setHeader)
        }
        loadingView = SkeletonScreen(binding.root).apply {
            layoutRes = R.layout.view_new_user_rec5_loading
        }
    }

    override fun initData() {
        viewModel.receiveLiveData.observe(this) { result ->
            if (result.isSuccess) {
                // On a successful claim, MainActivity gets skip_type 34 plus the claimed manga id
                // and free details, and is opened with the mdl and et saved from the item click.
                mainIntent = Intent(this, MainActivity::class.java).apply {
                    putExtra("skip_type", 34)
                }
                result.data?.let { data ->
                    mainIntent?.putExtra("values", data.mangaId)
                    mainIntent?.putExtra("freeType", data.freeType)
                    mainIntent?.putExtra("freeCps", data.freeCps)
                }
                goToMain(clickMdl, clickEt)
            } else {
                // These three codes still send the user to MainActivity, with skip_type 18 and no
                // book data.
                if (result.code == 1113 || result.code == 1103 || result.code == 1102) {
                    mainIntent = Intent(this, MainActivity::class.java).apply {
                        putExtra("skip_type", 18)
                    }
                    goToMain(clickMdl, clickEt)
                    return@observe
                }
                // Code 1101 reloads the recommendation list instead of showing an error, keeping
                // the error view and retry flag untouched.
                if (result.code == 1101) {
                    loadingView?.show()
                    viewModel.loadData(tags)
                    return@observe
                }
                // Any other failure flags a retry, shows the error view and also toasts the
                // message.
                needRetry = true
                showError(result.code, result.errorMsg, result.fromCache)
                ToastUtils.show(result.errorMsg)
            }
        }
        viewModel.data.observe(this) { result ->
            loadingView?.hide()
            if (result.isSuccess) {
                // The page-view event is logged only when the list loads successfully.
                EventLog(2, "2.104", preMdl, preMdlID).let {
                    SideWalkLog.logEvent(it)
                }
                mAdapter.let { adapter ->
                    adapter.title = result.data?.title.orEmpty()
                    adapter.content = result.data?.content.orEmpty()
                    adapter.bookList.let {
                        it.clear()
                        it.addAll(result.data?.bookList.orEmpty())
                    }
                    adapter.recommendList.let {
                        it.clear()
                        it.addAll(result.data?.recommendList.orEmpty())
                    }
                    adapter.preMdl = preMdl
                    adapter.preMdlId = preMdlID
                    adapter.notifyDataSetChanged()
                }
            } else {
                showError(result.code, result.errorMsg, result.fromCache)
            }
        }
        tags.clear()
        // A missing extra leaves tags empty rather than null.
        tags.addAll(intent.getStringArrayListExtra("tags")?.toList() ?: emptyList())
        isReceive = intent.getBooleanExtra("isReceive", false)
        loadingView?.show()
        viewModel.loadData(tags)
    }

    override fun setListener() {
        binding.back.setOnClickListener {
            if (UiUtils.isRapidClick()) return@setOnClickListener
            finish()
        }
        binding.action.setOnClickListener {
            if (UiUtils.isRapidClick()) return@setOnClickListener
            EventLog(1, "2.104.5", preMdl, preMdlID).let {
                SideWalkLog.logEvent(it)
                // Uses the event's own mdl and et; goToMain falls back to a plain MainActivity
                // intent when no claim result has set mainIntent.
                goToMain(it.mdl, it.et)
            }
        }
        mAdapter.clickListener = { _, mdl, p ->
            showProgress()
            EventLog(1, mdl, preMdl, preMdlID, p = p).also { event ->
                clickMdl = event.mdl
                clickEt = event.et
                SideWalkLog.logEvent(event)
            }
            viewModel.receiveBook(isReceive, mAdapter.selectedItem.bookId)
        }
    }

    override fun back() {
        finish()
    }

    override fun refreshAfterNetworkRestore() {
        errorView?.root?.visibility = View.GONE
        if (needRetry) {
            showProgress()
            viewModel.receiveBook(isReceive, mAdapter.selectedItem.bookId)
            needRetry = false
        } else {
            loadingView?.show()
            viewModel.loadData(tags)
        }
    }

    // The back key is swallowed on this page.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
    }

    // Sizes the header area from the screen width.
    private fun setHeader() {
        val screenWidth = resources.displayMetrics.widthPixels
        val params = binding.layout.layoutParams ?: return
        // Integer math with a fixed 102/360 ratio; for a 1080 px width, padding is 306, (1080 -
        // 306) / 2 is 387, times 3 is 1161, over 4 is 290, so height = 2 × paddingStart + back
        // height + 290.
        val padding = screenWidth * 102 / 360
        params.height =
            binding.recyclerView.paddingStart * 2 + binding.back.height + (screenWidth - padding) / 2 * 3 / 4
        binding.layout.layoutParams = params
    }

    private fun showError(code: Int, msg: String?, isReceive: Boolean) {
        // The stub is inflated only on the first call; later calls reuse the bound view, passing
        // true instead of false as the last argument.
        errorView?.let {
            ErrorViewHelper.show(this, it, code, msg, isReceive, true)
        } ?: let {
            errorView = ErrorViewBinding.bind(binding.stub.inflate())
            errorView?.root?.setBackgroundResource(R.color.white_dark_1212)
            ErrorViewHelper.show(this, errorView, code, msg, isReceive, false)
        }
    }

    private fun goToMain(preMdl: String, preMdlId: String) {
        val intent = this.mainIntent ?: Intent(this, MainActivity::class.java)
        // setFlags replaces any flags already on the intent with NEW_TASK and CLEAR_TOP, and the
        // launcher category and MAIN action are added even to a claim-result intent.
        intent.addCategory(Intent.CATEGORY_LAUNCHER).setAction(Intent.ACTION_MAIN)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        ActivityNavigator.startActivity(this, intent, false, preMdl, preMdlId)
        // Blank animations make the switch to MainActivity show no transition, and finish removes
        // this page from the back stack.
        overridePendingTransition(R.anim.anim_null, R.anim.anim_null)
        finish()
    }
}
