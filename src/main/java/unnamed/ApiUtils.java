package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.MaxAdFormat;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzak;
import com.google.android.gms.internal.measurement.zzao;
import com.google.android.gms.internal.measurement.zzas;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzlm;
import com.google.android.gms.internal.play_billing.zzfc;
import com.google.android.recaptcha.internal.zzln;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.List;

public abstract class ApiUtils {

    /**
     * The sum wraps on int overflow. 0.0f and -0.0f have different bits, so they hash differently.
     */
    public static int hashFloatCombine(float value, int addend, int multiplier) {

        return (Float.floatToIntBits(value) + addend) * multiplier;

    }

    public static int hashCombine3(int h, int b, int c) {

        return zzfc.zzy(h) + b + c;

    }

    public static int hashCombine4(int h, int b, int c, int d) {

        return zzfc.zzy(h) + b + c + d;

    }

    /**
     * Division truncates before the offset is added: 5, 3, 2, 1, 10 gives max(1+7, 10) = 10. A
     * zero denominator throws.
     */
    public static int scaleClamp(int value, int numerator, int denominator, int offset, int minimum) {

        return Math.max(offset + value * numerator / denominator, minimum);

    }

    public static Bundle bundleOf(String extra, String value) {

        Bundle bundle = new Bundle();

        bundle.putString(extra, value);

        return bundle;

    }

    /**
     * The key's name, index and list are passed to zzh.zza before the lookup. A position outside
     * the list throws IndexOutOfBoundsException.
     */
    public static Object invokeListItem(zzbk key, int index, List list, int position) {

        zzh.zza(key.name(), index, list);

        return list.get(position);

    }

    /**
     * The number goes last: (7, "a", "b") gives "ab7".
     */
    public static String concatWithInt(int value, String str, String suffix) {

        return str + suffix + value;

    }

    /**
     * Joins with commas and no spaces. An empty array gives "" and a null element appends "null".
     */
    public static String joinCharSequences(CharSequence[] sequences) {

        StringBuilder builder = new StringBuilder();

        if(sequences.length > 0) {

            builder.append(sequences[0]);

            int i = 1;

            while(i < sequences.length) {

                builder.append((CharSequence)",");

                builder.append(sequences[i]);

                ++i;

            }

        }

        return builder.toString();

    }

    public static void appendFormatLabel(MaxAdFormat format, StringBuilder builder, String message) {

        builder.append(format.getLabel());

        builder.append(message);

    }

    /**
     * Appends to the caller's builder, changing it, then logs the whole text under tag. The next
     * three overloads do the same.
     */
    public static void logHashWithTagH1(com.tencent.qcloud.tuiplayer.core.h1 player, StringBuilder builder, String tag) {

        builder.append(player.hashCode());

        TUIPlayerLog.v(tag, builder.toString());

    }

    public static void logHashWithTagI0(com.tencent.qcloud.tuiplayer.core.i0 player, StringBuilder builder, String tag) {

        builder.append(player.hashCode());

        TUIPlayerLog.v(tag, builder.toString());

    }

    public static void logHashWithTagV(com.tencent.qcloud.tuiplayer.core.v player, StringBuilder builder, String tag) {

        builder.append(player.hashCode());

        TUIPlayerLog.v(tag, builder.toString());

    }

    public static void logHashWithTagW(com.tencent.qcloud.tuiplayer.core.w player, StringBuilder builder, String tag) {

        builder.append(player.hashCode());

        TUIPlayerLog.v(tag, builder.toString());

    }

    /**
     * TextUtils.equals treats two nulls as equal.
     */
    public static boolean matchesName(com.bytedance.sdk.component.adexpress.dynamic.oo.kj widget, String name) {

        return TextUtils.equals(widget.ork().sf(), name);

    }

    /**
     * Divides first, so the remainder is lost: 7, 2, 1 gives 1+3+3 = 7. An h of zero throws.
     */
    public static int doubleHalfPlus(int value, int h, int addend) {

        value /= h;

        return addend + value + value;

    }

    public static int sumWithOffsetP(int index, int offset, int key) {

        return zzlm.zzz(index) + offset + key;

    }

    public static int sumWithOffsetQ(int index, int offset, int key) {

        return zzln.zzA(index) + offset + key;

    }

    public static int sumWithOffsetR(int index, int offset, int key) {

        return zzpv.zzC(index) + offset + key;

    }

    /**
     * Calls the member only if it is a zzai. A non-function member or an unknown name logs and
     * returns null.
     */
    public static zzao callObjectFunction(zzak object, zzas key, zzg scope, List list) {

        if(object.zzj(key.zzc())) {

            zzao member = object.zzk(key.zzc());

            if(member instanceof zzai) {

                return ((zzai)member).zza(scope, list);

            }

            Logger3.log(CoroutineAndStringHelpers.concatStrings(key.zzc(), " is not a function"));

            return null;

        }

        // hasOwnProperty applies only when the object has no member of that name. Its list goes to
        // zzh.zza with 1 before element 0 is read.
        if("hasOwnProperty".equals(key.zzc())) {

            zzh.zza("hasOwnProperty", 1, list);

            return object.zzj(scope.zza((zzao) list.get(0)).zzc()) ? zzao.zzk : zzao.zzl;

        }

        Logger3.log(CoroutineAndStringHelpers.concat("Object has no function ", key.zzc()));

        return null;

    }

}
