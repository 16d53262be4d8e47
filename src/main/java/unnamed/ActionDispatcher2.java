/*
 * Routes one callback entry point to one of many small, unrelated actions, chosen by an integer
 * kind that is fixed at construction along with two captured objects. invoke casts target and
 * payload, and sometimes the argument, to the types that kind expects, so the three constructor
 * values must match. A mismatch only shows up as a ClassCastException when the callback fires. The
 * actions include database inserts on a passed connection, forwarding list-item clicks to optional
 * listeners, retrying screens after a network error, reacting to payment dialogs, refreshing
 * profile and bookshelf views, and composing a support email. Most kinds return the shared unit
 * value, but kind 0 returns the insert result and kind 6 returns null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.Feedback;
import com.elnonix.manga.detail.DetailActivity;
import com.elnonix.manga.explore.premium.PremiumBookshelfActivity;
import com.elnonix.manga.explore.premium.PremiumBookshelfViewModel;
import com.elnonix.manga.explore.premium.PremiumPageFragment;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.BaseFragment;
import com.elnonix.manga.libbase.model.ModelMangaBase;
import com.elnonix.manga.libbase.payment.ModelProduct;
import com.elnonix.manga.libbase.util.DeviceInfoUtils;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.model.ModelBookBase;
import com.elnonix.manga.model.ModelMachineRecommend;
import com.elnonix.manga.model.pay.ModelOrder;
import com.elnonix.manga.model.personal.ModelWorks;
import com.elnonix.manga.payment.premium.PremiumClickHandler;
import com.elnonix.manga.payment.premium.PremiumFreeComicsMoreFragment;
import com.elnonix.manga.activities.pay.PremiumFreeComicsRecordActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;
import com.elnonix.manga.payment.premium.PremiumPayDialogAct;
import com.elnonix.manga.payment.premium.PremiumPayTranAct;
import com.elnonix.manga.payment.premium.PremiumRecordHandler;
import com.elnonix.manga.payment.premium.PremiumSubsPresenter;
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComics;
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsRecord;
import com.elnonix.manga.payment.premium.model.ModelPremiumPayProduct;
import com.elnonix.manga.payment.recharge.ModelOption;
import com.elnonix.manga.payment.recharge.RechargeDiscountActivity;
import com.elnonix.manga.profile.ProfileFragment;
import com.elnonix.manga.profile.personal.PersonalFavoriteFragment;
import com.elnonix.manga.view.DialogFactory;
import com.elnonix.manga.wallet.cards.freeread.GetFreeCardSuccessActivity;
import com.elnonix.manga.wallet.cards.freeread.ModelFreeCard;
import com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrial;
import com.elnonix.manga.wallet.gems.GemsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

// Shared callback: "kind" selects which captured target/payload pair is handled.
public final class ActionDispatcher2 implements ValueTransform {
    /**
     * Selector read by invoke; values 0 to 28 have their own branch, and any other value falls
     * into the default recharge-dialog branch.
     */
    public final int kind;
    /**
     * First captured object, usually the adapter, DAO, dialog or view binding the action works on;
     * its expected type depends on kind.
     */
    public final Object target;
    /**
     * Second captured object, usually the row item or screen the action concerns; its type also
     * depends on kind.
     */
    public final Object payload;

    public ActionDispatcher2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Dispatches on kind. The argument is read only by kinds that need a runtime value: a
     * DbConnection for inserts, a preferences object, a registry, a list result or subscription
     * info. The other kinds ignore it.
     */
    @Override
    public final Object invoke(Object argument) {
        // Shared unit result returned by most branches to signal that the action finished.
        Object unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                FeedbackDaoImpl feedbackDao = (FeedbackDaoImpl) this.target;
                Feedback data = (Feedback) this.payload;
                // Inserts the captured feedback row through the DAO's insert adapter on the
                // connection passed as the argument, and returns the generated id instead of unit.
                return feedbackDao.insertAdapter.insertAndReturnId((DbConnection) argument, data);

            case 1:
                TransactionRunner closeRecordDao = (TransactionRunner) this.target;
                FloatingCloseRecord data2 = (FloatingCloseRecord) this.payload;
                // Inserts the captured close record on the given connection; unlike kind 0, the id
                // is discarded and unit is returned.
                closeRecordDao.insertAdapter.insert((DbConnection) argument, data2);
                return unit;

            case 2:
                ItemActionAdapter group = (ItemActionAdapter) this.target;
                ModelFreeCard item = (ModelFreeCard) this.payload;
                // The listener may be unset, in which case the click on the free card is silently
                // ignored.
                CallbackAdapter adapter = (CallbackAdapter) group.listener;
                if (adapter != null) {
                    adapter.handleEvent(item);
                }
                return unit;

            case 3:
                RecordAdapter recordAdapter = (RecordAdapter) this.target;
                ModelOrder item2 = (ModelOrder) this.payload;
                // Builds a support email for the clicked order, hosted by the gems screen held in
                // the helper's target; nothing happens without a listener.
                ViewHelper wrapper = (ViewHelper) recordAdapter.listener;
                if (wrapper != null) {
                    Context context = (GemsActivity) wrapper.target;
                    String orderId = item2.id;
                    // A missing order id still produces a mail; the order-id line just shows an
                    // empty value.
                    if (orderId == null) {
                        orderId = "";
                    }
                    // SENDTO with a mailto URI set further down; the extras carry the address,
                    // subject and plain-text body for mail clients that read them.
                    Intent intent3 = new Intent("android.intent.action.SENDTO");
                    String email = context.getString(StringResourceIds.sidewalk_email);
                    String[] strArr = {email};
                    String phoneModel = Build.MODEL;
                    // The subject combines the mail title resource with the device model and a
                    // hard-coded app version string, which is repeated in the body.
                    String string = context.getString(StringResourceIds.mail_title, phoneModel, "3.9.70");
                    intent3.setType("text/plain");
                    intent3.putExtra("android.intent.extra.EMAIL", strArr);
                    intent3.putExtra("android.intent.extra.SUBJECT", string);
                    // The body is a block of resource-formatted lines framed by the split line at
                    // start and end: order id, device model, OS release, device id, user id,
                    // country, language, app version and network type.
                    StringBuilder stringBuilder = new StringBuilder(context.getString(StringResourceIds.mail_feedback));
                    stringBuilder.append(context.getString(StringResourceIds.mail_split));
                    stringBuilder.append(context.getString(StringResourceIds.mail_order_id, orderId));
                    stringBuilder.append(context.getString(StringResourceIds.mail_phone_model, phoneModel));
                    stringBuilder.append(context.getString(StringResourceIds.mail_system_version, Build.VERSION.RELEASE));
                    stringBuilder.append(context.getString(StringResourceIds.mail_udid, DeviceInfoUtils.udid));
                    int mail_user_id = StringResourceIds.mail_user_id;
                    // The user id comes from a UserViewModel obtained from the app-wide store with
                    // a factory built on the application instance, so it reflects the shared
                    // logged-in state rather than anything local to this screen.
                    stringBuilder.append(context.getString(mail_user_id,
                            ((UserViewModel) new ViewModelProvider(AppViewModels.store,
                                    ViewModelFactoryUtils.createFactory(BaseAppCompanion.getInstance()), 0)
                                    .get(UserViewModel.class)).getUserId()));
                    // A blank or missing country is reported as "Unknown" instead of an empty
                    // field.
                    String country = AppSettings.getCountry();
                    stringBuilder.append(context.getString(StringResourceIds.mail_country,
                            StringUtils2.isBlank(country) ? "Unknown" : country));
                    stringBuilder.append(context.getString(StringResourceIds.mail_language, DeviceInfoUtils.getLanguage()));
                    stringBuilder.append(context.getString(StringResourceIds.mail_app_version, "3.9.70"));
                    stringBuilder.append(context.getString(StringResourceIds.mail_network, NetworkStateMonitor.networkType));
                    stringBuilder.append(context.getString(StringResourceIds.mail_split));
                    intent3.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                    // In the mailto body, newlines become <br/>, while the TEXT extra keeps the
                    // original line breaks. Subject and body are both URI-encoded before being
                    // appended after "?subject=" and "&body=".
                    String mailBody = new Regex("\n").replace(stringBuilder.toString(), "<br/>");
                    String encodedSubject = Uri.encode(string);
                    String encodedBody = Uri.encode(mailBody);
                    intent3.setData(Uri.parse(TextUtil.builderOf("mailto:", email, "?subject=", encodedSubject, "&body=")
                            .append(encodedBody).toString()));
                    // If starting the mail app throws, the user sees a dialog that shows the
                    // support address instead.
                    try {
                        UiUtils.safeStartActivity(context, intent3, null, null, 14);
                    } catch (Throwable th) {
                        // CancellationException is rethrown so that coroutine cancellation is not
                        // mistaken for a missing mail client.
                        if (th instanceof CancellationException) {
                            throw th;
                        }
                        th.printStackTrace();
                        DialogFactory.showNoEmailClientDialog(context, email);
                    }
                }
                return unit;

            case 4:
                ListItemHolder group3 = (ListItemHolder) this.target;
                ModelMangaBase item3 = (ModelMangaBase) this.payload;
                FreeCardSuccessListener holder = (FreeCardSuccessListener) group3.listener;
                // Opens the detail screen for the chosen manga from the free-card success screen,
                // then finishes that screen so Back does not return to it.
                DetailLauncher.startDetail(0, 124, (GetFreeCardSuccessActivity) holder.activity, item3.mangaId, null, null, null);
                ((GetFreeCardSuccessActivity) holder.activity).finish();
                return unit;

            case 5:
                HandlerDispatcher dispatcher = (HandlerDispatcher) this.target;
                PendingRunnable wrapped = (PendingRunnable) this.payload;
                // Cancels a runnable posted on the dispatcher's handler; if it has already run or
                // was never posted, removeCallbacks does nothing.
                dispatcher.handler.removeCallbacks(wrapped);
                return unit;

            case 6:
                PreferencesRepository repository = (PreferencesRepository) this.target;
                String id = (String) this.payload;
                // Runs inside a preferences edit. It stores the id under the current-id key, then
                // lets the repository apply id-dependent values to the same mutable preferences.
                // It returns null rather than unit.
                androidx.datastore.preferences.core.a preferences = (androidx.datastore.preferences.core.a) argument;
                preferences.c(PreferencesRepository.currentIdKey, id);
                repository.applyId(preferences, id);
                return null;

            case 7:
                SerializerContract keySerializer = (SerializerContract) this.target;
                SerializerContract valueSerializer = (SerializerContract) this.payload;
                NamedRegistry registry = (NamedRegistry) argument;
                // Declares the map entry's element descriptors in order, "key" first and then
                // "value", taken from the two captured serializers.
                NamedRegistry.receive(registry, "key", keySerializer.getDescriptor());
                NamedRegistry.receive(registry, "value", valueSerializer.getDescriptor());
                return unit;

            case 8:
                ErrorViewBinding fragmentErrorBinding = (ErrorViewBinding) this.target;
                BaseFragment baseFragment = (BaseFragment) this.payload;
                // Retry from an error view. When offline, the error view stays and a toast is
                // shown; when online, the view is hidden (GONE) and the fragment is asked to
                // reload. Kinds 9 and 10 follow the same pattern with a supplied block and an
                // activity.
                if (!NetworkStateMonitor.isNetworkAvailable()) {
                    ToastUtils.showToast(StringResources.error_no_network);
                } else {
                    fragmentErrorBinding.rootView.setVisibility(8);
                    baseFragment.onActivityResultOk();
                }
                return unit;

            case 9:
                ErrorViewBinding blockErrorBinding = (ErrorViewBinding) this.target;
                ObjectSupplier block = (ObjectSupplier) this.payload;
                if (!NetworkStateMonitor.isNetworkAvailable()) {
                    ToastUtils.showToast(StringResources.error_no_network);
                } else {
                    blockErrorBinding.rootView.setVisibility(8);
                    // The block runs only after the error view is hidden, so whatever it shows is
                    // not covered by the error view.
                    block.invoke();
                }
                return unit;

            case 10:
                ErrorViewBinding activityErrorBinding = (ErrorViewBinding) this.target;
                BaseActivity baseActivity = (BaseActivity) this.payload;
                if (!NetworkStateMonitor.isNetworkAvailable()) {
                    ToastUtils.showToast(StringResources.error_no_network);
                } else {
                    activityErrorBinding.rootView.setVisibility(8);
                    baseActivity.refreshAfterNetworkRestore();
                }
                return unit;

            case 11:
                SkuDetailsDaoImpl skuDao = (SkuDetailsDaoImpl) this.target;
                ArrayList skuDetailsList = (ArrayList) this.payload;
                // Bulk insert of the captured SKU detail list on the given connection.
                skuDao.insertAdapter.insertAll((DbConnection) argument, skuDetailsList);
                return unit;

            case 12:
                OrderClickListener subsListener = (OrderClickListener) this.target;
                com.dalvano.api.mall.order.ModelOrder item4 = (com.dalvano.api.mall.order.ModelOrder) this.payload;
                // The listener itself may be null here, so it is checked before the order click is
                // forwarded.
                if (subsListener != null) {
                    subsListener.onOrderClick(item4);
                }
                return unit;

            case 13:
                RecommendAdapter recommendAdapter = (RecommendAdapter) this.target;
                ModelMachineRecommend model = (ModelMachineRecommend) this.payload;
                ViewHelper truh = recommendAdapter.listener;
                if (truh != null) {
                    String mangaId2 = model.mangaId;
                    // The context comes from the favorite fragment; a detached fragment has none,
                    // and the click is dropped. A null manga id is sent as an empty string.
                    Context context2 = ((PersonalFavoriteFragment) truh.target).getContext();
                    if (context2 != null) {
                        DetailLauncher.startDetail(66, 108, context2, mangaId2 == null ? "" : mangaId2, null, null, null);
                    }
                }
                return unit;

            case 14:
                WorksAdapter worksAdapter = (WorksAdapter) this.target;
                ModelWorks item5 = (ModelWorks) this.payload;
                CallbackAdapter callbackAdapter = worksAdapter.listener;
                if (callbackAdapter != null) {
                    callbackAdapter.handleEvent(item5);
                }
                return unit;

            case 15:
                ListItemHolder group4 = (ListItemHolder) this.target;
                ModelBookBase item6 = (ModelBookBase) this.payload;
                BookClickListener holder2 = (BookClickListener) group4.listener;
                if (holder2 != null) {
                    holder2.onItemClick(item6);
                }
                return unit;

            case 16:
                PremiumBookshelfActivity bookshelfActivity = (PremiumBookshelfActivity) this.target;
                String it = (String) this.payload;
                // Result of loading the bookshelf categories. On success it logs an exposure
                // event, hides any error view, replaces the category tabs and loads books for one
                // category.
                BaseListModel baseListModel = (BaseListModel) argument;
                List categories = baseListModel.list;
                if (baseListModel.isSuccessCode()) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.113", bookshelfActivity.getPreMdl(),
                            bookshelfActivity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    ErrorViewBinding bookshelfErrorBinding = bookshelfActivity.errorBinding;
                    if (bookshelfErrorBinding != null) {
                        View view = bookshelfErrorBinding.rootView;
                        if (view != null) {
                            view.setVisibility(8);
                        }
                    }
                    ItemCollectionHolder adapter2 = bookshelfActivity.categoryAdapter;
                    ArrayList categoryItems = adapter2.items;
                    // Both the visible items and the cached items are cleared before the new list
                    // is added, and the selection resets to the first tab before any restore.
                    categoryItems.clear();
                    ((ArrayList) adapter2.cachedItems).clear();
                    categoryItems.addAll(categories);
                    adapter2.currentItem = 0;
                    adapter2.notifyDataSetChanged();
                    if (!categories.isEmpty()) {
                        // The captured category is kept if it is non-empty and present in the new
                        // list. For example, with "A" and categories [B, A], indexOf gives 1, tab
                        // 1 is selected and books for "A" load. Otherwise the first category, B in
                        // that example, is loaded. An empty category list loads nothing.
                        if (it != null && it.length() != 0 && categories.contains(it)) {
                            ItemCollectionHolder selectedAdapter = bookshelfActivity.categoryAdapter;
                            int itemPosition = selectedAdapter.items.indexOf(it);
                            if (itemPosition != -1) {
                                selectedAdapter.currentItem = itemPosition;
                                selectedAdapter.notifyDataSetChanged();
                            }
                        } else {
                            it = (String) categories.get(0);
                        }
                        PremiumBookshelfViewModel.loadBooks$default(bookshelfActivity.getViewModel(), it, false, 6);
                    }
                } else {
                    // On failure, the error view is shown with the response code, the message and
                    // whether the network should be checked.
                    bookshelfActivity.showErrorView(baseListModel.code, baseListModel.errorMsg,
                            baseListModel.shouldCheckNetWork);
                }
                return unit;

            case 17:
                PremiumChangeAdapter changeAdapter = (PremiumChangeAdapter) this.target;
                ModelProduct item7 = (ModelProduct) this.payload;
                PremiumClickHandler premiumClickListener = changeAdapter.clickListener;
                if (premiumClickListener != null) {
                    // Forwards the chosen product to the click handler; with no handler there is
                    // no action.
                    premiumClickListener.onSubscribeResult(item7);
                }
                return unit;

            case 18:
                GiftSuccessAdapter giftAdapter = (GiftSuccessAdapter) this.target;
                VipFrame item8 = (VipFrame) this.payload;
                DelegatingCallbacks element = (DelegatingCallbacks) giftAdapter.listener;
                if (element != null) {
                    element.onUpdate(item8);
                }
                return unit;

            case 19:
                PremiumFreeComicsAdapter freeComicsAdapter = (PremiumFreeComicsAdapter) this.target;
                ModelPremiumFreeComics item9 = (ModelPremiumFreeComics) this.payload;
                ViewHelper helper2 = freeComicsAdapter.listener;
                if (helper2 != null) {
                    // Like kind 13, but from the free-comics list fragment, opening the comic's
                    // detail by its id.
                    Context context3 = ((PremiumFreeComicsMoreFragment) helper2.target).getContext();
                    if (context3 != null) {
                        DetailLauncher.startDetail(93, 108, context3, item9.id, null, null, null);
                    }
                }
                return unit;

            case 20:
                ItemActionAdapter group6 = (ItemActionAdapter) this.target;
                ModelPremiumFreeComicsRecord item10 = (ModelPremiumFreeComicsRecord) this.payload;
                PremiumRecordHandler handler3 = (PremiumRecordHandler) group6.listener;
                if (handler3 != null) {
                    handler3.invoke(item10);
                }
                return unit;

            case 21:
                androidx.recyclerview.widget.y holder3 = (androidx.recyclerview.widget.y) this.target;
                PremiumBookAdapter2 bookAdapter = (PremiumBookAdapter2) this.payload;
                // Binds the header's record link: an event-logged callback plus an exposure log.
                // The log is set only while "2.99.30" is not yet in the adapter's logged events,
                // so it is not queued again once recorded.
                EventTextView eventTextView = ((ListHeaderAdapter) holder3).owner.tvRecord;
                eventTextView.setEventLoged(new SwitchCallable(bookAdapter, 17));
                String subMdl = "2.99.30";
                eventTextView.setLog(!bookAdapter.loggedEvents.contains(subMdl) && !StringUtils2.isBlank(subMdl)
                        ? new EventLog(2, subMdl, null, null, null, 0L, 0L, null, 252, null) : null);
                CallbackAdapter callbackAdapter2 = bookAdapter.listener;
                if (callbackAdapter2 != null) {
                    // The tap also logs a click event with the same module and opens the free
                    // comics record screen, passing the event's module and type along. Nothing
                    // happens if the page fragment has no activity.
                    FragmentActivity context4 = ((PremiumPageFragment) callbackAdapter2.target).getActivity();
                    if (context4 != null) {
                        EventLog event = new EventLog(1, subMdl, null, null, null, 0L, 0L, null, 252, null);
                        SideWalkLog.INSTANCE.logEvent(event);
                        UiUtils.startActivityLogged(context4, new Intent(context4, PremiumFreeComicsRecordActivity.class),
                                event.getMdl(), event.getEt(), 2);
                    }
                }
                return unit;

            case 22:
                Dialog payDialog = (Dialog) this.target;
                PremiumPayActivity payActivity = (PremiumPayActivity) this.payload;
                // Dismisses the dialog and clears any purchase held by the billing presenter. It
                // then restarts the subscription with the product still selected in the list; with
                // no selection, only the clearing happens. Kind 23 repeats this for the second pay
                // screen.
                UiUtils.dismissDialog(payDialog);
                PremiumSubsPresenter billingHelper = payActivity.billingHelper;
                if (billingHelper != null) {
                    billingHelper.purchase = null;
                }
                ModelPremiumPayProduct modelPremiumPayProduct = payActivity.productAdapter.getSelectedProduct();
                if (modelPremiumPayProduct != null) {
                    payActivity.clickSub(modelPremiumPayProduct);
                }
                return unit;

            case 23:
                Dialog payDialog2 = (Dialog) this.target;
                PremiumPayActivity2 payActivity2 = (PremiumPayActivity2) this.payload;
                UiUtils.dismissDialog(payDialog2);
                PremiumSubsPresenter presenter = payActivity2.billingClient;
                if (presenter != null) {
                    presenter.purchase = null;
                }
                ModelPremiumPayProduct it6 = payActivity2.adapter.getSelectedProduct();
                if (it6 != null) {
                    payActivity2.clickSub(it6);
                }
                return unit;

            case 24:
                Dialog payDialog3 = (Dialog) this.target;
                PremiumPayDialogAct payDialogAct = (PremiumPayDialogAct) this.payload;
                // Same dismiss and purchase reset as kinds 22 and 23, but no new subscription is
                // started.
                UiUtils.dismissDialog(payDialog3);
                PremiumSubsPresenter billingHelper2 = payDialogAct.presenter;
                if (billingHelper2 != null) {
                    billingHelper2.purchase = null;
                }
                return unit;

            case 25:
                Dialog tranDialog = (Dialog) this.target;
                PremiumPayTranAct tranAct = (PremiumPayTranAct) this.payload;
                // Dismisses the dialog and closes the transition screen behind it.
                UiUtils.dismissDialog(tranDialog);
                tranAct.finish();
                return unit;

            case 26:
                ItemActionAdapter group7 = (ItemActionAdapter) this.target;
                ModelPremiumTrial item11 = (ModelPremiumTrial) this.payload;
                CallbackAdapter listener2 = (CallbackAdapter) group7.listener;
                if (listener2 != null) {
                    // Uses the trial card for the captured item through the listener, tagged with
                    // the module "2.33.2".
                    PremiumTrialActions.useTrial(listener2, item11, "2.33.2", 4);
                }
                return unit;

            case 27:
                ProfileAdapter profileAdapter = (ProfileAdapter) this.target;
                ModelSetting item12 = (ModelSetting) this.payload;
                ProfileMenuHandler menuItemClickListener = profileAdapter.listener;
                if (menuItemClickListener != null) {
                    // Routes the menu row's type to the profile menu handler, if one is set.
                    menuItemClickListener.handleMenuAction(item12.type);
                }
                return unit;

            case 28:
                UserViewModel userViewModel = (UserViewModel) this.target;
                ProfileFragment profileFragment = (ProfileFragment) this.payload;
                UserSubInfo it7 = (UserSubInfo) argument;
                // Logged-out users get the premium badge hidden (GONE). Logged-in users see the
                // badge, shown as selected when the subscription type is positive.
                if (!userViewModel.isLoggedIn()) {
                    FragmentProfileBinding view4 = (FragmentProfileBinding) profileFragment.binding;
                    if (view4 != null) {
                        view4.premiumBadge.setVisibility(8);
                    }
                } else {
                    FragmentProfileBinding view2 = (FragmentProfileBinding) profileFragment.binding;
                    if (view2 != null) {
                        view2.premiumBadge.setVisibility(0);
                    }
                    FragmentProfileBinding view3 = (FragmentProfileBinding) profileFragment.binding;
                    if (view3 != null) {
                        view3.premiumBadge.setSelected(it7.type > 0);
                    }
                }
                ProfileAdapter adapter4 = profileFragment.getAdapter();
                // The adapter's flag follows the same type greater than zero rule regardless of
                // login. The first row with type 1 is then searched for so that only that row is
                // refreshed.
                adapter4.showPremiumBadge = it7.type > 0;
                int premiumIndex = -1;
                int position = 0;
                for (ModelSetting setting : (ArrayList<ModelSetting>) adapter4.items) {
                    if (setting.type == 1) {
                        premiumIndex = position;
                        break;
                    }
                    position++;
                }
                adapter4.notifyItemChanged(premiumIndex);
                return unit;

            default:
                // Reached for kind 29 and any unlisted kind. It logs the discount dialog click
                // with the option's num as a "p469=" parameter, using 0 when no option is set, and
                // then dismisses the dialog.
                RechargeDiscountActivity rechargeActivity = (RechargeDiscountActivity) this.target;
                Dialog discountDialog = (Dialog) this.payload;
                ModelOption option = rechargeActivity.option;
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.15.40", rechargeActivity.getPreMdl(),
                        rechargeActivity.getPreMdlID(), null, 0L, 0L,
                        TextUtil.withPrefix(option != null ? option.num : 0, "p469="), 112, null));
                UiUtils.dismissDialog(discountDialog);
                return unit;

        }
    }
}
