/*
 * Data-binding base for an open-chat edit view that holds the title and description EditTexts and
 * a CheckBox. Subclasses implement bindViewModel to attach the viewModel field. The constructor
 * passes the root view, a fixed 3 and the binding component to ViewDataBindingBase.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

public abstract class OpenChatEditBinding extends ViewDataBindingBase {
    public static final int INIT_FLAG = 0;
    public final CheckBox checkBox;
    public final EditText descriptionEditText;
    public final EditText titleEditText;
    public com.linecorp.linesdk.openchat.ui.d viewModel;

    public abstract void bindViewModel(com.linecorp.linesdk.openchat.ui.d dVar);

    public OpenChatEditBinding(Object obj, View view, EditText editText, EditText editText2, CheckBox checkBox2) {
        super(view, 3, obj);
        this.titleEditText = editText;
        this.descriptionEditText = editText2;
        this.checkBox = checkBox2;
    }
}
