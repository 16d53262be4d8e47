/*
 * Routes one value into the player activity by kind: 0 the video source list, 1 the loaded detail
 * model, 2 a pay result, 3 the chosen speed, and any other kind the auto-pay flag. Each branch
 * casts the argument to what its static handler takes, so a mismatched value throws
 * ClassCastException, and the handler's return value is passed back.
 */
package unnamed;

import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity;
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel;

import java.util.List;

public final class ShortDramaCallback implements ValueTransform {

    public final ShortDramaPlayerActivity activity;

    public final int kind;

    public ShortDramaCallback(ShortDramaPlayerActivity shortDramaPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = shortDramaPlayerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ShortDramaPlayerActivity.onVideoSourcesChanged(this.activity, (List) obj);
            case 1:
                return ShortDramaPlayerActivity.onAnimeDetailLoaded(this.activity, (ShortDramaPlayerViewModel.ModelAnimeDetail) obj);
            case 2:
                return ShortDramaPlayerActivity.onPayResult(this.activity, (ShortDramaPlayerViewModel.ModelShortDramaPayResult) obj);
            case 3:
                return ShortDramaPlayerActivity.onSpeedSelected(this.activity, (Float) obj);
            default:
                return ShortDramaPlayerActivity.applyAutoPaySetting(this.activity, (Boolean) obj);
        }
    }
}
