/*
 * Holds one captured target and a case number so that a single one-argument callback can run one
 * of many unrelated actions: UI, dialog, database, logging or registration. The case is chosen by
 * caseId when invoke is called. The target and the incoming value are cast to the types each case
 * needs, so the constructor's target must match the case it is paired with. Most cases act only
 * through side effects and return Unit. A few forward to another method and return its result, and
 * case 8 returns a built string.
 */
package unnamed

import android.content.Intent
import android.widget.ImageView
import androidx.room.RoomDatabase
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.services.core.di.UnityAdsModule
import com.elnonix.manga.comics_reader.pay.ReaderPayHelper
import com.elnonix.manga.libbase.ServerErrorActivity
import com.elnonix.manga.activities.ServiceExceptionActivity
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.main.MainPresenter
import com.elnonix.manga.main.WebViewActivity
import com.elnonix.manga.mine.subscribe.SubscribeFragment
import com.elnonix.manga.mine.subscribe.SubscribePageState
import com.elnonix.manga.payment.RechargeHelperActivity
import com.elnonix.manga.profile.feedback.FeedbackImActivity
import com.elnonix.manga.short_drama.player.ReportVideoDlg
import com.elnonix.manga.short_drama.player.ShortDramaPayDlg
import com.elnonix.manga.task.TaskAdapter
import com.elnonix.manga.task.TaskVM
import com.elnonix.manga.task.token.TokenRecordFragment
import com.elnonix.manga.wallet.cards.resupply.ModelResupply
import com.elnonix.manga.wallet.cards.resupply.ResupplyFragment
import kotlin.jvm.internal.Ref
import com.elnonix.manga.libbase.http.ErrorViewHelper

/**
 * Single-argument callback that runs one of several captured actions, selected by [caseId].
 */
class ViewActionDispatcher(val target: Any?, val caseId: Int) : ValueTransform {

