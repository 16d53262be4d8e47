/*
 * Click listener that forwards every tap on its view to the held DramaPlayTask's invoke.
 */
package unnamed;

import android.view.View;

public final class ClickInvoker implements View.OnClickListener {

    public final DramaPlayTask task;

    public final int kind;

    public ClickInvoker(DramaPlayTask dramaPlayTask, int kind) {
        this.kind = kind;
        this.task = dramaPlayTask;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 and every other kind end in the same invoke call, so kind does not change what a
        // click does.
        switch (this.kind) {
            case 0:
                this.task.invoke();
                return;
            default:
                this.task.invoke();
                return;
        }
    }
}
