/*
 * Drives an end icon that opens and closes an AutoCompleteTextView's dropdown inside a
 * TextInputLayout. setUp must run before the other callbacks: it builds the two fade animators and
 * fetches the AccessibilityManager, which onEditTextChanged, onEditTextAttached and
 * onPopulateEvent call without a null check. onEditTextAttached installs touch and dismiss
 * listeners that tearDown removes. dropdownOpen is the icon's activated state. touchPending and
 * lastTouchTime let a toggle triggered by an accessibility event swallow one toggleDropdown call
 * made within the following 300 ms.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

public final class ExposedDropdownMenuEndIconDelegate extends EndIconBehavior {
    public final TimeInterpolator easingInterpolator;
    public final int showDuration;
    public final int hideDuration;
    public AutoCompleteTextView autoCompleteTextView;
    public boolean dropdownOpen;
    public boolean dropdownFocused;
    public AccessibilityManager accessibilityManager;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    /**
     * Each dispatcher holds a reference to this delegate and is handed out by the matching getter
     * below.
     */
    public final ClickDispatcher onIconClickListener = new ClickDispatcher(this, 4);
    public final FocusChangeDispatcher onFocusChangeListener = new FocusChangeDispatcher(this, 4);
    public final TouchExplorationDispatcher touchExplorationListener = new TouchExplorationDispatcher(this);
    public boolean touchPending;
    /**
     * Long.MAX_VALUE stands for no recorded event; it makes the first elapsed-time check negative.
     */
    public long lastTouchTime = Long.MAX_VALUE;

    public ExposedDropdownMenuEndIconDelegate(EndIconLayout endLayout) {
        super(endLayout);
        // Both durations come from the same theme attribute; only the final argument, 67 versus
        // 50, differs.
        this.showDuration = AnimationBase.resolveDuration(endLayout.getContext(), ThemeAttrs.motionDurationShort3, 67);
        this.hideDuration = AnimationBase.resolveDuration(endLayout.getContext(), ThemeAttrs.motionDurationShort3, 50);
        this.easingInterpolator = AnimationBase.resolveInterpolator(endLayout.getContext(), ThemeAttrs.motionEasingLinearInterpolator, LinearInterpolators.LINEAR);
    }

    @Override
    public final void onEditTextChanged() {
        // Under touch exploration, an editable field's dropdown is dismissed unless the end icon
        // holds focus. The posted runnable then runs after the current message on the view's
        // queue.
        if (accessibilityManager.isTouchExplorationEnabled() && EditTextUtils.isEditable(this.autoCompleteTextView) && !endIconView.hasFocus()) {
            this.autoCompleteTextView.dismissDropDown();
        }
        this.autoCompleteTextView.post(new DispatchRunnable(this, 20));
    }

    @Override
    public final int getContentDescriptionRes() {
        return MaterialStrings.exposed_dropdown_menu_content_description;
    }

    @Override
    public final int getIconRes() {
        return MaterialDrawables.mtrl_dropdown_arrow;
    }

    @Override
    public final View.OnFocusChangeListener getEditTextFocusListener() {
        return this.onFocusChangeListener;
    }

    @Override
    public final View.OnClickListener getIconClickListener() {
        return this.onIconClickListener;
    }

    @Override
    public final AccessibilityManager.TouchExplorationStateChangeListener getTouchExplorationListener() {
        return this.touchExplorationListener;
    }

    @Override
    public final boolean supportsBoxBackgroundMode(int boxBackgroundMode) {
        // Every box background mode except 0 is accepted.
        return boxBackgroundMode != 0;
    }

    @Override
    public final boolean isIconActivated() {
        return this.dropdownOpen;
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        // On a mismatch the error is reported and autoCompleteTextView keeps its earlier value,
        // which may be null; toggleDropdown and tearDown check for that.
        if (!(editText instanceof AutoCompleteTextView)) {
            ErrorLogger.reportError("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
            return;
        }
        final AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) editText;
        this.autoCompleteTextView = autoCompleteTextView;
        autoCompleteTextView.setOnTouchListener(new DispatchingTouchListener(this, 3));
        this.autoCompleteTextView.setOnDismissListener(new ExposedDropdownDismissListener(this));
        // The platform treats a threshold at or below 0 as 1.
        autoCompleteTextView.setThreshold(0);
        final TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.setErrorIconDrawable(null);
        // For a field that cannot be typed into, under touch exploration, the icon is removed from
        // accessibility, so only the field itself is reachable.
        if (editText.getInputType() == InputType.TYPE_NULL && accessibilityManager.isTouchExplorationEnabled()) {
            endIconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        textInputLayout.setEndIconVisible(true);
    }

    @Override
    public final void onInitializeNodeInfo(NodeInfoWrapper info) {
        // A non-editable field is exposed with a Spinner's class name.
        if (!EditTextUtils.isEditable(this.autoCompleteTextView)) {
            info.setClassName(Spinner.class.getName());
        }
        if (info.isShowingHint()) {
            info.setHint(null);
        }
    }

    @Override
    public final void onPopulateEvent(AccessibilityEvent event) {
        final boolean shouldToggleDropdown;
        if (!accessibilityManager.isEnabled()) {
            return;
        }
        if (EditTextUtils.isEditable(this.autoCompleteTextView)) {
            return;
        }
        // A focus event while dropdownOpen is true but no popup is showing means the flag and the
        // popup disagree. Toggling then sets dropdownOpen to false to match.
        if ((event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED || event.getEventType() == AccessibilityEvent.TYPE_VIEW_FOCUSED)
                && dropdownOpen && !this.autoCompleteTextView.isPopupShowing()) {
            shouldToggleDropdown = true;
        } else {
            shouldToggleDropdown = false;
        }
        // After toggling, touchPending and the timestamp make any toggleDropdown call in the next
        // 300 ms only clear the flag, instead of toggling a second time.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED || shouldToggleDropdown) {
            toggleDropdown();
            touchPending = true;
            lastTouchTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public final void setUp() {
        // Fade-in runs from 0 to 1 over showDuration and fade-out from 1 to 0 over hideDuration.
        // Both get the same kind of update dispatcher, and only fade-out gets an extra animator
        // listener.
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.setInterpolator(this.easingInterpolator);
        anim.setDuration((long) this.showDuration);
        anim.addUpdateListener(new AnimatorUpdateDispatcher(this, 3));
        this.fadeInAnimator = anim;
        anim = ValueAnimator.ofFloat(1.0f, 0.0f);
        anim.setInterpolator(this.easingInterpolator);
        anim.setDuration((long) this.hideDuration);
        anim.addUpdateListener(new AnimatorUpdateDispatcher(this, 3));
        this.fadeOutAnimator = anim;
        this.fadeOutAnimator.addListener(new FadeAnimatorListener(this, 5));
        // "accessibility" is the value of Context.ACCESSIBILITY_SERVICE.
        this.accessibilityManager = (AccessibilityManager) this.context.getSystemService("accessibility");
    }

    @Override
    public final void tearDown() {
        // Null until an AutoCompleteTextView has been attached, in which case there is nothing to
        // detach.
        if (this.autoCompleteTextView != null) {
            this.autoCompleteTextView.setOnTouchListener(null);
            this.autoCompleteTextView.setOnDismissListener(null);
        }
    }

    public final void setDropdownShown(boolean dropdownRequested) {
        // Repeating the current value does nothing; any real change cancels the fade-in and starts
        // the fade-out.
        if (this.dropdownOpen != dropdownRequested) {
            this.dropdownOpen = dropdownRequested;
            this.fadeInAnimator.cancel();
            this.fadeOutAnimator.start();
        }
    }

    public final void toggleDropdown() {
        if (this.autoCompleteTextView == null) {
            return;
        }
        final long timeSinceEvent = SystemClock.uptimeMillis() - this.lastTouchTime;
        // Example: an event at 1000 ms and a call at 1200 gives 200, so a pending flag is consumed
        // without toggling. A call at 1400 gives 400, which clears the flag, and the toggle
        // happens. Negative gaps, such as the one from the initial Long.MAX_VALUE, also clear the
        // flag.
        if (timeSinceEvent < 0 || timeSinceEvent > 300) {
            this.touchPending = false;
        }
        if (!this.touchPending) {
            setDropdownShown(!this.dropdownOpen);
            if (this.dropdownOpen) {
                this.autoCompleteTextView.requestFocus();
                this.autoCompleteTextView.showDropDown();
            } else {
                this.autoCompleteTextView.dismissDropDown();
            }
        } else {
            this.touchPending = false;
        }
    }
}