    /**
     * Any caseId outside 0 to 20 falls through to the web view reload branch. Cases that never
     * read value ignore it.
     */
    override fun invoke(value: Any?): Any? {
        when (caseId) {
            0 -> {
                UiUtils.dismissDialog(target as DailyTaskDialog)
                return Unit
            }
            1 -> {
                val target = this.target as RechargeHelperActivity
                UiUtils.launchActivity(target, Intent(target, FeedbackImActivity::class.java), "", "", 2)
                return Unit
            }
            2 -> {
                return ReportVideoDlg.onAdapterItemClick(target as ReportVideoDlg, value as Int)
            }
            3 -> {
                val target = this.target as ModelResupply
                val categoryId = target.supplyCard.goodsId
                // The after-purchase toast appears only when the goods id is exactly 0. A null id
                // or any other value does nothing.
                if (categoryId != null && categoryId == 0) {
                    Utility.showToast(StringResourceIds.after_purchase)
                }
                return Unit
            }
            4 -> {
                val target = this.target as RecordAdapter
                val categoryId = target.extra as DecorViewWrapper?
                if (categoryId != null) {
                    // Both lookups cast the same wrapper owner to ResupplyFragment. Nothing
                    // launches when the fragment has no context, and a null category id is passed
                    // as 0.
                    val target2 = (categoryId.owner as ResupplyFragment).context
                    if (target2 != null) {
                        val categoryId2 = (categoryId.owner as ResupplyFragment).viewModel.categoryId
                        MallHomeLauncher.startMallHome(target2, 0, categoryId2 ?: 0, null, null, 58)
                    }
                }
                return Unit
            }
            5 -> {
                (this.target as ValueHolder).value = value as HeldValue
                return Unit
            }
            6 -> {
                // Hands the supplied configuration to the database's createOpenHelper and returns
                // that helper to the caller.
                return (this.target as RoomDatabase).createOpenHelper(value as DbOpenConfig)
            }
            7 -> {
                val target = this.target as SearchResultAdapter
                // Logs the action first, then switches the adapter to its full list. Every row is
                // redrawn because the item count changes.
                SideWalkLog.logEvent(EventLog(1, "2.57.11", target.eventSource, target.eventSourceId))
                target.isFullList = true
                target.notifyDataSetChanged()
                return Unit
            }
            8 -> {
                val target = this.target as mf4
                val index = value as Int
                // Joins the entry of f at index with h() of the entry of g at the same index,
                // separated by ': '. For index 2 the result is f[2], then ': ', then g[2].h().
                return target.f[index] + ": " + target.g[index].h()
            }
            9 -> {
                val target = this.target as ServerErrorActivity
                // Only error code -112 opens the system date settings screen first. Every error
                // code ends with the activity finishing.
                if (target.errorCode == -112) {
                    UiUtils.startActivityWithDefaults(target, Intent("android.settings.DATE_SETTINGS").setFlags(268435456), null, null, 14)
                }
                target.finish()
                return Unit
            }
            10 -> {
                ((this.target as ServiceExceptionActivity).finish())
                return Unit
            }
            11 -> {
                return ShortDramaPayDlg.flashGuideHint(this.target as PayDialogState, value as ImageView)
            }
            12 -> {
                val target = this.target as SubscribePageState
                val categoryId = target.fragmentHolder
                // With no fragment holder nothing happens. Otherwise the empty-page action always
                // runs, and tab 0 is selected only when the host activity is a MainActivity.
                if (categoryId != null) {
                    val subscribeFragment = categoryId.owner as SubscribeFragment
                    subscribeFragment.onEmptyActionClick()
                    val mainActivity = subscribeFragment.activity as? MainActivity
                    if (mainActivity != null) {
                        MainPresenter.selectTab(mainActivity.presenter, 0, 0)
                    }
                }
                return Unit
            }
            13 -> {
                val target = this.target as SubscriptionAdapter
                val categoryId = target.billingHelper
                // Pushes the product at the currently selected position into the billing helper.
                // An absent helper skips this.
                if (categoryId != null) {
                    categoryId.setValue(target.products.get(target.selectedPosition))
                }
                return Unit
            }
            14 -> {
                val target = this.target as TaskAdapter
                val categoryId2 = target.itemClickListener
                if (categoryId2 != null) {
                    // Dispatches a new ModelTask built with 9999 to the item click listener, but
                    // only if one is set.
                    Dispatcher.dispatch(categoryId2, TaskVM.ModelTask(9999), null, 6)
                }
                return Unit
            }
            15 -> {
                val target = this.target as GiftDialog
                UiUtils.dismissDialog(target)
                return Unit
            }
            16 -> {
                val target = this.target as TokenRecordFragment
                val result = value as BaseListModel
                val recyclerviewEmptyBinding = target.binding as RecyclerviewEmptyBinding?
                if (recyclerviewEmptyBinding != null) {
                    // The refresh indicator is finished for every result, whether it succeeded or
                    // failed and whatever page it is.
                    recyclerviewEmptyBinding.refreshLayout.finishRefresh()
                }
                val firstPage = result.onFirstPage
                val items = result.list
                // A first page replaces the list, while later pages only append on success. A
                // failed later page changes nothing here except the load state set at the end.
                if (firstPage) {
                    if (result.isSuccessCode()) {
                        val adapter = target.adapter
                        adapter.showLoading = false
                        val rawData = adapter.rawData
                        rawData.clear()
                        rawData.addAll(items)
                        // A full data-set change is needed because the old rows were cleared and
                        // replaced by the new page.
                        adapter.notifyDataSetChanged()
                        val errorViewBinding2 = target.binding2
                        if (errorViewBinding2 != null) {
                            val rootView2 = errorViewBinding2.rootView
                            if (rootView2 != null) {
                                rootView2.setVisibility(8)
                            }
                        }
                    } else {
                        val code = result.code
                        val errorMsg = result.errorMsg
                        val shouldCheckNetwork = result.isShouldCheckNetWork
                        val size = target.adapter.rawData.size
                        val errorViewBinding4 = target.binding2
                        // With no rows on screen, the error view is shown, either in the existing
                        // error binding or, the first time, by inflating the error stub into
                        // binding2 and giving it a background. With rows already shown, the list
                        // stays and the error view's visibility is set to 8 instead.
                        if (size == 0) {
                            if (errorViewBinding4 != null) {
                                ErrorViewHelper.showError(target, errorViewBinding4, code, errorMsg, shouldCheckNetwork, true)
                            } else {
                                val root = (target.binding as RecyclerviewEmptyBinding?)?.errorStub
                                if (root != null) {
                                    target.binding2 = ErrorViewBinding.bind(root.inflate())
                                    val rootView = target.binding2.rootView
                                    if (rootView != null) {
                                        rootView.setBackgroundResource(ColorIds.white_dark_1212)
                                    }
                                    ErrorViewHelper.showError(target, target.binding2, code, errorMsg, shouldCheckNetwork, false)
                                }
                            }
                        } else if (errorViewBinding4 != null) {
                            val rootView7 = errorViewBinding4.rootView
                            if (rootView7 != null) {
                                rootView7.setVisibility(8)
                            }
                        }
                        // Every failed first-page load also shows the error message as a toast,
                        // whether or not rows remain.
                        Utility.showToastMessage(result.errorMsg)
                    }
                } else if (result.isSuccessCode()) {
                    val adapter = target.adapter
                    val itemCount = adapter.rawData.size
                    adapter.rawData.addAll(items)
                    // The inserted range starts at the old size. With 20 rows and 10 new items,
                    // positions 20 to 29 are announced.
                    adapter.notifyItemRangeInserted(itemCount, items.size)
                }
                // Runs after every branch, so the adapter's load state always follows this
                // result's loadMoreStatus.
                target.adapter.setLoadState(result.loadMoreStatus)
                return Unit
            }
            // Writes value into the shared Kotlin Ref, so any code holding the same ObjectRef sees
            // the new element.
            17 -> {
                (this.target as Ref.ObjectRef<Any?>).element = value
                return Unit
            }
            18 -> {
                val pair = this.target as ProtoPair
                val registry = value as NamedRegistry
                // Registers the three component descriptors under the names first, second and
                // third, in that order.
                NamedRegistry.addElement(registry, "first", pair.componentA.descriptor)
                NamedRegistry.addElement(registry, "second", pair.componentB.descriptor)
                NamedRegistry.addElement(registry, "third", pair.componentC.descriptor)
                return Unit
            }
            19 -> {
                // Forwards the repository and the throwable to UnityAdsModule.b and returns its
                // result.
                return UnityAdsModule.b(this.target as DiagnosticEventRepository, value as Throwable)
            }
            20 -> {
                val target = this.target as ReaderPayHelper
                // The dialog is dismissed before release is called on the helper.
                UiUtils.dismissDialog(target)
                target.release()
                return Unit
            }
            else -> {
                // Reload the page currently shown in the web view
                val target = this.target as WebViewActivity
                // The web view is read again before loading. When either the web view or its
                // current URL is null, nothing is loaded.
                val viewModel = target.webView
                if (viewModel != null) {
                    val url = viewModel.url
                    if (url != null) {
                        val viewModel2 = target.webView
                        if (viewModel2 != null) {
                            viewModel2.loadUrl(url)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
