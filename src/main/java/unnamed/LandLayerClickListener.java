/*
 * Routes clicks to one of five static handlers on a landscape video-info layer, picked by the case
 * id given at construction: 0 back, 1 episodes, 2 speed, 3 favorite, anything else share.
 */
package unnamed;

import android.view.View;

import com.elnonix.manga.short_drama.player.layer.TUIVideoInfoLandLayer;

public final class LandLayerClickListener implements View.OnClickListener {
    public final int caseId;
    public final TUIVideoInfoLandLayer layer;

    public LandLayerClickListener(TUIVideoInfoLandLayer tUIVideoInfoLandLayer, int i) {
        this.caseId = i;
        this.layer = tUIVideoInfoLandLayer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseId;
        TUIVideoInfoLandLayer tUIVideoInfoLandLayer = this.layer;
        switch (i) {
            case 0:
                TUIVideoInfoLandLayer.onBackClicked(tUIVideoInfoLandLayer, view);
                return;
            case 1:
                TUIVideoInfoLandLayer.onEpisodesClicked(tUIVideoInfoLandLayer, view);
                return;
            case 2:
                TUIVideoInfoLandLayer.onSpeedClicked(tUIVideoInfoLandLayer, view);
                return;
            case 3:
                TUIVideoInfoLandLayer.onFavoriteClicked(tUIVideoInfoLandLayer, view);
                return;
            // Every id outside 0 to 3, negatives included, falls through to the share handler, so
            // no click goes unhandled.
            default:
                TUIVideoInfoLandLayer.onShareClicked(tUIVideoInfoLandLayer, view);
                return;
        }
    }
}
