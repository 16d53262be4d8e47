/*
 * Lets the user pick a comic and share a link to it through a chosen app, the clipboard or a plain
 * text share. initData shows a loading dialog and starts loadShareData. The response and the local
 * book database are merged into one de-duplicated list for the grid adapter. Tapping an item or
 * the random button calls showSharePopup. That method builds the bottom popup once, reuses it
 * after that, and records the selection in shareItem so the app-list click handler can build the
 * link from it.
 */
package com.elnonix.manga.activities.task

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.App
import com.elnonix.manga.Navigator
import com.elnonix.manga.R
import com.elnonix.manga.account.UserSession
import com.elnonix.manga.activities.BaseActivity
import com.elnonix.manga.adapter.ShareAppAdapter
import app.lib.base.model.task.DetailItem as ShareItem
import com.elnonix.manga.libbase.util.DeviceInfoUtils as AppInfo
import com.elnonix.manga.getShareApps
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.util.EventTracker
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.util.ShareUtil
import unnamed.ToastUtil
import com.elnonix.manga.util.db.BookDbHelper
import ma.ApiRequest
import app.shared.base.util.http.HttpClient
import com.elnonix.manga.util.net.JsonParser
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.view.DialogHelper

import org.json.JSONObject

class ShareTaskActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_share_task
    }

    override fun useToolbar(): Boolean {
        return true
    }

    /**
     * The toolbar home button closes the screen.
     */
    override fun onHomeClicked() {
        finish()
    }

    /**
     * Holds the item whose popup is open. The share-app click handler reads it, so showSharePopup
     * sets it before showing the popup.
     */
    private var shareItem: ShareItem?=null
    private var shareGridAdapter: ShareTaskDetailAdapter?=null
    private var shareContentAdapter: ShareTaskContentAdapter?=null
    /**
     * Created on the first showSharePopup call and reused for every later one, along with its
     * adapters and listeners.
     */
    private var popupWindow: PopupWindow?=null
    private var dialog: Dialog?=null
    private val viewCache = HashMap<Int, View?>()

    /**
     * Set when a share app is tapped, so the dismiss listener logs "exit" only for other
     * dismissals. It is reset after each dismiss.
     */
    private var isItemClicked = false
    private var topView: View?=null
    /**
     * Holds the content list's measured height, captured when the expand animation starts. The
     * list grows from this height.
     */
    private var topHeight = 0
    private var labelView: View?=null
    private var contentRecyclerView: RecyclerView?=null
    /**
     * Filled from the response's contentList. This same list object is handed to
     * ShareTaskContentAdapter when the popup is first built.
     */
    private val shareTitles = arrayListOf<String>()
    /**
     * The top view's height minus the label's height, which is the distance the top view slides up
     * while expanding.
     */
    private var offsetRange = 0

    override fun initViews() {
        //toolbar init
        toolbar?.setTitle(R.string.share_comics)

        // Three columns. Items of view type 0 span all three, and every other item takes one cell,
        // so a title row fills a line and items follow three per row.
        val gridLayoutManager = GridLayoutManager(this@ShareTaskActivity, 3)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // title rows take the whole line
                return if (shareGridAdapter?.getItemViewType(position) == 0) 3 else 1
            }

        }
        (getView(R.id.rv_share_list) as RecyclerView).layoutManager = gridLayoutManager
        shareGridAdapter = ShareTaskDetailAdapter(this@ShareTaskActivity)
        (getView(R.id.rv_share_list) as RecyclerView).adapter = shareGridAdapter
    }

    override fun initData() {
        // Shown before the request. The success, error and no-network paths each dismiss it.
        dialog = DialogHelper.createLoadingDialog(this@ShareTaskActivity)
        dialog?.show()

        loadShareData()
    }

    private fun dismissLoading() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    private fun loadShareData() {
        ApiRequest("api/v7/excitation/share/bookList")
            .setTag(instanceKey)
            .setCallback(object : HttpClient.ApiCallback() {
                override fun onResponse(response: String) {
                    // getString returns the raw JSON text of each array field, and Gson then
                    // parses that text into a typed list through TypeToken.
                    val jObject = JSONObject(response)
                    val title = jObject.getString("title")
                    val likeList: List<ShareItem> = JsonParser.gson.fromJson<List<ShareItem>>(
                        jObject.getString("likeList"),
                        object : TypeToken<List<ShareItem>>() {}.type
                    )
                    val shareList: List<ShareItem> = JsonParser.gson.fromJson<List<ShareItem>>(
                        jObject.getString("list"),
                        object : TypeToken<List<ShareItem>>() {}.type
                    )
                    val contentList: Collection<String> = JsonParser.gson.fromJson<Collection<String>>(
                        jObject.getString("contentList"),
                        object : TypeToken<Collection<String>>() {}.type
                    )
                    shareTitles.addAll(contentList)

                    // The order is liked items, then books from the local database, then the
                    // server list. The LinkedHashSet keeps only the first of items equal by
                    // ShareItem's equality, so a book that is both liked and stored locally stays
                    // in the liked position.
                    val list = arrayListOf<ShareItem>()
                    list.addAll(likeList)
                    val app = arrayListOf<ShareItem>()
                    BookDbHelper.loadBooks().forEach {
                        val item = ShareItem(it.mangaId)
                        item.setName(it.name)
                        item.setCover(it.cover)
                        app.add(item)
                    }
                    list.addAll(app)
                    list.addAll(shareList)
                    // drop duplicates while keeping the first occurrence order
                    val set = LinkedHashSet<ShareItem>(list)
                    list.clear()
                    list.addAll(set)
                    // Parsing runs in the callback. The dialog and adapter are touched only on the
                    // UI thread.
                    postOnUiThread({
                        dismissLoading()
                        shareGridAdapter?.setData(title, list)
                    })
                }

                // Without data the screen has nothing to show, so both failure paths toast and
                // close the activity.
                override fun onError(code: Int, msg: String, request: Boolean) {
                    postOnUiThread({
                        ToastUtil.show(msg)
                        dismissLoading()
                        finish()
                    })
                }

                override fun onNoNetwork() {
                    postOnUiThread({
                        ToastUtil.show(R.string.error_no_network)
                        dismissLoading()
                        finish()
                    })
                }
            }).execute()
    }

    override fun onViewsReady() {
        super.onViewsReady()
        shareGridAdapter?.setOnItemClickListener(object : ShareTaskDetailAdapter.ItemClickListener {
            override fun onItemClick(item: ShareItem) {
                showSharePopup(item)
            }
        })

        // Opens the popup for a random grid entry, but only when the adapter reports more than one
        // item.
        Navigator.onClick(getView(R.id.tv_share_random) as CustomTextView?) {
            val size = shareGridAdapter?.itemCount ?: 0
            if (size > 1) {
                // This maps Math.random() in [0,1) onto 0..size-1. For example, with size 5 and a
                // random value of 0.9, round(3.6) gives 4.
                val position = Math.round(Math.random() * (size - 1)).toInt()
                // If getItem yields null for the chosen position, the let block is skipped and no
                // popup opens.
                shareGridAdapter?.getItem(position)?.let {
                    showSharePopup(it)
                }
            }
        }
    }

    /**
     * Every call logs an event and replaces shareItem. The view, popup, adapters and listeners are
     * created only while popupWindow is null.
     */
    private fun showSharePopup(item: ShareItem) {
        EventTracker.track("new_popup_share", "other")
        shareItem = item
        if (popupWindow == null) {
            val view = View.inflate(this@ShareTaskActivity, R.layout.popup_task_share_view, null)
            topView = view.findViewById(R.id.iv_share_top)
            labelView = view.findViewById(R.id.tv_share_label)
            contentRecyclerView = view.findViewById(R.id.rv_share_content)
            contentRecyclerView?.layoutManager = LinearLayoutManager(this@ShareTaskActivity)
            val shareAppListView = view.findViewById<View>(R.id.grid_share_list) as GridView
            Navigator.onClick(view.findViewById<View>(R.id.iv_share_close)) {
                popupWindow?.dismiss()
            }

            popupWindow =
                PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow?.isTouchable = true
            popupWindow?.isOutsideTouchable = true
            // A non-null background drawable, empty here, makes outside-touch and back-key
            // dismissal work on older platform versions.
            popupWindow?.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
            popupWindow?.animationStyle = R.style.popup_window_bottom_anim
            popupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            // Undoes the 0.5 dimming applied when the popup is shown.
            popupWindow?.setOnDismissListener {
                if (!isItemClicked) {
                    EventTracker.track("click_popup_share", "exit")
                }
                isItemClicked = false
                ScreenUtils.setBackgroundAlpha(1f, window)
            }

            val shareAppAdapter = ShareAppAdapter(this@ShareTaskActivity, getShareApps())
            shareAppListView.adapter = shareAppAdapter
            shareAppListView.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    isItemClicked = true
                    // Dismissing first runs the dismiss listener while isItemClicked is true, so
                    // no "exit" event is logged for a real choice.
                    popupWindow?.dismiss()
                    val itemGet = shareItem ?: return@OnItemClickListener

                    val type = itemGet.getBookId()
                    // Builds the link from the format resource with the book id (an empty string
                    // when it is null), the device language and the user id, then prefixes the
                    // host.
                    val shareUrl =
                        getString(
                            R.string.task_share_url,
                            type ?: "",
                            AppInfo.getLanguage(),
                            UserSession.getUserId()
                        )
                    val shareText = "http://share.example/$shareUrl"
                    val appItem = shareAppAdapter.getShareApp(position)
                    val shareString = appItem.label
                    val shareIntent = appItem.intent
                    EventTracker.track("click_popup_share", "click")
                    EventTracker.track("count_popup_share_app", shareString)
                    // An app entry that carries an intent receives the link as EXTRA_TEXT and is
                    // launched, and any launch failure is only logged. An entry without an intent
                    // in the last position copies the link. Any other entry falls back to a
                    // generic text share.
                    when {
                        shareIntent != null -> {
                            try {
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                                Navigator.startActivity(this@ShareTaskActivity, shareIntent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // the last entry copies the link
                        position == shareAppAdapter.count - 1 -> {
                            DisplayUtil.copyToClipboard(shareText)
                            ToastUtil.show(R.string.account_share_copy_success)
                        }
                        else -> {
                            ShareUtil.shareText(this@ShareTaskActivity, shareText)
                        }
                    }
                }

            shareContentAdapter = ShareTaskContentAdapter(this@ShareTaskActivity, shareTitles)
            contentRecyclerView?.adapter = shareContentAdapter
            shareContentAdapter?.onExpandClickListener = (object : ShareTaskContentAdapter.ExpandClickListener {
                override fun onExpandClick() {
                    // Over 300 ms with acceleration, the label fades in while the top view fades
                    // out. The top view slides up through a negative top margin, and the list
                    // grows by the same amount. For example, with a 200 px top view and a 40 px
                    // label, offsetRange is 160. At value 0.5 the margin is -80 and the list is
                    // topHeight+80.
                    val valueAnimator = ValueAnimator.ofFloat(0F, 1F)
                    valueAnimator.interpolator = AccelerateInterpolator()
                    valueAnimator.duration = 300
                    // Heights are read at click time, so they reflect the popup's current layout.
                    offsetRange =
                        (topView?.measuredHeight ?: 0) - (labelView?.measuredHeight ?: 0)
                    topHeight = contentRecyclerView?.measuredHeight ?: 0

                    valueAnimator.addUpdateListener {
                        val value = it.animatedValue as Float
                        labelView?.alpha = value
                        topView?.alpha = 1 - value
                        val offset = (offsetRange * value).toInt()
                        // These casts assume the top view's parent is a RelativeLayout and the
                        // list's parent is a LinearLayout. Other parents throw ClassCastException.
                        val topParams = topView?.layoutParams as RelativeLayout.LayoutParams
                        topParams.topMargin = -offset
                        topView?.layoutParams = topParams
                        val contentParams =
                            contentRecyclerView?.layoutParams as LinearLayout.LayoutParams
                        contentParams.height = topHeight + offset
                        contentRecyclerView?.layoutParams = contentParams
                    }

                    valueAnimator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Once the top view has fully slid away, it stops taking layout space.
                            topView?.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                            // The label becomes visible as the animation starts. Its alpha starts
                            // at 0 and is raised each frame.
                            labelView?.visibility = View.VISIBLE
                        }

                    })
                    valueAnimator.start()
                }
            })
        }

        // Anchored to the bottom of the activity's decor view, with the window behind it dimmed to
        // half opacity.
        popupWindow?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        ScreenUtils.setBackgroundAlpha(0.5f, window)
    }

    /**
     * No work is done here. The popup and the dialog are not dismissed in this method.
     */
    override fun releaseResources() {
    }
}
