/*
 * Routes click and update callbacks through one Function1 object. The integer kind picks a branch
 * of invoke, and target, item, source and extra hold whatever that branch casts them to: usually
 * an adapter, holder or listener, the clicked model, and the page mdl and et strings. Most
 * branches hand these to a listener on the target. A few log an EventLog through SideWalkLog, show
 * dialogs, move a selection or write preference values themselves. Every cast is unchecked, so a
 * kind paired with values of other types throws ClassCastException, and all branches return
 * UnitValue except kind 22, which returns null.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter
import com.elnonix.manga.model.novel.ModelChapterDetail
import com.elnonix.manga.comics_reader.adapter.ModelRelatedItem
import com.elnonix.manga.dailyfree.ModelDailyFreeBanner
import com.elnonix.manga.dailyfree.ModelDailyFreeBook
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.explore.channel.ModelChannelMore
import com.elnonix.manga.explore.featured.FeaturedActionListener
import com.elnonix.manga.explore.featured.FeaturedRankingAdapter
import com.elnonix.manga.explore.featured.FeaturedVMEx
import com.elnonix.manga.explore.featured.FeaturedViewModel
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.explore.featured.ModelTemplateDetail
import com.elnonix.manga.explore.featured.NewTagAdapter
import com.elnonix.manga.explore.free.FreeActivityHelper
import com.elnonix.manga.explore.free.FreeAdapter
import com.elnonix.manga.explore.free.FreeReceiveAdapter
import com.elnonix.manga.explore.free.FreeReceiveVM
import com.elnonix.manga.explore.free.FreeVm
import com.elnonix.manga.explore.original.ModelCategoryInfo
import com.elnonix.manga.explore.premium.ModelPremiumFree
import com.elnonix.manga.explore.premium.ModelPremiumPageGiftBag
import com.elnonix.manga.explore.premium.PremiumPageFragment
import com.elnonix.manga.increase.free_code.ModelCodeDetail
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.view.event.EventTextView
import com.elnonix.manga.model.ModelMachineRecommend
import com.elnonix.manga.model.category.ModelCategory
import com.elnonix.manga.model.category.ModelPopular
import com.elnonix.manga.payment.premium.PremiumActivity
import com.elnonix.manga.payment.premium.PremiumAdvanceHandler
import com.elnonix.manga.payment.premium.PremiumPayDialogAct
import com.elnonix.manga.payment.premium.model.ModelPremiumAdvance
import com.elnonix.manga.profile.setting.PrivacyDeleteConfirm
import com.elnonix.manga.task.mealsubsidy.MealRecommendAdapter
import com.elnonix.manga.task.mealsubsidy.MealSubsidyVM
import com.elnonix.manga.util.NotificationHelper
import java.util.Locale
import kotlin.jvm.internal.Ref

// Shared click/update callback; `kind` selects the handler, the other values are what it captured.
class ClickAction2(val kind: Int, val target: Any?, val item: Any?, val source: Any?, val extra: Any?) : Function1<Any?, Any?> {

    /**
     * Builds kind 22. The manager goes into target, the key into item, and the two strings into
     * source and extra. The branch reads source as the record id and extra as the name compared
     * with the stored record.
     */
    constructor(self: ReadRecordManager, source: String, extra: String, item: PrefKey) : this(22, self, item, source, extra)

    /**
     * Builds kind 23 with the arguments reordered: the binding goes into target, the holder into
     * item, the source string into source and the chapter into extra, matching the casts in that
     * branch.
     */
    constructor(binding: ItemComicsReaderInfoBinding, holder: ReaderTipViewHolder, chapter: ModelChapterDetail, source: String) : this(23, binding, holder, source, chapter)

    /**
     * General form for the adapter-driven kinds. The caller passes kind last, and the second
     * argument lands in target, item in item, and the two strings in source and extra.
     */
    constructor(source: String, adapter: androidx.recyclerview.widget.m, extra: String, item: Any?, kind: Int) : this(kind, adapter, item, source, extra)

    /**
     * p1 is the value the callback receives. For most kinds it is the clicked view, for kind 5 a
     * possibly null TextView, and for kind 22 the preferences object. Most branches cast it and
     * then do not use it.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {

        // Kinds 0 to 2 forward only the mangaId, with null turned into an empty string, together
        // with the two page strings. A null listener makes the click do nothing.
        0 -> {
            val self = target as CategoryAdapter; val holderItem = item as ModelPopular; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as View
            self.categoryListener?.onItemClick(holderItem.mangaId ?: "", pageMdl, pageEt)
            UnitValue
        }
        // Same as kind 0 except the item is a ModelCategory rather than a ModelPopular.
        1 -> {
            val self = target as CategoryAdapter; val holderItem = item as ModelCategory; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as View
            self.categoryListener?.onItemClick(holderItem.mangaId ?: "", pageMdl, pageEt)
            UnitValue
        }
        2 -> {
            val self = target as TrackingListHolder; val holderItem = item as ModelCategoryInfo; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as View
            self.clickListener?.onItemClick(holderItem.mangaId ?: "", pageMdl, pageEt)
            UnitValue
        }
        // Kinds 3 and 4 pass the whole model object rather than an id, so the listener sees every
        // field of the clicked entry.
        3 -> {
            val self = target as ExposureListHolder; val holderItem = item as ModelChannelMore; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as View
            self.channelListener?.onItemClick(holderItem, pageMdl, pageEt)
            UnitValue
        }
        4 -> {
            val self = target as EventPathBuilder; val holderItem = item as ModelRelatedItem; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as View
            self.readerDelegate?.openRelatedItem(holderItem, pageMdl, pageEt)
            UnitValue
        }
        // Delete confirmation. The EditText text is trimmed and case-converted with the English
        // locale, then compared with two localized strings. Either match confirms the deletion and
        // dismisses the dialog. A non-matching entry, or text that comes back null, only shows the
        // error toast and leaves the dialog open.
        5 -> {
            val self = target as android.widget.EditText; val ctx = item as android.content.Context; val cbHost = source as PrivacyDeleteConfirm; val dialog = extra as android.app.Dialog
            val view = p1 as android.widget.TextView?
            val typed = self.text?.toString()?.trim()?.toString()?.let { ViewUtils.convertCase(Locale.ENGLISH, it, Locale.ENGLISH) }
            if (ctx.getString(StringResourceIds.delete_privacy) == typed || ctx.getString(StringResourceIds.delete) == typed) {
                // The confirm call runs before the dialog is dismissed, so the host is notified
                // even if dismissing does nothing.
                cbHost.confirmDelete()
                UiUtils.dismissDialog(dialog)
            } else {
                ToastUtils.showToast(ctx.getString(StringResourceIds.account_toast_delete_error))
            }
            UnitValue
        }
        // Kinds 6 to 11 forward a daily-free model and the two page strings to whatever callback
        // the adapter holds. Kinds 7 and 10 first cast an untyped payload to
        // DailyFreeEventHandler, so a non-null payload of another type throws instead of being
        // skipped.
        6 -> {
            val self = target as DailyFreeAdapter; val holderItem = item as ModelDailyFreeBook; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as ConstraintLayout
            self.gridClickListener?.invoke(holderItem, pageMdl, pageEt)
            UnitValue
        }
        7 -> {
            val self = target as ItemListAdapter; val holderItem = item as ModelDailyFreeBook; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as ConstraintLayout
            (self.payload as DailyFreeEventHandler?)?.invoke(holderItem, pageMdl, pageEt)
            UnitValue
        }
        8 -> {
            val self = target as DailyFreeBannerAdapter; val holderItem = item as ModelDailyFreeBanner; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as View
            self.clickListener?.invoke(holderItem, pageMdl, pageEt)
            UnitValue
        }
        9 -> {
            val self = target as DailyFreeBookAdapter; val holderItem = item as ModelDailyFreeBook; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as ConstraintLayout
            self.listener?.invoke(holderItem, pageMdl, pageEt)
            UnitValue
        }
        10 -> {
            val self = target as DailyFreeAdapter2; val holderItem = item as ModelDailyFreeBook; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as ConstraintLayout
            (self.payload as DailyFreeEventHandler?)?.invoke(holderItem, pageMdl, pageEt)
            UnitValue
        }
        11 -> {
            val self = target as DailyFreeAdapter3; val holderItem = item as ModelDailyFreeBook; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as ConstraintLayout
            self.callback?.invoke(holderItem, pageMdl, pageEt)
            UnitValue
        }
        // Unlike the forwarding kinds, this branch logs and navigates on its own. Here source is
        // the provider ref and extra is the click et. The page mdl comes from the holder's payload
        // and the page et from its pageEt field.
        12 -> {
            val provRef = source as String; val holder = target as ItemCollectionHolder; val clickEt = extra as String; val holderItem = item as ModelMachineRecommend
            val view = p1 as View
            val pageEt = holder.pageEt; val pageMdl = holder.payload as String
            // The log object is built before navigation so the detail screen receives the same mdl
            // and et that are logged afterwards.
            val log = EventLog(1, provRef, pageMdl, pageEt, et = clickEt)
            val mangaId = holderItem.mangaId
            DetailActivity.defaultIndex
            Dispatcher.startDetailActivity(47, 96, view.context, mangaId, log.mdl, log.et, null)
            SideWalkLog.logEvent(log)
            UnitValue
        }
        13 -> {
            val self = target as FreeBookAdapter; val holderItem = item as ModelCodeDetail; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as ConstraintLayout
            self.listener?.onItemClick(holderItem, pageMdl, pageEt)
            UnitValue
        }
        // Only the first entry of detailList is used. A null or empty list, or a null item on the
        // holder, makes the click do nothing.
        14 -> {
            val self = target as ModelTemplate; val holderItem = item as FeaturedViewHolder; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as View
            self.detailList?.getOrNull(0)?.let { holderItem.item?.onItemClick(it, self.sourceType, pageMdl, pageEt) }
            UnitValue
        }
        15 -> {
            val self = target as NewTagAdapter; val holderItem = item as FeaturedViewModel.ModelNewTag; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as ConstraintLayout
            self.listener?.onLinkClick(holderItem.getLinkValue(), pageMdl, pageEt)
            UnitValue
        }
        16 -> {
            // The delegate itself may be null. This branch passes a fixed 9 where kind 17 passes
            // the adapter's sourceType.
            val delegate = target as FeaturedActionListener?; val holderItem = item as ModelTemplateDetail; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as View
            delegate?.onItemClick(holderItem, 9, pageMdl, pageEt)
            UnitValue
        }
        17 -> {
            val self = target as BannerAdapter2; val holderItem = item as ModelTemplateDetail; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
            self.listener?.onItemClick(holderItem, self.sourceType, pageMdl, pageEt)
            UnitValue
        }
        18 -> {
            val self = target as FeaturedRankingAdapter; val holderItem = item as FeaturedVMEx.ModelBookInfo; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as ConstraintLayout
            self.listener?.onBookClick(holderItem, pageMdl, pageEt)
            UnitValue
        }
        19 -> {
            // Here source and extra are ObjectRef holders. Their strings are read at click time,
            // so they reflect any change made after the callback was built.
            val self = target as FreeAdapter; val holderItem = item as FreeVm.ModelFreeItem; val pageMdlRef = source as Ref.ObjectRef<String>; val pageEtRef = extra as Ref.ObjectRef<String>
            val view = p1 as com.elnonix.manga.libbase.view.event.EventTextView
            // On sale, a received item opens through the listener and an unreceived one goes to
            // receiveActivity. Neither path logs, and a null listener makes the click do nothing.
            if (self.isOnSale) {
                if (holderItem.isReceived) {
                    self.listener?.onItemClick(holderItem, pageMdlRef.element, pageEtRef.element)
                } else {
                    self.listener?.let { FreeActivityHelper.receiveActivity(it, holderItem) }
                }
            } else {
                // Off sale, the event is logged first. The listener's fragment then subscribes
                // directly when the item is a sub item or the user is logged in.
                SideWalkLog.logEvent(EventLog(1, pageMdlRef.element, self.sourcePage, self.sourceBlock, et = pageEtRef.element))
                val captured = self.listener
                if (captured != null) {
                    val deliver = captured.fragment
                    if (holderItem.isSub) {
                        deliver.subscribeActivity(holderItem)
                    } else {
                        NotificationHelper.instance
                        // Logged-out path. A SubscribedNotificationDialog is built from the
                        // BaseActivity's previous mdl and id, shown if present, and the item is
                        // kept as pendingItem with the pendingLogin flag. Together these record
                        // what the fragment should resume after login.
                        if (!CacheManager.isLogin()) {
                            (deliver.activity as? BaseActivity)?.let { act ->
                                deliver.requestJob = null
                                val md = act.preMdl
                                val et = act.preMdlID
                                deliver.requestJob = SubscribedNotificationDialog(act, md, et, 3)
                            }
                            // pendingLogin is read again from CacheManager rather than set to a
                            // constant, so it holds whatever the login state is at this moment.
                            deliver.pendingLogin = !CacheManager.isLogin()
                            deliver.requestJob?.let { UiUtils.showDialog(it) }
                            deliver.pendingItem = holderItem
                        } else {
                            deliver.subscribeActivity(holderItem)
                        }
                    }
                }
            }
            UnitValue
        }
        20 -> {
            // Kinds 20 and 21 are plain forwarding: the model and page strings go to the adapter's
            // handler, and a null handler skips the click.
            val self = target as FreeCodeDetailAdapter; val holderItem = item as ModelCodeDetail; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
            self.clickHandler?.onItemClick(holderItem, pageMdl, pageEt)
            UnitValue
        }
        21 -> {
            val self = target as FreeReceiveAdapter; val holderItem = item as FreeReceiveVM.ModelFreeReceive; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as ConstraintLayout
            self.listener?.onItemClick(holderItem, pageMdl, pageEt)
            UnitValue
        }
        22 -> {
            // Runs as an update on the preferences object passed in as p1. The existing comments
            // below describe the two branches.
            val self = target as ReadRecordManager; val id = source as String; val extraId = extra as String; val prefKey = item as PrefKey
            val prefs = p1 as androidx.datastore.preferences.core.a
            // Same id as last time: only re-register it when its stored name changed.
            if (MathUtil.get(prefs, ReadRecordManager.keyLastId, "") == id) {
                // Nothing is written when the record is missing or its name already equals
                // extraId. Otherwise the record is removed and the id re-added, all while holding
                // a lock on the manager.
                val existing = self.findRecord(prefs, id)
                if (existing != null && existing.name != extraId) {
                    synchronized(self) {
                        self.removeRecord(prefs, id)
                        // A new HashSet is built from the stored set so the stored value is not
                        // mutated in place. A missing key starts from an empty set, and adding an
                        // id that is already present leaves the set unchanged.
                        val ids = HashSet(MathUtil.get(prefs, prefKey, HashSet<String>()))
                        ids.add(id)
                        prefs.d(prefKey, ids)
                    }
                }
            } else {
                // The counter is reset by trimming once it would reach 30.
                var counter = MathUtil.get(prefs, ReadRecordManager.keyCounter, 0L)
                // Example: a stored counter of 29 gives 30, so trimRecords runs, its return
                // replaces counter, and that value plus one is stored. A stored 28 simply becomes
                // 29. Only exact equality with 30 triggers the trim.
                if (counter + 1 == 30L) counter = self.trimRecords(prefs)
                val ids = HashSet(MathUtil.get(prefs, prefKey, HashSet<String>()))
                ids.add(id)
                prefs.d(prefKey, ids)
                prefs.d(ReadRecordManager.keyCounter, counter + 1)
                // keyLastId is written last, so the next call with the same id takes the
                // re-registration branch above.
                prefs.d(ReadRecordManager.keyLastId, id)
            }
            // This kind returns null rather than UnitValue.
            null
        }
        23 -> {
            // Subscribes from the reader tip. With no network it only shows a toast. Otherwise it
            // hides the subscribe view and makes the loading view invisible. If the holder has a
            // callback, it subscribes and logs. The success toast is shown even when the callback
            // is null.
            val self = target as ItemComicsReaderInfoBinding; val holder = item as ReaderTipViewHolder; val chapter = extra as ModelChapterDetail; val pageMdl = source as String
            val view = p1 as com.elnonix.manga.libbase.view.event.EventTextView
            NetworkStateMonitor.connectionType
            if (!NetworkStateMonitor.isConnected()) {
                ToastUtils.showToastRes(StringResourceIds.error_no_network)
            } else {
                (self.subscribeView as EventTextView).setVisibility(View.GONE)
                self.loadingView.setVisibility(View.INVISIBLE)
                holder.callback?.let { callback ->
                    val vm = callback.viewModel
                    // Passes the captured chapter's chapterIndex. The true and 24 arguments are
                    // passed through unchanged.
                    ComicsReaderBasePresenter.subscribeBook(vm, chapter.chapterIndex, true, 24)
                    val ref = vm.getActivityRef() as ReaderActivityRef?
                    val md = if (ref == null) "" else (ref as ComicsReaderActivity).preMdl ?: ""
                    val refForId = vm.getActivityRef() as ReaderActivityRef?
                    val et = if (refForId == null) "" else (refForId as ComicsReaderActivity).preMdlID ?: ""
                    // The captured source string is used as the click et of this event.
                    SideWalkLog.logEvent(EventLog(1, "2.8.72", md, et, et = pageMdl))
                }
                ToastUtils.showToast((self.subscribeView as EventTextView).context.getString(StringResourceIds.subscribe_success))
            }
            UnitValue
        }
        24 -> {
            val self = target as MealRecommendAdapter; val holderItem = item as MealSubsidyVM.ModelMealRecommend; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as View
            self.listener?.onItemClick(holderItem, pageMdl, pageEt)
            UnitValue
        }
        25 -> {
            // subscribeStates is cast to PremiumAdvanceHandler, so a null field skips the click
            // and a field of another type throws.
            val self = target as BookAdapter; val holderItem = item as ModelPremiumAdvance; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as View
            (self.subscribeStates as PremiumAdvanceHandler?)?.onItemClick(holderItem, pageMdl, pageEt)
            UnitValue
        }
        26 -> {
            // Selection change. A position of -1, meaning the holder is not bound, and a click on
            // the already selected row are both ignored. Example: with row 2 selected, a click on
            // row 5 logs, sets selectedPosition to 5, redraws rows 2 and 5, and passes items[5] to
            // the payload handler.
            val self = target as ItemViewHolder; val holder = item as ItemCollectionHolder; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as View
            val adapterPos = self.bindingAdapterPosition
            if (adapterPos != -1 && adapterPos != holder.selectedPosition) {
                SideWalkLog.logEvent(EventLog(1, pageMdl, holder.pageMdl, holder.pageEt, et = pageEt))
                // The old position is saved before it is overwritten so both the old and the new
                // rows get redrawn.
                val previous = holder.selectedPosition
                holder.selectedPosition = adapterPos
                holder.notifyItemChanged(previous)
                holder.notifyItemChanged(holder.selectedPosition)
                (holder.payload as PremiumBookshelfHandler)(holder.items[adapterPos])
            }
            UnitValue
        }
        27 -> {
            // Same selection pattern as kind 26, except the event is logged on every click,
            // including clicks with no position and clicks on the current tab.
            val pageMdl = source as String; val self = target as TabAdapter; val pageEt = extra as String; val holder = item as BindingViewHolder3
            val view = p1 as View
            SideWalkLog.logEvent(EventLog(1, pageMdl, self.pageMdl, self.pageEt, et = pageEt))
            val adapterPos = holder.bindingAdapterPosition
            if (adapterPos != -1) {
                val previous = self.selectedPosition
                if (adapterPos != previous) {
                    self.selectedPosition = adapterPos
                    self.notifyItemChanged(previous)
                    self.notifyItemChanged(self.selectedPosition)
                    self.tabSelectListener(self.items[adapterPos])
                }
            }
            UnitValue
        }
        28 -> {
            // The listener itself may be null, in which case the click does nothing.
            val delegate = target as PremiumFreeClickListener?; val holderItem = item as ModelPremiumFree; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as View
            delegate?.onItemClick(holderItem, pageMdl, pageEt)
            UnitValue
        }
        else -> {
            // Every kind not matched above lands here, so any unlisted kind casts its fields to
            // the premium benefits types.
            val self = target as PremiumBenefitsAdapter; val holderItem = item as ModelPremiumPageGiftBag; val pageMdl = source as String; val pageEt = extra as String
            val view = p1 as View
            // Nothing happens unless host is set and its fragment is attached to an activity. The
            // event is logged before the type is examined, so an unmatched type only logs.
            self.host?.let { hostRef ->
                val host = hostRef.target as PremiumPageFragment
                host.activity?.let { act ->
                    val log = EventLog(1, pageMdl, et = pageEt)
                    SideWalkLog.logEvent(log)
                    // For types 901 and 902, a logged-in user is scrolled to section 1 or 99 of
                    // the page. For types 6 and 3, a logged-in user gets the premium screen. A
                    // logged-out user gets the pay dialog for all four. Type 903 opens the premium
                    // screen whether or not the user is logged in.
                    when (holderItem.type) {
                        901 -> if (host.getUserViewModel().isLogin()) {
                            PremiumPageFragment.scrollToSection(host, 1)
                        } else {
                            PremiumPayDialogAct.REQUEST_NONE
                            CoroutineScopes.openPayDialog(act, log.mdl, log.et)
                        }
                        902 -> if (host.getUserViewModel().isLogin()) {
                            PremiumPageFragment.scrollToSection(host, 99)
                        } else {
                            PremiumPayDialogAct.REQUEST_NONE
                            CoroutineScopes.openPayDialog(act, log.mdl, log.et)
                        }
                        903 -> {
                            PremiumActivity.SOURCE_NONE
                            ComicUtils.openPremiumActivity(act, log.mdl, log.et, 0)
                        }
                        6 -> if (host.getUserViewModel().isLogin()) {
                            PremiumActivity.SOURCE_NONE
                            ComicUtils.openPremiumActivity(act, log.mdl, log.et, 0)
                        } else {
                            PremiumPayDialogAct.REQUEST_NONE
                            CoroutineScopes.openPayDialog(act, log.mdl, log.et)
                        }
                        3 -> if (host.getUserViewModel().isLogin()) {
                            PremiumActivity.SOURCE_NONE
                            ComicUtils.openPremiumActivity(act, log.mdl, log.et, 0)
                        } else {
                            PremiumPayDialogAct.REQUEST_NONE
                            CoroutineScopes.openPayDialog(act, log.mdl, log.et)
                        }
                    }
                }
            }
            UnitValue
        }
    }
}
