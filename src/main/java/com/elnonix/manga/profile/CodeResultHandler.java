/*
 * Handles the result of redeeming a free code on the profile screen. invoke hides progress, then
 * shows the code on success; otherwise it maps the server's error code to a message. Code 1101
 * opens the login screen instead. Codes 1901 to 1905 dismiss progress and show a fixed or computed
 * message, and any other code shows the server's own message text. It returns Unit so it can serve
 * as a Kotlin function value.
 */
package com.elnonix.manga.profile;

import android.content.Intent;
import com.elnonix.manga.libbase.login.LoginActivity;

import androidx.fragment.app.FragmentActivity;

import com.elnonix.manga.increase.free_code.ModelCode;

import lib.manga.app.data.reward.DataResult;
import unnamed.DialogBuilder;
import unnamed.PluralRes;
import unnamed.ServerPrefs;
import unnamed.StringResourceIds;
import unnamed.TimeDuration;
import unnamed.ToastUtils;
import unnamed.UiUtils;
import kotlin.Unit;
import unnamed.ValueTransform;
import java.util.Objects;

public final class CodeResultHandler implements ValueTransform {
    public final ProfileFragment fragment;

    public CodeResultHandler(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast is unchecked, so only a value that is not a DataResult fails here, with
        // ClassCastException.
        DataResult<ModelCode> resultInfo = (DataResult<ModelCode>) obj;
        this.fragment.hideProgress();
        if (resultInfo.isSuccess()) {
            this.fragment.showCode(resultInfo);
        } else {
            int code = resultInfo.code;
            // Code 1101 skips the message switch entirely and leads to LoginActivity in the else
            // branch.
            if (code != 1101) {
                switch (code) {
                    case 1901:
                        this.fragment.dismissProgress();
                        ToastUtils.showRes(StringResourceIds.code_error_ended);
                        break;
                    case 1902:
                        this.fragment.dismissProgress();
                        ModelCode modelCode = resultInfo.payload;
                        long startTime = modelCode != null ? modelCode.getActivityStartTimestamp() : 0L;
                        // Gives the milliseconds until the activity starts, corrected by the
                        // stored server time offset. With no payload the start time is 0, so the
                        // difference is negative and the one-hour text is used.
                        long diff = (startTime - System.currentTimeMillis()) - ServerPrefs.getServerDiffTime();
                        TimeDuration duration = DialogBuilder.toDuration(diff);
                        // A partial unit rounds up. If days is 2 and diff is two days plus an
                        // hour, diff exceeds 2 × 86400000 and the text uses 3. Hours work the same
                        // way, and with neither days nor hours positive the one-hour plural is
                        // shown.
                        String quantityString = duration.days > 0 ? this.fragment.getResources().getQuantityString(PluralRes.new_in_day, duration.days + (diff > ((long) duration.days) * 86400000 ? 1 : 0), Integer.valueOf(duration.days + (diff > ((long) duration.days) * 86400000 ? 1 : 0))) : duration.hours > 0 ? this.fragment.getResources().getQuantityString(PluralRes.new_in_hour, duration.hours + (diff > ((long) duration.hours) * 3600000 ? 1 : 0), Integer.valueOf(duration.hours + (diff > ((long) duration.hours) * 3600000 ? 1 : 0))) : this.fragment.getResources().getQuantityString(PluralRes.new_in_hour, 1, 1);
                        Objects.requireNonNull(quantityString);
                        String string = this.fragment.getString(StringResourceIds.code_will_begin, new Object[]{quantityString});
                        Objects.requireNonNull(string);
                        ToastUtils.show(string);
                        break;
                    case 1903:
                        this.fragment.dismissProgress();
                        ToastUtils.showRes(StringResourceIds.code_error_already);
                        break;
                    case 1904:
                        this.fragment.dismissProgress();
                        ToastUtils.showRes(StringResourceIds.code_error_snagged);
                        break;
                    case 1905:
                        this.fragment.dismissProgress();
                        ToastUtils.showRes(StringResourceIds.code_error_invalid);
                        break;
                    default:
                        // Unlike the numbered cases this one skips dismissProgress; only the
                        // hideProgress call above has run.
                        ToastUtils.show(resultInfo.message);
                        break;
                }
            } else {
                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    // This runs only while the fragment is attached to an activity; when it is
                    // detached the 1101 result does nothing.
                    UiUtils.startContextWithExtras(activity, new Intent(activity, LoginActivity.class), true, "", "");
                }
            }
        }
        return Unit.INSTANCE;
    }
}
