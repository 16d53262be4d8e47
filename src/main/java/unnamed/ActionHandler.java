/*
 * Adapts one object to many unrelated callback interfaces: the constructor stores an integer kind
 * and a target, and each callback casts target to the type it expects and forwards the event to
 * it. The same callback can mean different things for different kinds: onFinished, cancel and
 * onItemClick switch on kind, and the kind-only constructor also picks what target to build from
 * it. Every method casts target without checking, so a method must only be called on an instance
 * whose constructor supplied a matching target, or it throws ClassCastException. The constructors
 * set target, and no shown method reassigns it.
 */
package unnamed;


import com.elnonix.manga.category.CategoryAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendImpl;
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendProvider;
import com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.common.collect.ImmutableList;
import com.google.firebase.auth.FirebaseAuth;
import com.google.protobuf.Internal;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.ErrorCodeRouter;
import com.elnonix.manga.category.CategoryItemClickListener;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderPresenter;
import com.elnonix.manga.comment.CommentDetailFragment;
import com.elnonix.manga.dailyfree.DailyFreeCategoryActivity;
import com.elnonix.manga.detail.DetailActivity;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.login.EmailLoginActivity;
import com.elnonix.manga.model.interaction.ModelUserComment;
import com.elnonix.manga.payment.RechargeHelperActivity;
import com.elnonix.manga.payment.premium.PremiumActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity;
import com.elnonix.manga.payment.premium.PremiumPayTranAct;
import com.elnonix.manga.profile.feedback.FeedbackImActivity;
import com.elnonix.manga.profile.inbox.MyCommentsDeleteListener;
import com.elnonix.manga.profile.inbox.MyCommentsFragment;
import com.elnonix.manga.profile.setting.AccountEditActivity;
import com.elnonix.manga.task.checkin.CheckInDialogAct;
import com.dalvano.api.mall.benefits.BenefitsActivity;
import com.dalvano.api.mall.detail.MallDetailActivity;
import com.dalvano.api.mall.home.MallHomeActivity;
import com.dalvano.api.mall.home.MallItemFragment;
import com.dalvano.api.mall.home.ModelMallGoodInfo;

