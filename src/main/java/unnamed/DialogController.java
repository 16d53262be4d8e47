/*
 * Holds the state of an alert dialog: its context, host and window, each button's text and click
 * Message, and its icon, title, message and list views. Layout resource ids are read once from the
 * alertDialogStyle theme attributes during construction. setButton stores a button's text together
 * with a Message built by a handler that refers to the host only weakly. Two static helpers
 * support layout: one searches a view tree for a text editor, and the other chooses and inflates
 * the container view to use.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

public final class DialogController {
    public final Context context;
    public final AlertHost host;
    public final Window window;
    public final DispatchingListener buttonHandler;
    public NestedScrollView scrollView;

    public CharSequence positiveButtonText;

    public CharSequence negativeButtonText;

    public CharSequence neutralButtonText;

    public Button positiveButton;

    public Button negativeButton;

    public Button neutralButton;
    public Message positiveButtonMessage;
    public Message negativeButtonMessage;
    public Message neutralButtonMessage;

    public Drawable icon;

    public ImageView iconView;

    public CharSequence title;

    public CharSequence message;
    public TextView messageView;

    public AlertController$RecycleListView listView;
    public View contentView;
    public View customView;
    public boolean spacingSpecified = false;
    public final int listLayoutRes;
    public ListAdapter adapter;
    public final int singleChoiceLayoutRes;
    public final int listItemLayoutRes;
    public int checkedItem = -1;
    public final int layoutRes;
    public final WeakRefHandler handler;
    public final boolean showTitle;
    public TextView titleView;

    public DialogController(
            Context context,
            AlertHost host,
            Window window) {
        this.buttonHandler = new DispatchingListener(this, 1);
        this.context = context;
        this.host = host;
        this.window = window;
        // The handler holds the host through a WeakReference, so the Messages it builds do not
        // keep the host strongly reachable.
        WeakRefHandler weakRefHandler = new WeakRefHandler();
        weakRefHandler.ref = new WeakReference<>(host);
        this.handler = weakRefHandler;
        // With a null attribute set, values come only from the theme's alertDialogStyle; missing
        // resource ids read as 0 and a missing showTitle reads as true.
        TypedArray typedArray = context.obtainStyledAttributes(
                null,
                StyleableIds.AlertDialog,
                AttrRes.alertDialogStyle,
                0);
        this.layoutRes = typedArray.getResourceId(StyleableIds.AlertDialog_android_layout, 0);
        typedArray.getResourceId(StyleableIds.AlertDialog_buttonPanelSideLayout, 0);
        this.listLayoutRes = typedArray.getResourceId(StyleableIds.AlertDialog_listLayout, 0);
        typedArray.getResourceId(StyleableIds.AlertDialog_multiChoiceItemLayout, 0);
        this.singleChoiceLayoutRes = typedArray.getResourceId(
                StyleableIds.AlertDialog_singleChoiceItemLayout, 0);
        this.listItemLayoutRes = typedArray.getResourceId(
                StyleableIds.AlertDialog_listItemLayout, 0);
        this.showTitle = typedArray.getBoolean(StyleableIds.AlertDialog_showTitle, true);
        typedArray.getDimensionPixelSize(StyleableIds.AlertDialog_buttonIconDimen, 0);
        // recycle() hands the TypedArray back for reuse, so it must come after the last read.
        typedArray.recycle();
        host.getDelegate().requestWindowFeature(1);
    }

    // True if the view or any of its descendants accepts text input.
    public static boolean hasTextEditor(View view) {
        // Depth-first search: the view itself is checked first, then each child's subtree,
        // stopping at the first match.
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        // Walk the children from last to first.
        for (int index = viewGroup.getChildCount(); index > 0; index--) {
            View child = viewGroup.getChildAt(index - 1);
            if (hasTextEditor(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no primary, returns the backup, inflated first if it is a ViewStub. Otherwise the
     * backup is detached from its parent and the primary is used, inflated if it is a stub. When
     * both are null, the result is null.
     */
    public static ViewGroup resolveContainer(View primary, View backup) {
        if (primary == null) {
            if (backup instanceof ViewStub) {
                backup = ((ViewStub) backup).inflate();
            }
            return (ViewGroup) backup;
        }
        if (backup != null) {
            ViewParent parent = backup.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(backup);
            }
        }
        View container = primary;
        if (container instanceof ViewStub) {
            container = ((ViewStub) container).inflate();
        }
        return (ViewGroup) container;
    }

    public final void setButton(
            int whichButton,
            CharSequence text,
            DialogInterface.OnClickListener listener) {
        Message message;
        // The Message carries the button id as its what and the listener as its obj; with no
        // listener the stored Message becomes null, which clears any earlier one for that button.
        if (listener != null) {
            message = this.handler.obtainMessage(whichButton, listener);
        } else {
            message = null;
        }
        // -3, -2 and -1 are DialogInterface's neutral, negative and positive button constants; any
        // other value is logged and leaves every field unchanged.
        if (whichButton == -3) {
            this.neutralButtonText = text;
            this.neutralButtonMessage = message;
        } else if (whichButton == -2) {
            this.negativeButtonText = text;
            this.negativeButtonMessage = message;
        } else if (whichButton == -1) {
            this.positiveButtonText = text;
            this.positiveButtonMessage = message;
        } else {
            Logger3.error("Button does not exist");
        }
    }
}
