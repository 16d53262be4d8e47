/*
 * Routes a single callback to one of 29 numbered branches chosen by caseIndex. Each branch casts
 * captured, and sometimes the argument, to the type it expects, then acts on it. Several branches
 * handle list-load results in the same way: they stop the refresh and skeleton indicators, replace
 * the adapter contents on a first-page success, append on a later-page success, and on failure
 * show an error view, inflating it from a ViewStub the first time and caching it. Other branches
 * dismiss dialogs, finish screens, start activities, edit stored preferences, or fill in
 * serialization descriptors. Any index outside 0..28 finishes a ReaderLimitActivity.
 */
package unnamed

import com.elnonix.manga.libbase.util.ScreenUtils
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.MutablePreferences

import com.facebook.drawee.view.SimpleDraweeView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.unity3d.ads.core.data.datasource.MaxAdRevenueListener
import com.unity3d.ads.core.domain.events.LifecycleEventObserver
import com.elnonix.manga.comics_reader.ReaderLimitActivity
import com.elnonix.manga.explore.free.FreeRuleFragment
import com.elnonix.manga.explore.premium.PremiumBookshelfActivity
import com.elnonix.manga.explore.premium.PremiumFreeMoreActivity
import com.elnonix.manga.explore.premium.PremiumPageFragment
import com.elnonix.manga.explore.ranking.RankingPageAct
import com.elnonix.manga.increase.free_code.FreeCodeRecordAct
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.http.CheckNetworkActivity
import com.elnonix.manga.libbase.http.NoNetworkActivity
import com.elnonix.manga.libbase.matisse.ImagePreviewActivity
import com.elnonix.manga.main.MainActivity
import com.elnonix.manga.main.MainPresenter
import com.elnonix.manga.mine.history.HistoryFragment
import com.elnonix.manga.model.ModelBookBase2
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsGot
import com.elnonix.manga.profile.setting.NotificationActivity
import com.elnonix.manga.wallet.cards.freeread.GetFreeCardSuccessActivity
import com.elnonix.manga.wallet.cards.freeread.ModelFreeCard
import com.elnonix.manga.wallet.purchaserecords.PurchaseRecordActivity
import com.dalvano.api.mall.home.MallItemFragment

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref
import kotlin.collections.arrayListOf
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.libbase.http.ErrorViewHelper

/**
 * Single-argument callback shared by many screens; [caseIndex] selects which
 * handler runs and [captured] is the object that handler works on.
 */
