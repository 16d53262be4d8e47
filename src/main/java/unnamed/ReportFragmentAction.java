/*
 * Runs one of three actions on a report fragment, chosen by tag. Tags 0 and 1 behave the same way:
 * if text has been entered, confirmExit is called; otherwise the fragment is cleared and
 * dismissed. Any other tag starts FeedbackImActivity, when the fragment has an activity, and then
 * clears and dismisses the fragment.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.elnonix.manga.comics_reader.ComicsReaderReportFragment;
import com.elnonix.manga.profile.feedback.FeedbackImActivity;

public final class ReportFragmentAction implements ValueTransform {
   public final int tag;
   public final ComicsReaderReportFragment fragment;

   public ReportFragmentAction(ComicsReaderReportFragment fragment, int tag) {
      this.tag = tag;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object view) {
      ComicsReaderReportFragment fragment = this.fragment;
      switch (this.tag) {
         case 0:
            if (!fragment.isInputBlank()) {
               fragment.confirmExit();
            } else {
               fragment.clearAndDismiss();
            }

            // Each branch returns UnitValue.INSTANCE as its result.
            return UnitValue.INSTANCE;
         case 1:
            if (!fragment.isInputBlank()) {
               fragment.confirmExit();
            } else {
               fragment.clearAndDismiss();
            }

            return UnitValue.INSTANCE;
         default:
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
               UiUtils.startFragmentWithDefaults(fragment, new Intent(activity, FeedbackImActivity.class), null, null, 14);
            }

            // Runs even when there was no activity to start the feedback screen from.
            fragment.clearAndDismiss();
            return UnitValue.INSTANCE;
      }
   }
}
