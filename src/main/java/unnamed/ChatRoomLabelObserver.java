/*
 * Observes changed values and writes them into labels of an open chat fragment, with the branch
 * chosen by the type fixed at construction. Types 0 and 1 expect a String and refresh the
 * name-length and description-length labels from their string resources and that value. Any other
 * type expects an OpenChatCategory and shows its string resource as the category label.
 */
package unnamed;

import android.widget.TextView;

import com.linecorp.linesdk.openchat.OpenChatCategory;

public final class ChatRoomLabelObserver implements ChangeListener {
    public final int type;
    public final com.linecorp.linesdk.openchat.ui.c fragment;

    public ChatRoomLabelObserver(com.linecorp.linesdk.openchat.ui.c fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A value of the wrong class for this type fails its cast below with a ClassCastException.
        int i = this.type;
        com.linecorp.linesdk.openchat.ui.c fragment = this.fragment;
        switch (i) {
            case 0:
                String value = (String) obj;
                ((TextView) fragment.A(OpenChatIds.nameMaxTextView)).setText(fragment.B(OpenChatStrings.max_chatroom_name_length, value));
                return;
            case 1:
                String value2 = (String) obj;
                ((TextView) fragment.A(OpenChatIds.descriptionMaxTextView)).setText(fragment.B(OpenChatStrings.max_chatroom_description_length, value2));
                return;
            default:
                OpenChatCategory openChatCategory = (OpenChatCategory) obj;
                // A null category leaves the category label as it was.
                if (openChatCategory != null) {
                    int resourceId = openChatCategory.getResourceId();
                    ((TextView) fragment.A(OpenChatIds.categoryLabelTextView)).setText(fragment.getResources().getString(resourceId));
                    return;
                }
                return;
        }
    }
}