class ResultDispatcher(val captured: Any?, val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * This constructor fixes caseIndex at 17, so the callback it builds only ever runs the branch
     * that calls d(null) on the captured object. The owner argument is not stored.
     */
    constructor(mutex: kotlinx.coroutines.sync.a, owner: LockOwner?) : this(mutex, 17)

    /**
     * Returns the branch's value: a SessionState for 0, a Boolean for 1, a String for 22, null for
     * 6, whatever the delegate returns for 13 and 16, and Unit otherwise. Any index outside 0..28,
     * including negative ones, falls to the final branch, which finishes a ReaderLimitActivity. If
     * captured or value has the wrong type, the cast throws ClassCastException before that branch
     * has any side effect.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            // Handles a CorruptionException by logging a warning and returning a new SessionState.
            // That state holds a freshly created session and null for its other two fields, and it
            // is returned instead of rethrowing the exception.
            0 -> {
                val serializer = captured as SessionStateSerializer
                val exception = value as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
                SessionState(serializer.sessionSource.newSession(null), null, null)
            }
            // Two cards count as equal when their cardBagId values match through areEqual,
            // whatever their other fields hold.
            1 -> {
                val card = captured as ModelFreeCard
                val other = value as ModelFreeCard
                ObjectUtils.areEqual(other.cardBagId, card.cardBagId)
            }
            // Handles a refresh of the free-code record list. The skeleton and the pull-to-refresh
            // are stopped before the outcome is checked, so neither keeps spinning on success or
            // on failure.
            2 -> {
                val act = captured as FreeCodeRecordAct
                val result = value as BaseListModel
                val skeletonScreen = act.skeletonScreen
                val adapter = act.adapter
                skeletonScreen?.hide()
                (act.binding as PtrRecyclerviewBinding).refreshLayout.finishRefresh()
                // On success the records are replaced, not appended, and loggedKeys is cleared
                // with them so that keys from the previous list do not carry over to the new one.
                if (result.isSuccessCode()) {
                    SideWalkLog.logEvent(EventLog(2, "2.93", act.preMdl, act.preMdlID))
                    // 8 is View.GONE, so this hides any error view left over from an earlier
                    // failed load.
                    act.emptyLayout?.rootView?.setVisibility(8)
                    val list = result.list
                    val preMdl = act.preMdl
                    val preMdlID = act.preMdlID
                    adapter.loading = false
                    adapter.loggedKeys.clear()
                    val records = adapter.records
                    records.clear()
                    records.addAll(list)
                    adapter.preMdl = preMdl
                    adapter.preMdlId = preMdlID
                    // A full rebind is used because the new list can differ from the old one in
                    // both size and content.
                    adapter.notifyDataSetChanged()
                } else {
                    val code = result.code
                    val errorMsg = result.errorMsg
                    val shouldCheckNetWork = result.shouldCheckNetWork
                    // The error view appears only when there is nothing to show. If records are
                    // already loaded, the failure leaves the old list on screen with no message
                    // from this branch.
                    if (adapter.records.size == 0) {
                        val emptyLayout = act.emptyLayout
                        if (emptyLayout != null) {
                            ErrorViewHelper.showError(act, emptyLayout, code, errorMsg, shouldCheckNetWork, true)
                        } else {
                            // On the first failure the ViewStub is inflated and cached in
                            // emptyLayout, so every later failure takes the branch above. The
                            // final showError flag is false here and true when the cached view is
                            // reused.
                            val inflated = EmptyErrorHelper.inflate((act.binding as PtrRecyclerviewBinding).emptyStub.inflate())
                            act.emptyLayout = inflated
                            inflated.rootView?.setBackgroundResource(AppColor.white_dark_1212)
                            ErrorViewHelper.showError(act, act.emptyLayout, code, errorMsg, shouldCheckNetWork, false)
                        }
                    }
                }
                Unit
            }
            3 -> {
                // Cases 3, 11 and 12 do the same thing for three dialog types: they dismiss the
                // captured dialog through UiUtils and ignore the argument.
                UiUtils.dismissDialog(captured as ImageButtonDialog)
                Unit
            }
            4 -> {
                (captured as FreeRuleFragment).dismissAllowingStateLoss()
                Unit
            }
            5 -> {
                (captured as GetFreeCardSuccessActivity).finish()
                Unit
            }
            6 -> {
                // Keeps only the date sets that contain today and stores how many were kept.
                val store = captured as DateKeyStore
                val preferences = value as MutablePreferences
                val countKey = DateKeyStore.countKey
                val map = preferences.asMap()
                val preferencesMap = preferences.a
                var count = 0L
                // Entries whose value is not a Set are skipped, so only set-valued keys can add to
                // count. For example, with three set entries of which two contain today's value,
                // count ends at 2.
                for (entry in map.entries) {
                    if (entry.value !is Set<*>) {
                        continue
                    }
                    val key = entry.key as PreferenceKey
                    val dates = entry.value as Set<*>
                    // today is computed from the current time on every iteration and compared by
                    // membership, so it must match the format that formatDay produced when the
                    // sets were written.
                    val today = store.formatDay(System.currentTimeMillis())
                    if (today !in dates) {
                        preferences.b()
                        preferencesMap.remove(key)
                        continue
                    }
                    preferences.c(key, java.util.Set.of(today))
                    count += 1L
                }
                // When no set contained today, countKey goes through the removal path instead of
                // being given a value of 0.
                if (count == 0L) {
                    preferences.b()
                    preferencesMap.remove(countKey)
                } else {
                    preferences.c(countKey, count)
                }
                // Returns null rather than Unit, unlike most UI branches.
                null
            }
            7 -> {
                // Leaves history edit mode and then switches MainActivity to tab 0. If there is no
                // listener, nothing happens. If the fragment is hosted by another activity, only
                // edit mode is exited.
                val adapter = captured as HistoryAdapter
                val listener = adapter.listener
                if (listener != null) {
                    val fragment = listener.owner as HistoryFragment
                    fragment.exitEditMode()
                    val activity = fragment.activity as? MainActivity
                    if (activity != null) {
                        MainPresenter.switchTab(activity.presenter, 0, 0)
                    }
                }
                Unit
            }
            8 -> {
                // Loads a fresh first page of history: the items are replaced, selections and
                // loggedIds are cleared, and page is reset to 1, so later paging counts from here.
                val fragment = captured as HistoryFragment
                val list = value as List<*>
                val adapter = fragment.requireAdapter()
                adapter.isLoading = false
                val items = adapter.items
                items.clear()
                items.addAll(list)
                adapter.selectedItems.clear()
                adapter.page = 1
                adapter.loggedIds.clear()
                adapter.notifyDataSetChanged()
                Unit
            }
            9 -> {
                // A tap to retry an image. Without a network it only shows a toast. With a network
                // it asks the viewModel's adapter to rebind this holder's current position, which
                // reloads that item.
                val holder = captured as ComicsImageViewHolder
                if (!NetworkStateMonitor.isNetworkAvailable()) {
                    ToastUtils.showToast(AppString.error_no_network)
                } else {
                    val listener = holder.listener
                    if (listener != null) {
                        val position = holder.bindingAdapterPosition
                        listener.viewModel.adapter.notifyItemChanged(position)
                    }
                }
                Unit
            }
            10 -> {
                (captured as ImagePreviewActivity).saveCurrentImage()
                Unit
            }
            11 -> {
                UiUtils.dismissDialog(captured as ImageCloseDialog)
                Unit
            }
            12 -> {
                UiUtils.dismissDialog(captured as TextActionDialog)
                Unit
            }
            13 -> LifecycleEventObserver.a(captured as LifecycleEventObserver?, value as Throwable?)
            14 -> {
                // After this runs, element is false whatever its value was before.
                val ref = captured as Ref.BooleanRef
                if (ref.element) {
                    ref.element = false
                }
                Unit
            }
            15 -> {
                // Handles paged mall results. The refresh is finished on every path. The first
                // page replaces the items, a later page appends, and the load state is applied at
                // the end in every case.
                val fragment = captured as MallItemFragment
                val result = value as BaseListModel
                (fragment.binding as MallItemBinding?)?.refreshLayout?.finishRefresh()
                val firstPage = result.firstPage
                val list = result.list
                if (firstPage) {
                    fragment.skeletonScreen?.hide()
                    if (result.isSuccessCode()) {
                        val adapter = fragment.adapter
                        if (adapter != null) {
                            adapter.isLoading = false
                            val items = adapter.items
                            items.clear()
                            items.addAll(list)
                            adapter.notifyDataSetChanged()
                        }
                        fragment.emptyLayout?.rootView?.setVisibility(8)
                    } else {
                        val code = result.code
                        val errorMsg = result.errorMsg
                        val shouldCheckNetWork = result.shouldCheckNetWork
                        val adapter = fragment.adapter
                        // A null adapter counts as 0 items, so the error view is still shown when
                        // the adapter is missing.
                        val count = if (adapter != null) adapter.items.size else 0
                        val emptyLayout = fragment.emptyLayout
                        if (count == 0) {
                            if (emptyLayout != null) {
                                ErrorViewHelper.showError(fragment, emptyLayout, code, errorMsg, shouldCheckNetWork, true)
                            } else {
                                // If the binding or its stub is null, no error view is created,
                                // but the toast below is still shown.
                                val stub = (fragment.binding as MallItemBinding?)?.emptyStub
                                if (stub != null) {
                                    val inflated = EmptyErrorHelper.inflate(stub.inflate())
                                    fragment.emptyLayout = inflated
                                    inflated.rootView?.setBackgroundResource(MallColor.white_dark_1212)
                                    ErrorViewHelper.showError(fragment, fragment.emptyLayout, code, errorMsg, shouldCheckNetWork, false)
                                }
                            }
                        } else if (emptyLayout != null) {
                            emptyLayout.rootView?.setVisibility(8)
                        }
                        // The toast appears on every first-page failure, even when old items stay
                        // on screen and the error view is hidden.
                        ToastUtils.showMessage(result.errorMsg)
                    }
                } else if (result.isSuccessCode()) {
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        val itemCount = adapter.itemCount
                        adapter.items.addAll(list)
                        // itemCount is read before addAll, so the insert range starts at the old
                        // end. For example, with 20 items and 10 new ones this calls
                        // notifyItemRangeInserted(20, 10).
                        adapter.notifyItemRangeInserted(itemCount, list.size)
                    }
                }
                fragment.adapter?.setLoadState(result.loadMoreStatus)
                Unit
            }
            16 -> MaxAdRevenueListener.a(captured as Bundle?, value as String?)
            17 -> {
                // This is the branch the secondary constructor selects.
                val mutex = captured as kotlinx.coroutines.sync.a
                mutex.d(null)
                Unit
            }
            18 -> {
                // Opens the network-check screen for a result unless the tap counts as a rapid
                // click. Both extras are sent as empty strings.
                val fragment = captured as BaseFragment
                val intent = Intent(fragment.context, CheckNetworkActivity::class.java)
                if (!UiUtils.isRapidClick()) {
                    try {
                        intent.putExtra("extras_mdl", "")
                        intent.putExtra("extras_mdl_id", "")
                        fragment.startActivityForResult(intent, 1638)
                    } catch (e: Throwable) {
                        // A CancellationException is rethrown so that coroutine cancellation still
                        // propagates. Any other failure to start the activity is only printed.
                        if (e is CancellationException) {
                            throw e
                        }
                        e.printStackTrace()
                    }
                }
                Unit
            }
            19 -> {
                (captured as NoNetworkActivity).finish()
                Unit
            }
            20 -> {
                // Logs the tap and then shows the subscription dialog. The dialog is created once
                // and reused on later taps.
                val activity = captured as NotificationActivity
                SideWalkLog.logEvent(EventLog(1, "2.85.1", activity.preMdl, activity.preMdlID))
                if (activity.loginDialog == null) {
                    activity.loginDialog = SubscribedNotificationDialog(activity, activity.preMdl, activity.preMdlID, 0)
                }
                // pendingReset records whether notifications were disabled at the moment of this
                // tap.
                activity.pendingReset = !NotificationStatus.isEnabled()
                val dialog = activity.loginDialog
                if (dialog != null) {
                    UiUtils.showDialog(dialog)
                }
                Unit
            }
            21 -> {
                // Copies the serializer's class annotations onto the descriptor being built.
                val serializer = captured as AnnotatedSerializer
                val builder = value as DescriptorBuilder
                builder.annotations = serializer.classAnnotations
                Unit
            }
            22 -> {
                // Describes element index as its name followed by its serial name. For example, an
                // element named "id" whose descriptor has the serial name "kotlin.Int" gives "id:
                // kotlin.Int".
                val descriptor = captured as GeneratedDescriptor
                val index = value as Int
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptor(index).serialName()
            }
            23 -> {
                // Builds a two-element descriptor: "type" described as a string, then "value". The
                // order fixes their indices as 0 and 1.
                val serializer = captured as PolymorphicTypeSerializer
                val builder = value as DescriptorBuilder
                DescriptorBuilder.addElement(builder, "type", StringTypeSerializer.descriptor)
                // For a base class with the simple name Foo, the value element's serial name is
                // "kotlinx.serialization.Polymorphic<Foo>", its kind is CONTEXTUAL, and it has no
                // type arguments.
                DescriptorBuilder.addElement(
                    builder,
                    "value",
                    ObjectUtils.buildDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        DescriptorKind.CONTEXTUAL,
                        arrayOf<TypeDescriptor>()
                    )
                )
                builder.annotations = serializer.annotations
                Unit
            }
            24 -> {
                val comics = captured as ModelPremiumFreeComicsGot
                val view = value as View
                val context = view.context
                // Opens the detail screen for the tapped comic. It uses the clicked view's context
                // and passes 9 and 108 unchanged.
                DetailNavigator.open(9, 108, context, comics.mangaId, null, null, null)
                Unit
            }
            25 -> {
                // Follows the same paged pattern as case 15, except that the event is logged and
                // the refresh is finished only for the first page.
                val activity = captured as PremiumFreeMoreActivity
                val result = value as BaseListModel
                val firstPage = result.firstPage
                val loadMoreStatus = result.loadMoreStatus
                val list = result.list
                if (firstPage) {
                    SideWalkLog.logEvent(EventLog(2, "2.101", activity.preMdl, activity.preMdlID))
                    (activity.binding as PtrRecyclerviewBinding).refreshLayout.finishRefresh()
                    activity.skeletonScreen?.hide()
                    if (result.isSuccessCode()) {
                        val adapter = activity.adapter
                        if (adapter != null) {
                            adapter.isLoading = false
                            val items = adapter.items
                            items.clear()
                            items.addAll(list)
                            adapter.loggedIds.clear()
                            adapter.notifyDataSetChanged()
                        }
                        activity.emptyLayout?.rootView?.setVisibility(8)
                    } else {
                        val code = result.code
                        val errorMsg = result.errorMsg
                        val shouldCheckNetWork = result.shouldCheckNetWork
                        val adapter = activity.adapter
                        // Here a null adapter skips the error view entirely. In case 15, a null
                        // adapter counts as empty and the error view is shown.
                        if (adapter != null && adapter.dataCount() == 0) {
                            val emptyLayout = activity.emptyLayout
                            if (emptyLayout != null) {
                                ErrorViewHelper.showError(activity, emptyLayout, code, errorMsg, shouldCheckNetWork, true)
                            } else {
                                val inflated = EmptyErrorHelper.inflate((activity.binding as PtrRecyclerviewBinding).emptyStub.inflate())
                                activity.emptyLayout = inflated
                                inflated.rootView?.setBackgroundResource(AppColor.white_dark_1212)
                                ErrorViewHelper.showError(activity, activity.emptyLayout, code, errorMsg, shouldCheckNetWork, false)
                            }
                        }
                        ToastUtils.showMessage(result.errorMsg)
                    }
                    activity.adapter?.setLoadState(loadMoreStatus)
                } else {
                    if (result.isSuccessCode()) {
                        val adapter = activity.adapter
                        if (adapter != null) {
                            val items = adapter.items
                            val size = items.size
                            items.addAll(list)
                            // size is taken before addAll, so the inserted range covers only the
                            // new entries.
                            adapter.notifyItemRangeInserted(size, list.size)
                        }
                    }
                    activity.adapter?.setLoadState(loadMoreStatus)
                }
                Unit
            }
            26 -> {
                // Opens the bookshelf preselected to the page's default category. This needs both
                // a listener and a fragment that is still attached to an activity.
                val holder = captured as PremiumSectionHolder
                val listener = holder.listener
                if (listener != null) {
                    val page = listener.host as PremiumPageFragment
                    val activity = page.activity
                    if (activity != null) {
                        val category = page.defaultCategory
                        val intent = Intent(activity, PremiumBookshelfActivity::class.java)
                        intent.putExtra("extras_default_category", category)
                        UiUtils.launchActivity(activity, intent, "", "", 2)
                    }
                }
                Unit
            }
            27 -> {
                val activity = captured as PurchaseRecordActivity
                val account = value as AccountState
                // Account type 2 selects the plus variant, which changes both the pager adapter
                // and the tab titles. Either way there are four tabs, and the plus variant drops
                // premium and adds plus at the end.
                val isPlus = account.type == 2
                (activity.binding as PurchaseRecordBinding).viewPager.setAdapter(PurchaseRecordPagerAdapter(activity, isPlus))
                val titles = if (isPlus) {
                    ListUtils.toArrayList(arrayOf(AppString.gems, AppString.commodity, AppString.gift_pack, AppString.plus))
                } else {
                    ListUtils.toArrayList(arrayOf(AppString.gems, AppString.pay_status_premium, AppString.commodity, AppString.gift_pack))
                }
                // The previous mediator is detached before the new one is attached, so the tab
                // layout is never driven by two mediators at once.
                activity.tabMediator?.detach()
                activity.tabMediator = null
                val mediator = TabMediator(
                    (activity.binding as PurchaseRecordBinding).tabLayout,
                    (activity.binding as PurchaseRecordBinding).viewPager,
                    TabTitleConfigurer(titles, 3)
                )
                activity.tabMediator = mediator
                mediator.attach()
                Unit
            }
            28 -> {
                // Handles a ranking load. Progress, refresh and skeleton are stopped, and the
                // title is set before the outcome is checked, so these steps happen on success and
                // on failure alike.
                val act = captured as RankingPageAct
                val result = value as BaseListModel
                act.hideProgress()
                (act.binding as RankingBinding).refreshLayout.finishRefresh()
                act.skeletonScreen?.hide()
                (act.binding as RankingBinding).titleView.setText(act.titleText())
                val success = result.isSuccessCode()
                val list = result.list
                if (success) {
                    SideWalkLog.logEvent(EventLog(2, "2.124", act.preMdl, act.preMdlID))
                    val coverView: SimpleDraweeView = (act.binding as RankingBinding).coverView
                    val first = kotlin.collections.a.a1(list) as ModelBookBase2?
                    ImageLoader.loadImage(coverView, first?.cover, ScreenUtils.screenWidth(act), 1.96F, false)
                    act.emptyLayout?.rootView?.setVisibility(8)
                    val adapter = act.adapter
                    val rankType = act.rankType
                    val rankName = act.rankName(rankType)
                    val sortPopup = act.sortPopup
                    var sortName = ""
                    // Maps the selected sort code to a label. For example, code 3 gives
                    // rank_sort_popular, and a code outside 1..7 leaves sortName empty.
                    when ((sortPopup.sortTypes[sortPopup.selectedIndex] as Number).toInt()) {
                        1 -> sortName = AppHolder.context().getString(AppString.rank_sort_bestseller)
                        2 -> sortName = AppHolder.context().getString(AppString.rank_sort_new)
                        3 -> sortName = AppHolder.context().getString(AppString.rank_sort_popular)
                        4 -> sortName = AppHolder.context().getString(AppString.rank_sort_rising)
                        5 -> sortName = AppHolder.context().getString(AppString.rank_sort_searches)
                        6 -> sortName = AppHolder.context().getString(AppString.rank_sort_must)
                        7 -> sortName = AppHolder.context().getString(AppString.rank_sort_completed)
                        else -> {
                        }
                    }
                    val preMdl = act.preMdl
                    val preMdlID = act.preMdlID
                    val items = adapter.items
                    items.clear()
                    items.addAll(list)
                    adapter.preMdl = preMdl
                    adapter.preMdlId = preMdlID
                    adapter.loggedIds.clear()
                    adapter.rankType = rankType
                    adapter.showRank = true
                    adapter.rankName = rankName
                    adapter.sortName = sortName
                    // Every ranking field is set on the adapter before this rebind so that all
                    // rows show the same rank and sort names.
                    adapter.notifyDataSetChanged()
                    (act.binding as RankingBinding).recyclerView.scrollToPosition(0)
                } else {
                    // Unlike the other list branches, a failed ranking load always shows the error
                    // view and a toast, however many items are already displayed.
                    val code = result.code
                    val errorMsg = result.errorMsg
                    val shouldCheckNetWork = result.shouldCheckNetWork
                    val emptyLayout = act.emptyLayout
                    if (emptyLayout != null) {
                        ErrorViewHelper.showError(act, emptyLayout, code, errorMsg, shouldCheckNetWork, true)
                    } else {
                        val inflated = EmptyErrorHelper.inflate((act.binding as RankingBinding).emptyStub.inflate())
                        act.emptyLayout = inflated
                        inflated.rootView?.setBackgroundResource(AppColor.white_dark_1212)
                        ErrorViewHelper.showError(act, act.emptyLayout, code, errorMsg, shouldCheckNetWork, false)
                    }
                    ToastUtils.showMessage(result.errorMsg)
                }
                Unit
            }
            else -> {
                (captured as ReaderLimitActivity).finish()
                Unit
            }
        }
    }
}
