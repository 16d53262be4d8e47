/*
 * Builds a tooltip bubble from the Facebook login library's bubble layout and keeps its top and
 * bottom pointer images, body frame and close button in fields for other code to use.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class TooltipBubbleView extends FrameLayout {

    public final ImageView topPointer;
    public final ImageView bottomPointer;
    public final View bodyFrame;
    public final ImageView xOutButton;

    public TooltipBubbleView(Context context) {
        super(context);
        // Passing this as the root attaches the inflated views here, which the lookups below
        // depend on; an id bound to a view that is not an ImageView fails with ClassCastException
        // in the constructor.
        LayoutInflater.from(context).inflate(com.facebook.login.R.layout.com_facebook_tooltip_bubble, this);

        View findViewById = findViewById(com.facebook.login.R.id.com_facebook_tooltip_bubble_view_top_pointer);
        this.topPointer = (ImageView) findViewById;
        View findViewById2 = findViewById(com.facebook.login.R.id.com_facebook_tooltip_bubble_view_bottom_pointer);
        this.bottomPointer = (ImageView) findViewById2;
        View findViewById3 = findViewById(com.facebook.login.R.id.com_facebook_body_frame);
        this.bodyFrame = findViewById3;
        View findViewById4 = findViewById(com.facebook.login.R.id.com_facebook_button_xout);
        this.xOutButton = (ImageView) findViewById4;
    }
}