import java.util.Collections;
import java.util.Objects;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;
import kotlin.collections.EmptyList;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class ActionHandler implements ActionCallback, AnimatedDrawableBackendProvider, gs, ld3, po0, cb, LoaderListener, hs, vf1, th3, ProductDetailsResponseListener, Cancellable2, al2 {
    public static volatile ActionHandler instance;
    /**
     * Fallback used by the kind 1 constructor when the reflective factory lookup fails.
     */
    public static final xv1 d = new xv1(1); // default factory
    /**
     * Chooses the branch taken by the constructor, onFinished, cancel and onItemClick.
     */
    public final int kind;
    /**
     * The object the callbacks act on; its runtime type depends on kind and the constructor used.
     */
    public Object target;

    /**
     * Wraps an existing object as-is, with no null or type check on obj.
     */
    public ActionHandler(Object obj, int kind) {
        this.kind = kind;
        target = obj;
    }

    /**
     * Builds its own target from kind: 1 gives a chained message-info factory, 13 gives an
     * ImmutableList builder, 18 gives null, and any other kind gives an empty HashSet, the only
     * target getUnmodifiableSet accepts.
     */
    public ActionHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                p23 factory;
                try {
                    // The full protobuf runtime provides DescriptorMessageInfoFactory; when the
                    // class is absent or getInstance fails, any Exception lands in the catch and d
                    // is used instead.
                    Class<?> clazz = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
                    factory = (p23) clazz.getDeclaredMethod("getInstance").invoke(null);
                } catch (Exception e) {
                    factory = d;
                }
                p23 delegate = xv1.b;
                p23 defaultFactory = factory;
                // xv1.b comes first in the array, then the factory found above.
                p23[] factories = {delegate, defaultFactory};
                ax2 builder = new ax2();
                builder.a = factories;
                target = (p23) Internal.checkNotNull(builder, "messageInfoFactory");
                break;
            case 13:
                target = ImmutableList.builder();
                break;
            case 18:
                target = null;
                break;
            default:
                target = new HashSet<Object>();
        }
    }

    /**
     * Kind 19 always targets the given WorkDatabase; a null database throws at once.
     */
    public ActionHandler(WorkDatabase workDatabase) {
        this.kind = 19;
        Objects.requireNonNull(workDatabase);
        target = workDatabase;
    }

    /**
     * Kind 4 holds the flag in an AtomicBoolean.
     */
    public ActionHandler(boolean value) {
        kind = 4;
        target = new AtomicBoolean(value);
    }

    @Override
    public void u(o73 o, Object obj) {
        sy3 holder = (sy3) target;
        String name = o.b();
        if ("version".equals(name)) {
            if (obj instanceof int[]) {
                holder.a = (int[]) obj;
            }
        } else if ("multifileClassName".equals(name)) {
            holder.b = obj instanceof String ? (String) obj : null;
        }
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void l(o73 o, c70 c70) {
    }
    @Override
    public void k() {
    }

    /**
     * Returns a ry3 built with 0 for "data" or "filePartClassNames", a ry3 built with 1 for
     * "strings", and null for any other name.
     */
    @Override
    public bl2 m(o73 o) {
        String name = o.b();
        if ("data".equals(name) || "filePartClassNames".equals(name)) {
            return new ry3(this, 0);
        } else if ("strings".equals(name)) {
            return new ry3(this, 1);
        }
        return null;
    }

    @Override
    public al2 o(z60 z60, o73 o) {
        return null;
    }

    @Override
    public void n(o73 o, z60 z60, o73 o1) {
    }

    @Override
    public nh5 C(View view, nh5 insets) {
        CollapsingToolbarLayout toolBar = (CollapsingToolbarLayout) target;
        nh5 newInsets = null;
        if (toolBar.getFitsSystemWindows()) {
            newInsets = insets;
        }
        // Layout is requested only when the stored value changes, so repeated identical insets
        // cost no extra pass.
        if (!Objects.equals(toolBar.E, newInsets)) {
            toolBar.E = newInsets;
            toolBar.requestLayout();
        }
        return insets.a.c();
    }

    /**
     * Only a rating of exactly 5.0 logs the event and opens the store rating page; any other
     * value, such as 4.5, shows the do-better toast.
     */
    @Override
    public void onRate(float rating) {
        ComicsReaderPresenter presenter = (ComicsReaderPresenter) target;
        if (rating == 5.0f) {
            // The weak target may already be gone, so preMdl and preMdlId each fall back to ""
            // when the activity or its value is null.
            SideWalkLog logger = SideWalkLog.INSTANCE;
            ComicsReaderActivity mWeakTarget = (ComicsReaderActivity) presenter.getWeakTarget();
            String preMdlId = null;
            String preMdl;
            if (mWeakTarget != null) {
                preMdl = ((BaseActivity) mWeakTarget).getPreMdl();
            } else {
                preMdl = null;
            }
            if (preMdl == null) {
                preMdl = "";
            }

            // The weak reference is read again for each value and null-checked each time, since it
            // can clear between reads.
            ComicsReaderActivity mWeakTarget2 = (ComicsReaderActivity) presenter.getWeakTarget();
            if (mWeakTarget2 != null) {
                preMdlId = ((BaseActivity) mWeakTarget2).getPreMdlID();
            }
            if (preMdlId == null) {
                preMdlId = "";
            }

            EventLog eventLog = new EventLog(1, "2.83.1", preMdl, preMdlId, null, 0L, 0L, null, 240, null);
            logger.logEvent(eventLog);

            // The rating page opens only if the activity is still alive; the event is logged
            // either way.
            ComicsReaderActivity activity = (ComicsReaderActivity) presenter.getWeakTarget();
            if (activity != null) {
                activity.openMarketRating(false);
            }
            return;
        }

        ToastUtils.showToast(StringResourceIds.rate_us_new_do_better);
    }

    /**
     * Only valid when target is an ImmutableListBuilder.
     */
    public void setPosition(int position) {
        ((ImmutableListBuilder) target).setPosition(position);
    }

    /**
     * Kind 2 closes the account screen with result code 0 (Activity.RESULT_CANCELED); kind 5
     * routes through the app settings when they exist; kind 8 shows progress and reloads the
     * check-in data; kinds 25 and 26 do nothing; every other kind opens the store payment-methods
     * page.
     */
    @Override
    public void onFinished() {
        switch (kind) {
            case 2: {
                AccountEditActivity activity = (AccountEditActivity) target;
                int i = AccountEditActivity.DEFAULT_CODE;
                activity.setResult(0);
                activity.finish();
                return;
            }
            case 5: {
                BenefitsActivity activity = (BenefitsActivity) target;
                ErrorCodeRouter settings = AppUtils3.appSettings;
                if (settings != null) {
                    ViewUtils.route(settings, activity, 2);
                }
                return;
            }
            case 8: {
                CheckInDialogAct activity = (CheckInDialogAct) target;
                activity.showProgress();
                activity.getViewModel().load();
                return;
            }
            case 25:
            case 26:
                return;
            default: {
                PremiumPayTranAct activity = (PremiumPayTranAct) target;
                try {
                    // The first attempt pins the intent to the Play Store package; if starting it
                    // throws, the same URL is retried without a package so any app that handles it
                    // can open it.
                    Intent google = new Intent("android.intent.action.VIEW");
                    google.setData(Uri.parse("https://play.google.com/store/paymentmethods"));
                    google.setPackage("com.android.vending");
                    UiUtils.startActivityWithDefaults(activity, google, null, null, 14);
                } catch (Throwable th) {
                    // CancellationException is rethrown rather than handled, so coroutine
                    // cancellation still propagates.
                    if (th instanceof CancellationException) {
                        throw (CancellationException)th;
                    }

                    th.printStackTrace();

                    Intent fallback = new Intent("android.intent.action.VIEW");
                    fallback.setData(Uri.parse("https://play.google.com/store/paymentmethods"));
                    UiUtils.startActivityWithDefaults(activity, fallback, null, null, 14);
                }

                // The activity finishes whichever launch path was taken.
                activity.finish();
                return;
            }
        }
    }
    /**
     * Paired with onFinished: kinds 2, 5 and 8 ignore cancel, kinds 25 and 26 open the recharge
     * helper from their own activity type, and any other kind just finishes the transfer activity.
     */
    @Override
    public void cancel() {
        switch (kind) {
            case 2:
            case 5:
            case 8:
                return;
            case 25: {
                PremiumActivity premiumActivity = (PremiumActivity) target;
                Intent payIntent = new Intent(premiumActivity, RechargeHelperActivity.class);
                UiUtils.startActivityWithDefaults(premiumActivity, payIntent, null, null, 14);
                return;
            }
            case 26: {
                PremiumPayActivity payActivity = (PremiumPayActivity) target;
                Intent payIntent = new Intent(payActivity, RechargeHelperActivity.class);
                UiUtils.startActivityWithDefaults(payActivity, payIntent, null, null, 14);
                return;
            }
            default:
                ((PremiumPayTranAct) target).finish();
        }
    }
    @Override
    public void e(Bundle bundle) {
        ((za) (ya) target).a("clx", "_ae", bundle);
    }
    /**
     * Reloads the category that is currently selected, passing false as the second argument.
     */
    @Override
    public void refresh() {
        DailyFreeCategoryActivity activity = (DailyFreeCategoryActivity) target;
        activity.loadBooksForCategory(activity.currentCategory, false);
    }
    @Override
    public AnimatedDrawableBackend get(AnimatedImageResult animatedImageResult, Rect bounds) {
        // The result must be non-null; bounds is passed on as given.
        Objects.requireNonNull(animatedImageResult);
        AnimatedFactoryV2Impl factory = (AnimatedFactoryV2Impl) target;
        // The util is created once and stored back on the factory, so later calls reuse the same
        // instance.
        AnimatedDrawableUtil drawableUtil = factory.n;
        if (drawableUtil == null) {
            drawableUtil = new AnimatedDrawableUtil();
            factory.n = drawableUtil;
        }
        // The factory's d flag is passed unchanged to each backend it builds.
        boolean flag = factory.d;
        return new AnimatedDrawableBackendImpl(drawableUtil, animatedImageResult, bounds, flag);
    }

    @Override
    public Object get() {
        // Reads the package name from the Context the zs3 target supplies.
        String packageName = ((Context) ((zs3) target).get()).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        // A null package name is passed to tk5.d with this message, and null is then returned.
        tk5.d("Cannot return null from a non-@Nullable @Provides method");
        return null;
    }

    /**
     * Resolves the f43 for a Java class, recursing through its declaring classes: for a nested
     * class Outer.Inner, y(Inner) first calls y(Outer), then looks up Inner's classJavaClass.f()
     * in the scope Outer's N() gives.
     */
    public f43 y(ReflectJavaClass classJavaClass) {
        Objects.requireNonNull(classJavaClass);
        np1 annotation = classJavaClass.d();
        if (annotation == null || LightClassOriginKind.SOURCE != null) {
            Class<?> declaringClass = classJavaClass.a_3.getDeclaringClass();
            ReflectJavaClass classInfo;
            // A top-level class has no declaring class, which ends the recursion.
            if (declaringClass != null) {
                classInfo = new ReflectJavaClass(declaringClass);
            } else {
                classInfo = null;
            }

            if (classInfo != null) {
                f43 outerDescriptor = y(classInfo);
                e13 scope;
                if (outerDescriptor != null) {
                    scope = outerDescriptor.N();
                } else {
                    scope = null;
                }

                p70 descriptor;
                if (scope != null) {
                    descriptor = scope.c(classJavaClass.f(), NoLookupLocation.FROM_JAVA_LOADER);
                } else {
                    descriptor = null;
                }

                // A lookup result of any type other than f43 is ignored and null is returned.
                if (descriptor instanceof f43) {
                    return (f43) descriptor;
                }
            } else if (annotation != null) {
                // A top-level class with an annotation takes the first element from the target's
                // c(...) result and asks its lazy class scope for the class.
                xn2 element = (xn2) kotlin.collections.a.a1(js0.W(((yn2) this.target).c(annotation.b())));
                if (element != null) {
                    do2 lazyClassScope = element.l.d;
                    Objects.requireNonNull(lazyClassScope);
                    return lazyClassScope.v(classJavaClass.f(), classJavaClass);
                }
            }
        }
        return null;
    }

    private final void d() {
    }

    private final void g() {
    }

    private final void h() {
    }

    private final void i() {
    }

    private final void j() {
    }

    /**
     * Opens the reader at the comment's chapter; nothing happens when the fragment is detached (no
     * context) or the comment has no mangaId.
     */
    public void shareComment(ModelUserComment comment) {
        MyCommentsFragment fragment = (MyCommentsFragment) target;
        Context context = fragment.getContext();
        if (context != null) {
            String mangaId = comment.mangaId;
            if (mangaId != null) {
                int i = ComicsReaderActivity.NO_VALUE;
                String mangaChapterIndex = comment.mangaChapterIndex;
                // A null chapter index becomes 0; a non-numeric one makes Integer.parseInt throw
                // NumberFormatException.
                int parseInt = mangaChapterIndex != null ? Integer.parseInt(mangaChapterIndex) : 0;
                String chapterId = comment.chapterId;
                String chapterIdStr = chapterId != null ? chapterId : "0";
                // The source page is 11 while the view model shows replies and 10 otherwise.
                int sourcePage = fragment.getViewModel().showReplies ? 11 : 10;
                Intent intent = ReaderLauncher.createIntent(context, mangaId, parseInt, chapterIdStr, sourcePage, null, 96);
                UiUtils.startFragmentWithDefaults(fragment, intent, null, null, 14);
            }
        }
    }

    /**
     * Asks for confirmation before deleting; the dialog's listener receives both the comment and
     * the fragment, and nothing is shown when the fragment has no context.
     */
    public void deleteComment(ModelUserComment comment) {
        MyCommentsFragment fragment = (MyCommentsFragment) target;
        Context context = fragment.getContext();
        if (context != null) {
            String title = context.getString(StringResourceIds.dialog_delete_comment);
            String positiveBtn = context.getString(StringResourceIds.dlg_confirm);
            String negativeBtn = context.getString(StringResourceIds.dlg_cancel);
            MyCommentsDeleteListener listener = new MyCommentsDeleteListener(comment, fragment);
            UiUtils.showDialog(FormatUtil.createConfirmDialog(context, "", title, positiveBtn, negativeBtn, listener, true));
        }
    }

    /**
     * Opens the manga's detail screen, with the same 11/10 source page as shareComment; nothing
     * happens without a context or a mangaId.
     */
    public void openComment(ModelUserComment comment) {
        MyCommentsFragment fragment = (MyCommentsFragment) target;
        Context context = fragment.getContext();
        if (context != null) {
            String mangaId = comment.mangaId;
            if (mangaId != null) {
                int defaultIndex = DetailActivity.defaultIndex;
                int sourcePage = fragment.getViewModel().showReplies ? 11 : 10;
                Dispatcher.startDetailActivity(sourcePage, 76, context, mangaId, null, null, "");
            }
        }
    }

    /**
     * Shows the comment's detail as a dialog fragment under the tag CommentDetail; a null
     * commentId throws, and a detached fragment shows nothing.
     */
    public void showCommentDetail(String commentId) {
        Objects.requireNonNull(commentId);
        MyCommentsFragment fragment = (MyCommentsFragment) target;
        Context context = fragment.getContext();
        if (context != null) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            Objects.requireNonNull(childFragmentManager);
            CommentDetailFragment detailFragment = new CommentDetailFragment();
            Bundle args = new Bundle();
            args.putString("comment_id", commentId);
            args.putString("preMdl", "");
            args.putString("preMdlID", "");
            detailFragment.setArguments(args);
            BackStackRecord transaction = new BackStackRecord(childFragmentManager);
            // When a fragment with the same tag already exists, it is passed to transaction.m
            // before the new dialog is shown under that tag.
            Fragment previous = childFragmentManager.findFragmentByTag("CommentDetail");
            if (previous != null) {
                transaction.m(previous);
            }
            transaction.c();
            detailFragment.show(transaction, "CommentDetail");
        }
    }
    /**
     * Index 0 moves the dialog's pager to page 1, if the binding still exists; any other index,
     * for example 2, dismisses the dialog.
     */
    @Override
    public void onTabSelected(Object obj) {
        int index = ((Number)obj).intValue();
        TypedDialog dialog = (TypedDialog) target;
        if (index == 0) {
            WaitForFreeDetailBinding detailBinding = (WaitForFreeDetailBinding) dialog.binding;
            if (detailBinding != null) {
                ((ViewPager2) detailBinding.labelView).setCurrentItem(1);
                return;
            }
            return;
        }
        UiUtils.dismissDialog(dialog);
    }

    @Override
    public void onReload() {
        FeedbackImActivity activity = (FeedbackImActivity) target;
        int i = FeedbackImActivity.DEFAULT_CODE;
        activity.reload();
    }

    @Override
    public void onItemClick(Object obj, String eventType, String extra) {
        switch (kind) {
            // Kind 7 checks that obj is a Number and that both strings are non-null, then opens
            // free explore only if a category listener is set.
            case 7: {
                ((Number) obj).intValue();
                Objects.requireNonNull(eventType);
                Objects.requireNonNull(extra);
                CategoryAdapter categoryAdapter = (CategoryAdapter) target;
                CategoryItemClickListener listener = categoryAdapter.categoryListener;
                if (listener != null) {
                    listener.openFreeExplore();
                }
                return;
            }
            // Kind 15 picks the login provider from the index: 1, 6, 14, 10 and 11 each start a
            // different sign-in, and any other index is ignored.
            case 15: {
                int index = ((Number) obj).intValue();
                EmailLoginActivity loginActivity = (EmailLoginActivity) target;
                Objects.requireNonNull(eventType);
                Objects.requireNonNull(extra);
                switch (index) {
                    case 1: {
                        int i2 = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                        loginActivity.startGoogleLogin(eventType);
                        return;
                    }
                    case 6: {
                        int i4 = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                        loginActivity.startAccountLogin(eventType);
                        return;
                    }
                    case 14: {
                        int i6 = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                        // The login type and source page are stored on the activity before the
                        // Facebook login starts, which asks for the email and public_profile
                        // permissions.
                        loginActivity.loginType = 14;
                        loginActivity.sourcePage = eventType;
                        String[] names = new String[]{"email", "public_profile"};
                        com.facebook.login.z.i_2.a().d(loginActivity, ListUtils.arrayListOf(names));
                        return;
                    }
                }
                // Index 10 needs Play services; without them, a non-blank eventType is logged with
                // the appleID payload and no sign-in starts.
                if (index == 10) {
                    loginActivity.sourcePage = eventType;
                    if (!loginActivity.checkPlayServices()) {
                        if (!StringUtils2.isBlank(eventType)) {
                            SideWalkLog logger = SideWalkLog.INSTANCE;
                            String preMdl = loginActivity.getPreMdl();
                            String preMdlId = loginActivity.getPreMdlID();
                            EventLog eventLog = new EventLog(1, eventType, preMdl, preMdlId, null, 0L, 0L, "p8=appleID|||p108=false", 112, null);
                            logger.logEvent(eventLog);
                        }
                        return;
                    }
                    loginActivity.loginType = 10;
                    // The provider parameters for apple.com get the email and name scopes under
                    // Firebase's provider-scopes key.
                    Bundle params = tz.a("apple.com").a;
                    ArrayList scopes = ListUtils.arrayListOf(new String[]{"email", "name"});
                    params.putStringArrayList("com.google.firebase.auth.KEY_PROVIDER_SCOPES", new ArrayList(scopes));
                    FirebaseAuth auth = loginActivity.getFirebaseAuth();
                    if (auth != null) {
                        // When auth.b() yields a task, progress is shown and the listeners attach
                        // to that task, and no new sign-in is started.
                        Task pendingTask = auth.b();
                        if (pendingTask != null) {
                            loginActivity.showProgress();
                            LoginSuccessHandler onSuccess = new LoginSuccessHandler(loginActivity, 2);
                            pendingTask.addOnSuccessListener(new SuccessListenerAdapter(onSuccess, 28));
                            LoginTaskListener2 onFailure = new LoginTaskListener2(loginActivity, 0);
                            pendingTask.addOnFailureListener(onFailure);
                            return;
                        }
                    }

                    // Otherwise a new sign-in starts through f with the built provider; the
                    // failure listener goes on the task that addOnSuccessListener returns.
                    loginActivity.showProgress();
                    FirebaseAuth providerAuth = loginActivity.getFirebaseAuth();
                    if (providerAuth != null) {
                        Task provider = providerAuth.f(loginActivity, new tz(params));
                        if (provider != null) {
                            LoginSuccessHandler callback = new LoginSuccessHandler(loginActivity, 3);
                            Task listenerResult2 = provider.addOnSuccessListener(new SuccessListenerAdapter(callback, 29));
                            LoginTaskListener2 fallbackListener = new LoginTaskListener2(loginActivity, 1);
                            if (listenerResult2 != null) listenerResult2.addOnFailureListener(fallbackListener);
                        }
                    }
                    return;
                }
                if (index != 11) {
                    return;
                }
                int i11 = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                loginActivity.startLineLogin(eventType);
                return;
            }
            default: {
                // Any other kind treats obj as a mall good clicked in a MallItemFragment; nothing
                // happens when the fragment has no activity, and a host of another type throws
                // ClassCastException.
                ModelMallGoodInfo info = (ModelMallGoodInfo) obj;
                Objects.requireNonNull(info);
                String goodsId = info.goodsId;
                Objects.requireNonNull(eventType);
                Objects.requireNonNull(extra);
                MallItemFragment fragment = (MallItemFragment) target;
                MallHomeActivity activity = (MallHomeActivity) fragment.getActivity();
                if (activity != null) {
                    String preMdl = activity.getPreMdl();
                    String preMdlId = activity.getPreMdlID();
                    String title = info.goodsTitle;
                    String plateName = fragment.plateName;
                    int plateId = fragment.plateId;
                    // The payload lists the good and plate; for goodsId g1, title Cap, plate Hot
                    // and plateId 3 it reads p116=g1|||p118=Cap|||p120=0|||p122=Hot|||p124=3.
                    StringBuilder builder = EventCodeKt.concat("p116=", goodsId, "|||p118=", title, "|||p120=0|||p122=");
                    builder.append(plateName);
                    builder.append("|||p124=");
                    builder.append(plateId);
                    String eventPayload = builder.toString();
                    EventLog eventLog = new EventLog(1, eventType, preMdl, preMdlId, null, 0L, 0L, eventPayload, 112, null);
                    int mallDetailCode = MallDetailActivity.INITIAL_CODE;
                    String spuId = info.spuId;
                    // A missing spuId is passed as "".
                    if (spuId == null) spuId = "";
                    String mdl = eventLog.getMdl();
                    String et = eventLog.getEt();
                    // The detail screen reuses the event's mdl and et, and it starts before the
                    // event is logged.
                    q32.startMallDetail((Context) activity, goodsId, spuId, mdl, et);
                    SideWalkLog.INSTANCE.logEvent(eventLog);
                }
                return;
            }
        }
    }

    /**
     * Resumes the waiting continuation exactly once: response code 0 (BillingResponseCode.OK)
     * gives the product list, and any other code gives an empty list, so callers see failures only
     * as an empty list.
     */
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result) {
        q84 continuation = (q84) target;
        Objects.requireNonNull(billingResult);
        Objects.requireNonNull(result);

        int responseCode = billingResult.getResponseCode();

        if (responseCode == 0) {
            Objects.toString(result.getProductDetailsList());
            continuation.resumeWith(Result.constructor_impl(result.getProductDetailsList()));
        } else {
            continuation.resumeWith(Result.constructor_impl(EmptyList.INSTANCE));
        }
    }

    /**
     * Only valid for kinds whose target is the HashSet; the returned view is read-only but backed
     * by the set, so later changes to the set show through it, and the lock is held only while the
     * view is created.
     */
    public Set getUnmodifiableSet() {
        synchronized((HashSet)target) {
            return Collections.unmodifiableSet((HashSet<Object>) target);
        }
    }
}
