/*
 * Implements every callback of the premium trial screen in one class: kind chooses the branch, and
 * fragment supplies the views, adapter and view model. Kinds 0 to 2 handle taps by opening the
 * mall, opening the usage record with an analytics event, or showing an explanation dialog. Kind 3
 * applies a page of list results to the adapter and the error view. Kind 4 handles the response to
 * using a trial card by showing its benefits and updating that card. Kind 5 clears the list and
 * reloads it, and any other kind reloads when given true. Every branch returns UnitValue.INSTANCE.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.databinding.FragmentPremiumTrialBinding;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.databinding.DialogPremiumTrialUseBinding;
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding;
import com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrial;
import com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrialBenefits;
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialAdapter;
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialFragment;
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialRecordActivity;
import com.dalvano.api.mall.home.MallHomeActivity;

import java.util.List;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class PremiumTrialCallback implements ValueTransform {
    /**
     * Selects the branch in invoke. It is fixed at construction, so each instance serves exactly
     * one event source.
     */
    public final int kind;
    public final PremiumTrialFragment fragment;

    public PremiumTrialCallback(PremiumTrialFragment premiumTrialFragment, int i) {
        this.kind = i;
        this.fragment = premiumTrialFragment;
    }

    /**
     * obj is cast to a different type in each branch, so an instance must receive only the value
     * its branch expects. A wrong type fails with ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        int defaultTabIndex;
        BaseActivity baseActivity;
        Context context;
        int i = this.kind;
        PremiumTrialFragment premiumTrialFragment = this.fragment;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                CustomTextView customTextView = (CustomTextView) obj;
                Activity context2 = premiumTrialFragment.requireActivity();
                // A null plate id is sent to the mall as 0.
                Integer sourceType = premiumTrialFragment.getViewModel().getPlateId();
                MallHomeActivity.Companion.openMallHome(context2, 1, sourceType != null ? sourceType.intValue() : 0, "", "");
                return unitValue;
            case 1:
                CustomTextView customTextView2 = (CustomTextView) obj;
                // The previous module name and id are read from the hosting activity when it is a
                // BaseActivity. A different or missing activity, or a null value, leaves an empty
                // string.
                FragmentActivity activity = premiumTrialFragment.getActivity();
                BaseActivity baseActivity2 = null;
                if (activity instanceof BaseActivity) {
                    baseActivity = (BaseActivity) activity;
                } else {
                    baseActivity = null;
                }
                String preMdl = baseActivity != null ? baseActivity.getPreMdl() : null;
                if (preMdl == null) {
                    preMdl = "";
                }
                FragmentActivity activity2 = premiumTrialFragment.getActivity();
                if (activity2 instanceof BaseActivity) {
                    baseActivity2 = (BaseActivity) activity2;
                }
                String preMdlID = baseActivity2 != null ? baseActivity2.getPreMdlID() : null;
                if (preMdlID == null) {
                    preMdlID = "";
                }
                // The event is built first so that the same module and event tag go into both the
                // launch extras and the logged event.
                EventLog eventLog = new EventLog(1, "2.33.5", preMdl, preMdlID, (String) null, 0L, 0L, "p116=0|||p118=0|||p120=Premium Trial Card", 112, null);
                Context context3 = customTextView2.getContext();
                String mdl = eventLog.getMdl();
                String eventTag = eventLog.getEt();
                UiUtils.startContextWithExtras(context3, new Intent(context3, PremiumTrialRecordActivity.class), true, mdl, eventTag);
                // Logging happens only after the record activity has been started.
                SideWalkLog.INSTANCE.logEvent(eventLog);
                return unitValue;
            case 2:
                ImageView imageView = (ImageView) obj;
                Context context4 = imageView.getContext();
                String string = premiumTrialFragment.getString(R.string.premium_trial_desc_dialog_title);
                String string2 = premiumTrialFragment.getString(R.string.premium_trial_desc_dialog_content);
                String string3 = premiumTrialFragment.getString(R.string.got_it);
                // The dialog uses the tapped view's context, and its title, text and button label
                // come from the fragment's strings.
                UiUtils.showDialog(DialogBuilder.createDialog(context4, string, string2, string3, null, null, true));
                return unitValue;
            case 3:
                BaseListModel result = (BaseListModel) obj;
                FragmentPremiumTrialBinding binding = premiumTrialFragment.getBinding();
                PremiumTrialAdapter adapter = premiumTrialFragment.getAdapter();
                // The refresh indicator is stopped for every result, success or failure, first
                // page or not, as long as the binding still exists.
                if (binding != null) {
                    binding.srlContainer.finishRefresh();
                }
                boolean firstPage = result.firstPage;
                List list = result.list;
                // A first page replaces the list. A later page appends only on success; on failure
                // it leaves the list untouched and shows no toast.
                if (firstPage) {
                    if (result.isSuccessCode()) {
                        // A successful first page clears the end flag before the items are
                        // replaced and fully redrawn.
                        adapter.setEnd(false);
                        adapter.getItems().clear();
                        adapter.getItems().addAll(list);
                        adapter.notifyDataSetChanged();
                        // The error view exists only after a failure has inflated it, so it may be
                        // null here.
                        LayoutDataEmptyBinding errorViewBinding = premiumTrialFragment.getEmptyState();
                        if (errorViewBinding != null) {
                            View rootView = errorViewBinding.getRoot();
                            if (rootView != null) {
                                // This hides an error view left from an earlier failure.
                                rootView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        int code = result.code;
                        String errorMsg = result.errorMsg;
                        boolean checkNetwork = result.shouldCheckNetWork;
                        // The full-screen error view is used only when nothing is shown yet. If
                        // items are already on screen, they stay, and only the toast reports the
                        // failure.
                        if (adapter.getItems().size() == 0) {
                            LayoutDataEmptyBinding errorViewBinding2 = premiumTrialFragment.getEmptyState();
                            if (errorViewBinding2 != null) {
                                ErrorViewHelper.showError(premiumTrialFragment, errorViewBinding2, code, errorMsg, checkNetwork, true);
                            } else {
                                // With no error view yet, the ViewStub is inflated and its binding
                                // stored as the empty state. A ViewStub inflates only once, so
                                // later failures take the branch above.
                                FragmentPremiumTrialBinding binding2 = premiumTrialFragment.getBinding();
                                // If the binding is gone there is no stub, and no error view is
                                // shown.
                                ViewStub viewStub = binding2 != null ? binding2.vsError : null;
                                if (viewStub != null) {
                                    premiumTrialFragment.setEmptyState(LayoutDataEmptyBinding.bind(viewStub.inflate()));
                                    View rootView = premiumTrialFragment.getEmptyState().getRoot();
                                    if (rootView != null) {
                                        rootView.setBackgroundResource(ColorIds.white_dark_1212);
                                    }
                                    // The freshly inflated view gets its background before the
                                    // error content is filled in.
                                    ErrorViewHelper.showError(premiumTrialFragment, premiumTrialFragment.getEmptyState(), code, errorMsg, checkNetwork, false);
                                }
                            }
                        } else {
                            LayoutDataEmptyBinding errorViewBinding3 = premiumTrialFragment.getEmptyState();
                            if (errorViewBinding3 != null) {
                                View rootView = errorViewBinding3.getRoot();
                                if (rootView != null) {
                                    rootView.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Every failed first page toasts the server message, whether or not the
                        // error view was shown.
                        ToastUtils.INSTANCE.show(result.errorMsg);
                    }
                } else if (result.isSuccessCode()) {
                    // The insert position is the count before appending. With 20 rows and a page
                    // of 10, rows 20 to 29 are announced as inserted.
                    int itemCount = adapter.getDataCount();
                    adapter.getItems().addAll(list);
                    adapter.notifyItemRangeInserted(itemCount, list.size());
                }
                // The load-more state is applied for every result, including failures and first
                // pages.
                adapter.setLoadMode(result.loadMoreStatus);
                return unitValue;
            case 4:
                ResultInfo response = (ResultInfo) obj;
                // On any non-default code, only the message is toasted and the progress indicator
                // hidden.
                if (response.isDefaultCode()) {
                    ModelPremiumTrial modelPremiumTrial = (ModelPremiumTrial) response.payload;
                    // A null payload skips both the dialog and the card update.
                    if (modelPremiumTrial != null) {
                        context = premiumTrialFragment.getContext();
                        // Without a context no dialog is shown, but the card below is still marked
                        // as used.
                        if (context != null) {
                            DialogPremiumTrialUseBinding inflate = DialogPremiumTrialUseBinding.inflate(premiumTrialFragment.getLayoutInflater());
                            // The dialog closes on back or on a tap outside it.
                            Dialog dialog = new Dialog(context, R.style.dlg_transparent);
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            // The container is emptied, then one row is added for each benefit
                            // above zero, in the order ad time, avatar time, advance, free limit,
                            // then gems and coins. A null value counts as 0.
                            inflate.llBenefits.removeAllViews();
                            ModelPremiumTrialBenefits modelPremiumTrialBenefits = modelPremiumTrial.getRights();
                            // With no benefits object, the title, close button and confirm text
                            // stay as the layout defines them, and the dialog is still shown.
                            if (modelPremiumTrialBenefits != null) {
                                Float giftGoods = modelPremiumTrialBenefits.getGiftGoods();
                                Float goods = modelPremiumTrialBenefits.getGoods();
                                Integer freeBook = modelPremiumTrialBenefits.getFreeBook();
                                Integer preCps = modelPremiumTrialBenefits.getPreCps();
                                Long avatarTime = modelPremiumTrialBenefits.getAvatarTime();
                                Long adTime = modelPremiumTrialBenefits.getAdTime();
                                if ((adTime != null ? adTime.longValue() : 0) > 0) {
                                    ItemList itemBinding = ItemList.inflate(premiumTrialFragment.getLayoutInflater());
                                    itemBinding.icon.setImageResource(R.drawable.ic_ad_premium);
                                    TimeDuration duration = DialogBuilder.toDuration(adTime != null ? adTime.longValue() : 0);
                                    // The largest non-zero unit wins: 0 days and 3 hours gives
                                    // amount 3 with the hour plural. If days and hours are both 0,
                                    // minutes are used even when they are also 0.
                                    int amount = duration.days > 0 ? duration.days : duration.hours > 0 ? duration.hours : duration.minutes;
                                    CustomTextView textView = itemBinding.text;
                                    int unit = duration.days > 0 ? 1 : duration.hours > 0 ? 2 : 3;
                                    String quantityString;
                                    // unit 1 is days, 2 is hours, anything else minutes
                                    if (unit != 1) {
                                        if (unit != 2) {
                                            quantityString = textView.getContext().getResources().getQuantityString(R.plurals.premium_benefits_use_ad_min, amount, Integer.valueOf(amount));
                                        } else {
                                            quantityString = textView.getContext().getResources().getQuantityString(R.plurals.premium_benefits_use_ad_hour, amount, Integer.valueOf(amount));
                                        }
                                    } else {
                                        quantityString = textView.getContext().getResources().getQuantityString(R.plurals.premium_benefits_use_ad_day, amount, Integer.valueOf(amount));
                                    }
                                    textView.setText(quantityString);
                                    inflate.llBenefits.addView(itemBinding.root);
                                }
                                if ((avatarTime != null ? avatarTime.longValue() : 0) > 0) {
                                    ItemList itemBinding = ItemList.inflate(premiumTrialFragment.getLayoutInflater());
                                    itemBinding.icon.setImageResource(R.drawable.ic_avatarframe_premium);
                                    // Same unit choice as the ad row, using the avatar plural
                                    // strings.
                                    TimeDuration duration = DialogBuilder.toDuration(avatarTime != null ? avatarTime.longValue() : 0);
                                    int amount = duration.days > 0 ? duration.days : duration.hours > 0 ? duration.hours : duration.minutes;
                                    CustomTextView textView = itemBinding.text;
                                    int unit = duration.days > 0 ? 1 : duration.hours > 0 ? 2 : 3;
                                    String quantityString;
                                    if (unit != 1) {
                                        if (unit != 2) {
                                            quantityString = textView.getContext().getResources().getQuantityString(R.plurals.premium_benefits_use_avatar_min, amount, Integer.valueOf(amount));
                                        } else {
                                            quantityString = textView.getContext().getResources().getQuantityString(R.plurals.premium_benefits_use_avatar_hour, amount, Integer.valueOf(amount));
                                        }
                                    } else {
                                        quantityString = textView.getContext().getResources().getQuantityString(R.plurals.premium_benefits_use_avatar_day, amount, Integer.valueOf(amount));
                                    }
                                    textView.setText(quantityString);
                                    inflate.llBenefits.addView(itemBinding.root);
                                }
                                // The advance and free-limit rows put their count into a format
                                // string rather than a plural.
                                if ((preCps != null ? preCps.intValue() : 0) > 0) {
                                    ItemList itemBinding = ItemList.inflate(premiumTrialFragment.getLayoutInflater());
                                    itemBinding.icon.setImageResource(R.drawable.ic_time_premium);
                                    CustomTextView textView = itemBinding.text;
                                    String string4 = context.getString(R.string.premium_benefits_use_advance, new Object[]{Integer.valueOf(preCps != null ? preCps.intValue() : 0)});
                                    textView.setText(string4);
                                    inflate.llBenefits.addView(itemBinding.root);
                                }
                                if ((freeBook != null ? freeBook.intValue() : 0) > 0) {
                                    ItemList itemBinding = ItemList.inflate(premiumTrialFragment.getLayoutInflater());
                                    itemBinding.icon.setImageResource(R.drawable.ic_limitedfree_premium);
                                    CustomTextView textView = itemBinding.text;
                                    String string5 = context.getString(R.string.premium_benefits_use_free_limit, new Object[]{Integer.valueOf(freeBook != null ? freeBook.intValue() : 0)});
                                    textView.setText(string5);
                                    inflate.llBenefits.addView(itemBinding.root);
                                }
                                // One row covers both currencies and appears when either one is
                                // positive.
                                if ((goods != null ? goods.floatValue() : 0.0f) > 0.0f || (giftGoods != null ? giftGoods.floatValue() : 0.0f) > 0.0f) {
                                    ItemList itemBinding = ItemList.inflate(premiumTrialFragment.getLayoutInflater());
                                    itemBinding.icon.setImageResource(R.drawable.ic_gemsgift_premium);
                                    CustomTextView textView = itemBinding.text;
                                    Context textContext = textView.getContext();
                                    float gems = goods != null ? goods.floatValue() : 0.0f;
                                    float coins = giftGoods != null ? giftGoods.floatValue() : 0.0f;
                                    // BindingUtils.formatGemsAndCoins's text: "Gems*5 & Coins*2", each part only when above zero.
                                    textView.setText((gems > 0.0f ? textContext.getString(R.string.gems) + "*" + NumberFormatUtils.INSTANCE.formatCount(gems, false) : "")
                                            + (coins > 0.0f ? (gems > 0.0f ? textContext.getString(R.string.amp) : "") + textContext.getString(R.string.coins) + "*" + NumberFormatUtils.INSTANCE.formatCount(coins, true) : ""));
                                    inflate.llBenefits.addView(itemBinding.root);
                                }
                                inflate.tvTitle.setText(R.string.claimed_successfully);
                                // The close icon is hidden, leaving the confirm button, which gets
                                // a DismissListener for this dialog, as the visible way to close
                                // it.
                                inflate.ivClose.setVisibility(View.GONE);
                                inflate.tvConfirm.setText(R.string.ok);
                                UiUtils.setClickCallback(inflate.tvConfirm, new DismissListener(dialog, 24));
                            }
                            // The width is the screen width less 32 dp on each side. If 32 dp is
                            // 96 px on a 1080 px screen, the dialog is 888 px wide, and its height
                            // wraps the content.
                            int width = AndroidViewUtils.getScreenWidth(context) - AndroidViewUtils.dpToPx(context, 32.0f) * 2;
                            dialog.setContentView(inflate.getRoot(), new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                            UiUtils.showDialog(dialog);
                        }
                        // The card is stamped with the current time and its account goods set to
                        // 0, whether or not the dialog appeared.
                        modelPremiumTrial.setUsageTime(System.currentTimeMillis());
                        modelPremiumTrial.setAccountGoods(0);
                        PremiumTrialAdapter trialAdapter = premiumTrialFragment.getAdapter();
                        // indexOf finds the card through the model's equals. When it returns -1,
                        // the whole list is redrawn.
                        int indexOf = trialAdapter.getItems().indexOf(modelPremiumTrial);
                        if (indexOf >= 0 && indexOf > trialAdapter.getItems().size()) {
                            trialAdapter.notifyItemChanged(indexOf);
                        } else {
                            trialAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtils.INSTANCE.show(response.message);
                }
                // The progress indicator is hidden on every path of this branch, success or not.
                premiumTrialFragment.hideProgress();
                return unitValue;
            case 5:
                PremiumTrialAdapter listAdapter = premiumTrialFragment.getAdapter();
                // The end flag is set and the list emptied and redrawn before refreshData requests
                // fresh data.
                listAdapter.setEnd(true);
                listAdapter.getItems().clear();
                listAdapter.notifyDataSetChanged();
                premiumTrialFragment.refreshData();
                return unitValue;
            default:
                // obj must be a Boolean. Unboxing a null throws NullPointerException, and false
                // does nothing.
                if ((Boolean) obj) {
                    premiumTrialFragment.refreshData();
                }
                return unitValue;
        }
    }
}
