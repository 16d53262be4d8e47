/*
 * Sends a view click to one of several actions picked by the type code fixed at construction; fst
 * and snd carry that action's two arguments as plain Objects and are cast on every click. Code 0
 * runs a throttled transform, and codes 1 to 4 forward to the login, episode, list and pay
 * handlers. Any other code calls a ClickDispatcher3 and then dismisses a SnackbarHost. A type that
 * does not match its arguments fails with ClassCastException only when clicked.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.linecorp.linesdk.widget.LoginButton;
import com.elnonix.manga.short_drama.anime.ShortDramaListFragment;
import com.elnonix.manga.short_drama.player.ShortDramaEpisodesDlg;
import com.elnonix.manga.short_drama.player.ShortDramaPayDlg;

public final class ClickDispatcher2 implements View.OnClickListener {
    public ClickDispatcher2(int type, Object fst, Object snd){
        this.type = type;
        this.fst = fst;
        this.snd = snd;
    }
    @Override
    public void onClick(View v) {
        switch(type) {
            case  0:
                ValueTransform transform = (ValueTransform)fst;
                View arg = (View)snd;
                // lastTransitionTime is static, so every dispatcher shares one throttle; a gap of
                // 0 ms or less still runs, e.g. 150 ms is dropped and 301 ms runs.
                long now = System.currentTimeMillis();
                // Clicks within 300 ms of the previous one are ignored
                if (1 <= now - UiUtils.lastTransitionTime && now - UiUtils.lastTransitionTime < 301) {
                } else {
                    // Only accepted clicks update the time, so dropped taps do not extend the
                    // window.
                    UiUtils.lastTransitionTime = now;
                    transform.invoke(arg);
                }
                return;
            case 1:
                LoginButton.e((LoginButton)fst, (View.OnClickListener) snd, v);
                return;
            case 2:
                ShortDramaEpisodesDlg.onDescToggleClick((ShortDramaEpisodesDlg)fst, (EpisodesDialogBinding)snd, v);
                return;
            case 3:
                ShortDramaListFragment fragment = (ShortDramaListFragment) fst;
                LayoutBinding3 binding = (LayoutBinding3) snd;
                fragment.dismissed = true;
                ((ConstraintLayout) binding.root).setVisibility(8);
                return;
            case 4:
                // Here fst is the binding and snd the dialog, the reverse of case 2.
                ShortDramaPayDlg.onLandAutoPayRowClicked(
                        (PayDialogBinding)fst,
                        (ShortDramaPayDlg)snd,
                        v
                );
                return;
            default:
                SnackbarHost host = (SnackbarHost)fst;
                ((ClickDispatcher3)snd).onClick(v);
                host.dispatchDismiss(1);
        }
    }
    public final int type;
    public final Object fst;
    public final Object snd;
}
