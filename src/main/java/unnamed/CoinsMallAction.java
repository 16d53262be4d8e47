/*
 * One ValueTransform serves as every callback the coins mall fragment needs, and kind picks the
 * branch. Kinds 0 to 3 handle taps on text views: they open orders, login, the redemption rules
 * dialog or the welfare goods detail. Kinds 4 to 6 push observed values into the fragment's
 * binding, and any other kind renders a recommend result or its error. The branches share state
 * owned by the fragment: binding, the view model, pagerAdapter, plateId, placeholderView and
 * skeleton. Every branch returns UnitValue.INSTANCE.
 */
package unnamed;

import com.elnonix.manga.libbase.util.ScreenUtils;
import ab.NumberFormatter;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.dalvano.api.mall.detail.MallDetailActivity;
import com.dalvano.api.mall.home.CoinsMallFragment;
import com.dalvano.api.mall.home.MallHomeActivity;
import com.dalvano.api.mall.home.MallViewModel;
import com.dalvano.api.mall.home.ModelMallRecommend;
import com.dalvano.api.mall.home.ModelPlate;
import com.dalvano.api.mall.home.ModelWelfare;
import com.dalvano.api.mall.order.OrderActivity;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.libbase.ActivityLauncher;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class CoinsMallAction implements ValueTransform {
    /**
     * Selects the branch in invoke; any value above 6 falls to the default branch, which casts the
     * value to ResultInfo.
     */
    public final int kind;
    public final CoinsMallFragment fragment;

    public CoinsMallAction(CoinsMallFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * The value is cast to the type the kind expects, so a wrong type throws ClassCastException
     * before any view work.
     */
    @Override
    public final Object invoke(Object value) {
        String empty = "";
        ViewStub errorStub = null;
        CoinsMallFragment fragment = this.fragment;
        UnitValue unit = UnitValue.INSTANCE;
        switch(this.kind) {
            case 0: {
                CustomTextView view = (CustomTextView) value;
                // Calling getClass() acts as a null check: a null view throws NullPointerException
                // here.
                view.getClass();
                // The host must be a MallHomeActivity or absent; when getActivity returns null,
                // nothing opens and no event is logged.
                BaseActivity activity = (MallHomeActivity) fragment.getActivity();
                if (activity != null) {
                    EventLog log = new EventLog(1, "2.26.3", activity.getPreMdl(), activity.getPreMdlID(), null, 0L,
                            0L, null, 240, null);
                    int orderCompanion = OrderActivity.Companion;
                    Context context = view.getContext();
                    context.getClass();
                    // The orders screen gets the module and event fields read back from the log
                    // just built, so navigation and the logged event carry the same values;
                    // logging follows navigation.
                    OrderNavigator.startOrders(context, log.getMdl(), log.getEt(), 1);
                    SideWalkLog.INSTANCE.logEvent(log);
                }
                return unit;
            }
            case 1: {
                CustomTextView view = (CustomTextView) value;
                view.getClass();
                // The flag is raised on the fragment before login starts; this branch never clears
                // it.
                fragment.needsEventLog = true;
                int loginCompanion = LoginActivity.Companion;
                Context context = view.getContext();
                context.getClass();
                ActivityLauncher.startLogin(context, "2.26.2", null, 12);
                return unit;
            }
            case 2: {
                CustomTextView view = (CustomTextView) value;
                view.getClass();
                Context context = view.getContext();
                context.getClass();
                // Builds and at once shows a dialog from the redemption rules title, rules text
                // and confirm label string resources.
                DialogBuilder.createDialog(context, fragment.getString(StringResourceIds2.redemption_rules),
                        fragment.getString(StringResourceIds2.redemption_rules_info),
                        fragment.getString(StringResourceIds2.dlg_confirm), null, null, true).show();
                return unit;
            }
            case 3: {
                CustomTextView view = (CustomTextView) value;
                view.getClass();
                // The data comes from the view model's latest recommend result, not from the
                // tapped value; if the result, its payload, the welfare entry or the host is null,
                // the tap does nothing.
                ResultInfo result = (ResultInfo) ((MallViewModel) fragment.viewModelLazy.getValue()).recommendData.getValue();
                if (result != null) {
                    ModelMallRecommend recommend = (ModelMallRecommend) result.payload;
                    if (recommend != null) {
                        ModelWelfare welfare = recommend.welfare;
                        if (welfare != null) {
                            String goodsId = welfare.goodsId;
                            String goodsTitle = welfare.goodsTitle;
                            BaseActivity activity = (MallHomeActivity) fragment.getActivity();
                            if (activity != null) {
                                EventLog log = new EventLog(1, "2.26.4", activity.getPreMdl(),
                                        activity.getPreMdlID(), null, 0L, 0L,
                                        "p116=" + goodsId + "|||p118=" + goodsTitle + "|||p120=0", 112, null);
                                int detailCompanion = MallDetailActivity.Companion;
                                Context context = view.getContext();
                                context.getClass();
                                String spuId = welfare.spuId;
                                // A missing spuId becomes the empty string; goodsId is passed as
                                // read.
                                ImageLoader.openMallDetail(context, goodsId, spuId != null ? spuId : empty, log.getMdl(), log.getEt());
                                SideWalkLog.INSTANCE.logEvent(log);
                            }
                        }
                    }
                }
                return unit;
            }
            case 4: {
                Boolean flag = (Boolean) value;
                FragmentCoinsMallBinding binding = (FragmentCoinsMallBinding) fragment.binding;
                if (binding != null) {
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the login tip shows only
                    // when the flag is false; a null Boolean throws on unboxing.
                    binding.loginTipView.setVisibility(!flag.booleanValue() ? 0 : 8);
                }
                return unit;
            }
            case 5: {
                HeaderInfo header = (HeaderInfo) value;
                FragmentCoinsMallBinding binding = (FragmentCoinsMallBinding) fragment.binding;
                if (binding != null) {
                    SimpleDraweeView icon = binding.headerIcon;
                    String iconUrl = header.iconUrl;
                    String url = iconUrl != null ? iconUrl : empty;
                    Context context = icon.getContext();
                    context.getClass();
                    // A null iconUrl loads the empty string, and the icon is requested at 60 dp
                    // converted to pixels for this context.
                    ImageLoader.loadImage(icon, url, ScreenUtils.dpToPx(context, 60.0F), 1.0F, true);
                    binding.headerTitle.setText(header.title);
                }
                return unit;
            }
            case 6: {
                UserSubInfo subInfo = (UserSubInfo) value;
                int type = subInfo.type;
                ViewBinding currentBinding = fragment.binding;
                // Type 0 hides the subscription view and any other type shows it, but only a
                // positive type marks it selected; type -1 is shown unselected.
                if (type == 0) {
                    FragmentCoinsMallBinding binding = (FragmentCoinsMallBinding) currentBinding;
                    if (binding != null) {
                        binding.subscriptionView.setVisibility(8);
                    }
                } else {
                    FragmentCoinsMallBinding binding = (FragmentCoinsMallBinding) currentBinding;
                    if (binding != null) {
                        binding.subscriptionView.setVisibility(0);
                    }
                    // Binding is read again from the fragment instead of reusing currentBinding;
                    // each null check skips work once the view is gone.
                    FragmentCoinsMallBinding latestBinding = (FragmentCoinsMallBinding) fragment.binding;
                    if (latestBinding != null) {
                        latestBinding.subscriptionView.setSelected(subInfo.type > 0);
                    }
                }
                return unit;
            }
            default: {
                ResultInfo result = (ResultInfo) value;
                // The skeleton is hidden on both the success path and the error path.
                SkeletonScreen skeleton = fragment.skeleton;
                if (skeleton != null) {
                    skeleton.hide();
                }
                // isDefaultCode splits success (log the page event, fill pager and welfare card)
                // from failure (error placeholder plus toast).
                if (result.isDefaultCode()) {
                    FragmentActivity activity = fragment.getActivity();
                    BaseActivity baseActivity;
                    // Unlike the tap branches, this one tests with instanceof, so a host that is
                    // not a BaseActivity only skips the page event.
                    if (activity instanceof BaseActivity) {
                        baseActivity = (BaseActivity) activity;
                    } else {
                        baseActivity = null;
                    }
                    if (baseActivity != null) {
                        SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.26", baseActivity.getPreMdl(),
                                baseActivity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    }
                    ModelMallRecommend recommend = (ModelMallRecommend) result.payload;
                    if (recommend != null) {
                        List plates = recommend.plateList;
                        FragmentCoinsMallBinding binding = (FragmentCoinsMallBinding) fragment.binding;
                        if (binding != null) {
                            ProgressBar progress = binding.stockProgress;
                            ViewPager2 pager = binding.viewPager;
                            PlatePagerAdapter adapter = fragment.pagerAdapter;
                            if (adapter != null) {
                                // The adapter gets the whole plate list; without an adapter the
                                // pager is still sized and positioned below.
                                adapter.setData(3, plates);
                            }
                            // When plates exist the limit equals the plate count, so every plate
                            // page is kept alive.
                            if (!plates.isEmpty()) {
                                pager.setOffscreenPageLimit(plates.size());
                            }
                            // plateId 0 shows the first page. Otherwise the loop scans every plate
                            // without breaking, so the last match wins: ids [5, 9, 5] with plateId
                            // 5 call setCurrentItem(0) then (2) and end on page 2. No match leaves
                            // the page unchanged.
                            if (fragment.plateId != 0) {
                                Iterator iterator = plates.iterator();
                                int index = 0;
                                while (iterator.hasNext()) {
                                    Object item = iterator.next();
                                    int next = index + 1;
                                    // index goes negative only if the counter wraps past
                                    // Integer.MAX_VALUE; that case goes to throwIndexOverflow and
                                    // never continues.
                                    if (index < 0) {
                                        ListUtils.throwIndexOverflow();
                                        throw null;
                                    }
                                    if (((ModelPlate) item).plateId == fragment.plateId) {
                                        pager.setCurrentItem(index);
                                    }
                                    index = next;
                                }
                            } else {
                                pager.setCurrentItem(0);
                            }
                            ModelWelfare welfare = recommend.welfare;
                            View welfareLayout = binding.welfareLayout;
                            if (welfare != null) {
                                // These stock values drive three views: the sold-out badge when
                                // surplusStock is 0, the progress bar scaled to stocks and filled
                                // by salesVolume, and the percentage left.
                                int stocks = welfare.stocks;
                                int surplusStock = welfare.surplusStock;
                                welfareLayout.setVisibility(0);
                                SimpleDraweeView cover = binding.welfareCover;
                                String coverUrl = welfare.cover;
                                Context context = binding.root.getContext();
                                context.getClass();
                                ImageLoader.loadImage(cover, coverUrl, ScreenUtils.dpToPx(context, 76.0F), 1.0F, false);
                                binding.soldOutView.setVisibility(surplusStock == 0 ? 0 : 8);
                                binding.welfareTitle.setText(welfare.goodsTitle);
                                progress.setMax(stocks);
                                progress.setProgress(welfare.salesVolume);
                                // This is the share of stock left, truncated. stocks 200 with
                                // surplusStock 50 gives 50 * 100 / 200 = 25, and 1 of 3 gives 33.
                                // stocks 0 yields 0 instead of dividing by zero.
                                int percent = stocks == 0 ? 0 : surplusStock * 100 / stocks;
                                binding.benefitLeft.setText(fragment.getString(StringResourceIds2.benefit_left, Integer.valueOf(percent)));
                                binding.welfarePrice.setText(NumberFormatter.formatCount(welfare.presentPrice, true));
                            } else {
                                // Without a welfare entry, the whole welfare card is set to GONE.
                                welfareLayout.setVisibility(8);
                            }
                        }
                    }
                } else {
                    int code = result.code;
                    String message = result.message;
                    boolean retryable = result.retryable;
                    // An existing placeholder is reused, and showError gets true. Otherwise the
                    // error stub is inflated, its binding is saved in placeholderView so later
                    // errors take the first path, and showError gets false.
                    ErrorViewBinding placeholder = fragment.placeholderView;
                    if (placeholder != null) {
                        ErrorViewHelper.showError(fragment, placeholder, code, message, retryable, true);
                    } else {
                        FragmentCoinsMallBinding binding = (FragmentCoinsMallBinding) fragment.binding;
                        if (binding != null) {
                            errorStub = binding.errorStub;
                        }
                        if (errorStub != null) {
                            // A ViewStub can be inflated only once, since inflating removes it
                            // from its parent; storing the binding here keeps later errors from
                            // inflating again.
                            View rootView = (fragment.placeholderView = ErrorViewBinding.bind(errorStub.inflate())).rootView;
                            if (rootView != null) {
                                rootView.setBackgroundResource(ColorResources2.white_dark_1212);
                            }
                            ErrorViewHelper.showError(fragment, fragment.placeholderView, code, message, retryable, false);
                        }
                    }
                    // The toast appears on every error; when neither placeholder nor stub is
                    // available, it is the only feedback shown.
                    ToastUtils.show(result.message);
                }
                return unit;
            }
        }
    }
}
