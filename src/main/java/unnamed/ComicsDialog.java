/*
 * Builds one of five modal dialogs, picked by which constructor ran and fixed in mode: a
 * bottom-anchored warning with two linked policy texts (0), a paged dialog logged with two strings
 * (1), an invite-success book list (2), a premium free-comic receipt (3) and a bottom ticket list
 * (4). Each constructor stores its arguments, and modes 2 and 4 also inflate and check their
 * layouts at once. onCreate then switches on mode to inflate or reuse the views, log an event,
 * attach click handlers and set the content view and window size. The three Object fields mean
 * different things per mode, so every cast in onCreate depends on the constructor that ran.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.comics_reader.ModelBookDetail;
import com.elnonix.manga.increase.invite.InviteActionHandler;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive;
import com.elnonix.manga.view.DisableLongClickTextView;

import java.lang.ref.WeakReference;
import java.util.List;
import com.elnonix.manga.libbase.util.ImageLoader;

/**
 * Every branch of onCreate that finishes building its view turns off both back-key and
 * outside-touch cancelling.
 */
public final class ComicsDialog extends Dialog {

    // Selects which dialog variant onCreate builds.
    public final int mode;
    /**
     * Mode 1 keeps the first string here, mode 0 the logged analytics text, mode 2 the lazy
     * adapter, and modes 3 and 4 their view binding.
     */
    public Object data;
    /**
     * A weak activity reference in modes 0 and 4, the view binding in modes 1 and 2, and the
     * receipt model in mode 3.
     */
    public Object holder;
    /**
     * The second string in mode 1, the book list in mode 2, the ComicsContent in mode 3, the view
     * binding in mode 0 and the ticket list in mode 4.
     */
    public Object content;

    /**
     * Mode 1: both strings go into the onCreate event log, and no layout work happens until
     * onCreate.
     */
    public ComicsDialog(Context context, String any1, String any2) {
        super(context);
        mode = 1;

        this.data = any1;
        this.content = any2;
    }

    /**
     * Mode 0: the activity is held weakly so the dialog does not keep it reachable, and data
     * starts as the empty string, which is logged unless a book detail replaces it.
     */
    public ComicsDialog(ComicsReaderActivity activity) {
        super(activity, ResourceIds3.dlg_bottom);
        mode = 0;

        this.holder = new WeakReference<>(activity);
        this.data = "";
    }

