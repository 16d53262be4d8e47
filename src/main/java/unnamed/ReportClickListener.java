/*
 * Routes a click to the report dialog chosen at construction: action 0 calls onCancelClicked and
 * any other value calls onSubmitClicked, each receiving the clicked view.
 */
package unnamed;

import android.view.View;

import com.elnonix.manga.short_drama.player.ReportVideoDlg;

public final class ReportClickListener implements View.OnClickListener {

  public final int action;
  public final ReportVideoDlg dialog;

  public ReportClickListener(ReportVideoDlg videoDlg, int action) {
    this.dialog = videoDlg;
    this.action = action;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        dialog.onCancelClicked(view);
        break;
      default:
        dialog.onSubmitClicked(view);
    }
  }
}
