/*
 * Handles reader clicks, chosen by kind. Kind 0 toggles the reader's settings popup above the
 * bottom bar and logs an event, and any other kind opens the recharge screen. The popup is built
 * lazily and stored on the activity through setDailyFreeTip, so later clicks reuse it. The
 * activity's progress popup is dismissed before each toggle. Both paths return UnitValue.INSTANCE.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel;
import com.elnonix.manga.databinding.PopupComicsReaderSettingBinding;
import com.elnonix.manga.payment.RechargeHelperActivity;

/**
 * Each instance is bound to one activity and one kind. invoke casts its argument to RelativeLayout
 * for kind 0 and to CustomTextView otherwise, so a non-null argument of another type throws
 * ClassCastException.
 */
public final class ReaderPopupHandler implements ValueTransform {
    public final int kind;
    public final ComicsReaderActivity activity;

    public ReaderPopupHandler(ComicsReaderActivity comicsReaderActivity, int kind) {
        this.kind = kind;
        this.activity = comicsReaderActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        // Starts VISIBLE and switches to GONE only through the auto-pay check below.
        int visibility = View.VISIBLE;
        final ComicsReaderActivity comicsReaderActivity = this.activity;
        switch (this.kind) {
            case 0:
                RelativeLayout relativeLayout = (RelativeLayout) obj;
                ComicsReaderBasePresenter comicsReaderBasePresenter = comicsReaderActivity.getPresenter();
                // The popup is built only once the presenter has loaded book details and no popup
                // is stored yet; otherwise the stored one, or none, is used as is.
                if (!(comicsReaderBasePresenter == null || comicsReaderBasePresenter.getBookDetail() == null || comicsReaderActivity.getDailyFreeTip() != null)) {
                    ReaderPopupHolder popupHolder = new ReaderPopupHolder(comicsReaderActivity, 1);
                    comicsReaderActivity.setDailyFreeTip(popupHolder);
                    // The listener is registered only in this creation branch, so reusing the
                    // popup never stacks a second listener.
                    popupHolder.setOnDismissListener(new ComicsReaderDismissListener(comicsReaderActivity, 0));
                }
                // The bar's progress popup is dismissed first so the two never show at the same
                // time.
                PopupWindow readerPopupHolder = comicsReaderActivity.getProgressPopup();
                if (readerPopupHolder != null) {
                    UiUtils.dismissPopup(readerPopupHolder);
                }
                PopupWindow popupWindow2 = comicsReaderActivity.getDailyFreeTip();
                // A missing or hidden popup is refreshed and shown, and one already on screen is
                // dismissed in the else branch, so repeated clicks toggle it.
                if (popupWindow2 == null || !popupWindow2.isShowing()) {
                    ReaderPopupHolder popupWindow3 = (ReaderPopupHolder) comicsReaderActivity.getDailyFreeTip();
                    if (popupWindow3 != null) {
                        ViewModelProvider.NewInstanceFactory factory = new ViewModelProvider.NewInstanceFactory();
                        ViewModelProvider viewModelProvider = new ViewModelProvider(comicsReaderActivity, factory);
                        // Each time the popup opens, the switch mirrors the view model's current
                        // auto-pay type and is on for any value above 0.
                        boolean autoPayOn = viewModelProvider.get(ComicsPayViewModel.class).getAutoPayType() > 0;
                        ComicsReaderBasePresenter comicsReaderBasePresenter2 = comicsReaderActivity.getPresenter();
                        // The auto-pay row stays VISIBLE only for a paid book with
                        // autoPayState above 0; otherwise it is GONE.
                        if (comicsReaderBasePresenter2 == null || comicsReaderBasePresenter2.getBookDetail() == null || !comicsReaderBasePresenter2.getBookDetail().isPayBook() || (new ViewModelProvider(comicsReaderActivity, new ViewModelProvider.NewInstanceFactory()).get(ComicsPayViewModel.class)).getAutoPayType() <= 0) {
                            visibility = View.GONE;
                        }
                        PopupComicsReaderSettingBinding awardBinding = (PopupComicsReaderSettingBinding) popupWindow3.binding;
                        awardBinding.swbAutoPay.setChecked(autoPayOn);
                        awardBinding.llAutoUnlock.setVisibility(visibility);
                    }
                    // When the activity reports another popup showing, nothing is shown, but the
                    // switch and row state above have still been refreshed.
                    if (!comicsReaderActivity.isPopupShowing()) {
                        PopupWindow popupWindow = comicsReaderActivity.getDailyFreeTip();
                        boolean shown = false;
                        if (popupWindow != null) {
                            int[] iArr = new int[2];
                            comicsReaderActivity.getBinding().llBottom.getLocationOnScreen(iArr);
                            PopupWindow popupWindow5 = comicsReaderActivity.getDailyFreeTip();
                            if (popupWindow5 != null) {
                                LinearLayout constraintLayout = comicsReaderActivity.getBinding().llBottom;
                                int locationY = iArr[1];
                                View contentView = popupWindow.getContentView();
                                // Measuring with two zero specs (UNSPECIFIED) gives the content's
                                // natural height before it is laid out, which the y offset below
                                // needs.
                                contentView.measure(0, 0);
                                // The offset puts the popup's bottom edge on the bar's top: a bar
                                // at screen y 1800 with 400 px of content shows at y 1400.
                                popupWindow5.showAtLocation(constraintLayout, Gravity.NO_GRAVITY, 0, locationY - popupWindow.getContentView().getMeasuredHeight());
                                shown = true;
                            }
                        }
                        // Fall back to anchoring at the bottom when the popup could not be placed above the bar
                        if (!shown) {
                            PopupWindow popupWindow6 = comicsReaderActivity.getDailyFreeTip();
                            if (popupWindow6 != null) {
                                // The bar's measured height as the y offset lifts the popup clear of
                                // the bar.
                                popupWindow6.showAtLocation(comicsReaderActivity.getBinding().llBottom, Gravity.BOTTOM, 0, comicsReaderActivity.getBinding().llBottom.getMeasuredHeight());
                            }
                        }
                        // While the popup is open, the settings label's top icon is set to a
                        // downward chevron.
                        comicsReaderActivity.getBinding().tvSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(0, DrawableResourceIds.ic_arrow_chevron_down_black, 0, 0);
                    }
                } else {
                    PopupWindow popupWindow4 = comicsReaderActivity.getDailyFreeTip();
                    if (popupWindow4 != null) {
                        UiUtils.dismissPopup(popupWindow4);
                    }
                }
                // Logged on every kind-0 click, whether the popup was shown or dismissed.
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.8.7", comicsReaderActivity.getPreMdl(), comicsReaderActivity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                return unitValue;
            default:
                CustomTextView customTextView = (CustomTextView) obj;
                // The clicked view is ignored, and the recharge screen starts with fixed
                // arguments.
                RechargeHelperActivity.Companion.start(comicsReaderActivity, 36, "", "");
                return unitValue;
        }
    }
}
