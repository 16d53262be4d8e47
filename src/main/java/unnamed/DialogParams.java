/*
 * Collects the settings for one dialog in public mutable fields: icon, texts, custom views, button
 * and item listeners, and list content. It also holds the themed context and an inflater taken
 * from that context.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class DialogParams {
    public Drawable icon;
    public CharSequence title;
    public View customTitleView;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public DialogCancelListener onCancelListener;
    public DialogDismissListener onDismissListener;
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemClickListener;
    public View view;
    public boolean checked;
    /**
     * Starts at -1, which lies outside the range of valid item indexes.
     */
    public int checkedItem = -1;
    public final ContextThemeWrapper context;
    /**
     * Starts true; nothing in this class reads or changes it.
     */
    public boolean recycleOnMeasure = true;
    public final LayoutInflater layoutInflater;

    public DialogParams(ContextThemeWrapper context) {
        this.context = context;
        // The inflater comes from the themed context through the layout_inflater system service,
        // so the views it inflates use that theme.
        this.layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
}
