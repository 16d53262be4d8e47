/*
 * Static helpers of unrelated kinds share one class: file reading, writing, copying, sizing and
 * deletion, HTTP download and ping, Fresco start-up, Kotlin reflection metadata and parameters, a
 * depth-first graph walk, named elliptic-curve lookup, arithmetic on binary-field elements held in
 * nine longs, and UTF-8 validation and decoding over ByteBuffers. The field routines chain
 * together: precomputeTable builds a 288-word table from one operand, multiplyWithTable
 * accumulates an unreduced 18-word product, and reduce folds it back to nine words.
 * initializeFresco must run before newDraweeControllerBuilder, since it stores the supplier that
 * the latter reads. Several file helpers release resources through closeQuietly and flushAndClose,
 * which print failures and let only CancellationException escape. checkUtf8 dispatches to abstract
 * hooks that subclasses supply.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.core.content.FileProvider;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.NativeCodeSetup;
import com.facebook.imagepipeline.nativecode.NativeCodeInitializer;
import com.facebook.imagepipeline.systrace.FrescoSystrace;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.CancellationException;

import kotlin.collections.EmptyList;
import kotlin.collections.builders.ListBuilder;
import kotlin.reflect.KParameter;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.text.Regex;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class AppUtils3 {
    public abstract String decodeUtf8(ByteBuffer buffer, int index, int size) throws InvalidProtocolBufferException;

    public abstract int encodeUtf8(String str, byte[] bytes, int index, int length);

    /**
     * Set by initializeFresco and read by newDraweeControllerBuilder; it stays null until
     * initialization has run.
     */
    public static DraweeBuilderSupplier draweeSupplier;
    /**
     * Marks that initializeFresco has run at least once; a second call only logs a message and
     * then repeats the whole setup, because nothing returns early.
     */
    public static volatile boolean frescoInitialized;
    public static com.elnonix.manga.AppState appState;
    public static boolean statusFlag;
    public static boolean configFlag;
    public static boolean modeFlag;
    /**
     * Sentinel that findSegment returns when the segment chain reports it is closed, so callers
     * compare against it by identity.
     */
    public static final NamedSymbol CLOSED = new NamedSymbol("CLOSED", 2);
    public static final EmptyMarker DEFAULT_MARKER = new EmptyMarker();
    public static final long[] FIELD_ROOT = {3161836309350906777L, -7642453882179322845L, -3821226941089661423L,
            7312758566309945096L, -556661012383879292L, 8945041530681231562L, -4750851271514160027L,
            6847946401097695794L, 541669439031730457L};

    /**
     * Returns the whole file decoded with TextCharsets.DEFAULT, or an empty string when any step
     * fails; only CancellationException propagates. A buffered pass first scans up to the first
     * newline through BufferedInput and closes it, and then a separate FileInputStream read of the
     * full channel size produces the returned text.
     */
    public static String readFileText(File file) {
        String text = null;
        try {
            RawSource source = IoUtils.fileSource(file);
            BufferedInput input = new BufferedInput(source);
            try {
                long newline = input.indexOf((byte) 10, 0L, Long.MAX_VALUE);
                ByteQueue buffer = input.buffer;
                if (newline == -1L) {
                    long size = buffer.size;
                    if (size != 0L) {
                        input.require(size);
                        buffer.readString(size, TextCharsets.DEFAULT);
                    }
                } else {
                    LineReader.readLine(buffer, newline);
                }
            } finally {
                closeQuietly(input);
                closeQuietly(source);
            }
            // The stream is closed on both paths: in the catch before rethrowing, and after a
            // successful read; a rethrown error lands in the outer catch and leaves text null.
            FileInputStream stream = null;
            byte[] bytes;
            try {
                stream = new FileInputStream(file);
                bytes = StreamUtils.readBytes(stream, stream.getChannel().size());
            } catch (Throwable t) {
                if (stream != null) {
                    stream.close();
                }
                throw t;
            }
            stream.close();
            text = new String(bytes, TextCharsets.DEFAULT);
        } catch (Throwable t) {
            if (t instanceof CancellationException) {
                throw (CancellationException) t;
            }
            t.printStackTrace();
        }
        // A null text, from a failure in either pass, is reported as an empty string, so callers
        // can't tell an empty file from an unreadable one.
        return text == null ? "" : text;
    }

    /**
     * Sums file lengths recursively through subdirectories. listFiles returns null for a plain
     * file or an unreadable directory, so those count as 0; a folder holding a 100-byte file and a
     * subfolder with a 50-byte file gives 150.
     */
    public static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files != null && files.length != 0) {
            long total = 0L;
            for (File child : files) {
                if (child.isDirectory()) {
                    total = getFolderSize(child) + total;
                } else {
                    total += child.exists() ? child.length() : 0L;
                }
            }
            return total;
        }
        return 0L;
    }

    /**
     * Returns 0 for a path that doesn't exist; for a plain file getFolderSize also yields 0,
     * because only directory contents are summed.
     */
    public static long getPathSize(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.toString();
            return 0L;
        }
        return getFolderSize(file);
    }

    /**
     * Resolves a curve by trying one registry after another and stops at the first hit: the custom
     * table by lower-cased name, then the text as an object identifier in the custom table, then
     * X9.62, SEC, NIST, TeleTrust, ANSSI and GM names, and finally the text as an identifier in
     * each standard table. Returns null when every lookup misses; otherwise builds a
     * NamedCurveSpec from the curve, the normalized base point and the order.
     */
    public static NamedCurveSpec getNamedCurve(String name) {
        CurveParamsHolder holder = (CurveParamsHolder) CustomCurveTable.byName.get(AsciiStrings.lower(name));
        CurveParams params;
        if (holder == null) {
            params = null;
        } else {
            params = holder.getParams();
        }
        if (params == null) {
            try {
                // If the ObjectId constructor rejects the text with IllegalArgumentException, the
                // empty catch turns that into a miss so the name-based tables are still tried.
                ObjectId oid = new ObjectId(name);
                CurveParamsHolder byOid = (CurveParamsHolder) CustomCurveTable.byOid.get(oid);
                if (byOid == null) {
                    params = null;
                } else {
                    params = byOid.getParams();
                }
            } catch (IllegalArgumentException ignored) {}
            if (params == null) {
                // The X9.62, SEC, TeleTrust, ANSSI and GM tables map a lower-cased name to an
                // identifier and the identifier to the parameters, so both lookups must succeed
                // for a hit.
                ObjectId oid = (ObjectId) X962CurveTable.byName.get(AsciiStrings.lower(name));
                CurveParamsHolder found;
                if (oid != null && (found = (CurveParamsHolder) X962CurveTable.byOid.get(oid)) != null) {
                    params = found.getParams();
                } else {
                    params = null;
                }
                if (params == null) {
                    ObjectId secOid = (ObjectId) SecCurveTable.byName.get(AsciiStrings.lower(name));
                    if (secOid != null) {
                        CurveParamsHolder secHolder = (CurveParamsHolder) SecCurveTable.byOid.get(secOid);
                        if (secHolder != null) {
                            params = secHolder.getParams();
                        } else {
                            params = null;
                        }
                    } else {
                        params = null;
                    }
                }
                if (params == null) {
                    Hashtable aliases = NistCurveAliases.byName;
                    // NIST names are stored in upper case
                    char[] chars = name.toCharArray();
                    boolean changed = false;
                    // Only ASCII a to z are shifted down by 32, so p-256 becomes P-256 while
                    // digits and punctuation stay; when nothing changed the original string is
                    // used. The NIST identifier is then resolved through the SEC table.
                    for (int i = 0; i != chars.length; i++) {
                        int c = chars[i];
                        if (97 <= c && 122 >= c) {
                            c -= 32;
                            chars[i] = (char) c;
                            changed = true;
                        }
                    }
                    ObjectId nistOid = (ObjectId) aliases.get(changed ? new String(chars) : name);
                    if (nistOid != null) {
                        CurveParamsHolder nistHolder = (CurveParamsHolder) SecCurveTable.byOid.get(nistOid);
                        if (nistHolder != null) {
                            params = nistHolder.getParams();
                        } else {
                            params = null;
                        }
                    } else {
                        params = null;
                    }
                }
                if (params == null) {
                    ObjectId teleTrustOid = (ObjectId) TeleTrustCurveTable.byName.get(AsciiStrings.lower(name));
                    if (teleTrustOid != null) {
                        CurveParamsHolder teleTrustHolder = (CurveParamsHolder) TeleTrustCurveTable.byOid.get(teleTrustOid);
                        if (teleTrustHolder != null) {
                            params = teleTrustHolder.getParams();
                        } else {
                            params = null;
                        }
                    } else {
                        params = null;
                    }
                }
                if (params == null) {
                    ObjectId anssiOid = (ObjectId) AnssiCurveTable.byName.get(AsciiStrings.lower(name));
                    if (anssiOid != null) {
                        CurveParamsHolder anssiHolder = (CurveParamsHolder) AnssiCurveTable.byOid.get(anssiOid);
                        if (anssiHolder != null) {
                            params = anssiHolder.getParams();
                        } else {
                            params = null;
                        }
                    } else {
                        params = null;
                    }
                }
                if (params == null) {
                    ObjectId gmOid = (ObjectId) GmCurveTable.byName.get(AsciiStrings.lower(name));
                    if (gmOid != null) {
                        CurveParamsHolder gmHolder = (CurveParamsHolder) GmCurveTable.byOid.get(gmOid);
                        if (gmHolder != null) {
                            params = gmHolder.getParams();
                        } else {
                            params = null;
                        }
                    } else {
                        params = null;
                    }
                }
                // Last resort: the text itself parsed as an identifier, tried against X9.62, SEC,
                // TeleTrust, ANSSI and GM in that order; a parse failure ends the search with
                // null.
                if (params == null) {
                    try {
                        ObjectId parsedOid = new ObjectId(name);
                        CurveParamsHolder x962Holder = (CurveParamsHolder) X962CurveTable.byOid.get(parsedOid);
                        CurveParams result;
                        if (x962Holder != null) {
                            result = x962Holder.getParams();
                        } else {
                            result = null;
                        }
                        if (result == null) {
                            CurveParamsHolder secHolder = (CurveParamsHolder) SecCurveTable.byOid.get(parsedOid);
                            if (secHolder == null) {
                                result = null;
                            } else {
                                result = secHolder.getParams();
                            }
                        }
                        if (result == null) {
                            CurveParamsHolder teleTrustHolder = (CurveParamsHolder) TeleTrustCurveTable.byOid.get(parsedOid);
                            if (teleTrustHolder != null) {
                                result = teleTrustHolder.getParams();
                            } else {
                                result = null;
                            }
                        }
                        if (result == null) {
                            CurveParamsHolder anssiHolder = (CurveParamsHolder) AnssiCurveTable.byOid.get(parsedOid);
                            if (anssiHolder == null) {
                                result = null;
                            } else {
                                result = anssiHolder.getParams();
                            }
                        }
                        if (result == null) {
                            CurveParamsHolder gmHolder = (CurveParamsHolder) GmCurveTable.byOid.get(parsedOid);
                            if (gmHolder == null) {
                                result = null;
                            } else {
                                result = gmHolder.getParams();
                            }
                        }
                        params = result;
                    } catch (IllegalArgumentException ignored) {}
                }
            }
        }
        if (params == null) {
            return null;
        }
        EcCurve curve = params.curve;
        EncodedPoint point = params.basePoint;
        EcPoint generator;
        // The base point is decoded from its octet encoding on first use and cached in
        // point.decoded; locking on the point keeps two threads from decoding it at once and makes
        // the cached value visible to later callers.
        synchronized (point) {
            if ((EcPoint) point.decoded == null) {
                point.decoded = point.curve.decodePoint(((OctetString) point.encoding).bytes).normalize();
            }
            generator = (EcPoint) point.decoded;
        }
        BigInteger order = params.order;
        NamedCurveSpec spec = new NamedCurveSpec();
        spec.curve = curve;
        spec.generator = generator.normalize();
        spec.order = order;
        return spec;
    }

    /**
     * Reads an Android system property through reflection on the hidden
     * android.os.SystemProperties class. Returns null when the lookup yields null or any
     * reflective step fails; only CancellationException is rethrown.
     */
    public static String getSystemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            if (value != null) {
                return value.toString();
            }
            return null;
        } catch (Throwable t) {
            if (t instanceof CancellationException) {
                throw (CancellationException) t;
            }
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Maps a status code to its constant name. Codes without a case, such as 1, 9, 11, 12 or
     * anything above 22, fall to the default text.
     */
    public static String statusCodeToString(int code) {
        switch (code) {
            case -1:
                return "SUCCESS_CACHE";
            case 0:
                return "SUCCESS";
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 4:
                return "SIGN_IN_REQUIRED";
            case 5:
                return "INVALID_ACCOUNT";
            case 6:
                return "RESOLUTION_REQUIRED";
            case 7:
                return "NETWORK_ERROR";
            case 8:
                return "INTERNAL_ERROR";
            case 10:
                return "DEVELOPER_ERROR";
            case 13:
                return "ERROR";
            case 14:
                return "INTERRUPTED";
            case 15:
                return "TIMEOUT";
            case 16:
                return "CANCELED";
            case 17:
                return "API_NOT_CONNECTED";
            case 18:
                return "DEAD_CLIENT";
            case 19:
                return "REMOTE_EXCEPTION";
            case 20:
                return "CONNECTION_SUSPENDED_DURING_CALL";
            case 21:
                return "RECONNECTION_TIMED_OUT_DURING_UPDATE";
            case 22:
                return "RECONNECTION_TIMED_OUT";
            default: {
                // The builder is presized to the digit count plus 21, the length of the prefix, so
                // code 99 produces unknown status code: 99 in a 23-character buffer.
                int length = String.valueOf(code).length();
                return StringHelper.appendValue(code, "unknown status code: ", new StringBuilder(length + 21));
            }
        }
    }

    /**
     * Runs dfs over the given roots with an AnyMatchHandler and returns that handler's result. A
     * null predicate is rejected through throwNullArgument with id 9, whose message names
     * predicate and ifAny; throwNullArgument always throws, so the following throw null is never
     * reached.
     */
    public static Boolean ifAny(List nodes, NeighborProvider neighbors, NodeCondition predicate) {
        if (predicate == null) {
            throwNullArgument(9);
            throw null;
        }
        // A one-element array is handed to the handler as a mutable boolean cell.
        boolean[] found = new boolean[1];
        return (Boolean) dfs(nodes, neighbors, new AnyMatchHandler(predicate, found));
    }

    /**
     * Multiplies x by the operand that table was built from, XOR-ing the unreduced product into
     * zz, which must hold 18 zero words on entry. Each word of x is read a byte at a time from the
     * top: the low nibble selects one of rows 0 to 15 and the high nibble one of the pre-shifted
     * rows 16 to 31, so one addBothTo adds a whole byte's partial product. Odd words are handled
     * first, even words second.
     */
    public static void multiplyWithTable(long[] x, long[] table, long[] zz) {
        // Odd words are added one word lower, at j-1, because this pass shifts zz by 8 bits eight
        // times, 64 bits in all, and the even pass adds seven more shifts; the top byte of x[1] is
        // added at word 0 and ends 64+56 bits up, at bit 56 of word 1, where it belongs.
        for (int shift = 56; shift >= 0; shift -= 8) {
            for (int j = 1; j < 9; j += 2) {
                int bits = (int) (x[j] >>> shift);
                addBothTo(table, (bits & 0xf) * 9, table, ((bits >>> 4 & 0xf) + 16) * 9, zz, j - 1);
            }
            long carry = 0L;
            // Shifts the 16 low words left by 8 bits, carrying each word's top byte into the next;
            // the odd words add at offsets 0 to 6, and the even pass below widens the shift to all
            // 18 words.
            for (int k = 0; k < 16; k++) {
                long word = zz[k];
                zz[k] = carry >>> 56 | word << 8;
                carry = word;
            }
        }
        // Even words add at their own offset j; the shift is skipped after the lowest byte, shift
        // 0, since those partial products already sit at their final position.
        for (int shift = 56; shift >= 0; shift -= 8) {
            for (int j = 0; j < 9; j += 2) {
                int bits = (int) (x[j] >>> shift);
                addBothTo(table, (bits & 0xf) * 9, table, ((bits >>> 4 & 0xf) + 16) * 9, zz, j);
            }
            if (shift > 0) {
                long carry = 0L;
                for (int k = 0; k < 18; k++) {
                    long word = zz[k];
                    zz[k] = carry >>> 56 | word << 8;
                    carry = word;
                }
            }
        }
    }

    /**
     * Squares without reduction: over GF(2) a square only spreads the bits apart with zeros
     * between them, so each of the nine words is expanded by BitInterleave.expandWord into zz
     * starting at word 2i.
     */
    public static void squareExpand(long[] x, long[] zz) {
        for (int i = 0; i < 9; i++) {
            BitInterleave.expandWord(i << 1, x[i], zz);
        }
    }

    /**
     * Sets up Fresco: records initialization, turns on native code, prepares a native library
     * loader if none is ready, initializes the image pipeline factory with config and installs the
     * Drawee supplier. Trace sections nest: the outer Fresco#initialize section opened at the
     * start is closed by the last endSection, after the Drawee section.
     */
    public static void initializeFresco(com.elnonix.manga.libbase.BaseApplication app, ImagePipelineConfig config) {
        if (FrescoSystrace.isTracing()) {
            FrescoSystrace.beginSection("Fresco#initialize");
        }
        if (frescoInitialized) {
            if (FrescoLogger.isLoggable(5)) {
                FrescoLogger.log(5, AppUtils3.class.getSimpleName(),
                        "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
            }
        } else {
            frescoInitialized = true;
        }
        NativeCodeSetup.setUseNativeCode(true);
        // When the native loader isn't ready, NativeCodeInitializer.init is called reflectively
        // with the application; if any reflective step fails, a DefaultNativeLoader is installed
        // instead so later native loads still have a loader.
        if (!JvmHelper.isNativeLoaderReady()) {
            if (FrescoSystrace.isTracing()) {
                FrescoSystrace.beginSection("Fresco.initialize->SoLoader.init");
            }
            try {
                try {
                    // declares the ClassNotFoundException of the reflective lookup
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    NativeCodeInitializer initializer = NativeCodeInitializer.INSTANCE;
                    NativeCodeInitializer.class.getMethod("init", Context.class).invoke(null, app);
                } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException
                        | NoSuchMethodException e) {
                    JvmHelper.setNativeLoader(new DefaultNativeLoader(13));
                }
            } finally {
                if (FrescoSystrace.isTracing()) {
                    FrescoSystrace.endSection();
                }
            }
        }
        Context applicationContext = app.getApplicationContext();
        // The pipeline factory is initialized from config before the Drawee supplier is built from
        // the application context.
        ImagePipelineFactory.initialize(config);
        if (FrescoSystrace.isTracing()) {
            FrescoSystrace.beginSection("Fresco.initializeDrawee");
        }
        // The same supplier object is stored in SimpleDraweeView.i and in draweeSupplier, which
        // newDraweeControllerBuilder reads.
        SimpleDraweeView.i = draweeSupplier = new DraweeBuilderSupplier(applicationContext, 0);
        if (FrescoSystrace.isTracing()) {
            FrescoSystrace.endSection();
        }
        if (FrescoSystrace.isTracing()) {
            FrescoSystrace.endSection();
        }
    }

    /**
     * True when the character at index is A to Z; '[' is the code point right after 'Z', so the
     * half-open test covers exactly the 26 capitals. charAt throws StringIndexOutOfBoundsException
     * for an index outside the string.
     */
    public static final boolean isAsciiUpperAt(int index, String text) {
        char charAt = text.charAt(index);
        return 'A' <= charAt && charAt < '[';
    }

    /**
     * An element is zero only when all nine words are zero; no masking is applied, so stray bits
     * above the field width count as non-zero.
     */
    public static boolean isZero(long[] x) {
        for (int i = 0; i < 9; i++) {
            if (x[i] != 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Full field multiplication: builds y's table, multiplies into a fresh 18-word buffer and
     * reduces into z. z may be the same array as x or y, since both inputs are fully consumed
     * before reduce writes z.
     */
    public static void multiply(long[] x, long[] y, long[] z) {
        long[] tt = new long[18];
        multiplyWithTable(x, precomputeTable(y), tt);
        reduce(tt, z);
    }

    /**
     * Like multiply but without reduction: the 18-word product is XOR-ed into zz, so several
     * products can be summed and reduced once with reduce.
     */
    public static void multiplyAddToExt(long[] x, long[] y, long[] zz) {
        long[] tt = new long[18];
        multiplyWithTable(x, precomputeTable(y), tt);
        for (int i = 0; i < 18; i++) {
            zz[i] ^= tt[i];
        }
    }

    /**
     * Multiplies by the value a table from precomputeTable stands for, so repeated multiplications
     * by the same value build that table only once.
     */
    public static void multiplyPrecomputed(long[] x, long[] table, long[] z) {
        long[] tt = new long[18];
        multiplyWithTable(x, table, tt);
        reduce(tt, z);
    }

    /**
     * Builds a controller builder from the context, controller factory and pipeline held by the
     * supplier; draweeSupplier is null until initializeFresco runs, so calling this earlier throws
     * NullPointerException.
     */
    public static DraweeControllerBuilder newDraweeControllerBuilder() {
        DraweeBuilderSupplier supplier = AppUtils3.draweeSupplier;
        return new DraweeControllerBuilder((Context) supplier.context, (DraweeControllerFactory) supplier.controllerFactory,
                (ImagePipeline) supplier.pipeline);
    }

    /**
     * Validates UTF-8 in buffer positions index to limit through absolute gets, resuming from
     * state, and returns 0 when the input ends on a complete character, -1 on malformed bytes, or
     * a non-zero state for an unfinished sequence. A non-zero incoming state carries the lead byte
     * in its low byte and later bytes above it; the first block finishes that pending character
     * before the fast scan. Signed thresholds apply: -65 is 0xBF, the largest continuation byte,
     * -32 is 0xE0 and -16 is 0xF0.
     */
    private static int processUtf8Buffer(int state, int index, int limit, ByteBuffer buffer) {
        if (state != 0) {
            // No new bytes: the pending state is handed back unchanged.
            if (index >= limit) {
                return state;
            }
            byte first = (byte) state;
            // Two-byte lead: leads below -62 (0xC2) would encode values that fit in one byte, so
            // they are rejected, and the one missing byte must be a continuation byte.
            if (first < -32) {
                if (first < -62) {
                    return -1;
                }
                int next = index + 1;
                if (buffer.get(index) > -65) {
                    return -1;
                }
                index = next;
            } else if (first < -16) {
                // The second byte is stored complemented in the state, so a zero here means it
                // hasn't arrived yet and is read from the buffer.
                byte second = (byte) ~(state >> 8);
                int pos;
                if (second == 0) {
                    pos = index + 1;
                    second = buffer.get(index);
                    if (pos >= limit) {
                        return androidx.datastore.preferences.protobuf.a0.e(first, second);
                    }
                } else {
                    pos = index;
                }
                // Rejects a non-continuation second byte, an E0 lead followed by a byte below A0
                // (an overlong form) and an ED lead followed by A0 or above (a surrogate code
                // point).
                if (second > -65 || first == -32 && second < -96 || first == -19 && second >= -96) {
                    return -1;
                }
                index = pos + 1;
                if (buffer.get(pos) > -65) {
                    return -1;
                }
            } else {
                int second = (byte) ~(state >> 8);
                int pos;
                byte third;
                if (second == 0) {
                    pos = index + 1;
                    second = buffer.get(index);
                    if (pos >= limit) {
                        return androidx.datastore.preferences.protobuf.a0.e(first, second);
                    }
                    third = 0;
                } else {
                    third = (byte) (state >> 16);
                    pos = index;
                }
                if (third == 0) {
                    int after = pos + 1;
                    third = buffer.get(pos);
                    if (after >= limit) {
                        return androidx.datastore.preferences.protobuf.a0.f(first, second, third);
                    }
                    pos = after;
                }
                if (second > -65) {
                    return -1;
                }
                // Adding 112 and the lead shifted up by 28 leaves the top two bits zero only for
                // code points U+10000 to U+10FFFF. Lead F0 with second 90 gives 0, accepted; F0
                // with 80 gives -16, which shifts right by 30 to -1, rejected as overlong; F4 with
                // 90 gives 0x40000000, which shifts to 1, rejected as too large.
                second += 112;
                if (second + (first << 28) >> 30 != 0 || third > -65) {
                    return -1;
                }
                index = pos + 1;
                if (buffer.get(pos) > -65) {
                    return -1;
                }
            }
        }
        AppUtils3 processor = androidx.datastore.preferences.protobuf.a0.a;
        // wordLimit keeps every 8-byte getLong inside the limit: with limit 20 the last word read
        // starts at 12 and covers bytes 12 to 19. The mask tests the top bit of all eight bytes,
        // so byte order doesn't matter.
        int wordLimit = limit - 7;
        int wordEnd;
        // skip whole words of ASCII bytes
        for (wordEnd = index; wordEnd < wordLimit && (buffer.getLong(wordEnd) & 0x8080808080808080L) == 0L; wordEnd += 8) {}
        int pos = wordEnd - index + index;
        // Byte-by-byte scan from the first word that held a non-ASCII byte; ASCII bytes advance
        // one position.
        while (pos < limit) {
            int next = pos + 1;
            byte lead = buffer.get(pos);
            if (lead < 0) {
                if (lead < -32) {
                    // A two-byte lead as the very last byte leaves an unfinished character, and
                    // the lead itself is returned as the state.
                    if (next >= limit) {
                        return lead;
                    }
                    if (lead >= -62 && buffer.get(next) <= -65) {
                        pos += 2;
                        continue;
                    }
                    return -1;
                }
                if (lead < -16) {
                    // Fewer than three bytes remain, so the incomplete sequence ends the scan
                    // here.
                    if (next >= limit - 1) {
                        return androidx.datastore.preferences.protobuf.a0.b(lead, next, limit - next, buffer);
                    }
                    byte second = buffer.get(next);
                    if (second <= -65 && (lead != -32 || second >= -96) && (lead != -19 || second < -96)
                            && buffer.get(pos + 2) <= -65) {
                        pos += 3;
                        continue;
                    }
                    return -1;
                }
                if (next >= limit - 2) {
                    return androidx.datastore.preferences.protobuf.a0.b(lead, next, limit - next, buffer);
                }
                int thirdPos = pos + 2;
                int second = buffer.get(next);
                if (second > -65) {
                    return -1;
                }
                // Same range test as in the resume path above, applied to the second byte of a
                // four-byte sequence.
                second += 112;
                if (second + (lead << 28) >> 30 != 0) {
                    return -1;
                }
                int fourthPos = pos + 3;
                if (buffer.get(thirdPos) > -65) {
                    return -1;
                }
                pos += 4;
                if (buffer.get(fourthPos) > -65) {
                    return -1;
                }
            } else {
                pos = next;
            }
        }
        // Reaching the limit between characters means the whole range was valid.
        return 0;
    }

    /**
     * Builds the 32-row table, nine words per row, that multiplyWithTable indexes by nibble. Row 0
     * stays zero, row 1 is x, and rows 2 to 15 hold x times each 4-bit polynomial reduced into the
     * field; rows 16 to 31 are rows 0 to 15 shifted up by four bits without reduction.
     */
    public static long[] precomputeTable(long[] x) {
        long[] table = new long[288];
        System.arraycopy(x, 0, table, 9, 9);
        int pos = 0;
        // Each pass makes an even row by doubling row dst/2 and the odd row after it by adding x:
        // the first pass gives row 2 from row 1 and row 3 as row 2 XOR row 1, the next row 4 from
        // row 2 and row 5, then row 6 from row 3, and seven passes reach row 15.
        for (int remaining = 7; remaining > 0; remaining--) {
            int dst = pos + 18;
            int src = dst >>> 1;
            long carry = 0L;
            for (int k = 0; k < 9; k++) {
                long word = table[src + k];
                table[dst + k] = carry >>> 63 | word << 1;
                carry = word;
            }
            // Doubling can push a bit past the 571-bit width, so the top word is folded back
            // before the row is reused.
            reduceTopWord(dst, table);
            int sumOffset = pos + 27;
            for (int k = 0; k < 9; k++) {
                table[sumOffset + k] = table[9 + k] ^ table[dst + k];
            }
            pos = dst;
        }
        // Shifts all 144 words of rows 0 to 15 by four bits at once; for reduced input each row's
        // top word holds at most 59 bits, so nothing carries from one row into the next.
        long carry = 0L;
        for (int i = 0; i < 144; i++) {
            long word = table[i];
            table[144 + i] = carry >>> 60 | word << 4;
            carry = word;
        }
        return table;
    }

    /**
     * Reduces an 18-word product into nine words. A bit 571 or more places up is folded back using
     * x^571 = x^10 + x^5 + x^2 + 1, so each high word is XOR-ed one word lower at left shifts of
     * 5, 7, 10 and 15 (571 is 64*9 - 5) and into the word above at right shifts of 59, 57, 54 and
     * 49. Word 9 picks up word 17's spill first and is held in high, so it is folded itself after
     * words 16 to 10.
     */
    public static void reduce(long[] xx, long[] z) {
        long word9 = xx[9];
        long top = xx[17];
        long high = word9 ^ top >>> 59 ^ top >>> 57 ^ top >>> 54 ^ top >>> 49;
        long low = top << 15 ^ (xx[8] ^ top << 5 ^ top << 7 ^ top << 10);
        for (int i = 16; i >= 10; i--) {
            long word = xx[i];
            z[i - 8] = low ^ word >>> 59 ^ word >>> 57 ^ word >>> 54 ^ word >>> 49;
            low = xx[i - 9] ^ word << 5 ^ word << 7 ^ word << 10 ^ word << 15;
        }
        z[1] = low ^ high >>> 59 ^ high >>> 57 ^ high >>> 54 ^ high >>> 49;
        long first = high << 15 ^ (xx[0] ^ high << 5 ^ high << 7 ^ high << 10);
        long last = z[8];
        // Bits 59 to 63 of word 8 lie at or above degree 571; they are folded into word 0 with
        // shifts 0, 2, 5 and 10 and then masked off, leaving z[8] with 59 bits.
        long overflow = last >>> 59;
        z[0] = first ^ overflow ^ overflow << 2 ^ overflow << 5 ^ overflow << 10;
        z[8] = 0x7ffffffffffffffL & last;
    }

    /**
     * Folds bits 59 to 63 of the top word of the nine-word element starting at offset into its
     * lowest word with the same pattern as reduce, then clears them.
     */
    public static void reduceTopWord(int offset, long[] z) {
        int topIndex = offset + 8;
        long top = z[topIndex];
        long overflow = top >>> 59;
        z[offset] = overflow << 10 ^ (overflow << 2 ^ overflow ^ overflow << 5) ^ z[offset];
        z[topIndex] = top & 0x7ffffffffffffffL;
    }

    /**
     * Rounds with Math.round after clamping to the int range: 3.0E9 gives Integer.MAX_VALUE and
     * -3.0E9 Integer.MIN_VALUE. NaN goes to Errors.fail with a message.
     */
    public static int roundDouble(double value) {
        if (!Double.isNaN(value)) {
            if (value > 2.147483647E09) {
                return Integer.MAX_VALUE;
            }
            if (value < -2.147483648E09) {
                return Integer.MIN_VALUE;
            }
            return (int) Math.round(value);
        }
        Errors.fail("Cannot round NaN value.");
        return 0;
    }

    /**
     * Math.round on a float already returns an int and saturates at the int bounds; NaN is sent to
     * Errors.fail instead of becoming 0.
     */
    public static int roundFloat(float value) {
        if (!Float.isNaN(value)) {
            return Math.round(value);
        }
        Errors.fail("Cannot round NaN value.");
        return 0;
    }

    /**
     * Always throws IllegalArgumentException naming a parameter and a method of the DFS helpers.
     * The id selects both: 22 gives parameter current of doDfs, 9 gives predicate of ifAny, and
     * ids without a case fall back to nodes and dfs, so id 4 reads parameter nodes of dfs.
     */
    public static void throwNullArgument(int id) {
        Object[] objArr = new Object[3];
        switch (id) {
            case 1:
            case 5:
            case 8:
            case 11:
            case 15:
            case 18:
            case 21:
            case 23:
                objArr[0] = "neighbors";
                break;
            case 2:
            case 12:
            case 16:
            case 19:
            case 24:
                objArr[0] = "visited";
                break;
            case 3:
            case 6:
            case 13:
            case 25:
                objArr[0] = "handler";
                break;
            case 9:
                objArr[0] = "predicate";
                break;
            case 10:
            case 14:
                objArr[0] = "node";
                break;
            case 22:
                objArr[0] = "current";
                break;
            default:
                objArr[0] = "nodes";
                break;
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/utils/DFS";
        switch (id) {
            case 7:
            case 8:
            case 9:
                objArr[2] = "ifAny";
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                objArr[2] = "dfsFromNode";
                break;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                objArr[2] = "topologicalOrder";
                break;
            case 22:
            case 23:
            case 24:
            case 25:
                objArr[2] = "doDfs";
                break;
            default:
                objArr[2] = "dfs";
                break;
        }
        String format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr);
        throw new IllegalArgumentException(format);
    }

    /**
     * Squares x into z: expand to 18 words, then reduce.
     */
    public static void square(long[] x, long[] z) {
        long[] tt = new long[18];
        squareExpand(x, tt);
        reduce(tt, z);
    }

    /**
     * Returns 0 to 15 for one hex digit; ':', 'g' and 'G' are the characters just past 9, f and F.
     * Letters map by subtracting 87 or 55, so 'c' (99) and 'C' (67) both give 12; anything else
     * throws IllegalArgumentException.
     */
    public static final int hexDigitValue(char c) {
        if ('0' <= c && c < ':') {
            return c - 48;
        }
        if ('a' <= c && c < 'g') {
            return c - 87;
        }
        if ('A' > c || c >= 'G') {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return c - 55;
    }

    /**
     * Squares n times in a row, computing x raised to 2^n. The first squaring is unconditional, so
     * n = 3 squares three times and any n of 1 or less squares once.
     */
    public static void squareN(long[] x, long[] z, int n) {
        long[] tt = new long[18];
        squareExpand(x, tt);
        reduce(tt, z);
        while (--n > 0) {
            squareExpand(z, tt);
            reduce(tt, z);
        }
    }

    /**
     * Field addition over GF(2) is a word-wise XOR; z may alias x or y.
     */
    public static void add(long[] x, long[] y, long[] z) {
        for (int i = 0; i < 9; i++) {
            z[i] = x[i] ^ y[i];
        }
    }

    /**
     * Builds the type used for a star projection of parameter from the type parameters of its
     * container, a classifier or a callable. Their type constructors are collected into a
     * ConstructorProjection, and types.b built from it is applied through h to the result of a.Y0
     * over parameter's upper bounds with OUT variance; a null outcome falls back to the built-ins'
     * default bound type. Any other container goes to Errors.fail.
     */
    public static final TypeRef starProjectionType(TypeParameterRef parameter) {
        DeclarationRef container = parameter.getContainingDeclaration();
        if (container instanceof ClassifierRef) {
            Iterable parameters = ((ClassifierRef) container).getClassConstructor().getParameters();
            ArrayList constructors = new ArrayList<>(CollectionHelper.sizeOrDefault(parameters, 10));
            for (TypeParameterRef typeParameter : (Iterable<TypeParameterRef>) parameters) {
                constructors.add(typeParameter.getTypeConstructor());
            }
            List upperBounds = parameter.getUpperBounds();
            BuiltInTypes builtIns = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.e(parameter);
            ConstructorProjection projection = new ConstructorProjection(constructors, 0);
            TypeRef type = new kotlin.reflect.jvm.internal.impl.types.b(projection)
                    .h((TypeRef) kotlin.collections.a.Y0(upperBounds), Variance.OUT_VARIANCE);
            if (type == null) {
                return builtIns.getDefaultBoundType();
            }
            return type;
        }
        // Same steps as the classifier branch, except that the type parameters come from the
        // callable itself rather than from the class constructor.
        if (container instanceof CallableRef) {
            Iterable typeParameters = ((CallableRef) container).getTypeParameters();
            ArrayList constructors = new ArrayList<>(CollectionHelper.sizeOrDefault(typeParameters, 10));
            for (TypeParameterRef typeParameter : (Iterable<TypeParameterRef>) typeParameters) {
                constructors.add(typeParameter.getTypeConstructor());
            }
            List upperBounds = parameter.getUpperBounds();
            BuiltInTypes builtIns = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.e(parameter);
            ConstructorProjection projection = new ConstructorProjection(constructors, 0);
            TypeRef type = new kotlin.reflect.jvm.internal.impl.types.b(projection)
                    .h((TypeRef) kotlin.collections.a.Y0(upperBounds), Variance.OUT_VARIANCE);
            if (type == null) {
                return builtIns.getDefaultBoundType();
            }
            return type;
        }
        Errors.fail("Unsupported descriptor type to build star projection type based on type parameters of it");
        return null;
    }

    /**
     * XORs two nine-word rows into z at zOffset in one pass; multiplyWithTable uses it to add the
     * low-nibble and high-nibble rows for one byte.
     */
    public static void addBothTo(long[] x, int xOffset, long[] y, int yOffset, long[] z, int zOffset) {
        for (int i = 0; i < 9; i++) {
            z[zOffset + i] ^= x[xOffset + i] ^ y[yOffset + i];
        }
    }

    /**
     * Lower-cases only A to Z; every other character, non-ASCII letters included, is copied as is,
     * so ÀBc becomes Àbc regardless of the default locale.
     */
    public static final String toLowerAscii(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if ('A' <= charAt && charAt < '[') {
                charAt = Character.toLowerCase(charAt);
            }
            builder.append(charAt);
        }
        return builder.toString();
    }

    /**
     * Returns decoder cast to JsonValueDecoder; any other decoder is reported through
     * SerializationErrors.fail with a message that appends the decoder's class name via
     * ClassNames.appendName.
     */
    public static final JsonValueDecoder asJsonDecoder(ValueDecoder decoder) {
        JsonValueDecoder jsonDecoder;
        if (decoder instanceof JsonValueDecoder) {
            jsonDecoder = (JsonValueDecoder) decoder;
        } else {
            jsonDecoder = null;
        }
        if (jsonDecoder != null) {
            return jsonDecoder;
        }
        StringBuilder builder = new StringBuilder("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ");
        Class decoderClass = decoder.getClass();
        SerializationErrors.fail(ClassNames.appendName(ClassRegistry.INSTANCE, decoderClass, builder));
        return null;
    }

    /**
     * Copies file into the content at uri and returns true only when the channel transfer finished
     * without error. The destination is opened for writing first; the source is opened through the
     * app's FileProvider on API 24 and later, with the package name plus .fileprovider as
     * authority, and as a file uri before that. Errors during the copy are printed and give false,
     * while failures opening the descriptors propagate unchecked through sneakyThrow.
     */
    public static boolean copyToUri(ContentResolver resolver, File file, Uri uri) {
        try {
            ParcelFileDescriptor target = resolver.openFileDescriptor(uri, "w");
            if (target != null) {
                ParcelFileDescriptor source;
                try {
                    source = resolver.openFileDescriptor(Build.VERSION.SDK_INT >= 24
                            ? FileProvider.getUriForFile(AppContext.get(), AppContext.get().getPackageName() + ".fileprovider", file)
                            : Uri.fromFile(file), "r");
                } catch (Throwable t) {
                    // If opening the source fails, the already opened target is closed before the
                    // error moves on.
                    closeQuietly(target);
                    throw t;
                }
                if (source != null) {
                    Boolean copied = null;
                    FileOutputStream output = null;
                    FileInputStream input = null;
                    try {
                        output = new FileOutputStream(target.getFileDescriptor());
                        input = new FileInputStream(source.getFileDescriptor());
                        // transferTo copies from position 0 up to the source size;
                        // try-with-resources closes both channels before copied is set.
                        try (FileChannel outChannel = output.getChannel(); FileChannel inChannel = input.getChannel()) {
                            inChannel.transferTo(0L, inChannel.size(), outChannel);
                        }
                        copied = Boolean.TRUE;
                    } catch (Throwable t) {
                        if (t instanceof CancellationException) {
                            throw t;
                        }
                        t.printStackTrace();
                    } finally {
                        // All four are closed whatever happened; closeQuietly prints close
                        // failures and lets only CancellationException through.
                        closeQuietly(output);
                        closeQuietly(target);
                        closeQuietly(input);
                        closeQuietly(source);
                    }
                    return ObjectHelper.areEqual(copied, Boolean.TRUE);
                }
                // A null source descriptor leaves nothing to copy, so the target is closed and
                // false returned.
                closeQuietly(target);
            }
            return false;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Mirror of asJsonDecoder for encoders: returns the JsonValueEncoder cast, or fails with the
     * actual encoder class name in the message.
     */
    public static final JsonValueEncoder asJsonEncoder(ValueEncoder encoder) {
        JsonValueEncoder jsonEncoder;
        if (encoder instanceof JsonValueEncoder) {
            jsonEncoder = (JsonValueEncoder) encoder;
        } else {
            jsonEncoder = null;
        }
        if (jsonEncoder != null) {
            return jsonEncoder;
        }
        StringBuilder builder = new StringBuilder("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ");
        Class encoderClass = encoder.getClass();
        SerializationErrors.fail(ClassNames.appendName(ClassRegistry.INSTANCE, encoderClass, builder));
        return null;
    }

    /**
     * Writes text as UTF-8 through a buffered sink. Blank text, or a context for which
     * DfsHandler.isRestricted holds, leaves the file untouched. Write errors are printed, not
     * thrown, and the buffered output is flushed and closed before the raw sink.
     */
    public static void writeText(File file, String text) throws IOException {
        if (TextHelper.isBlank(text) || DfsHandler.isRestricted(AppContext.get())) {
            return;
        }
        if (!file.exists()) {
            // createNewFile sits outside the try, so an IOException from it reaches the caller,
            // unlike write failures.
            file.createNewFile();
        }
        BufferedOutput output = null;
        RawSink sink = null;
        try {
            sink = IoUtils.fileSink(file);
            output = new BufferedOutput(sink);
            output.writeUtf8(text);
        } catch (Throwable t) {
            if (t instanceof CancellationException) {
                throw (CancellationException) t;
            }
            t.printStackTrace();
        } finally {
            flushAndClose(output);
            flushAndClose(sink);
        }
    }

    /**
     * Upper-cases the first character when it is a to z ('{' follows z); empty strings and other
     * first characters return unchanged, so manga becomes Manga and 1st stays 1st.
     */
    public static final String capitalize(String text) {
        if (text.length() == 0) {
            return text;
        }
        char charAt = text.charAt(0);
        if ('a' <= charAt && charAt < '{') {
            int length = text.length();
            text = new StringBuilder(length).append(Character.toUpperCase(charAt)).append(text, 1, text.length()).toString();
        }
        return text;
    }

    /**
     * Writes a presence flag, 1 followed by the object's own parcel data, or 0 alone for null; the
     * reader must read the int first to know whether data follows.
     */
    public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
            return;
        }
        parcel.writeInt(0);
    }

    /**
     * Reports true as soon as any of the eight listed su paths exists; it checks existence only.
     */
    public static boolean isRooted() {
        for (String path : (List<String>) ArrayHelper.asList(new String[]{"/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
                "/data/local/su"})) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flushes, then closes, each in its own try, so a failed flush still lets the close run; null
     * is ignored and only CancellationException escapes.
     */
    public static void flushAndClose(OutputSink sink) {
        if (sink != null) {
            try {
                sink.flush();
            } catch (Throwable t) {
                if (t instanceof CancellationException) {
                    throw (CancellationException) t;
                }
                t.printStackTrace();
            }
        }
        if (sink != null) {
            try {
                sink.close();
            } catch (Throwable t) {
                if (t instanceof CancellationException) {
                    throw (CancellationException) t;
                }
                t.printStackTrace();
            }
        }
    }

    /**
     * Closes when non-null; CancellationException is rethrown and every other throwable is
     * printed.
     */
    public static void closeQuietly(Closeable closeable) throws IOException {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
                if (t instanceof CancellationException) {
                    throw (CancellationException) t;
                }
                t.printStackTrace();
            }
        }
    }

    /**
     * Builds the parameter list of a callable in order: an optional instance parameter, then
     * context parameters, the extension receiver and value parameters. Each ParameterImpl gets the
     * list size at the moment it is added as its index, so indices run without gaps: an instance
     * parameter, one context parameter, a receiver and two values occupy 0 to 4. With
     * includeReceivers false only value parameters are listed, from 0.
     */
    public static final List createParameters(CallableImpl callable, List contextParameters, ReceiverType extensionReceiver,
            List valueParameters, ParameterSource parameterSource, boolean includeReceivers) {
        ListBuilder builder = ListHelper.newListBuilder();
        if (includeReceivers) {
            kotlin.reflect.jvm.internal.e container = callable.getContainer();
            if (container instanceof kotlin.reflect.jvm.internal.d) {
                // When the callable needs an instance parameter, one is added for the outer class
                // found from the Java class's declaring class, provided the container's f() check
                // holds.
                if (CallableChecks.needsInstanceParameter(callable)) {
                    if (((kotlin.reflect.jvm.internal.d) container).f()) {
                        Class declaringClass = JvmHelper.javaClassOf((KotlinClassRef) container).getDeclaringClass();
                        KotlinClassRef outerClass = ClassRegistry.INSTANCE.kotlinClassOf(declaringClass);
                        builder.add(new InstanceParameter(callable, outerClass));
                    }
                } else if (!(callable instanceof PropertyImpl) || !DfsHandler.isTopLevel((MemberImpl) callable)) {
                    // Otherwise only a top-level property passes; anything else in this container
                    // kind throws IllegalArgumentException naming the container and callable.
                    String message = ("Only top-level callables are supported for now: " + container + "/" + callable.getName()).toString();
                    throw new IllegalArgumentException(message);
                }
            }
            for (ParameterInfo info : (List<ParameterInfo>) contextParameters) {
                int size = builder.size();
                KParameter.Kind kind = KParameter.Kind.CONTEXT;
                builder.add(new ParameterImpl(callable, info, size, kind, parameterSource));
            }
            if (extensionReceiver != null) {
                // The extension receiver is described by a fresh ParameterInfo named after
                // ReservedNames.RECEIVER with its type set to extensionReceiver.
                String name = ReservedNames.RECEIVER.asString();
                ParameterInfo info = new ParameterInfo(0, name);
                info.type = extensionReceiver;
                int size = builder.size();
                KParameter.Kind kind = KParameter.Kind.EXTENSION_RECEIVER;
                builder.add(new ParameterImpl(callable, info, size, kind, parameterSource));
            }
        }
        for (ParameterInfo info : (List<ParameterInfo>) valueParameters) {
            int size = builder.size();
            KParameter.Kind kind = KParameter.Kind.VALUE;
            builder.add(new ParameterImpl(callable, info, size, kind, parameterSource));
        }
        return builder.build();
    }

    /**
     * Copies source to target and returns true only when every byte moved without error; a missing
     * source returns false. Parent directories and the target file are created first. Failures are
     * printed, not thrown, apart from CancellationException, and all four streams are released in
     * the finally block.
     */
    public static boolean copyFile(File source, File target) throws IOException {
        Boolean copied = null;
        RawSource rawSource = null;
        RawSink rawSink = null;
        BufferedInput input = null;
        BufferedOutput output = null;
        try {
            boolean exists;
            if (!source.exists()) {
                exists = false;
            } else {
                File parentFile = target.getParentFile();
                exists = true;
                if (parentFile == null || !parentFile.exists()) {
                    File parent = target.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                }
                rawSource = IoUtils.fileSource(source);
                input = new BufferedInput(rawSource);
                if (!target.exists()) {
                    target.createNewFile();
                }
                rawSink = IoUtils.fileSink(target);
                output = new BufferedOutput(rawSink);
                // Moves at most 102400 bytes per step into the output buffer and emits segments
                // right away, so memory stays bounded; a 250000-byte file takes at least three
                // steps.
                while (!input.exhausted()) {
                    input.read(output.buffer, 102400L);
                    output.emitSegments();
                }
            }
            // copied is set only after the loop completes, so an error midway leaves it null and
            // the method returns false.
            copied = exists;
        } catch (Throwable t) {
            if (t instanceof CancellationException) {
                throw (CancellationException) t;
            }
            t.printStackTrace();
        } finally {
            closeQuietly(input);
            closeQuietly(rawSource);
            flushAndClose(output);
            flushAndClose(rawSink);
        }
        return ObjectHelper.areEqual(copied, Boolean.TRUE);
    }

    /**
     * Reads Kotlin metadata from klass's annotations into a HeaderReader and returns a
     * ReflectedClass, or null when no usable header is found. A header needs both a kind and
     * version numbers; incompatible versions keep their data only as incompatibleData, and a
     * compatible class, file facade or multifile part without data gives null.
     */
    public static ReflectedClass createReflectedClass(Class klass) {
        HeaderReader reader = new HeaderReader();
        reader.versionNumbers = null;
        reader.extraText = null;
        reader.flags = 0;
        reader.data = null;
        reader.strings = null;
        reader.incompatibleData = null;
        reader.kind = null;
        Annotation[] declaredAnnotations = klass.getDeclaredAnnotations();
        for (Annotation annotation : declaredAnnotations) {
            Class annotationType = JvmHelper.javaClassOf(JvmHelper.annotationClassOf(annotation));
            ClassIdentifier classId = ClassIdentifiers.of(annotationType);
            AnnotationArgumentVisitor visitor;
            // The Metadata annotation is read with MetadataArgumentVisitor; older kind annotations
            // count only while HeaderReader.ignoreOldMetadata is off and no kind is set, so the
            // first match fixes the kind.
            if (classId.fqName().equals(MetadataNames.METADATA)) {
                visitor = new MetadataArgumentVisitor(reader, 2);
            } else if (!HeaderReader.ignoreOldMetadata && reader.kind == null) {
                KotlinClassHeader.Kind kind = (KotlinClassHeader.Kind) HeaderReader.kindsByClassId.get(classId);
                if (kind != null) {
                    reader.kind = kind;
                    visitor = new KindArgumentVisitor(reader, 28);
                } else {
                    visitor = null;
                }
            } else {
                visitor = null;
            }
            if (visitor != null) {
                AnnotationReader.visit(visitor, annotation, annotationType);
            }
        }
        VersionNumber maxVersion = MetadataVersion.CURRENT;
        ClassHeader header = null;
        if (reader.kind != null && reader.versionNumbers != null) {
            // Flag value 8 marks a strict version. The highest accepted version is CURRENT, raised
            // to NEXT only for a non-strict version when NEXT is higher.
            MetadataVersion version = new MetadataVersion(reader.versionNumbers, (reader.flags & 8) != 0);
            VersionNumber candidate;
            if (version.strict) {
                candidate = maxVersion;
            } else {
                candidate = MetadataVersion.NEXT;
            }
            int candidateMajor = candidate.major;
            int currentMajor = maxVersion.major;
            if (candidateMajor > currentMajor || candidateMajor >= currentMajor && candidate.minor > maxVersion.minor) {
                maxVersion = candidate;
            }
            int minor = version.minor;
            int major = version.major;
            boolean compatible = false;
            // Version 1.0 and any major of 0 are never compatible; otherwise the version must not
            // exceed the limit, comparing major first and then minor, so with a limit of 2.1,
            // versions 2.0 and 1.9 pass while 2.2 and 3.0 don't.
            if ((major != 1 || minor != 0) && major != 0) {
                int limitMajor = maxVersion.major;
                compatible = !(major > limitMajor || major >= limitMajor && minor > maxVersion.minor);
            }
            boolean missingData = false;
            // Incompatible metadata is moved to incompatibleData so the header still records it
            // but exposes no data.
            if (!compatible) {
                reader.incompatibleData = reader.data;
                reader.data = null;
            } else {
                KotlinClassHeader.Kind kind = reader.kind;
                // Kinds that must carry data produce no header when data is missing; other kinds
                // are accepted without it.
                missingData = (kind == KotlinClassHeader.Kind.CLASS || kind == KotlinClassHeader.Kind.FILE_FACADE
                        || kind == KotlinClassHeader.Kind.MULTIFILE_CLASS_PART) && reader.data == null;
            }
            if (!missingData) {
                header = new ClassHeader(reader.kind, version, reader.data, reader.incompatibleData, reader.strings,
                        reader.extraText, reader.flags);
            }
        }
        if (header == null) {
            return null;
        }
        return new ReflectedClass(klass, header);
    }

    /**
     * Decodes size bytes from index as UTF-8 into a String using absolute gets, so the buffer's
     * position is unchanged; truncated sequences throw InvalidProtocolBufferException.
     */
    public static String decodeUtf8Buffer(ByteBuffer buffer, int index, int size) throws InvalidProtocolBufferException {
        // The OR of the three ints is negative when any one is, so a single test rejects a
        // negative index, a negative size and a range past the limit: limit 10, index 4, size 8
        // gives 10 - 4 - 8 = -2 and goes to BufferErrors.outOfBounds.
        if ((index | size | buffer.limit() - index - size) >= 0) {
            int limit = index + size;
            // size chars always suffice: one- to three-byte sequences make one char each and
            // four-byte sequences make two, never more chars than bytes.
            char[] chars = new char[size];
            int count = 0;
            // Leading ASCII bytes are copied directly until the first byte with the high bit set.
            while (index < limit) {
                byte value = buffer.get(index);
                if (value < 0) {
                    break;
                }
                index++;
                chars[count] = (char) value;
                count++;
            }
            while (index < limit) {
                int next = index + 1;
                byte first = buffer.get(index);
                // After a multi-byte character, a run of ASCII is again copied in a tight inner
                // loop.
                if (first >= 0) {
                    int out = count + 1;
                    chars[count] = (char) first;
                    while (next < limit) {
                        byte value = buffer.get(next);
                        if (value < 0) {
                            break;
                        }
                        next++;
                        chars[out] = (char) value;
                        out++;
                    }
                    count = out;
                    index = next;
                    continue;
                }
                if (first < -32) {
                    // A two-byte lead as the last byte is a truncated character.
                    if (next >= limit) {
                        throw InvalidProtocolBufferException.invalidUtf8();
                    }
                    index += 2;
                    DfsHandler.decodeTwoBytes(first, buffer.get(next), chars, count);
                    count++;
                    continue;
                }
                if (first < -16) {
                    if (next >= limit - 1) {
                        throw InvalidProtocolBufferException.invalidUtf8();
                    }
                    int thirdPos = index + 2;
                    byte second = buffer.get(next);
                    index += 3;
                    DfsHandler.decodeThreeBytes(first, second, buffer.get(thirdPos), chars, count);
                    count++;
                    continue;
                }
                if (next >= limit - 2) {
                    throw InvalidProtocolBufferException.invalidUtf8();
                }
                byte second = buffer.get(next);
                int fourthPos = index + 3;
                byte third = buffer.get(index + 2);
                index += 4;
                DfsHandler.decodeFourBytes(first, second, third, buffer.get(fourthPos), chars, count);
                // A four-byte sequence decodes to a code point above U+FFFF, stored as a surrogate
                // pair, hence two chars.
                count += 2;
            }
            return new String(chars, 0, count);
        }
        BufferErrors.outOfBounds("buffer limit=%d, index=%d, limit=%d", new Object[]{buffer.limit(), index, size});
        return null;
    }

    /**
     * Deletes a directory tree and returns true only when every child and the directory itself
     * were removed; a missing path or a non-directory returns false. Children are deleted
     * depth-first and the walk stops at the first failure, leaving the rest in place.
     */
    public static boolean deleteDirectory(String path) {
        String separator = File.separator;
        // A trailing separator is added when absent; File drops it again, so the path names the
        // same directory.
        String dirPath = !SuffixHelper.endsWith(path, separator, false) ? path.concat(separator) : path;
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return dir.delete();
            }
            boolean deleted = true;
            for (File child : files) {
                if (child.isFile()) {
                    File target = new File(child.getAbsolutePath());
                    // A file counts as deleted only if it is still a file, exists and delete
                    // succeeds.
                    deleted = target.isFile() && target.exists() && target.delete();
                } else {
                    deleted = deleteDirectory(child.getAbsolutePath());
                }
                if (!deleted) {
                    break;
                }
            }
            if (deleted) {
                return dir.delete();
            }
        }
        return false;
    }

    /**
     * Deletes a single file, or every file beneath a directory; directories themselves, file
     * included, are left in place, empty. Null or missing input does nothing.
     */
    public static void deleteFiles(File file) {
        if (file != null && file.exists() && !file.isDirectory()) {
            file.delete();
            return;
        }
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (File child : files) {
                    deleteFiles(child);
                }
            }
        }
    }

    /**
     * Walks the graph depth-first from each root in order, sharing one visited set, so a node
     * reachable from several roots is visited once; returns whatever the handler collected.
     */
    public static Object dfs(List nodes, NeighborProvider neighbors, DfsHandler handler) {
        VisitedNodes visited = new VisitedNodes(9);
        Iterator iterator = nodes.iterator();
        while (iterator.hasNext()) {
            doDfs(iterator.next(), neighbors, visited, handler);
        }
        return handler.result();
    }

    /**
     * Splits a byte count into a number text and a two-letter unit, KB, MB or GB, with US
     * separators and at most two decimals. Values of 1024 or more are divided by 1024 up to three
     * times; smaller values are still shown in KB, so 512 becomes 0.5 and KB.
     */
    public static String[] formatFileSize(long bytes) {
        String[] parts = new String[2];
        String text = "";
        parts[0] = "";
        parts[1] = "";
        double value = bytes;
        if (value >= 1024.0) {
            String formatted = "";
            // The unit already reached picks the next: first KB, then MB, then GB, after which the
            // loop stops even above 1024. 5000000 bytes gives 4882.81KB, then 4.77MB, where the
            // loop ends because 4.77 is below 1024.
            while (value >= 1024.0) {
                value /= 1024.0;
                if (formatted.equals("")) {
                    formatted = StringHelper.concat(new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(value), "KB");
                    continue;
                }
                if (TextHelper.contains(formatted, "KB", false)) {
                    formatted = StringHelper.concat(new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(value), "MB");
                    continue;
                }
                if (TextHelper.contains(formatted, "MB", false)) {
                    formatted = StringHelper.concat(new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(value), "GB");
                    break;
                }
            }
            // The number is shortened by where its dot falls: at index 3 one decimal is kept,
            // further right the decimals go, earlier it stays, so 123.45 becomes 123.4, 4882.81
            // becomes 4882 and 4.77 stays.
            if (TextHelper.contains(parts[0] = StringHelper.trimTail(2, 0, formatted), ".", false)) {
                int dot = TextHelper.indexOf(parts[0], ".", 0, false, 6);
                if (dot >= 3) {
                    if (dot == 3) {
                        parts[0] = parts[0].substring(0, dot + 2);
                    } else {
                        parts[0] = parts[0].substring(0, dot);
                    }
                }
            }
            // The unit is the last two characters of the formatted text.
            parts[1] = formatted.substring(formatted.length() - 2, formatted.length());
            return parts;
        }
        double kilobytes = value / 1024.0;
        if (TextHelper.isBlank("")) {
            text = StringHelper.concat(new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(kilobytes), "KB");
        }
        if (TextHelper.contains(parts[0] = StringHelper.trimTail(2, 0, text), ".", false)) {
            int dot = TextHelper.indexOf(parts[0], ".", 0, false, 6);
            if (dot >= 3) {
                if (dot == 3) {
                    parts[0] = parts[0].substring(0, dot + 2);
                } else {
                    parts[0] = parts[0].substring(0, dot);
                }
            }
        }
        parts[1] = text.substring(text.length() - 2, text.length());
        return parts;
    }

    /**
     * Visits current, then its neighbors recursively, unless it was seen before or
     * handler.beforeChildren returns false; afterChildren runs only once all neighbors are done,
     * giving post-order. Recursion depth grows with the longest path walked.
     */
    public static void doDfs(Object current, NeighborProvider neighbors, VisitedNodes visited, DfsHandler handler) {
        if (current == null) {
            throwNullArgument(22);
            throw null;
        }
        // HashSet.add returns false for a node already in the set, which stops cycles and repeats;
        // a node rejected by beforeChildren is still marked visited.
        if (!((HashSet) visited.nodes).add(current) || !handler.beforeChildren(current)) {
            return;
        }
        for (Object neighbor : neighbors.getNeighbors(current)) {
            doDfs(neighbor, neighbors, visited, handler);
        }
        handler.afterChildren(current);
    }

    /**
     * Downloads url into file with a GET through IoUtils.httpClient and returns true only when a
     * response body was fully written. A blank url returns false at once; when the response check
     * fails or an error occurs the file is deleted, so no partial file stays behind. Failures
     * outside the inner try propagate unchecked.
     */
    public static boolean downloadFile(File file, String url) {
        try {
            if (TextHelper.isBlank(url)) {
                return false;
            }
            Boolean downloaded = null;
            RawSink sink = null;
            Response response = null;
            BufferedOutput output = null;
            SourceStream body = null;
            try {
                HttpClientConfig config = com.elnonix.manga.libbase.http.HttpSettings.current;
                response = IoUtils.httpClient().prepareGet(url).execute();
                // When response.e() is false, an existing file is deleted and false returned; the
                // finally block still closes the response.
                if (!response.e()) {
                    response.toString();
                    if (file.exists()) {
                        file.delete();
                    }
                    return false;
                }
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                // Any older copy is deleted and a fresh empty file created before writing.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                sink = IoUtils.fileSink(file);
                output = new BufferedOutput(sink);
                ResponseBody responseBody = response.g;
                if (responseBody != null) {
                    body = responseBody.source();
                } else {
                    body = null;
                }
                // A missing body leaves an empty file and a false result.
                if (body != null) {
                    output.writeAllFrom((ReadableSource) body);
                    downloaded = Boolean.TRUE;
                } else {
                    downloaded = Boolean.FALSE;
                }
            } catch (Throwable t) {
                if (t instanceof CancellationException) {
                    throw t;
                }
                t.printStackTrace();
                if (file.exists()) {
                    file.delete();
                }
            } finally {
                closeQuietly((Closeable) body);
                closeQuietly(response);
                flushAndClose(output);
                flushAndClose(sink);
            }
            return ObjectHelper.areEqual(downloaded, Boolean.TRUE);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Walks forward from segment until reaching one whose id is at least id and that isn't
     * removed, creating missing segments on the way, and returns it, or CLOSED when the chain is
     * closed. New segments come from creator with the next id and are linked with trySetNext, so
     * several threads can extend the chain at once.
     */
    public static final Object findSegment(ListSegment segment, long id, SegmentCreator creator) {
        while (segment.id < id || segment.isRemoved()) {
            Object next = segment.nextOrClosed();
            NamedSymbol closed = AppUtils3.CLOSED;
            if (next == closed) {
                return closed;
            }
            ListSegment nextSegment = (ListSegment) (LinkedNode) next;
            if (nextSegment == null) {
                nextSegment = (ListSegment) creator.invoke(segment.id + 1L, segment);
                // If another thread linked a segment first, the loop repeats and reads the winner
                // through nextOrClosed.
                if (!segment.trySetNext(nextSegment)) {
                    continue;
                }
                // If the current segment was marked removed meanwhile, its remove() runs once the
                // new successor is linked.
                if (segment.isRemoved()) {
                    segment.remove();
                }
            }
            segment = nextSegment;
        }
        return segment;
    }

    public static final RecordKey toRecordKey(SourceRecord record) {
        return new RecordKey(record.primary, record.secondary);
    }

    /**
     * Pings the host of url once with the system ping tool and returns a PingResult; an unparsable
     * url or missing host gives an empty result. The average round-trip time is read from the
     * summary only when ping exits with 0; other outcomes return a fresh PingResult without code
     * or average.
     */
    public static PingResult ping(String url) throws IOException, InterruptedException {
        String host;
        try {
            host = URI.create(url).getHost();
        } catch (Throwable t) {
            if (t instanceof CancellationException) {
                throw (CancellationException) t;
            }
            t.printStackTrace();
            host = null;
        }
        if (host == null) {
            return new PingResult();
        }
        // -c 1 sends one packet and -w 5 caps the run at five seconds, bounding how long waitFor
        // blocks.
        String command = "/system/bin/ping -c 1 -w 5 ".concat(host);
        InputStream stream = null;
        Process process = null;
        BufferedReader reader = null;
        CommandResult result = null;
        try {
            process = Runtime.getRuntime().exec(command);
            // The exit code is taken before the output is read; -1 marks a missing process.
            int exitCode = process != null ? process.waitFor() : -1;
            stream = process.getInputStream();
            if (stream != null) {
                reader = new BufferedReader(new InputStreamReader(stream));
            }
            StringBuilder builder = new StringBuilder();
            String line = "";
            while (line != null) {
                if (reader != null) {
                    line = reader.readLine();
                } else {
                    line = null;
                }
                if (line != null) {
                    builder.append(line);
                    builder.append("\n");
                }
            }
            result = new CommandResult(exitCode, builder.toString());
        } catch (Throwable t) {
            if (t instanceof CancellationException) {
                throw (CancellationException) t;
            }
            t.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable t) {
                    if (t instanceof CancellationException) {
                        throw (CancellationException) t;
                    }
                    t.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable t) {
                    if (t instanceof CancellationException) {
                        throw (CancellationException) t;
                    }
                    t.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        // Any failure leaves result null, which becomes exit code -1 with no output and so the
        // empty PingResult.
        if (result == null) {
            result = new CommandResult(-1, null);
        }
        int code = result.exitCode;
        PingResult ping;
        if (code == 0) {
            ping = new PingResult();
            ping.code = code;
            String output = result.output;
            if (output != null) {
                try {
                    // Skips the 16 characters of min/avg/max/mdev plus the three of the following
                    // space, equals sign and space, so for rtt min/avg/max/mdev =
                    // 10.1/12.6/15.0/1.2 ms the text starts at 10.1.
                    String stats = output.substring(TextHelper.indexOf(output, "min/avg/max/mdev", 0, false, 6) + 19);
                    List<String> parts = new Regex("/").split(stats, 0);
                    // drop trailing empty parts
                    Collection values = EmptyList.INSTANCE;
                    if (!parts.isEmpty()) {
                        ListIterator<String> iterator = parts.listIterator(parts.size());
                        while (iterator.hasPrevious()) {
                            if (iterator.previous().length() != 0) {
                                values = kotlin.collections.a.w1(parts, iterator.nextIndex() + 1);
                                break;
                            }
                        }
                    }
                    // Element 1 of the slash-split parts is the average: 10.1, 12.6, 15.0 and 1.2
                    // ms yield 12.6, rounded to 13. Parse errors are printed and leave averageMs
                    // at its default.
                    ping.averageMs = roundFloat(Float.parseFloat(((String[]) values.toArray(new String[0]))[1]));
                } catch (Throwable t) {
                    if (t instanceof CancellationException) {
                        throw (CancellationException) t;
                    }
                    t.printStackTrace();
                }
            }
        } else {
            ping = new PingResult();
        }
        return ping;
    }

    /**
     * Picks the validation path by buffer kind: array-backed buffers go to checkUtf8Array with
     * index and limit moved by arrayOffset, direct buffers to processUtf8, others to
     * processUtf8Buffer. For arrayOffset 16, index 2 and limit 10 the array range is 18 to 26.
     */
    public int checkUtf8(int state, int index, int limit, ByteBuffer buffer) {
        if (buffer.hasArray()) {
            int arrayOffset = buffer.arrayOffset();
            return checkUtf8Array(state, buffer.array(), index + arrayOffset, arrayOffset + limit);
        }
        if (buffer.isDirect()) {
            return processUtf8(state, index, limit, buffer);
        }
        return processUtf8Buffer(state, index, limit, buffer);
    }

    public abstract Rect getBounds();

    public abstract int checkUtf8Array(int state, byte[] bytes, int index, int limit);

    public abstract int processUtf8(int state, int index, int limit, ByteBuffer buffer);

    public abstract String decodeUtf8Array(int index, int size, byte[] bytes) throws InvalidProtocolBufferException;

    /**
     * Rethrows any Throwable without declaring it: the cast to T is erased, so checked exceptions
     * pass the compiler; the RuntimeException return type lets callers write throw sneakyThrow(t)
     * where the compiler needs a terminating statement.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
