/*
 * One listener class serves several checked-change call sites: the caseId given at construction
 * picks the branch, and target is cast to the type that branch expects. The branches do the
 * following. A chip is synced with its check group and then its own listener is called. Auto-pay
 * is turned off in the reader popup and the popup is moved above its anchor. A night-mode choice
 * is saved and applied. Developer option rows are shown or hidden. All non-favorite free-code
 * items are selected or cleared. The state is pushed to a view model. Any other caseId hands the
 * event to ShortDramaPayDlg.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.chip.Chip;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel;
import com.elnonix.manga.increase.free_code.FreeCodeDetailAct;
import com.elnonix.manga.increase.free_code.ModelCodeDetail;
import com.elnonix.manga.profile.setting.DarkModeActivity;
import com.elnonix.manga.profile.setting.DeveloperOptionsActivity;
import com.elnonix.manga.short_drama.player.ShortDramaPayDlg;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;

// Routes checked-state changes to the handler selected by caseId.
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    /**
     * Values 0 to 5 have their own branch; every other value, negatives included, falls to the
     * default branch that calls ShortDramaPayDlg.
     */
    public final int caseId;
    /**
     * Must match caseId: 0 needs a Chip, 1 a ReaderPopupHolder, 2 a DarkModeActivity, 3 a
     * DeveloperOptionsActivity, 4 a FreeCodeDetailAct, 5 an instance of
     * com.linecorp.linesdk.openchat.ui.c, default a ShortDramaPayDlg; a mismatch throws
     * ClassCastException at the cast.
     */
    public final Object target;

    public CheckedChangeDispatcher(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.caseId) {
            case 0:
                Chip chip = (Chip) this.target;
                // The group update runs first, and only when the chip has an internal listener,
                // whose target field is cast to ChipCheckGroup.
                InternalCheckedListener internalListener = chip.j;
                if (internalListener != null) {
                    ChipCheckGroup group = (ChipCheckGroup) ((SwitchDelegate) internalListener).target;
                    // Checking calls check, unchecking calls uncheck with the group's
                    // selectionRequired flag; onCheckedStateChanged runs only when that call
                    // returns true, so a refused change sends no group notification.
                    if (z ? group.check(chip) : group.uncheck(chip, group.selectionRequired)) {
                        group.onCheckedStateChanged();
                    }
                }
                // The chip's own listener, if set, is called after the group update with the same
                // button and state, whatever the group returned.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.i;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                    return;
                }
                return;
            case 1:
                ReaderPopupHolder readerPopupHolder = (ReaderPopupHolder) this.target;
                // getClass() on a null button throws NullPointerException, so this works as a
                // non-null check; later branches repeat the pattern.
                compoundButton.getClass();
                // Only switching off does anything here; turning the switch on is ignored.
                if (!z) {
                    Reference reference = readerPopupHolder.activityRef;
                    AwardBinding awardBinding = (AwardBinding) readerPopupHolder.binding;
                    // The activity is held through a Reference; once that has been cleared the
                    // event is dropped.
                    ComicsReaderActivity comicsReaderActivity = (ComicsReaderActivity) reference.get();
                    if (comicsReaderActivity != null) {
                        ComicsPayViewModel comicsPayViewModel = (ComicsPayViewModel) new ViewModelProvider(comicsReaderActivity, new androidx.lifecycle.h()).get(ComicsPayViewModel.class);
                        ComicsReaderBasePresenter comicsReaderBasePresenter = comicsReaderActivity.presenter;
                        String str;
                        // A missing presenter or bookId falls back to an empty string, so
                        // updateAutoPay always gets a non-null id.
                        if (comicsReaderBasePresenter == null || (str = comicsReaderBasePresenter.bookId) == null) {
                            str = "";
                        }
                        comicsPayViewModel.updateAutoPay(0, str);
                        LinearLayout linearLayout = (LinearLayout) awardBinding.autoPayLayout;
                        LinearLayout linearLayout2 = (LinearLayout) awardBinding.contentLayout;
                        // GONE (8) removes the auto-pay row from layout, and measure(0, 0) uses
                        // UNSPECIFIED specs, so the content's measured height no longer includes
                        // that row.
                        linearLayout.setVisibility(8);
                        linearLayout2.measure(0, 0);
                        int[] iArr = new int[2];
                        ((ComicsReaderBinding) comicsReaderActivity.getBinding()).popupAnchor.getLocationOnScreen(iArr);
                        // The new y is the anchor's top on screen minus the content height, so the
                        // popup's bottom edge meets the anchor: an anchor at y 1500 with content
                        // 400 tall gives y 1100.
                        readerPopupHolder.update(0, iArr[1] - linearLayout2.getMeasuredHeight(), -1, -2);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                DarkModeActivity darkModeActivity = (DarkModeActivity) this.target;
                int i = DarkModeActivity.defaultMode;
                compoundButton.getClass();
                // Checked means follow the system: the tip is shown and -1 is saved and then
                // applied; each branch passes the same value to AppSettings and DelegateCompat.
                if (z) {
                    ((ActDarkModeBinding) darkModeActivity.getBinding()).followSystemTip.setVisibility(0);
                    AppSettings.INSTANCE.getClass();
                    AppSettings.setNightMode(-1);
                    DelegateCompat.applyNightMode(-1);
                    return;
                }
                ((ActDarkModeBinding) darkModeActivity.getBinding()).followSystemTip.setVisibility(8);
                // Leaving follow-system keeps what is on screen: uiMode masked with 48
                // (UI_MODE_NIGHT_MASK) equal to 32 (UI_MODE_NIGHT_YES) pins 2 with the dark check
                // icon, e.g. uiMode 0x21 gives 0x20; anything else, e.g. 0x11, pins 1 with the
                // light icon.
                if ((darkModeActivity.getResources().getConfiguration().uiMode & 48) == 32) {
                    AppSettings.INSTANCE.getClass();
                    AppSettings.setNightMode(2);
                    ((ActDarkModeBinding) darkModeActivity.getBinding()).darkCheckIcon.setVisibility(0);
                    DelegateCompat.applyNightMode(2);
                    return;
                }
                AppSettings.INSTANCE.getClass();
                AppSettings.setNightMode(1);
                ((ActDarkModeBinding) darkModeActivity.getBinding()).lightCheckIcon.setVisibility(0);
                DelegateCompat.applyNightMode(1);
                return;
            case 3:
                DeveloperOptionsActivity developerOptionsActivity = (DeveloperOptionsActivity) this.target;
                int i2 = DeveloperOptionsActivity.INITIAL_VALUE;
                compoundButton.getClass();
                // The rows show only while the switch is off: checked sets GONE (8) on both,
                // unchecked sets VISIBLE (0).
                if (z) {
                    ((DeveloperOptionsActBinding) developerOptionsActivity.getBinding()).optionGroup.setVisibility(8);
                    ((DeveloperOptionsActBinding) developerOptionsActivity.getBinding()).optionDivider.setVisibility(8);
                    return;
                } else {
                    ((DeveloperOptionsActBinding) developerOptionsActivity.getBinding()).optionGroup.setVisibility(0);
                    ((DeveloperOptionsActBinding) developerOptionsActivity.getBinding()).optionDivider.setVisibility(0);
                    return;
                }
            case 4:
                FreeCodeDetailAct freeCodeDetailAct = (FreeCodeDetailAct) this.target;
                FreeCodeDetailCompanion obj = FreeCodeDetailAct.companion;
                compoundButton.getClass();
                // Changes made while the button is not pressed, such as a setChecked call from
                // code, are ignored, so only a user tap selects or clears all.
                if (compoundButton.isPressed()) {
                    FreeCodeDetailAdapter freeCodeDetailAdapter = freeCodeDetailAct.adapter;
                    if (z) {
                        if (freeCodeDetailAdapter != null) {
                            // checkedItems is emptied in place first, so earlier picks are dropped
                            // before the new selection is added.
                            ArrayList arrayList = freeCodeDetailAdapter.checkedItems;
                            arrayList.clear();
                            ArrayList arrayList2 = freeCodeDetailAdapter.items;
                            ArrayList arrayList3 = new ArrayList();
                            for (Object obj2 : arrayList2) {
                                // Favorites are left out of select-all: with 5 items of which 2
                                // are favorites, 3 end up checked and pageFlag becomes 3.
                                if (!((ModelCodeDetail) obj2).isFavorite) {
                                    arrayList3.add(obj2);
                                }
                            }
                            Iterator it = arrayList3.iterator();
                            while (it.hasNext()) {
                                arrayList.add((ModelCodeDetail) it.next());
                            }
                            freeCodeDetailAdapter.pageFlag = arrayList.size();
                            ViewHelper viewHelper = freeCodeDetailAdapter.clickHandler;
                            if (viewHelper != null) {
                                // The helper gets the new count and true; the clearing path sends
                                // 0 and false.
                                viewHelper.updateCheckedState(arrayList.size(), true);
                            }
                            // Rebinds every row so each row's checked look follows checkedItems.
                            freeCodeDetailAdapter.notifyItemRangeChanged(0, freeCodeDetailAdapter.getItemCount());
                            return;
                        }
                        return;
                    }
                    // Unchecking empties checkedItems and reports 0; a null adapter makes this
                    // path, like the select path, do nothing.
                    if (freeCodeDetailAdapter != null) {
                        freeCodeDetailAdapter.checkedItems.clear();
                        ViewHelper viewHelper2 = freeCodeDetailAdapter.clickHandler;
                        if (viewHelper2 != null) {
                            viewHelper2.updateCheckedState(0, false);
                        }
                        freeCodeDetailAdapter.notifyItemRangeChanged(0, freeCodeDetailAdapter.getItemCount());
                        return;
                    }
                    return;
                }
                return;
            case 5:
                com.linecorp.linesdk.openchat.ui.d viewModel = ((com.linecorp.linesdk.openchat.ui.c) this.target).b;
                // When the view model is null, throwUninitialized is called, and should it return,
                // throw null raises NullPointerException, so this branch never completes normally
                // without a view model.
                if (viewModel != null) {
                    viewModel.k.l(z);
                    return;
                } else {
                    ObjectUtils.throwUninitialized("viewModel");
                    throw null;
                }
            default:
                // Every other caseId delegates to the static onAutoPayToggled with the dialog,
                // button and state.
                ShortDramaPayDlg.onAutoPayToggled((ShortDramaPayDlg) this.target, compoundButton, z);
                return;
        }
    }
}
