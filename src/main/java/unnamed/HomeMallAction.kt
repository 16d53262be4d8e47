/*
 * Handles clicks and observed values from the mall home screen. sourceType picks the branch once,
 * at construction, and each invoke casts its value to the type that branch expects. The click
 * branches build an EventLog, start navigation with the log's mdl and et, and only then send the
 * log. The last branch draws a loaded result: it fills the plate pager, the looping banner with
 * its dot indicator and two cover images. On failure it shows an error view that is inflated once
 * from a stub and then cached on the fragment.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout

import com.facebook.drawee.view.SimpleDraweeView
import ab.DisplayUtils as ResUtils
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorLayoutBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.viewmodel.UserViewModel.CoinInfo as MallStatus
import com.elnonix.manga.libbase.viewmodel.UserViewModel.UserInfo as MallUserInfo
import com.elnonix.manga.util.JumpHelper
import com.dalvano.api.mall.R
import com.dalvano.api.mall.benefits.BenefitsActivity
import com.dalvano.api.mall.databinding.FragmentMallHomeBinding as PagerHolder
import com.dalvano.api.mall.home.HomeMallFragment
import com.dalvano.api.mall.home.MallHomeActivity
import com.dalvano.api.mall.home.ModelMallRecommend
import com.dalvano.api.mall.order.OrderActivity

/**
 * Click and observer callbacks of [HomeMallFragment]; [sourceType] selects which one runs.
 */