    /**
     * Mode 4: inflates the ticket layout right away and checks each required child in turn, so a
     * broken layout fails here rather than when the dialog is shown.
     */
    public ComicsDialog(BaseActivity activity, List ticketList) {
        super(activity, ResourceIds2.dlg_bottom);
        mode = 4;

        this.content = ticketList;
        this.holder = new WeakReference<>(activity);

        View view = LayoutInflater.from(activity).inflate(LayoutRes.dialog_ticket_detail, null, false);
        int id = ViewIds2.bg_content;
        // Each nested check sets id before its lookup, so when one fails id names the first
        // missing view; tv_title is checked but not passed to the binding.
        if (ViewBindings.findChild(id, view) != null) {
            id = ViewIds2.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChild(id, view);
            if (ivClose != null) {
                id = ViewIds2.rv_container;
                RecyclerView rvContainer = (RecyclerView) ViewBindings.findChild(id, view);
                if (rvContainer != null) {
                    id = ViewIds2.tv_confirm;
                    CustomTextView tvConfirm = (CustomTextView) ViewBindings.findChild(id, view);
                    if (tvConfirm != null) {
                        id = ViewIds2.tv_more;
                        CustomTextView tvMore = (CustomTextView) ViewBindings.findChild(id, view);
                        if (tvMore != null) {
                            id = ViewIds2.tv_tips;
                            CustomTextView tvTips = (CustomTextView) ViewBindings.findChild(id, view);
                            if (tvTips != null) {
                                id = ViewIds2.tv_title;
                                CustomTextView tvTitle = (CustomTextView) ViewBindings.findChild(id, view);
                                if (tvTitle != null) {
                                    // Kept in data; the default branch of onCreate reads it
                                    // without a null check, which holds because this constructor
                                    // throws instead of returning when a view is missing.
                                    this.data = new AwardBinding((ViewGroup) ((ConstraintLayout) view), (View) ivClose, (View) rvContainer, tvConfirm, tvMore, (View) tvTips, 4);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed: the missing view's resource name is reported, then
        // throw null raises a NullPointerException, so no dialog object is returned.
        String missingId = view.getResources().getResourceName(id);
        ErrorLogger.report("Missing required view with ID: ".concat(missingId));
        throw null;
    }

    /**
     * Mode 2: inflates and checks the invite-success layout the same way, and keeps the book list
     * in content for onCreate.
     */
    public ComicsDialog(Context context, List bookItemList) {
        super(context, ResourceIds2.dlg_transparent);
        mode = 2;

        this.content = bookItemList;

        View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_invite_success_book, null, false);
        int id = ViewIds2.cl_book;
        if ((ConstraintLayout) ViewBindings.findChild(id, view) != null) {
            id = ViewIds2.rv_container;
            RecyclerView rvContainer = (RecyclerView) ViewBindings.findChild(id, view);
            if (rvContainer != null) {
                id = ViewIds2.tv_cancel;
                CustomTextView tvCancel = (CustomTextView) ViewBindings.findChild(id, view);
                if (tvCancel != null) {
                    id = ViewIds2.tv_confirm;
                    CustomTextView tvConfirm = (CustomTextView) ViewBindings.findChild(id, view);
                    if (tvConfirm != null) {
                        id = ViewIds2.tv_title;
                        CustomTextView tvTitle = (CustomTextView) ViewBindings.findChild(id, view);
                        if (tvTitle != null) {
                            // The binding goes into holder; the adapter is wrapped in a Kotlin
                            // lazy built from BookListAdapterFactory, so it is created only when
                            // onCreate first asks for it.
                            this.holder = new WaitForFreeDetailBinding((ConstraintLayout) view, rvContainer, tvCancel, tvConfirm, 1);
                            this.data = kotlin.LazyKt.lazy(new BookListAdapterFactory(9));
                            return;
                        }
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        ErrorLogger.report("Missing required view with ID: ".concat(missingId));
        throw null;
    }

    /**
     * Mode 3: stores the content and the receipt model, and leaves inflation and checks to
     * onCreate.
     */
    public ComicsDialog(Context context, ComicsContent comicsContent, ModelPremiumFreeComicsReceive premiumFreeComicsReceive) {
        super(context, ResourceIds2.dlg_transparent);
        mode = 3;

        this.content = comicsContent;
        this.holder = premiumFreeComicsReceive;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The default case serves mode 4.
        switch (mode) {
            case 0: {
                super.onCreate(bundle);
                // get() returns null once the activity has been collected; then nothing is logged,
                // but the view is still built.
                ComicsReaderActivity activity = (ComicsReaderActivity) ((WeakReference) this.holder).get();
                if (activity != null) {
                    ComicsReaderBasePresenter presenter = activity.presenter;
                    if (presenter != null) {
                        ModelBookDetail bookInfo = presenter.bookDetail;
                        if (bookInfo != null) {
                            // Replaces the empty default only when the presenter and its book
                            // detail both exist, so the event below otherwise carries the empty
                            // string.
                            this.data = ComicUtils.buildAnalyticsParams(bookInfo.mangaId, bookInfo.mangaName, null, null, 0L, null, !bookInfo.state, bookInfo.waitFree, 60);
                        }
                    }
                    SideWalkLog.INSTANCE.logEvent(new EventLog(4, "2.8.102", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, (String) this.data, 112, null));
                }
                // Unlike modes 2 and 4, this layout is checked here; a missing view is reported
                // and onCreate returns with no content view instead of throwing.
                View view = getLayoutInflater().inflate(LayoutRes.popup_comics_reader_limit_warn, null, false);
                int id = ViewIds2.iv_limit_icon;
                ImageView ivLimitIcon = (ImageView) ViewBindings.findChild(id, view);
                if (ivLimitIcon != null) {
                    id = ViewIds2.iv_limit_warn_close;
                    ImageView ivLimitWarnClose = (ImageView) ViewBindings.findChild(id, view);
                    if (ivLimitWarnClose != null) {
                        id = ViewIds2.tv_limit_info;
                        CustomTextView tvLimitInfo = (CustomTextView) ViewBindings.findChild(id, view);
                        if (tvLimitInfo != null) {
                            id = ViewIds2.tv_limit_policy;
                            DisableLongClickTextView tvLimitPolicy = (DisableLongClickTextView) ViewBindings.findChild(id, view);
                            if (tvLimitPolicy != null) {
                                id = ViewIds2.tv_limit_warn_continue;
                                CustomTextView tvLimitWarnContinue = (CustomTextView) ViewBindings.findChild(id, view);
                                if (tvLimitWarnContinue != null) {
                                    id = ViewIds2.tv_wrong_age;
                                    CustomTextView tvWrongAge = (CustomTextView) ViewBindings.findChild(id, view);
                                    if (tvWrongAge != null) {
                                        RelativeLayout root = (RelativeLayout) view;
                                        // Kept in content and read back by the steps below, which
                                        // cast contentView to the policy text view and footerView
                                        // to a CustomTextView.
                                        this.content = new AwardBinding(root, ivLimitIcon, ivLimitWarnClose, tvLimitInfo, tvLimitPolicy, tvLimitWarnContinue, tvWrongAge);
                                        UiUtils.setClickCallback(ivLimitWarnClose, new ReaderClickHandler2(this, 0));

                                        // The policy line is built as linked terms text, then the
                                        // "and" string, then linked account text; setText must
                                        // come first because the next two steps append to it.
                                        String termText = this.getContext().getString(StringResourceIds.term_service);
                                        SpannableString termSpannable = new SpannableString(termText);
                                        // LinkSpan mode 0 covers the whole terms string; flag 33
                                        // is SPAN_EXCLUSIVE_EXCLUSIVE, so text added at either
                                        // edge is not linked.
                                        termSpannable.setSpan(new LinkSpan(this, 0), 0, termSpannable.length(), 33);
                                        AwardBinding inflate1 = (AwardBinding) this.content;
                                        if (inflate1 != null) {
                                            ((DisableLongClickTextView) inflate1.contentView).setText(termSpannable);
                                        }

                                        AwardBinding binding = (AwardBinding) this.content;
                                        if (binding != null) {
                                            ((DisableLongClickTextView) binding.contentView).append(this.getContext().getString(StringResourceIds.and));
                                        }

                                        String accountText = this.getContext().getString(StringResourceIds.account_service);
                                        SpannableString accountSpannable = new SpannableString(accountText);
                                        // The account text gets LinkSpan mode 1 and is appended
                                        // after the "and" separator, so the two links stay
                                        // separate spans.
                                        accountSpannable.setSpan(new LinkSpan(this, 1), 0, accountSpannable.length(), 33);
                                        AwardBinding inflate2 = (AwardBinding) this.content;
                                        if (inflate2 != null) {
                                            ((DisableLongClickTextView) inflate2.contentView).append(accountSpannable);
                                        }

                                        // Highlight color 0 is fully transparent, so a tapped link
                                        // shows no selection background.
                                        AwardBinding inflate3 = (AwardBinding) this.content;
                                        if (inflate3 != null) {
                                            ((DisableLongClickTextView) inflate3.contentView).setHighlightColor(0);
                                        }

                                        // LinkMovementMethod passes touches on the text to its
                                        // clickable spans; without it the links would not respond
                                        // to taps.
                                        AwardBinding binding1 = (AwardBinding) this.content;
                                        if (binding1 != null) {
                                            ((DisableLongClickTextView) binding1.contentView).setMovementMethod(LinkMovementMethod.getInstance());
                                        }

                                        AwardBinding binding2 = (AwardBinding) this.content;
                                        if (binding2 != null) {
                                            UiUtils.setClickCallback((CustomTextView) binding2.footerView, new ReaderClickHandler2(this, 1));
                                        }

                                        this.setCanceledOnTouchOutside(false);
                                        this.setCancelable(false);

                                        AwardBinding binding3 = (AwardBinding) this.content;
                                        if (binding3 != null) {
                                            View layout = (RelativeLayout) binding3.root;
                                            if (layout != null) {
                                                Context context = layout.getContext();
                                                // Full screen width with wrap-content height (-2);
                                                // gravity 80 below is Gravity.BOTTOM, which anchors
                                                // the dialog at the bottom edge.
                                                int screenWidth = AndroidViewUtils.getScreenWidth(context);
                                                this.setContentView(layout, new ViewGroup.LayoutParams(screenWidth, -2));
                                            }
                                        }

                                        Window window = this.getWindow();
                                        if (window != null) {
                                            window.setGravity(80);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                return;
            }
            case 1: {
                super.onCreate(bundle);
                // Both constructor strings are logged as soon as the dialog is created.
                SideWalkLog.INSTANCE.logEvent(new EventLog(4, "2.5.29", (String) this.data, (String) this.content, null, 0L, 0L, null, 240, null));
                this.setCancelable(false);
                this.setCanceledOnTouchOutside(false);
                // Inflated here rather than in the constructor, so holder stays null until
                // onCreate runs.
                this.holder = WaitForFreeDetailBinding.inflate(LayoutInflater.from(getContext()));
                // 296 dp converted to pixels, e.g. 888 px at density 3, used as a fixed width with
                // wrap-content height.
                int dialogWidth = AndroidViewUtils.dpToPx(getContext(), 296.0F);
                WaitForFreeDetailBinding inflate = (WaitForFreeDetailBinding) this.holder;
                if (inflate != null) {
                    ConstraintLayout root = (ConstraintLayout) inflate.root;
                    if (root != null) {
                        setContentView(root, new LinearLayout.LayoutParams(dialogWidth, -2));
                    }
                }
                WaitForFreeDetailBinding inflate4 = (WaitForFreeDetailBinding) this.holder;
                if (inflate4 != null) {
                    ViewPager2 vp2Container = (ViewPager2) inflate4.primaryView;
                    // The pager gets a PagedAdapter (argument 3) whose callback is bound to this
                    // dialog, then a PageChangeDispatcher also bound to it.
                    CallbackAdapter callback = new CallbackAdapter(this, 10);
                    PagedAdapter adapter = new PagedAdapter(3);
                    adapter.callback = callback;
                    vp2Container.setAdapter(adapter);
                }
                WaitForFreeDetailBinding inflate52 = (WaitForFreeDetailBinding) this.holder;
                if (inflate52 != null) {
                    ((ViewPager2) inflate52.primaryView).e(new PageChangeDispatcher(this, 3));
                }

                Window window = this.getWindow();
                if (window != null) {
                    // Replaces the theme's window background with a bare ColorDrawable.
                    window.setBackgroundDrawable(new ColorDrawable());
                }
                return;
            }
            case 2: {
                super.onCreate(bundle);
                this.setCanceledOnTouchOutside(false);
                this.setCancelable(false);

                // holder and content were set by the mode 2 constructor, which throws on a bad
                // layout, so they are read here without null checks.
                WaitForFreeDetailBinding binding = (WaitForFreeDetailBinding) this.holder;
                ConstraintLayout root = (ConstraintLayout) binding.root;
                int screenWidth = AndroidViewUtils.dpToPx(getContext(), 296.0F);
                this.setContentView(root, new LinearLayout.LayoutParams(screenWidth, -2));

                SideWalkLog.INSTANCE.logEvent(new EventLog(4, "2.121", null, null, null, 0L, 0L, null, 252, null));

                RecyclerView recyclerView = (RecyclerView) binding.listView;
                // 0 is View.VISIBLE, and the layout manager's orientation 0 is horizontal, so the
                // books scroll sideways.
                recyclerView.setVisibility(0);

                Context context1 = getContext();
                recyclerView.setLayoutManager(new LinearLayoutManager(context1, 0, false));

                // Both getValue calls read the same Kotlin lazy, so the adapter that receives the
                // books is the one attached to the list.
                LazyValue lv = (LazyValue) this.data;
                recyclerView.setAdapter((CustomBorderAdapter) lv.getValue());

                int spacing = AndroidViewUtils.dpToPx(getContext(), 4.0F);
                // Adds 4 dp, converted to pixels, as spacing between book items.
                recyclerView.addItemDecoration(new SpaceItemDecoration(spacing, 4));

                AsyncListAdapter listAdapter = (CustomBorderAdapter) lv.getValue();
                List books = (List) this.content;
                listAdapter.setData(books);

                UiUtils.setClickCallback((CustomTextView) binding.secondaryView, new InviteActionHandler(this, 1));
                UiUtils.setClickCallback((CustomTextView) binding.primaryView, new ResultDispatcher(this, 12));
                return;
            }
            case 3: {
                // The receipt model is read before super.onCreate; its cover, name, category,
                // expireTime and description fill the views below.
                ModelPremiumFreeComicsReceive receive = (ModelPremiumFreeComicsReceive) this.holder;
                super.onCreate(bundle);
                this.setCanceledOnTouchOutside(false);
                this.setCancelable(false);
                // A missing view is reported and onCreate returns with no content view, as in mode
                // 0.
                View view = LayoutInflater.from(getContext()).inflate(LayoutRes.dialog_receive_premium_free_comics, null, false);
                int id = ViewIds2.iv_close;
                ImageView ivClose = (ImageView) ViewBindings.findChild(id, view);
                if (ivClose != null) {
                    id = ViewIds2.iv_cover;
                    SimpleDraweeView ivCover = (SimpleDraweeView) ViewBindings.findChild(id, view);
                    if (ivCover != null) {
                        id = ViewIds2.ll_content;
                        if ((ConstraintLayout) ViewBindings.findChild(id, view) != null) {
                            id = ViewIds2.tv_category;
                            CustomTextView tvCategory = (CustomTextView) ViewBindings.findChild(id, view);
                            if (tvCategory != null) {
                                id = ViewIds2.tv_desc;
                                CustomTextView tvDesc = (CustomTextView) ViewBindings.findChild(id, view);
                                if (tvDesc != null) {
                                    id = ViewIds2.tv_expire_time;
                                    CustomTextView tvExpireTime = (CustomTextView) ViewBindings.findChild(id, view);
                                    if (tvExpireTime != null) {
                                        id = ViewIds2.tv_name;
                                        CustomTextView tvName = (CustomTextView) ViewBindings.findChild(id, view);
                                        if (tvName != null) {
                                            id = ViewIds2.tv_read;
                                            CustomTextView tvRead = (CustomTextView) ViewBindings.findChild(id, view);
                                            if (tvRead != null) {
                                                id = ViewIds2.tv_title;
                                                if ((CustomTextView) ViewBindings.findChild(id, view) != null) {
                                                    LinearLayout layout = (LinearLayout) view;
                                                    AwardBinding binding = new AwardBinding(layout, ivClose, ivCover, tvCategory, tvDesc, tvExpireTime, tvName, tvRead);
                                                    // Kept in data; the expiry text below is read back
                                                    // through data, while the category and description
                                                    // use the local binding.
                                                    this.data = binding;

                                                    ImageLoader.loadImage(ivCover, receive.cover, AndroidViewUtils.dpToPx(getContext(), 60.0F), 0.75F, true);

                                                    tvName.setText(receive.name);
                                                    // Joins up to three category names with " / " and
                                                    // turns null entries into empty strings; e.g.
                                                    // [Action, null, Drama, Horror] gives "Action /  /
                                                    // Drama", and a null list gives an empty line.
                                                    List category = receive.category;
                                                    StringBuffer sb = new StringBuffer();
                                                    // At most three categories are shown.
                                                    int size = category != null ? category.size() : 0;
                                                    if (size > 3) {
                                                        size = 3;
                                                    }
                                                    for (int i = 0; i < size; i++) {
                                                        String sb2;
                                                        if (category != null) {
                                                            sb2 = (String) category.get(i);
                                                            if (sb2 == null) {
                                                                sb2 = "";
                                                            }
                                                        } else {
                                                            sb2 = "";
                                                        }
                                                        sb.append(sb2);
                                                        // No separator follows the last name shown, so a
                                                        // single category yields just that name.
                                                        if (i != size - 1) {
                                                            sb.append(" / ");
                                                        }
                                                    }
                                                    AwardBinding data = (AwardBinding) this.data;
                                                    // The expiry time is formatted by DateFormatHelper
                                                    // and inserted into the expired_time string
                                                    // resource.
                                                    if (data != null) {
                                                        ((CustomTextView) data.contentView).setText(this.getContext().getString(StringResourceIds.expired_time,
                                                                DateFormatHelper.formatDate(receive.expireTime)));
                                                    }
                                                    binding.primaryView.setText(sb);
                                                    ((CustomTextView) binding.secondaryView).setText(receive.description);

                                                    // Screen width minus 32 dp on each side; e.g. 1080
                                                    // px at density 3 gives 1080 - 2 * 96 = 888 px.
                                                    int screenWidth1 = AndroidViewUtils.getScreenWidth(getContext())
                                                            - AndroidViewUtils.dpToPx(getContext(), 32.0F) * 2;
                                                    this.setContentView((LinearLayout) binding.root, new LinearLayout.LayoutParams(screenWidth1, -2));

                                                    // ViewCallback modes 0 and 1 go to the close image
                                                    // and the footer text view, both bound to this
                                                    // dialog.
                                                    UiUtils.setClickCallback((ImageView) binding.closeView, new ViewCallback(this, 0));
                                                    UiUtils.setClickCallback((CustomTextView) binding.footerView, new ViewCallback(this, 1));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                return;
            }
            default: {
                // Mode 4: the ticket list and binding come from the constructor, which throws on a
                // bad layout, so neither is null-checked; a null ticket list would fail at size()
                // below.
                List ticketList = (List) this.content;
                super.onCreate(bundle);
                this.setCanceledOnTouchOutside(false);
                this.setCancelable(false);

                AwardBinding binding = (AwardBinding) this.data;
                ConstraintLayout cho = (ConstraintLayout) binding.root;

                View tvMore = (CustomTextView) binding.secondaryView;
                RecyclerView recyclerView = (RecyclerView) binding.contentView;

                int screenWidth = AndroidViewUtils.getScreenWidth(getContext());
                // Full screen width and wrap-content height, with bottom gravity as in mode 0.
                setContentView(cho, new LinearLayout.LayoutParams(screenWidth, -2));

                BaseActivity activity = (BaseActivity) ((WeakReference) this.holder).get();
                if (activity != null) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(4, "2.5.40", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                }

                Window window = getWindow();
                if (window != null) {
                    window.setGravity(80);
                }

                Context context = getContext();
                // Vertical list (orientation 1) backed by a DownloadViewAdapter that is handed the
                // ticket list as is.
                recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));

                DownloadViewAdapter dva = new DownloadViewAdapter();
                dva.items = ticketList;
                recyclerView.setAdapter(dva);

                // The "more" entry only appears for longer ticket lists.
                tvMore.setVisibility(ticketList.size() > 5 ? 0 : 8);
                // With 6 or more tickets the entry is VISIBLE (0), with 5 or fewer it is GONE (8);
                // its handler is attached either way.
                UiUtils.setClickCallback(tvMore, new TicketActionListener(this, 0));

                ((CustomTextView) binding.footerView).setText(StringResourceIds.detail_tickets_tips);

                // TicketActionListener modes 1 and 2 go to the primary and close views, so all
                // three modes are bound to this dialog.
                UiUtils.setClickCallback(binding.primaryView, new TicketActionListener(this, 1));

                UiUtils.setClickCallback((ImageView) binding.closeView, new TicketActionListener(this, 2));
                return;
            }
        }
    }
}
