/*
 * One dialog class with two layouts, picked by which constructor runs; it sets mode and gives the
 * four Object fields different types. The String constructor sets mode 1, inflates a login guide
 * layout and keeps a binding in content; onCreate logs an event with both Strings, sets a 296 dp
 * wide content and wires the continue and login views. The list constructor sets mode 0, inflates
 * a book selection layout, keeps its binding in attachment and a lazy adapter in content; onCreate
 * shows the empty views or a three-column grid of the list and wires confirm, adapter and close
 * handlers.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.increase.invite.InviteActionHandler;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.payment.recharge.ClickRechargeAction;

import java.lang.ref.WeakReference;
import java.util.List;

public final class PopupDialog extends Dialog {
    /**
     * 1 for the login guide layout, 0 for the book selection layout; onCreate treats any nonzero
     * value as the login guide.
     */
    public final int mode;
    /**
     * Mode 1: the first String, logged in onCreate; mode 0: the list of items shown in the grid.
     */
    public final Object data;
    /**
     * Mode 1: the second String, also logged; mode 0: a WeakReference to the activity that opened
     * the dialog.
     */
    public final Object extra;
    /**
     * Mode 1: the click action passed in; mode 0: the inflated book selection binding read by
     * onCreate.
     */
    public final Object attachment;
    /**
     * Mode 1: the login guide binding; mode 0: a lazy value that yields the adapter.
     */
    public final Object content;

    public PopupDialog(Context context, String data, String extra, ClickRechargeAction attachment) {
        super(context);
        this.mode = 1;
        this.data = data;
        this.extra = extra;
        this.attachment = attachment;
        View root = LayoutInflater.from(context).inflate(RechargeLayouts.dialog_login_guide, null, false);
        // id tracks the view being looked up, so when a lookup returns null the error message
        // names that view's resource; each view found moves id to the next one.
        int id = RechargeIds.tv_content;
        CustomTextView contentView = (CustomTextView) ViewBindings.findChildViewById(RechargeIds.tv_content, root);
        if (contentView != null) {
            id = RechargeIds.tv_continue;
            CustomTextView continueView = (CustomTextView) ViewBindings.findChildViewById(RechargeIds.tv_continue, root);
            if (continueView != null) {
                id = RechargeIds.tv_login;
                CustomTextView loginView = (CustomTextView) ViewBindings.findChildViewById(RechargeIds.tv_login, root);
                if (loginView != null) {
                    id = RechargeIds.tv_title;
                    CustomTextView titleView = (CustomTextView) ViewBindings.findChildViewById(RechargeIds.tv_title, root);
                    if (titleView != null) {
                        // Title and content views are only checked for presence; the binding keeps
                        // the root, continue and login views.
                        this.content = new PremiumTrialBenefitBinding((ConstraintLayout) root, continueView, loginView, 0);
                        return;
                    }
                }
            }
        }
        ExceptionUtils.throwNullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any nonzero mode takes the login guide branch.
        if (this.mode != 0) {
            super.onCreate(savedInstanceState);
            // Logs an event carrying the two Strings from the constructor each time onCreate runs
            // in this mode.
            SideWalkLog.INSTANCE.logEvent(new EventLog(4, "2.119", (String) this.data, (String) this.extra, null, 0L, 0L, null, 240, null));
            // The dialog cannot be dismissed with back or by touching outside it.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // 296 dp converted to pixels for the device density; height -2 is WRAP_CONTENT.
            int width = AndroidViewUtils.dpToPx(getContext(), 296.0f);
            PremiumTrialBenefitBinding premiumTrialBenefitBinding = (PremiumTrialBenefitBinding) this.content;
            setContentView(premiumTrialBenefitBinding.rootView, new LinearLayout.LayoutParams(width, -2));
            UiUtils.setClickCallback(premiumTrialBenefitBinding.continueView, new ClickTrackCallback(this, 0));
            UiUtils.setClickCallback(premiumTrialBenefitBinding.loginView, new ClickTrackCallback(this, 1));
            Window window = getWindow();
            if (window != null) {
                // A ColorDrawable with the default transparent color replaces the window
                // background, so only the layout's own background shows.
                window.setBackgroundDrawable(new ColorDrawable());
                return;
            }
            return;
        }
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        AwardBinding awardBinding = (AwardBinding) this.attachment;
        ConstraintLayout constraintLayout = (ConstraintLayout) awardBinding.rootView;
        View view = awardBinding.emptyTextView;
        CustomTextView customTextView = (CustomTextView) awardBinding.confirmView;
        RecyclerView recyclerView = (RecyclerView) awardBinding.listView;
        Context context = getContext();
        // Content spans the full screen width, and gravity 80 is Gravity.BOTTOM, so the dialog
        // sits at the bottom.
        int screenWidth = AndroidViewUtils.getScreenWidth(context);
        setContentView(constraintLayout, new LinearLayout.LayoutParams(screenWidth, -2));
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setGravity(80);
        }
        BaseActivity baseActivity = (BaseActivity) ((WeakReference) this.extra).get();
        // An empty list shows both empty views and hides the grid; a nonempty list does the
        // reverse. In both cases confirm starts disabled with a count of 0.
        if (((List) this.data).isEmpty()) {
            ((View) awardBinding.emptyView).setVisibility(0);
            view.setVisibility(0);
            recyclerView.setVisibility(8);
            customTextView.setEnabled(false);
            customTextView.setText(getContext().getString(Strings.invite_confirm, 0));
        } else {
            ((View) awardBinding.emptyView).setVisibility(8);
            view.setVisibility(8);
            recyclerView.setVisibility(0);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // The adapter is read from the lazy value at each use rather than held in a field.
            recyclerView.setAdapter((InviteAdapter) ((LazyValue) this.content).getValue());
            recyclerView.addItemDecoration(new SpacingItemDecoration(4.0f, 4.0f, 12.0f));
            InviteAdapter inviteAdapter = (InviteAdapter) ((LazyValue) this.content).getValue();
            inviteAdapter.getClass();
            // Selection and data are cleared before setData so the adapter starts with only this
            // list and nothing selected.
            inviteAdapter.selectedItems.clear();
            inviteAdapter.dataList.clear();
            inviteAdapter.setData((List) this.data);
            customTextView.setText(getContext().getString(Strings.invite_confirm, 0));
            customTextView.setEnabled(false);
        }
        // Confirm, adapter listener and close handlers are attached whether or not the list is
        // empty; each receives this dialog.
        UiUtils.setClickCallback(customTextView, new InviteActionHandler(this, 0));
        ((InviteAdapter) ((LazyValue) this.content).getValue()).listener = new PooledMultiHandler(this, 15);
        UiUtils.setClickCallback((ImageView) awardBinding.closeView, new ResultDispatcher(this, 11));
    }

    public PopupDialog(BaseActivity baseActivity, List list) {
        // Uses a bottom dialog style and keeps the activity only through a WeakReference.
        super(baseActivity, Styles.dlg_bottom);
        this.mode = 0;
        this.data = list;
        this.extra = new WeakReference(baseActivity);
        View root = LayoutInflater.from(getContext()).inflate(Layouts.dialog_invite_select_book, null, false);
        // Same missing-view check as the other constructor, over eight views; the select-book
        // container, source and title views are only checked, not kept.
        int id = Ids.cl_select_book;
        if (((ConstraintLayout) ViewBindings.findChildViewById(Ids.cl_select_book, root)) != null) {
            id = Ids.iv_close;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(Ids.iv_close, root);
            if (imageView != null) {
                id = Ids.rv_container;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(Ids.rv_container, root);
                if (recyclerView != null) {
                    id = Ids.tv_select_comics_empty;
                    CustomTextView emptyTextView = (CustomTextView) ViewBindings.findChildViewById(Ids.tv_select_comics_empty, root);
                    if (emptyTextView != null) {
                        id = Ids.tv_select_confirm;
                        CustomTextView confirmView = (CustomTextView) ViewBindings.findChildViewById(Ids.tv_select_confirm, root);
                        if (confirmView != null) {
                            id = Ids.tv_source;
                            if (((CustomTextView) ViewBindings.findChildViewById(Ids.tv_source, root)) != null) {
                                id = Ids.tv_title;
                                if (((CustomTextView) ViewBindings.findChildViewById(Ids.tv_title, root)) != null) {
                                    id = Ids.v_select_comics_empty;
                                    View emptyView = ViewBindings.findChildViewById(Ids.v_select_comics_empty, root);
                                    if (emptyView != null) {
                                        this.attachment = new AwardBinding((ConstraintLayout) root, imageView, recyclerView, emptyTextView, confirmView, emptyView, 0);
                                        // The adapter is not built here; content holds a lazy
                                        // value made from LazyInitializer.
                                        this.content = kotlin.a.a(new LazyInitializer(8));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ExceptionUtils.throwNullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        throw null;
    }
}