class HomeMallAction(val fragment: HomeMallFragment, val sourceType: Int) :
    Function1<Any?, Unit> {

    /**
     * Any sourceType outside 0 to 5 falls into the result branch, so its value must be a
     * ResultInfo or the cast there throws a ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (sourceType) {
            // Reads the recommend entry from the latest result; when the payload, its recommend or
            // the activity is null, the click does nothing.
            0 -> {
                value as SimpleDraweeView
                (fragment.viewModel.resultData.value?.payload as ModelMallRecommend?)?.recommend?.let { action ->
                    (fragment.activity as MallHomeActivity?)?.let {
                        // Only action type 38 puts its link content into p116 and every other type
                        // sends "0"; a null link content with type 38 turns into the text "null"
                        // inside the string.
                        val type = if (action.type == 38) action.linkContent else "0"
                        EventLog(
                            1, "2.24.4", it.preMdl, it.preMdlID, p = "p116=$type|||p118=0|||p120=0"
                        ).apply {
                            // apply runs the jump before also sends the log, so navigation starts
                            // first; a null link content is passed as an empty string.
                            JumpHelper.jump(
                                it,
                                action.type,
                                action.linkContent ?: "",
                                mdl = mdl, et = et
                            )
                        }.also { log -> SideWalkLog.logEvent(log) }
                    }
                }
            }
            // Same open-then-log order as the recommend click, with event 2.24.9 and the benefits
            // screen opened from the clicked view's context.
            1 -> {
                val view = value as SimpleDraweeView
                (fragment.activity as MallHomeActivity?)?.let {
                    EventLog(
                        1,
                        "2.24.9",
                        it.preMdl,
                        it.preMdlID
                    ).apply {
                        BenefitsActivity.openBenifits(view.context, mdl, et)
                    }.also { log -> SideWalkLog.logEvent(log) }
                }
            }
            2 -> {
                val view = value as CustomTextView
                (fragment.activity as MallHomeActivity?)?.let {
                    EventLog(
                        1,
                        "2.24.3",
                        it.preMdl,
                        it.preMdlID
                    ).apply {
                        OrderActivity.openOrder(view.context, mdl, et, 1)
                    }.also { log -> SideWalkLog.logEvent(log) }
                }
            }
            3 -> {
                val isHide = value as Boolean
                // true hides the login label and false shows it; a null binding skips the change.
                fragment.binding?.tvLogin?.visibility = if (isHide) View.GONE else View.VISIBLE
            }
            4 -> {
                val mallUser = value as MallUserInfo
                fragment.binding?.let {
                    // A null avatar loads an empty URL; the target size is 60dp converted to
                    // pixels for this view's context.
                    ImageLoader.load(
                        it.ivAvatar,
                        mallUser.avatar ?: "",
                        ResUtils.dp2px(it.ivAvatar.context, 60.0f),
                        1.0f,
                        true
                    )
                    it.tvUserName.text = mallUser.nickName
                }
            }
            5 -> {
                val status = value as MallStatus
                // coinType 0 hides ivPlus. Any other value shows it, selected when positive and
                // unselected when negative, so -1 leaves it visible but not selected.
                if (status.coinType == 0) {
                    fragment.binding?.ivPlus?.visibility = View.GONE
                } else {
                    fragment.binding?.ivPlus?.visibility = View.VISIBLE
                    fragment.binding?.ivPlus?.isSelected = status.coinType > 0
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val result = value as ResultInfo
                // The skeleton is hidden before the code is checked, so it goes away on success
                // and on failure alike.
                fragment.skeletonScreen?.hide()
                if (result.isDefaultCode()) {
                    (fragment.activity as? BaseActivity<*>)?.let {
                        SideWalkLog.logEvent(
                            EventLog(
                                2, "2.24",
                                it.preMdl, it.preMdlID
                            )
                        )
                    }
                    // A success with a null payload or a null binding stops here, after the page
                    // event has already been logged, and nothing else is drawn.
                    val payload = result.payload as ModelMallRecommend? ?: return
                    val plate = payload.plateList
                    var selectedPlate = 0
                    val binding = fragment.binding ?: return
                    binding.apply {
                        fragment.containerAdapter?.update(plate)
                        // Keeps every plate page alive offscreen.
                        vpContainer.offscreenPageLimit = plate.size
                        // plateId 0 means no preselection. Otherwise the last plate with a
                        // matching id wins, and no match leaves index 0.
                        if (fragment.plateId != 0) {
                            plate.forEachIndexed { index, item ->
                                if (item.plateId == fragment.plateId)
                                    selectedPlate = index
                            }
                        }
                        clMall.visibility = View.VISIBLE
                        val banner = payload.carousel
                        if (banner != null) {
                            vpBanner.visibility = View.VISIBLE
                            llIndicator.visibility = View.VISIBLE
                            // Starts near the middle of the Int range, rounded down to a multiple
                            // of the item count so the page maps to item 0. With 5 items:
                            // 1073741823 % 5 = 3, so the start is 1073741820. The count is read
                            // after the new banner list replaces the items.
                            vpBanner.offscreenPageLimit = 1
                            fragment.bannerAdapter?.setData(banner.toMutableList())
                            val startPosition = fragment.bannerAdapter?.firstPos ?: 0
                            // Jumps without animation to the adapter's start position, or to 0
                            // when the adapter is null.
                            vpBanner.setCurrentItem(startPosition, false)
                            val size = banner.size
                            // Rebuild the banner indicator, highlighting the current page
                            fragment.binding?.let { holder ->
                                holder.llIndicator.removeAllViews()
                                // Without an attached adapter the indicator stays empty, and an
                                // empty banner list adds no dots.
                                if (holder.vpBanner.adapter != null) {
                                    var currentItem = holder.vpBanner.currentItem
                                    // Maps the pager position to a dot index by taking it modulo
                                    // the banner count.
                                    // With a single banner the position is used as is.
                                    if (size > 1) {
                                        // With 5 banners at position 1073741822 the remainder is
                                        // 2, so the third dot is highlighted.
                                        currentItem %= size
                                    }
                                    for (index in 0 until size) {
                                        val dot = View(holder.root.context)
                                        if (index == currentItem) {
                                            // Only the current dot gets the rounded drawable and
                                            // the others get a flat translucent color; every dot
                                            // is 10dp by 2dp.
                                            dot.setBackgroundResource(R.drawable.bg_corners_2121_round8)
                                        } else {
                                            dot.setBackgroundColor(holder.root.context.getColor(R.color.black_2121_a10))
                                        }
                                        holder.llIndicator.addView(
                                            dot,
                                            LinearLayout.LayoutParams(
                                                ResUtils.dp2px(holder.root.context, 10.0f),
                                                ResUtils.dp2px(holder.root.context, 2.0f)
                                            )
                                        )
                                    }
                                }
                            }
                            // Called only when a carousel is present, after the start page and the
                            // dots are set.
                            fragment.startChangeBanner()
                        } else {
                            vpBanner.visibility = View.GONE
                            llIndicator.visibility = View.GONE
                        }
                        // The two covers share the width left after 50dp of margins. On a 1080px
                        // screen at density 3, 50dp is 150px, so each cover gets (1080 - 150) / 2
                        // = 465px.
                        val coverWidth =
                            (ResUtils.getScreenWidth(root.context) - ResUtils.dp2px(root.context, 50.0f)) / 2
                        // A missing recommend or daily welfare entry loads an empty URL.
                        ImageLoader.load(ivRecommend, payload.recommend?.cover ?: "", coverWidth, 2.0f, false)
                        ImageLoader.load(ivBenefits, payload.dailyWelfare?.cover ?: "", coverWidth, 2.0f, false)
                    }
                    if (selectedPlate != 0)
                        // Index 0 is already showing, so only another index is set. It is posted
                        // so it runs on a later main-thread pass, after the plate update above has
                        // reached the pager.
                        binding.vpContainer.post {
                            binding.vpContainer.setCurrentItem(selectedPlate, false)
                        }
                } else {
                    // The error view comes from a ViewStub, which can be inflated only once, so
                    // its binding is cached on the fragment and reused on later failures.
                    val errorBinding = fragment.errorBinding
                    if (errorBinding != null) {
                        ErrorViewHelper.showError(
                            fragment,
                            errorBinding,
                            result.code,
                            result.message,
                            result.retryable,
                            true
                        )
                    } else {
                        // With neither a cached binding nor a stub, no error view is shown, only
                        // the toast.
                        val stub = fragment.binding?.vsError
                        if (stub != null) {
                            fragment.errorBinding = ErrorLayoutBinding.bind(stub.inflate())
                            fragment.errorBinding?.root?.setBackgroundResource(R.color.white_dark_1212)
                            // This first showing differs from the reuse path only in the last
                            // flag: false here, true on reuse.
                            ErrorViewHelper.showError(
                                fragment,
                                fragment.errorBinding,
                                result.code,
                                result.message,
                                result.retryable,
                                false
                            )
                        }
                    }
                    // Every failure ends with the message as a toast, whether or not an error view
                    // could be shown.
                    ToastUtils.show(result.message)
                }
            }
        }
    }
}
