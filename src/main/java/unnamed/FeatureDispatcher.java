/*
 * Collects unrelated callback implementations in one class: a color reader for a JSON stream,
 * WebView provider methods that always throw, a model-backed text check, a comparison of two
 * module values, a type substitution builder and one step of a character encoder. Each shared
 * instance is created with a featureId, and zza is the only method whose result depends on it; the
 * others behave the same for every instance. None of the methods reads or writes a shared mutable
 * field, and none needs another to be called first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.airbnb.lottie.parser.moshi.JsonReader$Token;
import com.facebook.appevents.ml.ModelManager$Task;
import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzqp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.EmptyList;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import kotlin.text.StringsKt;

public final class FeatureDispatcher implements ValueParser, WebViewProviderFactory, fa1, ActionCallback, oz3, Provider, kp4, fu5, l71 {

    public static boolean sLoaded = false;

    public static boolean sInitialized = false;

    /**
     * Fixed per shared instance below; only zza switches on it.
     */
    public final int featureId;
    public FeatureDispatcher(int featureType) {
        this.featureId = featureType;
    }

    public static final FeatureDispatcher INSTANCE = new FeatureDispatcher(0);
    public static final FeatureDispatcher ONE = new FeatureDispatcher(1);
    /**
     * Returned by d(); a zero-length array cannot be changed, so every caller can share this one.
     */
    public static final String[] EMPTY_STRINGS = new String[0];

    public static final FeatureDispatcher THREE = new FeatureDispatcher(3);
    public static final FeatureDispatcher FOUR = new FeatureDispatcher(4);

    public static final FeatureDispatcher SEVENTEEN = new FeatureDispatcher(17);
    public static final FeatureDispatcher EIGHTEEN = new FeatureDispatcher(18);
    public static final FeatureDispatcher NINETEEN = new FeatureDispatcher(19);
    public static final FeatureDispatcher TWENTY = new FeatureDispatcher(20);
    public static final FeatureDispatcher TWENTY_ONE = new FeatureDispatcher(21);

    private final void skip() {

    }

    private final void ignore() {

    }

    private final void idle() {

    }

    private final void doNothing() {

    }

    /**
     * Null or empty text gives the shared read-only EmptyList. Otherwise the split pieces are
     * copied into a new ArrayList.
     */
    public static final List splitCsv(String updowColumns) {
        if (updowColumns != null && !updowColumns.isEmpty()) {
            Iterable updownCsv = StringUtils2.split(updowColumns, (new String[]{","}), 0, 6);
            ArrayList parts = new ArrayList<>(CollectionUtils.sizeOrDefault(updownCsv, 10));

            for (String it : (Iterable<String>) updownCsv) {
                parts.add(it);
            }
            return parts;
        } else {
            return EmptyList.INSTANCE;
        }
    }

    /**
     * Reads three numbers and an optional fourth, with or without array tokens around them; per
     * Color.argb they are red, green, blue and alpha, alpha defaulting to 1.0. Example: [0.5,
     * 0.25, 1.0] becomes argb(255, 127, 63, 255), since the int casts truncate 127.5 and 63.75.
     */
    @Override
    public Object B(com.airbnb.lottie.parser.moshi.a reader, float score) {
        int array = reader.C() == JsonReader$Token.BEGIN_ARRAY ? 1 : 0;
        if (array != 0) {
            reader.d();
        }

        double d = reader.z();
        double valued = reader.z();
        double mm = reader.z();
        double chars;
        // A fourth value is read only when the next token is a number.
        if (reader.C() == JsonReader$Token.NUMBER) {
            chars = reader.z();
        } else {
            chars = 1.0;
        }

        if (array != 0) {
            reader.n();
        }

        // Components given in the 0..1 range are scaled to 0..255.
        if (d <= 1.0 && valued <= 1.0 && mm <= 1.0) {
            d *= 255.0;
            valued *= 255.0;
            mm *= 255.0;
            // Alpha is scaled only when it is itself at most 1, so [0.2, 0.2, 0.2, 128] keeps
            // alpha 128.
            if (chars <= 1.0) {
                chars *= 255.0;
            }
        }

        return Color.argb((int) chars, (int) d, (int) valued, (int) mm);
    }

    @Override
    public void c() {
        int featureId = this.featureId;
    }

    @Override
    public String[] d() {
        return EMPTY_STRINGS;
    }

    /**
     * Both WebView provider methods throw on every call, so no caller can obtain an implementation
     * from this object.
     */
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webview) {
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public hm2 getType() {
        throw new IllegalStateException("This method should not be called");
    }

    // Runs the integrity model on the text; any label other than "none" counts as detected.
    public boolean detectIntegrity(String text) {
        // An instance already recorded by CrashShield skips the model and reports false.
        Set set = CrashShield.crashedObjects;
        if (set.contains(this)) {
            return false;
        }

        boolean contains;
        Throwable throwable;
        try {
            contains = set.contains(this);
        } catch (Throwable e) {
            throwable = e;
            CrashShield.handleThrowable(this, throwable);
            return false;
        }
        String prediction = null;
        if (!contains) {
            try {
                // The numeric input is one row of 30 zeros; only the text changes between calls.
                float[] features = new float[30];
                for (int i = 0; i < 30; ++i) {
                    features[i] = 0.0F;
                }

                float[][] objs = new float[][]{features};
                String[] returned = w33.f(ModelManager$Task.MTML_INTEGRITY_DETECT, objs, new String[]{text});
                // A null result array or a null first label counts as "none", which reports false.
                if (returned == null) {
                    prediction = "none";
                } else {
                    String result = returned[0];
                    prediction = result == null ? "none" : result;
                }

            } catch (Throwable e) {
                // Any failure while predicting goes to CrashShield and the method returns false
                // rather than throwing.
                try {
                    CrashShield.handleThrowable(this, e);
                    return false;
                } catch (Throwable e2) {
                    CrashShield.handleThrowable(this, e2);
                    return false;
                }
            }
        }

        Throwable throwable1;
        try {
            return !"none".equals(prediction);
        } catch (Throwable e) {
            throwable1 = e;
        }

        CrashShield.handleThrowable(this, throwable1);
        return false;
    }

    @Override
    public Object get() {
        return x85.a;
    }

    /**
     * Stores moduleLoader.e in result.a and moduleLoader.a in result.b, passing true to a only
     * when e returned 0. result.c is 0 when both are 0, 1 when b is larger than a, and -1
     * otherwise: a=3, b=5 gives 1; a=5, b=5 gives -1; a=0, b=2 gives 1.
     */
    @Override
    public k71 h(Context context, String moduleId, j71 moduleLoader) {
        k71 result = new k71();
        int moduleLoaderVal = moduleLoader.e(context, moduleId);
        result.a = moduleLoaderVal;
        int val;
        if (moduleLoaderVal != 0) {
            val = moduleLoader.a(context, moduleId, false);
            result.b = val;
        } else {
            val = moduleLoader.a(context, moduleId, true);
            result.b = val;
        }

        int selectedModuleId = result.a;

        int selectedModule = 1;
        int comparedVersion = 0;
        if (selectedModuleId == 0) {
            if (val == 0) {
                result.c = 0;
                return result;
            }
        } else {
            comparedVersion = selectedModuleId;
        }

        if (comparedVersion >= val) {
            selectedModule = -1;
        }

        result.c = selectedModule;
        return result;
    }

    @Override
    public Object zza() {
        // Ids 17 to 20 each select one zzpc accessor, 19 and 20 narrowed to int; every other id,
        // including 21 and the 0, 1, 3 and 4 instances, returns zzqp.zzh().
        switch (this.featureId) {
            case 17: {
                List flags = Flags.all;
                return zzpc.zzR();
            }
            case 18: {
                List flags = Flags.all;
                return zzpc.zzm();
            }
            case 19: {
                List flags = Flags.all;
                return (int) zzpc.zzx();
            }
            case 20: {
                List flags = Flags.all;
                return (int) zzpc.zzB();
            }
            default: {
                List flags = Flags.all;
                return zzqp.zzh();
            }
        }
    }

    /**
     * When the parameter j1 picks is non-null and its I() holds, the parameters' e() values and
     * the arguments are combined through J1 and e0 into a map wrapped in cq4; otherwise both lists
     * are copied, in list order, into arrays for a42.
     */
    public TypeSubstitution buildSubstitution(ParameterizedMember2 descr, List arguments) {
        List parameters = descr.getParameters();
        i45 temp = (i45) kotlin.collections.a.j1(parameters);
        if (temp != null && temp.I()) {
            Iterable parames = descr.getParameters();
            ArrayList lists = new ArrayList<>(CollectionUtils.sizeOrDefault(parames, 10));

            for (Object item : parames) {
                i45 it = (i45) item;
                lists.add(it.e());
            }

            Map maps = kotlin.collections.b.e0(kotlin.collections.a.J1(lists, arguments));
            return new cq4(maps, 1);
        } else {
            return new a42((i45[]) parameters.toArray(new i45[0]), (q45[]) arguments.toArray(new q45[0]), false);
        }
    }

    @Override
    public long e(long size) {
        return size;
    }

    @Override
    public void cancel() {
        int featureId = this.featureId;
    }

    /**
     * Handles one input position: two or more digits become one value, a latch is written when
     * Nat256Helper.lookAhead returns a mode, and otherwise one character is written, with a shift
     * first for extended ones. The text comes from ja.a, the index from ja.d, and output values go
     * to ja.d(char).
     */
    @Override
    public void j(ja1 ja) {
        String message = ja.a;
        int position = ja.d;
        int length = message.length();
        int digitCount;

        // Counts consecutive digits from the index, stopping at a non-digit or the end; only
        // whether the count reaches 2 matters.
        if (position < length) {
            char current = message.charAt(position);
            digitCount = 0;
            while (Nat256Helper.isDigit(current) && position < length) {
                digitCount++;
                if (++position < length) {
                    current = message.charAt(position);
                }
            }
        } else {
            digitCount = 0;
        }

        // Two consecutive digits are packed into a single codeword.
        if (digitCount >= 2) {
            int first = message.charAt(ja.d);
            int second = message.charAt(ja.d + 1);
            if (!Nat256Helper.isDigit((char) first) || !Nat256Helper.isDigit((char) second)) {
                throw new IllegalArgumentException("not digits: " + (char) first + (char) second);
            }
            first -= 48;
            second -= 48;
            // For "47" this writes 4 * 10 + 7 + 130 = 177, then the index moves past both digits.
            ja.d((char) (second + first * 10 + 130));
            ja.d += 2;
            return;
        }

        int currentChar = ja.a();
        int newMode = Nat256Helper.lookAhead(message, ja.d, 0);
        // Latch to another encodation mode when the look-ahead asks for one.
        if (newMode != 0) {
            switch (newMode) {
                case 1:
                    ja.d('\u00e6');
                    // Each latch stores its mode number, 1 to 5, in ja.e and returns without
                    // moving the index.
                    ja.e = 1;
                    return;
                case 2:
                    ja.d('\u00ef');
                    ja.e = 2;
                    return;
                case 3:
                    ja.d('\u00ee');
                    ja.e = 3;
                    return;
                case 4:
                    ja.d('\u00f0');
                    ja.e = 4;
                    return;
                case 5:
                    ja.d('\u00e7');
                    ja.e = 5;
                    return;
                default:
                    // Any other look-ahead result throws IllegalStateException naming the mode.
                    ThrowHelper2.throwIllegalState("Illegal mode: ".concat(String.valueOf(newMode)));
                    return;
            }
        }

        // Extended ASCII is written as an upper shift followed by the shifted value.
        if (Nat256Helper.isExtendedAscii((char) currentChar)) {
            ja.d('\u00eb');
            // The shifted value is the code minus 127, so a character with code 200, if accepted
            // here, gives 73; the index then moves on by one.
            ja.d((char) (currentChar - 127));
            ja.d++;
            return;
        }
        // Plain characters are written as their code plus 1, so 'A' (65) becomes 66.
        ja.d((char) (currentChar + 1));
        ja.d++;
    }
}
