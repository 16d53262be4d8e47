/*
 * Reacts to a radio-group selection in one of two screens, chosen by kind: kind 0 drives a
 * reading-feedback form and every other kind drives a subscription sort bar. The holder binding
 * and target object are cast according to kind. The caller must pair an ItemSubscribeSortBinding
 * with a SubscribePageState, or a FragmentReadFeedbackBinding with a ComicsReaderReportFragment.
 * In the sort case the checked button becomes a filter type that is logged, saved in settings and
 * pushed to the subscription fragment. In the feedback case it becomes the fragment's
 * selectedIndex and shows or hides the free-text input.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import ab.NumberFormatter;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.comics_reader.ComicsReaderReportFragment;
import com.elnonix.manga.databinding.FragmentReadFeedbackBinding;
import com.elnonix.manga.databinding.ItemSubscribeSortBinding;
import com.elnonix.manga.mine.subscribe.SubscribeFragment;
import com.elnonix.manga.mine.subscribe.SubscribePageState;

public final class CheckedSwitchListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged, and so also fixes which concrete types holder and
     * target must have.
     */
    public final int kind;
    public final ViewBinding holder;
    public final Object target;

    public CheckedSwitchListener(ViewBinding holder, Object target, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        int kind = this.kind;
        Object target = this.target;
        ViewBinding holder = this.holder;
        // Only 0 has its own case, and that case is empty, so it leaves the switch and runs the
        // feedback code below; any other value takes the default branch and returns from it.
        switch (kind) {
            default: {
                ItemSubscribeSortBinding binding = (ItemSubscribeSortBinding) holder;
                SubscribePageState state = (SubscribePageState) target;
                // Starts at 2, the value kept for rb_update_only; the wait-free button sets 1 and
                // any other id, including rb_all, sets 0.
                int filterType = 2;
                if (id == R.id.rb_wait_free) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, binding.rbWaitFree.getTag().toString(),
                            null, null, null, 0L, 0L, "p427=Wait For Free", 124, null));
                    filterType = 1;
                } else if (id == R.id.rb_update_only) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, binding.rbUpdateOnly.getTag().toString(),
                            null, null, null, 0L, 0L, "p427=Ups", 124, null));
                } else {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, binding.rbAll.getTag().toString(),
                            null, null, null, 0L, 0L, "p427=All", 124, null));
                    filterType = 0;
                }
                DecorViewWrapper fragmentHolder = state.fragmentHolder;
                // With no fragment holder the selection is still logged, but the filter is neither
                // applied nor saved.
                if (fragmentHolder != null) {
                    SubscribeFragment fragment = (SubscribeFragment) fragmentHolder.fragment;
                    // An unchanged filter is skipped, so re-checking the same button (update-only
                    // while the fragment already holds 2) neither saves the setting nor reloads
                    // data.
                    if (filterType != fragment.getFilterType()) {
                        fragment.setFilterType(filterType);
                        AppSettings.setFavoriteFilterType(filterType);
                        fragment.updateData(false);
                    }
                }
                return;
            }
            case 0: 
        }
        FragmentReadFeedbackBinding binding = (FragmentReadFeedbackBinding) holder;
        ComicsReaderReportFragment fragment = (ComicsReaderReportFragment) target;
        CustomTextView submitButton = binding.tvSubmit;
        CustomTextView hintText = binding.tvCount;
        // The submit button is restyled, the keyboard hidden and the input cleared on every
        // change, before the chosen option is checked.
        submitButton.setBackgroundResource(R.drawable.button_brand_yellow);
        submitButton.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.button_brand_text));
        EditText input = binding.etTranslations;
        NumberFormatter.hideKeyboard(input);
        // Because the text is cleared here, the count shown for option 6 below works out to 0
        // whether or not getText returned an editable.
        Editable text = input.getText();
        if (text != null) {
            text.clear();
        }
        // the free-text input and its counter are only shown for the last option
        if (id == R.id.error_1) {
            fragment.selectedIndex = 1;
            input.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            return;
        }
        if (id == R.id.error_2) {
            fragment.selectedIndex = 2;
            input.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            return;
        }
        if (id == R.id.error_3) {
            fragment.selectedIndex = 3;
            input.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            return;
        }
        if (id == R.id.error_4) {
            fragment.selectedIndex = 4;
            input.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            return;
        }
        if (id == R.id.error_5) {
            fragment.selectedIndex = 5;
            input.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            return;
        }
        if (id == R.id.error_6) {
            fragment.selectedIndex = 6;
            input.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            int countRes = R.string.reader_feedback_count;
            CharSequence current = input.getText();
            hintText.setText(fragment.getString(countRes, Integer.valueOf(current != null ? current.length() : 0)));
            // Only the free-text option scrolls the form down to its input.
            binding.svFeedback.fullScroll(View.FOCUS_DOWN);
            return;
        }
        // Any id outside error_1 to error_6, such as -1 when the group's check is cleared, leaves
        // no option selected.
        fragment.selectedIndex = -1;
    }
}
