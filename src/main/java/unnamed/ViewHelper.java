/*
 * Bundles many unrelated callback implementations into one object that pairs an int kind with an
 * Object target; each callback casts target to the type it needs, and onConfirm, onItemClick and
 * onItemSelected also branch on kind. One group renders Kotlin declarations into a StringBuilder
 * by calling the renderer held in target in a fixed order, and every visitor returns
 * UnitValue.INSTANCE. The other group drives Android UI and data: window-inset padding, collapsed
 * floating-button sizes, drawer closing, click routing with event logging, the premium
 * subscription label and reward rows, a content-provider query with its close, and JSON
 * serialization. A caller must invoke only the callbacks that match the target it passed to the
 * constructor, because a mismatch fails with a ClassCastException at the cast.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.google.android.engage.service.AppEngageException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigationrail.NavigationRailView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.ErrorCodeRouter;
import com.elnonix.manga.download.DownloadDetailActivity;
import com.elnonix.manga.fragments.explore.featured.FeaturedFragment;
import com.elnonix.manga.increase.free_code.FreeCodeDetailAct;
import com.elnonix.manga.increase.free_code.ModelCodeDetail;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.model.ModelFcm;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity;
import com.elnonix.manga.payment.premium.PremiumPayActivity2;
import com.elnonix.manga.payment.premium.PremiumPayDialogAct;
import com.elnonix.manga.payment.premium.PremiumSubsPresenter;
import com.elnonix.manga.payment.premium.model.ModelPremiumPayGiftBag;
import com.elnonix.manga.payment.premium.model.ModelPremiumPayProduct;
import com.dalvano.api.mall.detail.MallDetailActivity;
import com.dalvano.api.mall.home.HomeMallFragment;
import com.dalvano.api.mall.home.MallHomeActivity;
import com.dalvano.api.mall.home.ModelMallRecommendInfo;
import com.dalvano.api.mall.order.ModelOrder;
import com.dalvano.api.mall.order.OrderFragment;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;

import kotlin.Result;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.PropertyAccessorRenderingPolicy;
import com.elnonix.manga.libbase.AppViewModelStore;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class ViewHelper implements DescriptorVisitor, ItemDataListener, ContentQueryWrapper, OnFailureListener, GhostViewApi, LoaderListener, TransitionReserver, FabSize, ItemClickListener, ViewCommand, LotteryListener, ActionCallback, InsetsListener, NeighborProvider {

    // Selects which of the callback behaviours this instance provides for its target.
    public final int kind;
    /**
     * The object each callback casts before use. Its runtime type must match the callback called:
     * a ContentProviderClient for query and close, an ExtendedFloatingActionButton for the size
     * getters, the renderer for the visit methods, and so on. It is not final, and it stays null
     * after the no-argument constructor.
     */
    public Object target;

    /**
     * General constructor. The caller pairs a target with the kind that the switch statements
     * expect. A kind a switch doesn't list falls into that switch's default branch, which casts
     * target to yet another type.
     */
    public ViewHelper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Acquires an unstable provider client for the uri and stores it with kind 10. Both query and
     * close treat a null client as absent, so with no matching provider, queries return null and
     * close does nothing. The caller must call close to release the client.
     */
    public ViewHelper(Context context, Uri uri) {
        this.kind = 10;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Wraps the EditText in a ValueHolder and uses kind 4.
     */
    public ViewHelper(EditText editText) {
        this.kind = 4;
        this.target = new ValueHolder(editText);
    }

    /**
     * Leaves target null with kind 11. Callbacks that cast and then dereference target fail on
     * such an instance, while close and query treat the null as an absent client.
     */
    public ViewHelper() {
        this.kind = 11;
    }

    /**
     * Reflection handle for the hidden GhostView class, paired with a flag that records that the
     * lookup already ran.
     */
    public static Class ghostViewClass;
    public static boolean ghostViewClassFetched;
    /**
     * Method handles, each paired with its own fetched flag, in the same style as the class handle
     * above.
     */
    public static Method addGhostMethod;
    public static boolean addGhostMethodFetched;
    public static Method removeGhostMethod;
    public static boolean removeGhostMethodFetched;

    /**
     * Resolves GhostView at most once per flag reset. On ClassNotFoundException it logs,
     * ghostViewClass stays null, and the flag is still set, so later calls return at once.
     */
    public static void fetchGhostViewClass() {
        if (!ghostViewClassFetched) {
            try {
                ghostViewClass = Class.forName("android.view.GhostView");
            } catch (ClassNotFoundException e) {
                Log.i("GhostViewApi21", "Failed to retrieve GhostView class", e);
            }
            // The flag is set outside the try so a missing class is remembered as well and the
            // lookup is not repeated.
            ghostViewClassFetched = true;
        }

    }

    private final void releaseLeftover() {
    }

    private final void resetPending() {
    }

    private final void flushPending() {
    }

    /**
     * Returns normally only for an empty list. If the iterator yields any element, an exception
     * built from that iterator is thrown instead.
     */
    public static void checkIteratorEmpty(List list) {
        Iterator it2 = list.iterator();
        if (it2.hasNext()) {
            throw CoroutineAndStringHelpers.newClassCastException(it2);
        }
    }

    /**
     * Encodes obj as JSON text using the object encoders, value encoders, fallback encoder and
     * null-handling setting of the JsonEncoderConfig held in target. An IOException is swallowed,
     * and whatever had reached the StringWriter by then is returned, which may be partial or
     * empty.
     */
    public final String serializeValue(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            JsonEncoderConfig config = (JsonEncoderConfig) this.target;
            // A new context is built for each call, so no writer state carries over from one
            // serialized value to the next.
            JsonEncoderContext context = new JsonEncoderContext(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            context.add(obj);
            // Closing the context and then flushing its writer pushes buffered output into the
            // StringWriter before toString reads it.
            context.close();
            context.jsonWriter.flush();
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }

    /**
     * Shows the title and info text in a cancelable dialog over the DiscountGiftActivity target; a
     * tap outside also dismisses it.
     */
    public final void showToastTips(String str, String str2) {
        DiscountGiftActivity discountGiftActivity = (DiscountGiftActivity) this.target;
        View inflate = View.inflate(discountGiftActivity, LayoutRes.layout_toast_tips, null);
        ((TextView) inflate.findViewById(ViewIds2.tv_title)).setText(str);
        ((TextView) inflate.findViewById(ViewIds2.tv_info)).setText(str2);
        Dialog dialog = new Dialog(discountGiftActivity, ResourceIds2.dlg_transparent_dim);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Width is the screen width minus 112 dp converted to pixels. For example, a 1080 px
        // screen at density 3 loses 336 px, so the content is 744 px wide.
        int width = AndroidViewUtils.getScreenWidth(discountGiftActivity) - AndroidViewUtils.dpToPx(discountGiftActivity, 112.0f);
        // -2 is WRAP_CONTENT, so the dialog height follows the inflated layout.
        dialog.setContentView(inflate, new LinearLayout.LayoutParams(width, -2));
        UiUtils.showDialog(dialog);
    }

    /**
     * Sets the select-all checkbox to z and shows the picked count i. The receive button is
     * enabled only when i is at least 1, so a count of 0 disables it.
     */
    public final void updateCheckedState(int i, boolean z) {
        FreeCodeDetailAct freeCodeDetailAct = (FreeCodeDetailAct) this.target;
        ((FreeCodeDetailBinding) freeCodeDetailAct.getBinding()).cbSelectAll.setChecked(z);
        ((FreeCodeDetailBinding) freeCodeDetailAct.getBinding()).tvPicked.setText(freeCodeDetailAct.getString(StringRes.picked, Integer.valueOf(i)));
        ((FreeCodeDetailBinding) freeCodeDetailAct.getBinding()).tvReceive.setEnabled(i > 0);
    }

    /**
     * Renders a function by calling the renderer in a fixed order: annotations and other leading
     * parts, visibility and modifiers, the fun keyword with type parameters, then name, value
     * parameters, return type and a closing call for type parameters. The two start options cut
     * this sequence short at the front.
     */
    public final void renderFunction(Source2 function, StringBuilder builder) {
        kotlin.reflect.jvm.internal.impl.renderer.a renderer = (kotlin.reflect.jvm.internal.impl.renderer.a) this.target;
        RendererOptions options = renderer.d;
        // When starting from the name, everything before the G call is skipped, including the
        // keyword and the type parameters. When starting from the declaration keyword, only the
        // annotation, visibility and modifier calls are skipped.
        if (!options.getStartFromName()) {
            if (!options.getStartFromDeclarationKeyword()) {
                List annotations = function.getAnnotations();
                renderer.u(builder, annotations);
                renderer.q(builder, function, null);
                VisibilityDecl visibility = function.getVisibility();
                renderer.X(visibility, builder);
                renderer.E(function, builder);
                if (options.getIncludeAdditionalModifiers()) {
                    renderer.C(function, builder);
                }
                renderer.J(function, builder);
                if (options.getIncludeAdditionalModifiers()) {
                    // A modifier inherited from an overridden function is only repeated when modifiers are always rendered.
                    boolean z2 = false;
                    // The loop stops at the first overridden function that is an operator. A
                    // function with no overridden descriptors keeps z2 true, so its operator flag
                    // is passed as is.
                    if (function.isOperator()) {
                        z2 = true;
                        for (Object overridden : function.getOverriddenDescriptors()) {
                            if (((Source2) overridden).isOperator()) {
                                z2 = options.getAlwaysRenderModifiers();
                                break;
                            }
                        }
                    }
                    boolean z = false;
                    // Infix follows the same rule through z: true for an infix function unless an
                    // overridden function is infix too and modifiers are not always rendered.
                    if (function.isInfix()) {
                        z = true;
                        for (Object overridden : function.getOverriddenDescriptors()) {
                            if (((Source2) overridden).isInfix()) {
                                z = options.getAlwaysRenderModifiers();
                                break;
                            }
                        }
                    }
                    // Flag order is tailrec, suspend, inline, infix, operator. Each keyword is
                    // paired with the boolean worked out above or read from the function.
                    renderer.F(builder, function.isTailrec(), "tailrec");
                    renderer.F(builder, function.isSuspend(), "suspend");
                    renderer.F(builder, function.isInline(), "inline");
                    renderer.F(builder, z, "infix");
                    renderer.F(builder, z2, "operator");
                } else {
                    // Without additional modifiers, suspend is still passed; it is the only one of
                    // these flags handled in both branches.
                    renderer.F(builder, function.isSuspend(), "suspend");
                }
                renderer.B(function, builder);
                // Verbose mode adds a marker comment, followed by a space, for each of the two
                // hidden-declaration flags that is set.
                if (options.getVerbose()) {
                    if (function.isHiddenToOvercomeSignatureClash()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ");
                    }
                    if (function.isHiddenForResolutionEverywhereBesideSupercalls()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ");
                    }
                }
            }
            // This step sits inside the start-from-name check but outside the keyword check, so
            // the fun keyword and type parameters appear in both the full form and the form that
            // starts from the keyword.
            builder.append(renderer.A("fun"));
            builder.append(" ");
            List typeParameters = function.getTypeParameters();
            renderer.T(builder, typeParameters, true);
            renderer.L(function, builder);
        }
        renderer.G(function, builder, true);
        List x = function.getValueParameters();
        renderer.W(builder, x, function.hasSynthesizedParameterNames());
        renderer.M(function, builder);
        AbstractCallableDescriptor returnType = function.getReturnType();
        // Nothing is appended when the without-return-type option is set. If Unit return types are
        // not forced and the type is non-null, a Unit type is omitted, so a Unit function shows no
        // return type. If the option is on or the type is null, ": " is written, with [NULL]
        // standing for a missing type.
        if (!(Boolean) options.withoutReturnType.value) {
            if (!(Boolean) options.unitReturnType.value && returnType != null) {
                if (!BuiltInTypes.isConstructedFromGivenClass(returnType, BuiltInNames.unit)) {
                    builder.append(": ");
                    builder.append(returnType == null ? "[NULL]" : renderer.O(returnType));
                }
            } else {
                builder.append(": ");
                builder.append(returnType == null ? "[NULL]" : renderer.O(returnType));
            }
        }
        // Type parameters are read again for the renderer call that ends the declaration.
        List typeParameters2 = function.getTypeParameters();
        renderer.Y(builder, typeParameters2);
    }

    /**
     * Chooses accessor output by the rendering policy from the options. PRETTY makes one renderer
     * call on the accessor, appends the label plus " for " (for example "getter for "), then
     * renders the corresponding property. DEBUG renders the accessor as a full function through
     * renderFunction, and NONE writes nothing.
     */
    public final void renderAccessor(FunctionFlags accessor, StringBuilder builder, String str) {
        kotlin.reflect.jvm.internal.impl.renderer.a renderer = (kotlin.reflect.jvm.internal.impl.renderer.a) this.target;
        PropertyAccessorRenderingPolicy policy = renderer.d.getPropertyAccessorRenderingPolicy();
        switch (policy) {
            case PRETTY:
                renderer.C(accessor, builder);
                builder.append(str.concat(" for "));
                PropertyDecl property = accessor.getCorrespondingProperty();
                kotlin.reflect.jvm.internal.impl.renderer.a.l(renderer, property, builder);
                return;
            case DEBUG:
                renderFunction(accessor, builder);
                return;
            case NONE:
                return;
            default:
                // Any policy value other than the three handled constants ends in this throwing
                // call.
                ThrowHelper2.throwNoWhenBranch();
                return;
        }
    }

    /**
     * Turns window insets into padding on the view for the NavigationRailView target. Top and
     * bottom come from the first inset set, and the start edge from the larger of the two sets on
     * whichever side is start. Each edge is switched by a nullable Boolean field of the rail; when
     * that field is null, fitsSystemWindows decides. The insets are returned unchanged, so
     * children still receive them.
     */
    @Override
    public final WindowInsetsWrapper applyWindowInsets(View view, WindowInsetsWrapper windowInsets, InsetsSnapshot insetsSnapshot) {
        WindowInsetsImpl impl = windowInsets.impl;
        InsetsValue f = impl.getInsets(519);
        InsetsValue f2 = impl.getInsets(128);
        NavigationRailView navigationRailView = (NavigationRailView) this.target;
        Boolean bool = navigationRailView.i;
        if (bool != null ? bool.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            // Insets are added to the snapshot rather than assigned to it, so the view's initial
            // padding is kept underneath them.
            insetsSnapshot.top += f.top;
        }
        Boolean bool2 = navigationRailView.j;
        if (bool2 != null ? bool2.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            insetsSnapshot.bottom += f.bottom;
        }
        Boolean bool3 = navigationRailView.k;
        if (bool3 != null ? bool3.booleanValue() : navigationRailView.getFitsSystemWindows()) {
            // In right-to-left layouts start is the right side, so right insets are used. For
            // example, start 16 with f.right 0 and f2.right 48 gives 64.
            boolean rtl = HashUtils.isLayoutRtl(view);
            int i = insetsSnapshot.start;
            if (rtl) {
                insetsSnapshot.start = Math.max(f.right, f2.right) + i;
            } else {
                insetsSnapshot.start = Math.max(f.left, f2.left) + i;
            }
        }
        // Relative padding maps start and end to the correct physical sides; end is passed back
        // unchanged.
        view.setPaddingRelative(insetsSnapshot.start, insetsSnapshot.top, insetsSnapshot.end, insetsSnapshot.bottom);
        return windowInsets;
    }

    @Override
    public final Object visitPropertyGetter(PropertyGetterImpl getter, Object obj) {
        // Getter and setter visits share renderAccessor and differ only in the label passed.
        renderAccessor(getter, (StringBuilder) obj, "getter");
        // Visitors write only into the StringBuilder passed as data, and all of them return
        // UnitValue.INSTANCE.
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object visitValueParameter(ValueParameterDecl descriptor, Object data) {
        StringBuilder sb = (StringBuilder) data;
        ((kotlin.reflect.jvm.internal.impl.renderer.a) this.target).V(descriptor, true, sb, true);
        return UnitValue.INSTANCE;
    }

    /**
     * Handles a confirm action by kind. Kind 20 opens a link through the app settings router from
     * the MallDetailActivity target, and only if that router exists. Kind 25 asks for
     * write-external-storage permission. Every other kind opens the store payment-methods page.
     */
    @Override
    public final void onConfirm() {
        switch (this.kind) {
            case 20: {
                ErrorCodeRouter errorCodeRouter = AppUtils3.appSettings;
                if (errorCodeRouter != null) {
                    ViewUtils.openLink(errorCodeRouter, (MallDetailActivity) this.target, 22, null, null, null, 252);
                }
                return;
            }
            case 25:
                // 39321 is the request code that the activity's permission-result callback has to
                // match to see the answer.
                PermissionUtils.requestPermissions((Activity) this.target, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 39321);
                return;
            default: {
                PremiumPayDialogAct premiumPayDialogAct = (PremiumPayDialogAct) this.target;
                // The first attempt pins the view intent to one store app package. If starting it
                // throws, the same link is sent again without a package, so any app that can view
                // it may handle it.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://play.google.com/store/paymentmethods"));
                    intent.setPackage("com.android.vending");
                    UiUtils.startActivityWithDefaults(premiumPayDialogAct, intent, null, null, 14);
                } catch (Throwable th) {
                    // CancellationException is rethrown so coroutine cancellation is not absorbed
                    // by the fallback path.
                    if (th instanceof CancellationException) {
                        throw th;
                    }
                    th.printStackTrace();
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse("https://play.google.com/store/paymentmethods"));
                    UiUtils.startActivityWithDefaults(premiumPayDialogAct, intent2, null, null, 14);
                }
                return;
            }
        }
    }

    @Override
    public final void cancel() {
        int i = this.kind;
    }

    /**
     * Releases the provider client held in target, if there is one. ContentProviderClient
     * implements AutoCloseable on newer platform levels, where the first branch handles it;
     * otherwise release is used. Any throwable, checked ones from close included, propagates
     * unchanged through sneakyThrow.
     */
    @Override
    public final void close() {
        try {
            ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
            if (contentProviderClient != null) {
                if (contentProviderClient instanceof AutoCloseable) {
                    ((AutoCloseable) contentProviderClient).close();
                    return;
                }
                if (contentProviderClient instanceof ExecutorService) {
                    ExecutorUtils.shutdownAndAwait((ExecutorService) contentProviderClient);
                    return;
                }
                contentProviderClient.release();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw statement only ends control flow at this point.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The only visitor that never reads target: it appends the receiver's name directly.
     */
    @Override
    public final Object visitReceiverParameter(ReceiverParameterDecl receiver, Object obj) {
        ((StringBuilder) obj).append(receiver.getName());
        return UnitValue.INSTANCE;
    }

    /**
     * Renders a type alias as leading renderer output, visibility, a renderer call on the alias,
     * the typealias keyword, the name, the declared type parameters, another renderer call on the
     * alias, then " = " and the rendered underlying type.
     */
    @Override
    public final Object visitTypeAlias(TypeAliasDecl alias, Object data) {
        StringBuilder sb = (StringBuilder) data;
        kotlin.reflect.jvm.internal.impl.renderer.a renderer = (kotlin.reflect.jvm.internal.impl.renderer.a) this.target;
        renderer.q(sb, alias, null);
        VisibilityDecl visibility = alias.visibility;
        renderer.X(visibility, sb);
        renderer.C(alias, sb);
        sb.append(renderer.A("typealias"));
        sb.append(" ");
        renderer.G(alias, sb, true);
        renderer.T(sb, alias.getDeclaredTypeParameters(), false);
        renderer.s(alias, sb);
        sb.append(" = ").append(renderer.O(alias.getUnderlyingType()));
        return UnitValue.INSTANCE;
    }

    /**
     * Asks the FeaturedFragment's view model to refresh its content.
     */
    @Override
    public final void onRefresh() {
        ((FeaturedFragment) this.target).getViewModel().refresh();
    }

    /**
     * Finishes the DownloadDetailActivity target in response to a close action.
     */
    @Override
    public final void onClose() {
        ((DownloadDetailActivity) this.target).finish();
    }

    /**
     * The size getters report the ExtendedFloatingActionButton's collapsed metrics. Width equals
     * height, and start padding equals end padding.
     */
    @Override
    public final int getHeight() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    @Override
    public final int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedPadding();
    }

    @Override
    public final int getPaddingStart() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedPadding();
    }

    @Override
    public final int getWidth() {
        return ((ExtendedFloatingActionButton) this.target).getCollapsedSize();
    }

    /**
     * Queries the provider with a fixed selection string whose single placeholder takes the first
     * selectionArgs entry; sort order and cancellation signal are null. Returns null when no
     * client was acquired or when the remote call throws RemoteException, so callers must check
     * for null before reading the cursor.
     */
    @Override
    public final Cursor query(Uri query, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(query, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * A module gets a single renderer call with the same true flag the class and function visitors
     * pass for names.
     */
    @Override
    public final Object visitModule(ModuleDecl descriptor, Object obj) {
        StringBuilder builder = (StringBuilder) obj;
        ((kotlin.reflect.jvm.internal.impl.renderer.a) this.target).G(descriptor, builder, true);
        return UnitValue.INSTANCE;
    }

    /**
     * Function visits use renderFunction, the same path renderAccessor takes under the DEBUG
     * policy.
     */
    @Override
    public final Object visitFunction(Source2 function, Object data) {
        renderFunction(function, (StringBuilder) data);
        return UnitValue.INSTANCE;
    }

    /**
     * Renders a class-like declaration in order. First come annotations, visibility (omitted for
     * enum entries), modality, modifier flags and the kind keyword. Then come the name or the
     * companion-object wording. Last, for everything except enum entries, come type parameters,
     * the primary constructor, supertypes and a closing type-parameter call. In start-from-name
     * mode the part before the name is skipped.
     */
    @Override
    public final Object visitClass(Node klass, Object data) {
        StringBuilder builder = (StringBuilder) data;
        kotlin.reflect.jvm.internal.impl.renderer.a renderer = (kotlin.reflect.jvm.internal.impl.renderer.a) this.target;
        RendererOptions options = renderer.d;
        boolean enumEntry = klass.getKind() == ClassKind.ENUM_ENTRY;
        if (!options.getStartFromName()) {
            List annotations = klass.getAnnotations();
            renderer.u(builder, annotations);
            renderer.q(builder, klass, null);
            if (!enumEntry) {
                VisibilityDecl visibility = klass.getVisibility();
                renderer.X(visibility, builder);
            }
            // The modality call is skipped for an abstract interface and for a final singleton
            // kind. A plain interface or an object therefore reaches no modality call, while an
            // abstract class does.
            if ((klass.getKind() != ClassKind.INTERFACE || klass.getModality() != Modality.ABSTRACT)
                    && (!klass.getKind().isSingleton() || klass.getModality() != Modality.FINAL)) {
                Modality modality = klass.getModality();
                renderer.D(modality, builder, kotlin.reflect.jvm.internal.impl.renderer.a.n(klass));
            }
            renderer.C(klass, builder);
            // The boolean passed with each keyword is true only when the class has that property
            // and the options' modifier set contains the matching DescriptorRendererModifier.
            // Removing INNER from the options, for example, turns the inner flag off even for
            // inner classes.
            renderer.F(builder, options.getModifiers().contains(DescriptorRendererModifier.INNER) && klass.isInner(), "inner");
            renderer.F(builder, options.getModifiers().contains(DescriptorRendererModifier.DATA) && klass.isData(), "data");
            renderer.F(builder, options.getModifiers().contains(DescriptorRendererModifier.INLINE) && klass.isInline(), "inline");
            renderer.F(builder, options.getModifiers().contains(DescriptorRendererModifier.VALUE) && klass.isValue(), "value");
            renderer.F(builder, options.getModifiers().contains(DescriptorRendererModifier.FUN) && klass.isFun(), "fun");
            String keyword;
            // Companion objects are given their keyword before the kind switch, so the switch only
            // sees other declarations.
            if (klass.isCompanionObject()) {
                keyword = "companion object";
            } else {
                ClassKind classKind = klass.getKind();
                switch (classKind) {
                    case CLASS:
                        keyword = "class";
                        break;
                    case INTERFACE:
                        keyword = "interface";
                        break;
                    case ENUM_CLASS:
                        keyword = "enum class";
                        break;
                    case OBJECT:
                        keyword = "object";
                        break;
                    case ANNOTATION_CLASS:
                        keyword = "annotation class";
                        break;
                    case ENUM_ENTRY:
                        keyword = "enum entry";
                        break;
                    // Any unlisted kind ends in the throwing call; the null return only completes
                    // the branch.
                    default:
                        ThrowHelper2.throwNoWhenBranch();
                        return null;
                }
            }
            builder.append(renderer.A(keyword));
        }
        // A non-companion class gets a renderer call before its name unless output starts from the
        // name. A companion gets "of" plus its container's name when the companion-name option is
        // on, for example "companion object of Foo". Its own name follows only in verbose mode or
        // when that name differs from the default companion name.
        if (!DeclUtils.isCompanionObject(klass)) {
            if (!options.getStartFromName()) {
                kotlin.reflect.jvm.internal.impl.renderer.a.N(builder);
            }
            renderer.G(klass, builder, true);
        } else {
            if ((Boolean) options.renderCompanionObjectName.value) {
                // In start-from-name mode the keyword was skipped above, so it is written here
                // instead.
                if (options.getStartFromName()) {
                    builder.append("companion object");
                }
                kotlin.reflect.jvm.internal.impl.renderer.a.N(builder);
                ContainingDecl container = klass.getContainingDeclaration();
                if (container != null) {
                    builder.append("of ");
                    DeclName name = container.getName();
                    builder.append(renderer.k(name, false));
                }
            }
            if (options.getVerbose() || !ObjectUtils.areEqual(klass.getName(), SpecialDeclNames.DEFAULT_COMPANION_NAME)) {
                if (!options.getStartFromName()) {
                    kotlin.reflect.jvm.internal.impl.renderer.a.N(builder);
                }
                DeclName name = klass.getName();
                builder.append(renderer.k(name, true));
            }
        }
        if (!enumEntry) {
            List typeParameters = klass.getDeclaredTypeParameters();
            renderer.T(builder, typeParameters, false);
            renderer.s(klass, builder);
            // A primary constructor is added only for non-singleton kinds, with the
            // class-with-primary-constructor option on and a non-null constructor. It is written
            // as a space, a renderer call, visibility, the constructor keyword and the parameter
            // list.
            if (!klass.getKind().isSingleton()) {
                if ((Boolean) options.classWithPrimaryConstructor.value) {
                    ConstructorDecl primary = klass.getPrimaryConstructor();
                    if (primary != null) {
                        builder.append(" ");
                        renderer.q(builder, primary, null);
                        VisibilityDecl visibility = primary.getVisibility();
                        renderer.X(visibility, builder);
                        builder.append(renderer.A("constructor"));
                        List valueParameters = primary.getValueParameters();
                        renderer.W(builder, valueParameters, primary.hasSynthesizedParameterNames());
                    }
                }
            }
            // Supertypes are skipped when the option suppresses them or when the class's default
            // type is Nothing. A lone Any or Any? supertype is also left out, so a class with only
            // the implicit supertype gets no list, while one with two supertypes gets ": " and
            // both.
            if (!(Boolean) options.withoutSuperTypes.value && !BuiltInTypes.isNothing(klass.getDefaultType())) {
                Collection supertypes = klass.getTypeConstructor().getSupertypes();
                if (!supertypes.isEmpty() && (supertypes.size() != 1 || !BuiltInTypes.isAnyOrNullableAny((AbstractCallableDescriptor) supertypes.iterator().next()))) {
                    kotlin.reflect.jvm.internal.impl.renderer.a.N(builder);
                    builder.append(": ");
                    kotlin.collections.a.f1(supertypes, builder, ", ", null, null, new TypeRenderFunction(renderer, 1), 60);
                }
            }
            renderer.Y(builder, typeParameters);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Writes the package-fragment keyword, then the renderer's rendering of the fqName path
     * segments after a space. When that rendering is empty, nothing follows the keyword. In debug
     * mode " in " and the containing declaration are appended.
     */
    @Override
    public final Object visitPackageFragment(ClassDescriptorFragment packageFragment, Object data) {
        StringBuilder builder = (StringBuilder) data;
        kotlin.reflect.jvm.internal.impl.renderer.a renderer = (kotlin.reflect.jvm.internal.impl.renderer.a) this.target;
        ClassIdAnnotation fqName = packageFragment.fqName;
        builder.append(renderer.A("package-fragment"));
        UnsafeFqName unsafeName = fqName.unsafeName;
        String m = renderer.m(ObjectUtils.toList(UnsafeFqName.pathSegments(unsafeName)));
        if (m.length() > 0) {
            builder.append(" ");
            builder.append(m);
        }
        if (renderer.d.getDebugMode()) {
            // StringBuilder.append returns the same builder, so inBuilder is builder itself and
            // the containing declaration lands in the same output.
            StringBuilder inBuilder = builder.append(" in ");
            renderer.G(packageFragment.getContainingDeclaration(), inBuilder, false);
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final void reserveEndViewTransition(ViewGroup parent, View child) {
    }

    /**
     * Lists the class nodes behind the supertypes of the given node. Each class found through the
     * classifier's original is replaced by the mapper's c result when that result is non-null, and
     * kept as is otherwise. A supertype whose classifier is null, or whose original is not a Node,
     * is dropped, so the list can be shorter than the supertype collection.
     */
    @Override
    public final Iterable getNeighbors(Object obj) {
        kotlin.reflect.jvm.internal.impl.builtins.jvm.c mapper = (kotlin.reflect.jvm.internal.impl.builtins.jvm.c) this.target;
        Iterable supertypes = ((Node) obj).getTypeConstructor().getSupertypes();
        ArrayList arrayList = new ArrayList<>();
        for (AbstractCallableDescriptor type : (Iterable<AbstractCallableDescriptor>) supertypes) {
            Snapshot classifier = type.getConstructor().getDeclarationDescriptor();
            Node node = null;
            Snapshot original = classifier != null ? classifier.getOriginal() : null;
            Node classNode = original instanceof Node ? (Node) original : null;
            if (classNode != null) {
                node = mapper.c(classNode);
                if (node == null) {
                    node = classNode;
                }
            }
            if (node != null) {
                arrayList.add(node);
            }
        }
        return arrayList;
    }

    @Override
    public final Object visitTypeParameter(TypeParameterDecl descriptor, Object data) {
        StringBuilder builder = (StringBuilder) data;
        ((kotlin.reflect.jvm.internal.impl.renderer.a) this.target).R(descriptor, builder, true);
        return UnitValue.INSTANCE;
    }

    /**
     * Completes the continuation held in target. An AppEngageException with code 3, 6 or 7 resumes
     * it with UnavailableResult; every other exception, non-engage ones included, resumes it with
     * FailureResult. Both outcomes go through a successful Result, so the awaiting side receives a
     * result value and never the exception itself.
     */
    @Override
    public final void onFailure(Exception e) {
        boolean z = false;
        if (e instanceof AppEngageException) {
            AppEngageException appEngageException = (AppEngageException) e;
            appEngageException.getErrorCode();
            appEngageException.toString();
            int errorCode = appEngageException.getErrorCode();
            if (errorCode == 3 || errorCode == 6 || errorCode == 7) {
                z = true;
            }
        }
        ResultContinuation continuation = (ResultContinuation) this.target;
        if (z) {
            continuation.resumeWith(Result.constructor_impl(new UnavailableResult()));
            return;
        }
        continuation.resumeWith(Result.constructor_impl(new FailureResult()));
    }

    /**
     * Kind 12 handles a ModelCodeDetail click on FreeCodeDetailAct: it always logs the event, and
     * only for type 1 opens the book detail with the event's mdl and et. Any other kind handles a
     * recommendation click in HomeMallFragment, and does nothing when the fragment has no
     * activity.
     */
    @Override
    public final void onItemClick(Object data, String str, String str2) {
        switch (this.kind) {
            case 12: {
                ModelCodeDetail model = (ModelCodeDetail) data;
                FreeCodeDetailAct freeCodeDetailAct = (FreeCodeDetailAct) this.target;
                EventLog eventLog = new EventLog(1, str, freeCodeDetailAct.getPreMdl(), freeCodeDetailAct.getPreMdlID(), null, 0L, 0L, str2, 112, null);
                if (model.type == 1) {
                    Dispatcher.startDetailActivity(0, 112, freeCodeDetailAct, model.bookId, eventLog.getMdl(), eventLog.getEt(), null);
                }
                SideWalkLog.INSTANCE.logEvent(eventLog);
                return;
            }
            default: {
                // The data must be a ModelMallRecommendInfo; its linkContent and type fields are
                // read through the ModelFcm type.
                ModelFcm modelFcm = (ModelMallRecommendInfo) data;
                BaseActivity mallHomeActivity = (MallHomeActivity) ((HomeMallFragment) this.target).getActivity();
                if (mallHomeActivity != null) {
                    EventLog eventLog2 = new EventLog(1, str, mallHomeActivity.getPreMdl(), mallHomeActivity.getPreMdlID(), null, 0L, 0L, null, 240, null);
                    ErrorCodeRouter errorCodeRouter = AppUtils3.appSettings;
                    if (errorCodeRouter != null) {
                        String linkContent = modelFcm.linkContent;
                        // A null linkContent is passed as an empty string. The link opens only
                        // when the router exists, while the event is logged either way.
                        ViewUtils.openLink(errorCodeRouter, mallHomeActivity, modelFcm.type, linkContent == null ? "" : linkContent, eventLog2.getMdl(), eventLog2.getEt(), 152);
                    }
                    SideWalkLog.INSTANCE.logEvent(eventLog2);
                }
                return;
            }
        }
    }

    /**
     * Square layout params, with both sides equal to the collapsed size.
     */
    @Override
    public final ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(((ExtendedFloatingActionButton) this.target).getCollapsedSize(), ((ExtendedFloatingActionButton) this.target).getCollapsedSize());
    }

    /**
     * Closes the child drawer with animation when DrawerLayout's j check accepts the child and its
     * lock mode is not 2. Returns true only when a close was requested.
     */
    @Override
    public final boolean perform(View child) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        if (!DrawerLayout.j(child)) {
            return false;
        }
        if (drawerLayout.getDrawerLockMode(child) == 2) {
            return false;
        }
        drawerLayout.closeDrawer(child, true);
        return true;
    }

    /**
     * Kind 24 opens the mall detail for the selected order when the host activity is a
     * BaseActivity, passing an empty sku id when it is null. Every other kind refreshes
     * PremiumPayActivity2 for the selected product: first the subscribe button label, then, when
     * the gift area is visible, the gift label, the more-gems line and up to two reward rows.
     */
    @Override
    public final void onItemSelected(Object data) {
        switch (this.kind) {
            case 24: {
                ModelOrder order = (ModelOrder) data;
                FragmentActivity fragmentActivity = ((OrderFragment) this.target).getActivity();
                BaseActivity activity = null;
                if (fragmentActivity instanceof BaseActivity) {
                    activity = (BaseActivity) fragmentActivity;
                }
                if (activity != null) {
                    String skuId = order.skuId;
                    MallRouter.startDetail(activity, order.productId, skuId != null ? skuId : "", activity.getPreMdl(), activity.getPreMdlID());
                }
                return;
            }
            default: {
                ModelPremiumPayProduct product = (ModelPremiumPayProduct) data;
                float ratio = product.firstGiftRatio;
                PremiumPayActivity2 payActivity = (PremiumPayActivity2) this.target;
                TextView subscribeView = ((PremiumPayBinding) payActivity.getBinding()).tvSubscribe;
                // The UserViewModel comes from the app-wide store, so login state is shared with
                // other screens rather than scoped to this activity.
                ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseAppCompanion.getApplication());
                String label;
                // Label choice: not logged in gives subscribe, and login setting 1 gives unable. A
                // setting above 1 gives unable without a current purchase; with one, it gives
                // subscribed or continue when the purchased product equals this product, and
                // subscribe otherwise. A setting of 0 or below gives subscribe.
                if (!((UserViewModel) new ViewModelProvider(AppViewModelStore.owner, factory, 0).get(UserViewModel.class)).isLoggedIn()) {
                    label = payActivity.getString(StringRes.subscribe);
                } else {
                    if (AppSettings.getLoginSettingValue() == 1) {
                        label = payActivity.getString(StringRes.subscription_unable);
                    } else if (AppSettings.getLoginSettingValue() > 1) {
                        PremiumSubsPresenter presenter = payActivity.billingClient;
                        if ((presenter != null ? presenter.currentPurchase : null) == null) {
                            label = payActivity.getString(StringRes.subscription_unable);
                        } else {
                            Purchase purchase;
                            List<String> products;
                            String purchasedId;
                            if (presenter != null && (purchase = presenter.currentPurchase) != null && (products = purchase.getProducts()) != null) {
                                // Only the first product id of the current purchase is compared
                                // against this product's id.
                                purchasedId = products.get(0);
                            } else {
                                purchasedId = null;
                            }
                            if (ObjectUtils.areEqual(purchasedId, product.productId)) {
                                PremiumSubsPresenter presenter2 = payActivity.billingClient;
                                if (presenter2 != null) {
                                    Purchase current = presenter2.currentPurchase;
                                    // A current purchase that is not auto-renewing gets the
                                    // continue label. An auto-renewing one, a null purchase or a
                                    // null presenter gets subscribed.
                                    if (current != null && !current.isAutoRenewing()) {
                                        label = payActivity.getString(StringRes.subscription_continue);
                                    } else {
                                        label = payActivity.getString(StringRes.subscribed);
                                    }
                                } else {
                                    label = payActivity.getString(StringRes.subscribed);
                                }
                            } else {
                                label = payActivity.getString(StringRes.subscribe);
                            }
                        }
                    } else {
                        label = payActivity.getString(StringRes.subscribe);
                    }
                }
                subscribeView.setText(label);
                // 0 is View.VISIBLE. The gift section is filled only while its container is
                // visible.
                if (((PremiumPayBinding) payActivity.getBinding()).llGift.getVisibility() == 0) {
                    ((PremiumPayBinding) payActivity.getBinding()).tvGiftLabel.setVisibility(0);
                    ((PremiumPayBinding) payActivity.getBinding()).tvGiftLabel.setText(payActivity.getString(StringRes.premium_subscribe_label));
                    // The gift label text finally shown is chosen by the extra-gems flag and
                    // replaces the text set just before.
                    if (PremiumConfig.extraGemsFlag.getValue(PremiumConfig.PROPERTIES[18])) {
                        ((PremiumPayBinding) payActivity.getBinding()).tvGiftLabel.setText(StringRes.premium_extra_gams_tips);
                    } else {
                        ((PremiumPayBinding) payActivity.getBinding()).tvGiftLabel.setText(StringRes.premium_pay_dialog_label);
                    }
                    // rewardValue starts as the get-now text. It becomes "+" plus a gems string
                    // only when the extra-gems flag is on and an extra gift of type 3 exists.
                    String rewardValue = payActivity.getString(StringRes.get_now);
                    payActivity.getString(StringRes.login_bonus);
                    String gemsText = "";
                    // The first login gift of type 3 supplies gemsText as a plural gems string.
                    // The count is truncated to int to pick the plural form, while the displayed
                    // number is formatted from the float, so 2.5 selects the form for 2.
                    Iterable loginGifts = product.loginGifts;
                    if (loginGifts != null) {
                        ModelPremiumPayGiftBag bag = null;
                        for (Object item : loginGifts) {
                            if (((ModelPremiumPayGiftBag) item).type == 3) {
                                bag = (ModelPremiumPayGiftBag) item;
                                break;
                            }
                        }
                        if (bag != null) {
                            Resources resources = payActivity.getResources();
                            float count = bag.count;
                            gemsText = resources.getQuantityString(PluralsRes.gems_count, (int) count, NumberFormats.formatCount(count, false));
                        }
                    }
                    if (PremiumConfig.extraGemsFlag.getValue(PremiumConfig.PROPERTIES[18])) {
                        Iterable extraGifts = product.extraGifts;
                        if (extraGifts != null) {
                            ModelPremiumPayGiftBag bag = null;
                            for (Object item : extraGifts) {
                                if (((ModelPremiumPayGiftBag) item).type == 3) {
                                    bag = (ModelPremiumPayGiftBag) item;
                                    break;
                                }
                            }
                            if (bag != null) {
                                Resources resources = payActivity.getResources();
                                float count = bag.count;
                                rewardValue = CoroutineAndStringHelpers.concat("+",
                                        resources.getQuantityString(PluralsRes.gems_count, (int) count, NumberFormats.formatCount(count, false)));
                            }
                        }
                    }
                    // weeklyGems is the count of the first type 3 check-in gift, or 0 when the
                    // list is null or holds none. A count of 70 therefore yields the per-week text
                    // formatted from 70.
                    Iterable checkInGifts = product.checkInGifts;
                    float weeklyGems;
                    if (checkInGifts != null) {
                        ModelPremiumPayGiftBag bag = null;
                        for (Object item : checkInGifts) {
                            if (((ModelPremiumPayGiftBag) item).type == 3) {
                                bag = (ModelPremiumPayGiftBag) item;
                                break;
                            }
                        }
                        if (bag != null) {
                            weeklyGems = bag.count;
                        } else {
                            weeklyGems = 0.0F;
                        }
                    } else {
                        weeklyGems = 0.0F;
                    }
                    String checkInTitle = payActivity.getString(StringRes.premium_check_in_reward);
                    String checkInValue = payActivity.getString(StringRes.premium_get_gems_week, NumberFormats.formatCount(weeklyGems, false));
                    // The more-gems line shows only when ratio is positive and the extra-gems flag
                    // is on, and 8 (GONE) hides it otherwise. The ratio is shown as a truncated
                    // whole percent, so 0.255 displays 25.
                    if (ratio > 0.0F) {
                        if (PremiumConfig.extraGemsFlag.getValue(PremiumConfig.PROPERTIES[18])) {
                            ((PremiumPayBinding) payActivity.getBinding()).tvMoreGems.setVisibility(0);
                            ((PremiumPayBinding) payActivity.getBinding()).tvMoreGems
                                    .setText(payActivity.getString(StringRes.premium_more_gems3,
                                    Integer.valueOf((int) (ratio * 100.0F))));
                        } else {
                            ((PremiumPayBinding) payActivity.getBinding()).tvMoreGems.setVisibility(8);
                        }
                    } else {
                        ((PremiumPayBinding) payActivity.getBinding()).tvMoreGems.setVisibility(8);
                    }
                    // Reward rows fill from the top. With gemsText, row one shows it with
                    // rewardValue and row two shows the check-in reward. Without it, the check-in
                    // reward moves to row one and row two is hidden. A row whose title is blank is
                    // hidden.
                    if (!StringUtils.isBlank(gemsText)) {
                        ((PremiumPayBinding) payActivity.getBinding()).llRewardFirst.setVisibility(0);
                        ((PremiumPayBinding) payActivity.getBinding()).tvRewardFirstTitle.setText(gemsText);
                        ((PremiumPayBinding) payActivity.getBinding()).tvRewardFirstValue.setText(rewardValue);
                        if (!StringUtils.isBlank(checkInTitle)) {
                            ((PremiumPayBinding) payActivity.getBinding()).llRewardSecond.setVisibility(0);
                            ((PremiumPayBinding) payActivity.getBinding()).tvRewardSecondTitle.setText(checkInTitle);
                            ((PremiumPayBinding) payActivity.getBinding()).tvRewardSecondValue.setText(checkInValue);
                        } else {
                            ((PremiumPayBinding) payActivity.getBinding()).llRewardSecond.setVisibility(8);
                        }
                    } else {
                        if (!StringUtils.isBlank(checkInTitle)) {
                            ((PremiumPayBinding) payActivity.getBinding()).llRewardFirst.setVisibility(0);
                            ((PremiumPayBinding) payActivity.getBinding()).tvRewardFirstTitle.setText(checkInTitle);
                            ((PremiumPayBinding) payActivity.getBinding()).tvRewardFirstValue.setText(checkInValue);
                        } else {
                            ((PremiumPayBinding) payActivity.getBinding()).llRewardFirst.setVisibility(8);
                        }
                        ((PremiumPayBinding) payActivity.getBinding()).llRewardSecond.setVisibility(8);
                    }
                    // The divider is shown only when both reward rows are visible.
                    if (((PremiumPayBinding) payActivity.getBinding()).llRewardFirst.getVisibility() == 0
                            && ((PremiumPayBinding) payActivity.getBinding()).llRewardSecond.getVisibility() == 0) {
                        ((PremiumPayBinding) payActivity.getBinding()).vRewardDivider.setVisibility(0);
                    } else {
                        ((PremiumPayBinding) payActivity.getBinding()).vRewardDivider.setVisibility(8);
                    }
                }
                return;
            }
        }
    }

    /**
     * Forwards the visibility value to the target view.
     */
    @Override
    public final void setVisibility(int i) {
        ((View) this.target).setVisibility(i);
    }

    /**
     * Setter visits use renderAccessor with the setter label.
     */
    @Override
    public final Object visitPropertySetter(PropertySetterImpl setter, Object obj) {
        renderAccessor(setter, (StringBuilder) obj, "setter");
        return UnitValue.INSTANCE;
    }

    /**
     * Same layout as a package fragment, but with the package keyword. In debug mode it adds " in
     * context of " followed by the module.
     */
    @Override
    public final Object visitPackageView(PackageViewDecl packageView, Object obj) {
        StringBuilder sb = (StringBuilder) obj;
        kotlin.reflect.jvm.internal.impl.renderer.a renderer = (kotlin.reflect.jvm.internal.impl.renderer.a) this.target;
        ClassIdAnnotation fqName = packageView.fqName;
        sb.append(renderer.A("package"));
        UnsafeFqName unsafeName = fqName.unsafeName;
        String m = renderer.m(ObjectUtils.toList(UnsafeFqName.pathSegments(unsafeName)));
        if (m.length() > 0) {
            sb.append(" ");
            sb.append(m);
        }
        if (renderer.d.getDebugMode()) {
            StringBuilder inBuilder = sb.append(" in context of ");
            renderer.G(packageView.module, inBuilder, false);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Properties go through a static renderer helper that takes the renderer as its first
     * argument.
     */
    @Override
    public final Object visitProperty(PropertyNode descriptor, Object obj) {
        StringBuilder sb = (StringBuilder) obj;
        kotlin.reflect.jvm.internal.impl.renderer.a.l((kotlin.reflect.jvm.internal.impl.renderer.a) this.target, descriptor, sb);
        return UnitValue.INSTANCE;
    }

    /**
     * Renders a constructor as leading renderer output, visibility, the constructor keyword when
     * required, optionally the class name with type parameters, then the value parameters. A
     * secondary constructor may also get a ": this(...)" delegation.
     */
    @Override
    public final Object visitConstructor(ConstructorDecl constructor, Object data) {
        boolean z = constructor.isPrimary;
        StringBuilder builder = (StringBuilder) data;
        kotlin.reflect.jvm.internal.impl.renderer.a renderer = (kotlin.reflect.jvm.internal.impl.renderer.a) this.target;
        renderer.q(builder, constructor, null);
        RendererOptions options = renderer.d;
        // For a constructor of a sealed class, visibility is considered only when default
        // visibility is rendered. z2 then holds the boolean returned by the visibility call.
        boolean z2 = options.getRenderDefaultVisibility() || constructor.getConstructedClass().getModality() != Modality.SEALED;
        if (z2) {
            VisibilityDecl visibility = constructor.getVisibility();
            z2 = renderer.X(visibility, builder);
        }
        renderer.B(constructor, builder);
        // The keyword is forced when the keyword option is on, when the constructor is secondary,
        // or when the visibility call returned true. A primary constructor with none of these gets
        // no keyword.
        if ((Boolean) options.renderConstructorKeyword.value || !z || z2) {
            z2 = true;
        }
        if (z2) {
            builder.append(renderer.A("constructor"));
        }
        Node g = constructor.getContainingDeclaration();
        // With secondary constructors shown as primary, the containing class's name and the
        // constructor's type parameters follow, preceded by a space only if the keyword was
        // written.
        if (options.getSecondaryConstructorsAsPrimary()) {
            if (z2) {
                builder.append(" ");
            }
            renderer.G(g, builder, true);
            renderer.T(builder, constructor.getTypeParameters(), false);
        }
        List x = constructor.getValueParameters();
        renderer.W(builder, x, constructor.hasSynthesizedParameterNames());
        // Delegation appears only for secondary constructors with the delegation option on. It
        // lists the primary's parameters that have no default value and are not vararg; for a
        // primary (a, b with default, vararg c) only a qualifies. Entries are formatted by
        // ReflectionMapFunction.emptyRenderString, and nothing is appended when no parameter
        // qualifies.
        if ((Boolean) options.renderConstructorDelegation.value && !z) {
            FunctionLikeDecl primary = g.getPrimaryConstructor();
            if (primary != null) {
                Iterable parameters = primary.getValueParameters();
                ArrayList arrayList = new ArrayList<>();
                for (Object item : parameters) {
                    ValueParameterDecl parameter = (ValueParameterDecl) (ValueParameterRef) item;
                    if (!parameter.declaresDefaultValue() && parameter.varargElementType == null) {
                        arrayList.add(item);
                    }
                }
                if (!arrayList.isEmpty()) {
                    builder.append(" : ");
                    builder.append(renderer.A("this"));
                    builder.append(kotlin.collections.a.g1(arrayList, ", ", "(", ")", ReflectionMapFunction.emptyRenderString, 24));
                }
            }
        }
        // The closing type-parameter call pairs with the type parameters written after the class
        // name above.
        if (options.getSecondaryConstructorsAsPrimary()) {
            renderer.Y(builder, constructor.getTypeParameters());
        }
        return UnitValue.INSTANCE;
    }

    // Rethrows a checked exception from AutoCloseable.close() without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
