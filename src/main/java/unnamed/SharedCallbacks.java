/*
 * Bundles several unrelated callbacks in one class; the type given at construction affects only
 * zza, which picks a value from the zzpc, zzqm or zzqg calls. Instances also forward version
 * queries to ModuleVersions, try to recover native libraries missing from unpacking sources, and
 * serialize DataStore preferences between a PreferenceMapProto stream and the preferences map. The
 * static helpers compute tab indicator bounds, start activities through UiUtils.startWithSource
 * with a source page and position, look up billing parameter builder methods by reflection, and
 * mark special tags as shown. The only shared state written here is the static
 * SkuDetailsParamsMethods.instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.PreferencesProto$Value$ValueCase;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import com.facebook.soloader.SoLoaderULError;
import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzqg;
import com.google.android.gms.internal.measurement.zzqm;
import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.explore.featured.ModelTemplateDetail;
import com.elnonix.manga.explore.original.OriginalAct;
import com.elnonix.manga.explore.ranking.RankingActivity;
import com.elnonix.manga.explore.ranking.RankingPageAct;
import com.elnonix.manga.main.WebViewActivity;
import com.elnonix.manga.model.featured.ModelSpecialTag;
import com.elnonix.manga.activities.search.SearchActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import app.common.core.model.novel.ChapterItem2;

public class SharedCallbacks implements NeighborProvider, DataSerializer, SharedContract, LibraryLoadRecovery, ValueSupplier, VersionSource {
    public static SharedCallbacks sharedInstance;
    /**
     * Preset instances that differ only in type; zza gives types 15 to 19 their own branches, and
     * every other type, such as 2 or 21, takes its default.
     */
    public static final SharedCallbacks INSTANCE_2 = new SharedCallbacks(2);
    public static final SharedCallbacks INSTANCE_3 = new SharedCallbacks(3);
    public static final SharedCallbacks INSTANCE_4 = new SharedCallbacks(4);
    public static final SharedCallbacks INSTANCE_15 = new SharedCallbacks(15);
    public static final SharedCallbacks INSTANCE_16 = new SharedCallbacks(16);
    public static final SharedCallbacks INSTANCE_17 = new SharedCallbacks(17);
    public static final SharedCallbacks INSTANCE_18 = new SharedCallbacks(18);
    public static final SharedCallbacks INSTANCE_19 = new SharedCallbacks(19);
    public static final SharedCallbacks instance = new SharedCallbacks(21);
    public final int type;

    public SharedCallbacks(int type) {
        this.type = type;
    }

    /**
     * Both version methods forward their arguments unchanged to ModuleVersions.
     */
    @Override
    public int queryVersion(Context context, String name, boolean flag) {
        return ModuleVersions.queryVersion(context, name, flag);
    }

    @Override
    public int readVersion(Context context, String name) {
        return ModuleVersions.readVersion(context, name);
    }

    // Forces a re-unpack of any unpacking source whose extracted library files have gone missing.
    @Override
    public boolean recover(UnsatisfiedLinkError unsatisfiedLinkError, com.facebook.soloader.t[] sources) {
        // Only SoLoaderULError failures are handled; any other link error returns false before
        // anything is logged or touched.
        if (!(unsatisfiedLinkError instanceof SoLoaderULError)) {
            return false;
        }
        Log.e("SoLoader", "Checking /data/data missing libraries.");
        boolean recovered = false;
        for (com.facebook.soloader.t source : sources) {
            // Only a0 sources that are not also b are scanned; the rest are skipped without
            // checks.
            if (source instanceof com.facebook.soloader.a0) {
                com.facebook.soloader.a0 unpackingSource = (com.facebook.soloader.a0) source;
                if (!(source instanceof com.facebook.soloader.b)) {
                    try {
                        for (com.facebook.soloader.y library : unpackingSource.f()) {
                            // A library counts as missing when no file with its name exists under
                            // the path held in the source's field a.
                            File file = new File(unpackingSource.a, library.a);
                            if (!file.exists()) {
                                file = null;
                            }
                            if (file == null) {
                                Log.e("SoLoader", "Missing " + library.a + " from " + unpackingSource.b() + ", will force prepare.");
                                // d(2) is requested for the first missing library only; break
                                // leaves this source's library list, but the outer loop goes on,
                                // so several sources can be re-prepared in one call.
                                unpackingSource.d(2);
                                recovered = true;
                                break;
                            }
                        }
                        continue;
                    } catch (Exception e) {
                        Log.e("SoLoader", "Encountered an exception while recovering from /data/data failure ", e);
                        return false;
                    }
                } else {
                    continue;
                }
            }
        }
        // True only means that at least one source was asked to re-prepare; no load is retried
        // here.
        if (recovered) {
            Log.e("SoLoader", "Successfully recovered from /data/data disk failure.");
            return true;
        }
        Log.e("SoLoader", "No libraries missing from unpacking so paths while recovering /data/data failure");
        return false;
    }

    @Override
    public Object getDefaultValue() {
        return new androidx.datastore.preferences.core.a(true);
    }

    /**
     * The indicator's left and right edges move between the two tabs' rectangles by fraction; each
     * edge is truncated to int before it is passed to AnimUtils.lerp, while top and bottom stay at
     * the drawable's current bounds. A null view yields an all-zero rectangle from getTabRect, so
     * that side interpolates from or to 0.
     */
    public void setIndicatorBounds(TabLayout tabLayout, View view, View view2, float fraction, Drawable drawable) {
        RectF tabRect = getTabRect(tabLayout, view);
        RectF tabRect2 = getTabRect(tabLayout, view2);
        drawable.setBounds(AnimUtils.lerp(fraction, (int) tabRect.left, (int) tabRect2.left), drawable.getBounds().top, AnimUtils.lerp(fraction, (int) tabRect.right, (int) tabRect2.right), drawable.getBounds().bottom);
    }

    @Override
    public Iterable getNeighbors(Object obj) {
        ChapterItem2 item = (ChapterItem2) obj;
        KProperty[] kPropertyArr = kotlin.reflect.jvm.internal.impl.builtins.jvm.c.h;
        return item.getTarget().getLinkedItems();
    }

    @Override
    public Object readFrom(InputStream inputStream, Continuation2 continuation2) {
        try {
            PreferenceMapProto preferences;
            try {
                // A parse failure is rethrown as CorruptionException with the protobuf error as
                // its cause, so callers see corrupt data rather than a protocol error.
                preferences = PreferenceMapProto.parseFrom((FileInputStream) inputStream);
            } catch (InvalidProtocolBufferException e) {
                throw new CorruptionException("Unable to parse preferences proto.", e);
            }
            PrefPair[] pairs = new PrefPair[0];
            // Entries are collected into a preferences object built with false. The returned
            // object is a separate one built with true over a LinkedHashMap copy, which keeps the
            // order in which aVar.a() iterated its entries.
            androidx.datastore.preferences.core.a aVar = new androidx.datastore.preferences.core.a(false);
            PrefPair[] pairsCopy = Arrays.copyOf(pairs, 0);
            aVar.b();
            if (pairsCopy.length > 0) {
                PrefPair first = pairsCopy[0];
                throw null;
            }
            Map<String, PreferenceValueProto> m = preferences.getPreferencesMap();
            for (Map.Entry<String, PreferenceValueProto> entry : m.entrySet()) {
                String key = entry.getKey();
                PreferenceValueProto value = entry.getValue();
                PreferencesProto$Value$ValueCase valueCase = value.getValueCase();
                // A null value case is turned into -1 before the table lookup, so it reaches the
                // explicit corruption branch instead of a NullPointerException on ordinal().
                switch (valueCase == null ? -1
                        : ValueCaseSwitchMap.$SwitchMap$androidx$datastore$preferences$PreferencesProto$Value$ValueCase[valueCase.ordinal()]) {
                    case -1:
                        throw new CorruptionException("Value case is null.", null, 2, null);
                    // Cases 1 to 8 store the value under a PrefKey named by the map key, one case
                    // per stored kind: Boolean, Float, Double, Integer, Long, String, string set
                    // and bytes.
                    case 1:
                        aVar.d(new PrefKey(key), Boolean.valueOf(value.getBoolean()));
                        continue;
                    case 2:
                        aVar.d(new PrefKey(key), Float.valueOf(value.getFloat()));
                        continue;
                    case 3:
                        aVar.d(new PrefKey(key), Double.valueOf(value.getDouble()));
                        continue;
                    case 4:
                        aVar.d(new PrefKey(key), Integer.valueOf(value.getInteger()));
                        continue;
                    case 5:
                        aVar.d(new PrefKey(key), Long.valueOf(value.getLong()));
                        continue;
                    case 6: {
                        PrefKey prefKey = new PrefKey(key);
                        String string = value.getString();
                        aVar.d(prefKey, string);
                        continue;
                    }
                    case 7: {
                        PrefKey prefKey = new PrefKey(key);
                        StringList strings = value.getStringSet().getStringsList();
                        aVar.d(prefKey, kotlin.collections.a.G1(strings));
                        continue;
                    }
                    case 8: {
                        PrefKey prefKey = new PrefKey(key);
                        byte[] byteArray = value.getBytes().toByteArray();
                        aVar.d(prefKey, byteArray);
                        continue;
                    }
                    // A value whose case maps to 9 is rejected as not set; any table number
                    // outside -1 to 9 falls through to throwNoWhenBranchMatched.
                    case 9:
                        throw new CorruptionException("Value not set.", null, 2, null);
                    default:
                        ErrorThrower.throwNoWhenBranchMatched();
                        return null;
                }
            }
            Map a = aVar.a();
            LinkedHashMap copy = new LinkedHashMap<>(a);
            return new androidx.datastore.preferences.core.a(copy, true);
        } catch (Throwable thrown) {
            // Every throwable, including the CorruptionException thrown above, leaves unchanged
            // through sneakyThrow, which lets checked exceptions out of a method that declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object writeTo(Object obj, OutputStream outputStream, Continuation2 continuation2) throws IOException {
        // The stored object must be a StoredPreferences; each entry becomes one
        // PreferenceValueProto placed under the key's name.
        Map<PrefKey, Object> a = ((StoredPreferences) obj).a();
        ProtoBuilder builder = PreferenceMapProto.newBuilder();
        for (Map.Entry<PrefKey, Object> entry : a.entrySet()) {
            PrefKey key = entry.getKey();
            Object value = entry.getValue();
            String str = key.name;
            PreferenceValueProto valueProto;
            // Types are matched by exact boxed class in this order, so a Short or Byte value is
            // not widened and ends in the unsupported-type branch.
            if (value instanceof Boolean) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                boolean booleanValue = (Boolean) value;
                // copyOnWrite is called before every direct write to a builder's instance, so the
                // write goes to the builder's own message.
                valueBuilder.copyOnWrite();
                PreferenceValueProto.setBoolean((PreferenceValueProto) valueBuilder.instance, booleanValue);
                valueProto = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Float) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                float floatValue = ((Number) value).floatValue();
                valueBuilder.copyOnWrite();
                PreferenceValueProto.setFloat((PreferenceValueProto) valueBuilder.instance, floatValue);
                valueProto = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Double) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                double doubleValue = ((Number) value).doubleValue();
                valueBuilder.copyOnWrite();
                PreferenceValueProto.setDouble((PreferenceValueProto) valueBuilder.instance, doubleValue);
                valueProto = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Integer) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                int intValue = ((Number) value).intValue();
                valueBuilder.copyOnWrite();
                PreferenceValueProto.setInteger((PreferenceValueProto) valueBuilder.instance, intValue);
                valueProto = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Long) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                long longValue = ((Number) value).longValue();
                valueBuilder.copyOnWrite();
                PreferenceValueProto.setLong((PreferenceValueProto) valueBuilder.instance, longValue);
                valueProto = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof String) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                String stringValue = (String) value;
                valueBuilder.copyOnWrite();
                PreferenceValueProto.setString((PreferenceValueProto) valueBuilder.instance, stringValue);
                valueProto = (PreferenceValueProto) valueBuilder.build();
            } else if (value instanceof Set) {
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                ProtoBuilder setBuilder = StringSetProto.newBuilder();
                Set set = (Set) value;
                setBuilder.copyOnWrite();
                StringSetProto.addStrings((StringSetProto) setBuilder.instance, set);
                valueBuilder.copyOnWrite();
                PreferenceValueProto.setStringSet((PreferenceValueProto) valueBuilder.instance, (StringSetProto) setBuilder.build());
                valueProto = (PreferenceValueProto) valueBuilder.build();
            } else {
                // Anything that is not a byte array reaches throwIllegalState, with its class name
                // in the message.
                if (!(value instanceof byte[])) {
                    ErrorThrower.throwIllegalState("PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
                    return null;
                }
                ProtoBuilder valueBuilder = PreferenceValueProto.newBuilder();
                // The byte array is copied into a ByteString, so later changes to the array do not
                // reach the message.
                ByteString bytes = ByteString.copyFrom((byte[]) value);
                valueBuilder.copyOnWrite();
                PreferenceValueProto.setBytes((PreferenceValueProto) valueBuilder.instance, bytes);
                valueProto = (PreferenceValueProto) valueBuilder.build();
            }
            builder.copyOnWrite();
            PreferenceMapProto.mutablePreferences((PreferenceMapProto) builder.instance).put(str, valueProto);
        }
        androidx.datastore.preferences.protobuf.n message = (PreferenceMapProto) builder.build();
        int bufferSize = message.a(null);
        Logger logger = androidx.datastore.preferences.protobuf.l.b;
        // The encoder's buffer size is message.a(null) capped at 4096; for example, 10000 becomes
        // 4096 while 300 stays 300.
        if (bufferSize > 4096) {
            bufferSize = 4096;
        }
        androidx.datastore.preferences.protobuf.k encoder = new androidx.datastore.preferences.protobuf.k((SinkStream) outputStream, bufferSize);
        message.k(encoder);
        if (encoder.f > 0) {
            encoder.H();
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public Object zza() {
        // Types 15 to 17 return values from three zzpc calls and type 18 from zzqm; type 19 casts
        // the result of zzar to int before boxing. Any other type returns a new Boolean from
        // zzqg.zza, so equal results are distinct objects.
        switch (this.type) {
            case 15: {
                List flags = FlagRegistry.flags;
                return zzpc.zzb();
            }
            case 16: {
                List flags = FlagRegistry.flags;
                return zzpc.zzA();
            }
            case 17: {
                List flags = FlagRegistry.flags;
                return zzpc.zzV();
            }
            case 18: {
                List flags = FlagRegistry.flags;
                return zzqm.zzc();
            }
            case 19: {
                List flags = FlagRegistry.flags;
                return (int) zzpc.zzar();
            }
            default: {
                boolean enabled = zzqg.zza();
                return new Boolean(enabled);
            }
        }
    }

    public static RectF getTabRect(TabLayout tabLayout, View view) {
        if (view == null) {
            return new RectF();
        }
        // When tabLayout.F is false and the view is a TabItemView, the rectangle is the content
        // area centred in the view rather than the whole view.
        if (!tabLayout.F && (view instanceof TabItemView)) {
            TabItemView tabView = (TabItemView) view;
            int contentWidth = tabView.getContentWidth();
            int contentHeight = tabView.getContentHeight();
            // Content narrower than 24 passed through HashUtils.dpToPx is widened to that minimum.
            int minWidth = (int) HashUtils.dpToPx(tabView.getContext(), 24);
            if (contentWidth < minWidth) {
                contentWidth = minWidth;
            }
            int left = tabView.getLeft();
            int right = tabView.getRight();
            int top = tabView.getTop();
            int bottom = tabView.getBottom();
            // Integer division truncates each half. Example: a tab at left 0, right 200, top 0 and
            // bottom 48, with content 72 wide and 20 high, has its centre at 100 and 24, so the
            // rectangle runs from 64 to 136 across and from 14 to 34 down.
            int centerX = (left + right) / 2;
            int verticalSum = top + bottom;
            int halfHeight = contentHeight / 2;
            int rectTop = verticalSum / 2 - halfHeight;
            int centerY = verticalSum / 2;
            return new RectF(centerX - (contentWidth / 2), rectTop, (contentWidth / 2) + centerX, centerY + halfHeight);
        }
        return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * Looks up the billing library's SkuDetailsParams class and its Builder by name, then the
     * methods newBuilder, setType(String), setSkusList(List) and build; null is returned when any
     * of these is not found.
     */
    public static SkuDetailsParamsMethods createSkuParamsBuilder() {
        Class<?> paramsClass = ImageLoader2.findClass("com.android.billingclient.api.SkuDetailsParams");
        Class<?> builderClass = ImageLoader2.findClass("com.android.billingclient.api.SkuDetailsParams$Builder");
        SkuDetailsParamsMethods result = null;
        if (paramsClass != null && builderClass != null) {
            Method newBuilder = ImageLoader2.findMethod(paramsClass, "newBuilder");
            Method setType = ImageLoader2.findMethod(builderClass, "setType", String.class);
            Method setSkusList = ImageLoader2.findMethod(builderClass, "setSkusList", List.class);
            Method build = ImageLoader2.findMethod(builderClass, "build");
            if (newBuilder != null && setType != null && setSkusList != null && build != null) {
                SkuDetailsParamsMethods methods = new SkuDetailsParamsMethods();
                methods.paramsClass = paramsClass;
                methods.builderClass = builderClass;
                methods.newBuilderMethod = newBuilder;
                methods.setTypeMethod = setType;
                methods.setSkusListMethod = setSkusList;
                methods.buildMethod = build;
                // The lookup result is stored in, and read back from, the static
                // SkuDetailsParamsMethods.instance. Each of these steps is skipped when
                // CrashGuard.blockedClasses contains that class, in which case null is returned,
                // and a throwable in either step goes to CrashGuard.handleThrowable.
                if (!CrashGuard.blockedClasses.contains(SkuDetailsParamsMethods.class)) {
                    try {
                        SkuDetailsParamsMethods.instance = methods;
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(SkuDetailsParamsMethods.class, e);
                    }
                }
                if (!CrashGuard.blockedClasses.contains(SkuDetailsParamsMethods.class)) {
                    try {
                        result = SkuDetailsParamsMethods.instance;
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(SkuDetailsParamsMethods.class, e);
                    }
                }
            }
        }
        return result;
    }

    public static void startRankingActivity(Context context, int type, String currentPage, String currentPosition, String typeId) {
        // Type 6 opens RankingActivity and any other type opens RankingPageAct; the type extra is
        // omitted for 0, and typeId is added only when StringUtils2.isBlank returns false for it.
        Intent intent = type == 6 ? new Intent(context, RankingActivity.class) : new Intent(context, RankingPageAct.class);
        if (type != 0) {
            intent.putExtra("type", type);
        }
        if (!StringUtils2.isBlank(typeId)) {
            intent.putExtra("typeId", typeId);
        }
        UiUtils.startWithSource(context, intent, currentPage, currentPosition, 2);
    }

    // Bits of mask select the empty-string default for the matching argument.
    public static void startRankingActivity$default(Context context, int type, int mask, String currentPage, String currentPosition) {
        // Example: mask 12 replaces both currentPage and currentPosition; typeId is always passed
        // as an empty string.
        startRankingActivity(context, type, (mask & 4) != 0 ? "" : currentPage, (mask & 8) != 0 ? "" : currentPosition, "");
    }

    public static void startOriginalActivity(Context context, String turnStr, int turnToPos, String currentPage, String currentPosition) {
        // Opens OriginalAct with turnStr and turnToPos as extras, then starts it through
        // UiUtils.startWithSource like the other helpers.
        Intent intent = new Intent(context, OriginalAct.class);
        intent.putExtra("turn_str", turnStr);
        intent.putExtra("turn_to_pos", turnToPos);
        UiUtils.startWithSource(context, intent, currentPage, currentPosition, 2);
    }

    // Bits of mask select the empty-string default for the matching argument.
    public static void startWebViewActivity(int mask, Context context, String url, String title, String currentPage, String currentPosition) {
        int status = WebViewActivity.defaultStatus;
        if ((mask & 4) != 0) {
            title = "";
        }
        if ((mask & 8) != 0) {
            currentPage = "";
        }
        if ((mask & 0x10) != 0) {
            currentPosition = "";
        }
        // url is never replaced; for example, mask 0x18 blanks currentPage and currentPosition but
        // keeps the given title.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        UiUtils.startWithSource(context, intent, currentPage, currentPosition, 2);
    }

    public static void startSearchActivity(Context context, String currentPage, String currentPosition) {
        int sourceType = SearchActivity.sourceType;
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(603979776);
        // The keyword extra is present but holds a null String.
        intent.putExtra("keyword", (String) null);
        UiUtils.startWithSource(context, intent, currentPage, currentPosition, 2);
    }

    // With count == 0 every item's first tag is shown, otherwise up to count random tagged items.
    public static final void markSpecialTagsShown(int count, List<? extends Object> list) {
        int size = list.size();
        ArrayList arrayList = new ArrayList();
        if (size > 0) {
            Iterator<? extends Object> it = list.iterator();
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                // index turns negative only after it wraps past Integer.MAX_VALUE, which is
                // reported through ListUtils.throwIndexOverflow.
                if (index >= 0) {
                    // Every element must be a ModelTemplateDetail, otherwise the cast throws.
                    ModelTemplateDetail modelTemplateDetail = (ModelTemplateDetail) next;
                    Collection collection = modelTemplateDetail.specialTag;
                    if (!(collection == null || collection.isEmpty())) {
                        // In the count 0 path, each tagged item's first tag is shown directly and
                        // no indexes are collected.
                        if (count == 0) {
                            List<ModelSpecialTag> list2 = modelTemplateDetail.specialTag;
                            ModelSpecialTag modelSpecialTag = list2 == null ? null : list2.get(0);
                            if (modelSpecialTag != null) {
                                modelSpecialTag.setShow();
                            }
                        } else {
                            // For any non-zero count, the indexes of tagged items become
                            // candidates for the random pick.
                            arrayList.add(Integer.valueOf(index));
                        }
                    }
                    index = nextIndex;
                } else {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
            }
            // A negative count collects candidates but shows none, since the pick needs a count
            // above 0.
            if (!arrayList.isEmpty() && count > 0) {
                // count is limited to the number of candidates: with 5 tagged items, a count of 3
                // stays 3 while 10 becomes 5.
                if (arrayList.size() <= count) {
                    count = arrayList.size();
                }
                List shuffled = kotlin.collections.a.E1(arrayList);
                Collections.shuffle(shuffled);
                Iterator it2 = kotlin.collections.a.w1(shuffled, count).iterator();
                while (it2.hasNext()) {
                    // Each chosen item's first tag is shown; its list was non-empty when the item
                    // was collected.
                    List<ModelSpecialTag> list3 = ((ModelTemplateDetail) list.get(((Number) it2.next()).intValue())).specialTag;
                    if (list3 != null) {
                        list3.get(0).setShow();
                    }
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure leaves the cast to T unchecked, so the throwable is rethrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
