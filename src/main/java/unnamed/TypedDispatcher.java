/*
 * Bundles several unrelated helpers in one class that implements many interfaces, with an int kind
 * picked at construction steering what encode and createDefaultResult do. Its biggest path is
 * encode: the default kind picks a format-specific encoder, while kind 7 encodes DATA_MATRIX
 * itself by turning text into codewords, padding them to the symbol's capacity, adding
 * error-correction codewords per interleaved block, placing bits along diagonals, wrapping each
 * region in its finder borders and scaling the result to at least 200 by 200. Other members map
 * java.util.logging levels to Android log priorities for EventBus output, find and bind a remote
 * receiver service to deliver event bundles, copy byte ranges and build a PlatformOpenHelper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper$EventType;
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper$ServiceResult;
import com.google.android.gms.internal.measurement.zzow;
import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzqj;
import com.google.android.gms.internal.measurement.zzqm;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.elnonix.manga.libbase.login.EmailVerifyActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public final class TypedDispatcher implements ComponentCreator, ByteRangeReader, EventLogger, BarcodeEncoder, OpenHelperFactory, DataCallback, NeighborProvider, SuccessContinuation, ValueSupplier {
    public static Boolean cachedFlag;
    public static TypedDispatcher instance;
    /**
     * Shared instances for common kinds; the kind value alone decides which branch encode and
     * createDefaultResult take.
     */
    public static final TypedDispatcher VARIANT_ZERO = new TypedDispatcher(0);
    public static final TypedDispatcher VARIANT_ONE = new TypedDispatcher(1);
    public static final TypedDispatcher VARIANT_TWO = new TypedDispatcher(2);
    public static final TypedDispatcher VARIANT_THREE = new TypedDispatcher(3);
    public static final TypedDispatcher VARIANT_FOUR = new TypedDispatcher(4);
    public static final TypedDispatcher VARIANT_FIFTEEN = new TypedDispatcher(15);
    public static final TypedDispatcher VARIANT_SEVENTEEN = new TypedDispatcher(17);
    public static final TypedDispatcher VARIANT_EIGHTEEN = new TypedDispatcher(18);
    public static final TypedDispatcher VARIANT_NINETEEN = new TypedDispatcher(19);
    public static final TypedDispatcher VARIANT_TWENTY = new TypedDispatcher(20);
    public static final TypedDispatcher VARIANT_TWENTY_ONE = new TypedDispatcher(21);
    /**
     * Value 7 makes encode build a DATA_MATRIX symbol directly, values 17 to 20 each choose a
     * different createDefaultResult value, and any other value takes the default branches.
     */
    public final int kind;
    
    public TypedDispatcher(int i) {
        this.kind = i;
    }

    /**
     * Maps logging levels to Android priorities by their int value: below 500 (FINER 400, ALL)
     * gives 2, 500 to 799 (FINE 500, CONFIG 700) gives 3, INFO 800 gives 4, WARNING 900 gives 5,
     * and 1000 or more (SEVERE) gives 6.
     */
    public static int toAndroidPriority(Level level) {
        int intValue = level.intValue();
        if (intValue < 800) {
            if (intValue < 500) {
                return 2;
            }
            return 3;
        } else if (intValue < 900) {
            return 4;
        } else {
            if (intValue < 1000) {
                return 5;
            }
            return 6;
        }
    }

    /**
     * Opens EmailVerifyActivity with the email, an empty password extra, the token and type 0,
     * then plays a bottom-in enter animation; the activity must still be running for the
     * transition to apply.
     */
    public static void openEmailVerify(Activity activity, String email, String token) {
        int i = EmailVerifyActivity.defaultValue;
        Intent intent = new Intent(activity, (Class<?>) EmailVerifyActivity.class);
        intent.putExtra("email", email);
        intent.putExtra("password", "");
        intent.putExtra("", token);
        intent.putExtra("type", 0);
        UiUtils.startActivityWithDefaults(activity, intent, null, null, 12);
        UiUtils.applyActivityTransition(activity, AnimRes.anim_bottom_in, AnimRes.anim_null, false);
    }

    @Override // unnamed.ByteRangeReader
    public byte[] copyBytes(final int offset, final int length, final byte[] image_or_file) {
        byte[] bytes = new byte[length];
        System.arraycopy(image_or_file, offset, bytes, 0, length);
        return bytes;
    }

    @Override // unnamed.OpenHelperFactory
    public OpenHelper createTransport(OpenHelperConfig config) {

        return new PlatformOpenHelper((Context) config.context, (String) config.name, (OpenHelperCallback) config.callback,
                config.useNoBackupDirectory, config.allowDataLossOnRecovery);
    }


    /**
     * Returns an intent for the ReceiverService action in the first package that both resolves
     * such a service and passes signature validation, trying the first package before the second.
     * Null means no package qualified, no package manager was available, this object is listed in
     * crashingObjects, or something threw; any throwable goes to CrashShield.handleThrowable
     * rather than to the caller.
     */
    public Intent findRemoteServiceIntent(Context context) {
        if (CrashShield.crashingObjects.contains(this)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return null;
            }
            Intent intent = new Intent("ReceiverService");
            intent.setPackage("com.facebook.katana");
            if (packageManager.resolveService(intent, 0) != null
                    && com.facebook.internal.FacebookSignatureValidator.validateSignature(context, "com.facebook.katana")) {
                return intent;
            }
            Intent intent2 = new Intent("ReceiverService");
            intent2.setPackage("com.facebook.wakizashi");
            if (packageManager.resolveService(intent2, 0) == null
                    || !com.facebook.internal.FacebookSignatureValidator.validateSignature(context, "com.facebook.wakizashi")) {
                return null;
            }
            return intent2;
        } catch (Throwable th) {
            CrashShield.handleThrowable(this, th);
            return null;
        }
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public Object resolveConnector(ComponentLookup componentRuntime) {
        // Delegates connector creation to the analytics registrar with the given component lookup.
        return AnalyticsConnectorRegistrar.zza(componentRuntime);
    }

    @Override
    public void logWithStackTrace(Level level, String str, Throwable th) {
        // Level.OFF suppresses output; otherwise the message and the throwable's full stack trace
        // go out as one log entry, separated by a newline.
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", str + '\n' + Log.getStackTraceString(th));
        }
    }

    @Override
    public void onItemChanged(int index, Object newState) {
    }

    @Override
    public void logMessage(Level level, String str) {
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", str);
        }
    }

    @Override
    public BarcodeResult encode(String contents, BarcodeFormat format, EnumMap hints) {
        switch (this.kind) {
            case 7: {
                // Empty text and any format other than DATA_MATRIX are rejected before encoding
                // starts.
                if (contents.isEmpty()) {
                    Errors.illegalArgument("Found empty contents");
                    return null;
                } else if (format != BarcodeFormat.DATA_MATRIX) {
                    Errors.illegalArgument("Can only encode DATA_MATRIX, but got ".concat(String.valueOf(format)));
                    return null;
                }
                // The shape defaults to FORCE_NONE unless the hints give DATA_MATRIX_SHAPE; hints
                // must be non-null on this path, since it is read without a null check.
                SymbolShapeHint symbolShapeHint = SymbolShapeHint.FORCE_NONE;
                SymbolShapeHint symbolShapeHint2 = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
                if (symbolShapeHint2 != null) {
                    symbolShapeHint = symbolShapeHint2;
                }
                // Size hints are rejected
                if (hints.get(EncodeHintType.MIN_SIZE) != null || hints.get(EncodeHintType.MAX_SIZE) != null) {
                    Checks.unsupported();
                    return null;
                }
                // The mode encoders are indexed by the mode number the context reports, so their
                // order in this array must match the numbers they write into newEncoding.
                DataMatrixModeEncoder[] encoders = {new FeatureDispatcher(5), new ProfileCodec(6), new C40TextEncoder(0), new C40TextEncoder(1), new JsonParser(8), new MiscHelper(5)};
                DataMatrixContext context = new DataMatrixContext(contents);
                context.shape = symbolShapeHint;
                if (contents.startsWith("") && contents.endsWith("")) {
                    context.writeCodeword('\u00ec');
                    context.skipAtEnd = 2;
                    context.pos += 7;
                } else if (contents.startsWith("") && contents.endsWith("")) {
                    context.writeCodeword('\u00ed');
                    context.skipAtEnd = 2;
                    context.pos += 7;
                }
                int mode = 0;
                // Encoding starts in mode 0; each encoder consumes input and may request a switch
                // by setting newEncoding.
                while (context.hasMoreCharacters()) {
                    encoders[mode].encode(context);
                    int newMode = context.newEncoding;
                    if (newMode >= 0) {
                        // Resetting to -1 makes each requested switch apply once, so the next pass
                        // keeps the new mode until another request comes.
                        context.newEncoding = -1;
                        mode = newMode;
                    }
                }
                StringBuilder sb = context.codewords;
                int length = sb.length();
                // symbolInfo is refreshed for the codeword count so far, and capacity is read from
                // the symbol it now selects.
                context.updateSymbolInfo(sb.length());
                int capacity = context.symbolInfo.dataCapacity;
                // When room remains and encoding ended in mode 1, 2 or 3, codeword 254 is written
                // to leave that mode before padding starts.
                if (length < capacity && mode != 0 && mode != 5 && mode != 4) {
                    context.writeCodeword('\u00fe');
                }
                // The first padding codeword is a plain 129; only later ones are randomized.
                if (sb.length() < capacity) {
                    sb.append('\u0081');
                }
                // Fill the remaining capacity with pseudo-randomized padding codewords
                while (sb.length() < capacity) {
                    // The value depends only on the 1-based position, so the same length always
                    // pads the same way; for length 5, position 6 gives 894 % 253 = 135, and 135 +
                    // 130 = 265 exceeds 254, so padding becomes 135 - 124 = 11, keeping every
                    // value within 1 to 254.
                    int randomized = (sb.length() + 1) * 149 % 253;
                    int padding = randomized + 130;
                    if (padding > 254) {
                        padding = randomized - 124;
                    }
                    sb.append((char) padding);
                }
                String encoded = sb.toString();
                // The symbol is looked up again from the final padded length, and its capacity
                // must equal that length exactly or encoding stops below.
                DataMatrixSymbol symbol = DataMatrixSymbol.lookup(encoded.length(), symbolShapeHint);
                int regionHeight = symbol.regionHeight;
                int regionWidth = symbol.regionWidth;
                int[] factorSets = DataMatrixErrorCorrection.factorSets;
                int encodedLength = encoded.length();
                int dataCapacity = symbol.dataCapacity;
                int errorCodewords = symbol.errorCodewords;
                if (encodedLength != dataCapacity) {
                    Errors.illegalArgument("The number of codewords does not match the selected symbol");
                    return null;
                }
                StringBuilder withCorrection = new StringBuilder(dataCapacity + errorCodewords);
                withCorrection.append(encoded);
                int blockCount = symbol.blockCount();
                // With one block, the error-correction codewords are simply appended after all
                // data codewords.
                if (blockCount == 1) {
                    withCorrection.append(DataMatrixErrorCorrection.createCodewords(errorCodewords, encoded));
                } else {
                    // Error correction is computed per interleaved block
                    withCorrection.setLength(withCorrection.capacity());
                    // Setting the length to the full capacity creates placeholder characters that
                    // the interleaving loop overwrites slot by slot.
                    int[] dataSizes = new int[blockCount];
                    int[] errorSizes = new int[blockCount];
                    int[] startPositions = new int[blockCount];
                    int next;
                    for (int block = 0; block < blockCount; block = next) {
                        next = block + 1;
                        // blockDataLength takes a 1-based block number, which is why next rather
                        // than block is passed.
                        dataSizes[block] = symbol.blockDataLength(next);
                        errorSizes[block] = symbol.blockErrorCodewords;
                        startPositions[block] = 0;
                        if (block > 0) {
                            startPositions[block] = startPositions[block - 1] + dataSizes[block];
                        }
                    }
                    for (int block = 0; block < blockCount; block++) {
                        StringBuilder blockData = new StringBuilder(dataSizes[block]);
                        // Data is interleaved across blocks: with 2 blocks and 10 data codewords,
                        // block 0 takes positions 0, 2, 4, 6, 8 and block 1 takes 1, 3, 5, 7, 9.
                        for (int pos = block; pos < dataCapacity; pos += blockCount) {
                            blockData.append(encoded.charAt(pos));
                        }
                        String blockCorrection = DataMatrixErrorCorrection.createCodewords(errorSizes[block], blockData.toString());
                        int pos = block;
                        int charIndex = 0;
                        // Correction codewords are interleaved the same way after the data, so
                        // with 2 blocks of 7, block 1 fills offsets 1, 3, ..., 13 past
                        // dataCapacity.
                        while (pos < errorSizes[block] * blockCount) {
                            withCorrection.setCharAt(dataCapacity + pos, blockCorrection.charAt(charIndex));
                            pos += blockCount;
                            charIndex++;
                        }
                    }
                }
                String fullCodewords = withCorrection.toString();
                // These dimensions cover only the data area; the per-region border modules are
                // added when the final matrix is built.
                int numColumns = symbol.horizontalRegions() * regionWidth;
                int numRows = symbol.verticalRegions() * regionHeight;
                // A cell in bits that is still below zero has not been written yet, which the
                // sweeps and the corner check below rely on.
                SkeletonConfig placement = new SkeletonConfig(fullCodewords, numColumns, numRows);
                int columns = placement.columns;
                byte[] bArr = (byte[]) placement.bits;
                int col = 0;
                int pos = 0;
                // Placement starts at row 4, column 0 as the Data Matrix placement order requires,
                // with pos counting the codewords placed so far.
                int row = 4;
                int rowMinusTwo;
                do {
                    // Corner cases
                    if (row == numRows && col == 0) {
                        // Each corner pattern places the eight bits of codeword pos at fixed
                        // wrap-around positions and then advances pos, because those bits can't
                        // follow the regular diagonal shape near the edges.
                        int lastRow = numRows - 1;
                        placement.placeModule(lastRow, 0, pos, 1);
                        placement.placeModule(lastRow, 1, pos, 2);
                        placement.placeModule(lastRow, 2, pos, 3);
                        placement.placeModule(0, numColumns - 2, pos, 4);
                        int lastColumn = numColumns - 1;
                        placement.placeModule(0, lastColumn, pos, 5);
                        placement.placeModule(1, lastColumn, pos, 6);
                        placement.placeModule(2, lastColumn, pos, 7);
                        placement.placeModule(3, lastColumn, pos, 8);
                        pos++;
                    }
                    rowMinusTwo = numRows - 2;
                    // Runs only when the column count isn't a multiple of 4; the next pattern
                    // needs columns % 8 == 4, which implies a multiple of 4, so at most one of the
                    // two fires.
                    if (row == rowMinusTwo && col == 0 && numColumns % 4 != 0) {
                        placement.placeModule(numRows - 3, 0, pos, 1);
                        placement.placeModule(rowMinusTwo, 0, pos, 2);
                        placement.placeModule(numRows - 1, 0, pos, 3);
                        placement.placeModule(0, numColumns - 4, pos, 4);
                        placement.placeModule(0, numColumns - 3, pos, 5);
                        placement.placeModule(0, numColumns - 2, pos, 6);
                        int lastColumn = numColumns - 1;
                        placement.placeModule(0, lastColumn, pos, 7);
                        placement.placeModule(1, lastColumn, pos, 8);
                        pos++;
                    }
                    if (row == rowMinusTwo && col == 0 && numColumns % 8 == 4) {
                        placement.placeModule(numRows - 3, 0, pos, 1);
                        placement.placeModule(rowMinusTwo, 0, pos, 2);
                        placement.placeModule(numRows - 1, 0, pos, 3);
                        placement.placeModule(0, numColumns - 2, pos, 4);
                        int lastColumn = numColumns - 1;
                        placement.placeModule(0, lastColumn, pos, 5);
                        placement.placeModule(1, lastColumn, pos, 6);
                        placement.placeModule(2, lastColumn, pos, 7);
                        placement.placeModule(3, lastColumn, pos, 8);
                        pos++;
                    }
                    // This pattern fires only after the sweep has moved past the bottom, with row
                    // at numRows + 4, and only when the column count is a multiple of 8.
                    if (row == numRows + 4 && col == 2 && numColumns % 8 == 0) {
                        int lastRow = numRows - 1;
                        placement.placeModule(lastRow, 0, pos, 1);
                        int lastColumn = numColumns - 1;
                        placement.placeModule(lastRow, lastColumn, pos, 2);
                        int thirdLastColumn = numColumns - 3;
                        placement.placeModule(0, thirdLastColumn, pos, 3);
                        int secondLastColumn = numColumns - 2;
                        placement.placeModule(0, secondLastColumn, pos, 4);
                        placement.placeModule(0, lastColumn, pos, 5);
                        placement.placeModule(1, thirdLastColumn, pos, 6);
                        placement.placeModule(1, secondLastColumn, pos, 7);
                        placement.placeModule(1, lastColumn, pos, 8);
                        pos++;
                    }
                    // Sweep upward diagonally
                    while (true) {
                        // A codeword is placed only inside the grid and only in a cell not yet
                        // written, so positions already taken by a corner pattern are skipped.
                        if (row < numRows && col >= 0 && bArr[row * columns + col] < 0) {
                            placement.placeCharacter(row, col, pos);
                            pos++;
                        }
                        int nextRow = row - 2;
                        int nextCol = col + 2;
                        if (nextRow < 0 || nextCol >= numColumns) {
                            break;
                        }
                        row = nextRow;
                        col = nextCol;
                    }
                    // Stepping one row up and five columns right moves from the end of the
                    // up-right sweep to the start of the next down-left sweep, which may begin out
                    // of bounds and is then skipped until it re-enters.
                    row--;
                    col += 5;
                    // Sweep downward diagonally
                    while (true) {
                        if (row >= 0 && col < numColumns && bArr[row * columns + col] < 0) {
                            placement.placeCharacter(row, col, pos);
                            pos++;
                        }
                        int nextRow = row + 2;
                        int nextCol = col - 2;
                        if (nextRow >= numRows || nextCol < 0) {
                            break;
                        }
                        row = nextRow;
                        col = nextCol;
                    }
                    row += 5;
                    col--;
                } while (row < numRows || col < numColumns);
                int lastColumn = numColumns - 1;
                int lastRow = numRows - 1;
                // Lower right corner when left untouched
                if (bArr[lastRow * columns + lastColumn] < 0) {
                    // A bottom-right cell still unwritten gets the fixed fill, which also marks
                    // the cell two rows and two columns in; rowMinusTwo holds numRows - 2 here.
                    bArr[lastRow * columns + lastColumn] = 1;
                    bArr[rowMinusTwo * columns + (numColumns - 2)] = 1;
                }
                int symbolWidth = symbol.horizontalRegions() * regionWidth;
                int symbolHeight = symbol.verticalRegions() * regionHeight;
                // Each region gains one border module on every side, so one horizontal region 10
                // wide gives a matrix 12 wide.
                BarcodeResultMatrix barcodeResultMatrix = new BarcodeResultMatrix(symbol.horizontalRegions() * regionWidth + (symbol.horizontalRegions() << 1), symbol.verticalRegions() * regionHeight + (symbol.verticalRegions() << 1));
                int matrixY = 0;
                for (int y = 0; y < symbolHeight; y++) {
                    int regionRow = y % regionHeight;
                    // Alternating row above each region
                    if (regionRow == 0) {
                        int matrixX = 0;
                        for (int x = 0; x < symbol.horizontalRegions() * regionWidth + (symbol.horizontalRegions() << 1); x++) {
                            // Even x positions are dark, which gives the alternating timing
                            // pattern on top of each region.
                            barcodeResultMatrix.set(matrixX, matrixY, x % 2 == 0);
                            matrixX++;
                        }
                        matrixY++;
                    }
                    int matrixX = 0;
                    for (int x = 0; x < symbolWidth; x++) {
                        int regionColumn = x % regionWidth;
                        if (regionColumn == 0) {
                            // A dark module starts each region's row, forming the solid left
                            // border.
                            barcodeResultMatrix.set(matrixX, matrixY, true);
                            matrixX++;
                        }
                        barcodeResultMatrix.set(matrixX, matrixY, bArr[y * columns + x] == 1);
                        int nextX = matrixX + 1;
                        if (regionColumn == regionWidth - 1) {
                            // The right border alternates with y, dark on even rows, giving the
                            // vertical timing pattern.
                            barcodeResultMatrix.set(nextX, matrixY, y % 2 == 0);
                            matrixX += 2;
                        } else {
                            matrixX = nextX;
                        }
                    }
                    int nextY = matrixY + 1;
                    // Solid row below each region
                    if (regionRow == regionHeight - 1) {
                        int fillX = 0;
                        for (int x = 0; x < symbol.horizontalRegions() * regionWidth + (symbol.horizontalRegions() << 1); x++) {
                            barcodeResultMatrix.set(fillX, nextY, true);
                            fillX++;
                        }
                        matrixY += 2;
                    } else {
                        matrixY = nextY;
                    }
                }
                int inputWidth = barcodeResultMatrix.width;
                int inputHeight = barcodeResultMatrix.height;
                // Output is at least 200 by 200, scaled by a whole factor: a 12 by 12 matrix gives
                // factor 200 / 12 = 16 and padding (200 - 192) / 2 = 4 on each side.
                int max = Math.max(200, inputWidth);
                int max2 = Math.max(200, inputHeight);
                int min = Math.min(max / inputWidth, max2 / inputHeight);
                int leftPadding = (max - (inputWidth * min)) / 2;
                int topPadding = (max2 - (inputHeight * min)) / 2;
                BarcodeResult barcodeResult;
                // If either side exceeds 200, the output keeps the matrix's own size with no
                // padding; for a 250 by 100 matrix the factor is min(1, 2) = 1.
                if (200 >= inputHeight && 200 >= inputWidth) {
                    barcodeResult = new BarcodeResult(200, 200);
                } else {
                    barcodeResult = new BarcodeResult(inputWidth, inputHeight);
                    leftPadding = 0;
                    topPadding = 0;
                }
                int[] resultBits = barcodeResult.bits;
                int length3 = resultBits.length;
                for (int index = 0; index < length3; index++) {
                    // All output bits are cleared first so that only dark modules are set below.
                    resultBits[index] = 0;
                }
                int outputY = topPadding;
                for (int inputY = 0; inputY < inputHeight; inputY++) {
                    int outputX = leftPadding;
                    for (int inputX = 0; inputX < inputWidth; inputX++) {
                        if (barcodeResultMatrix.get(inputX, inputY) == 1) {
                            // Each dark module becomes a square of min by min pixels at the scaled
                            // position.
                            barcodeResult.setRegion(outputX, outputY, min, min);
                        }
                        outputX += min;
                    }
                    outputY += min;
                }
                return barcodeResult;
            }
            default: {
                // DATA_MATRIX routes to a new kind-7 instance, which runs the branch above with
                // the same arguments.
                BarcodeEncoder encoder;
                switch (format) {
                    case EAN_8:
                        encoder = new EanEncoder(1);
                        break;
                    case UPC_E:
                        encoder = new EanEncoder(2);
                        break;
                    case EAN_13:
                        encoder = new EanEncoder(0);
                        break;
                    case UPC_A:
                        encoder = new UpcAEncoder(21);
                        break;
                    case QR_CODE:
                        encoder = new QrEncoder(11);
                        break;
                    case CODE_39:
                        encoder = new OneDimensionalEncoder(1);
                        break;
                    case CODE_93:
                        encoder = new OneDimensionalEncoder(2);
                        break;
                    case CODE_128:
                        encoder = new com.google.zxing.oned.Code128Writer();
                        break;
                    case ITF:
                        encoder = new OneDimensionalEncoder(0);
                        break;
                    case PDF_417:
                        encoder = new TwoDimensionalEncoder(10);
                        break;
                    case CODABAR:
                        encoder = new CodabarEncoder();
                        break;
                    case DATA_MATRIX:
                        encoder = new TypedDispatcher(7);
                        break;
                    case AZTEC:
                        encoder = new TwoDimensionalEncoder(5);
                        break;
                    default:
                        // Formats without an encoder here are rejected instead of falling through
                        // to a default.
                        Errors.illegalArgument("No encoder available for format ".concat(String.valueOf(format)));
                        return null;
                }
                return encoder.encode(contents, format, hints);
            }
        }
    }

    /**
     * Returns SERVICE_NOT_AVAILABLE when no receiver service is found, SERVICE_ERROR when binding
     * fails or the wait or the remote call throws, OPERATION_SUCCESS once a binder arrives, and
     * null if this object is listed in crashingObjects or anything else throws.
     */
    public final RemoteServiceWrapper$ServiceResult sendEventsToRemote(RemoteServiceWrapper$EventType eventType, String str, List list) {
        if (CrashShield.crashingObjects.contains(this)) {
            return null;
        }
        try {
            RemoteServiceWrapper$ServiceResult result = RemoteServiceWrapper$ServiceResult.SERVICE_NOT_AVAILABLE;
            Context applicationContext = FacebookSdk.getApplicationContext();
            Intent findRemoteServiceIntent = findRemoteServiceIntent(applicationContext);
            if (findRemoteServiceIntent == null) {
                return result;
            }
            RemoteServiceConnection connection = new RemoteServiceConnection();
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if needed for this
            // binding.
            if (!applicationContext.bindService(findRemoteServiceIntent, connection, 1)) {
                return RemoteServiceWrapper$ServiceResult.SERVICE_ERROR;
            }
            try {
                // Waits at most five seconds for the binder, then goes on either way
                connection.latch.await(5L, TimeUnit.SECONDS);
                IBinder iBinder = connection.binder;
                // A null binder after the wait leaves the result at SERVICE_NOT_AVAILABLE.
                if (iBinder != null) {
                    ReceiverService asInterface = ReceiverServiceStub.asInterface(iBinder);
                    Bundle bundle = JsonParser.buildEventsBundle(eventType, str, list);
                    // The result becomes OPERATION_SUCCESS whenever a binder arrived, whether or
                    // not a bundle could be built and sent.
                    if (bundle != null) {
                        ((ReceiverServiceProxy) asInterface).sendEvents(bundle);
                        com.facebook.internal.Utility.logd("", "Successfully sent events to the remote service: " + bundle);
                    }
                    result = RemoteServiceWrapper$ServiceResult.OPERATION_SUCCESS;
                }
            } catch (InterruptedException e) {
                result = RemoteServiceWrapper$ServiceResult.SERVICE_ERROR;
                com.facebook.internal.Utility.logd("", e);
            } catch (RemoteException e2) {
                result = RemoteServiceWrapper$ServiceResult.SERVICE_ERROR;
                com.facebook.internal.Utility.logd("", e2);
            } finally {
                // Runs only after a successful bind, including when the wait or the remote call
                // throws, so the connection is released on every path past bindService.
                applicationContext.unbindService(connection);
                com.facebook.internal.Utility.logd("", "Unbound from the remote service");
            }
            return result;
        } catch (Throwable th) {
            // Failures outside the inner try, such as from the lookup or the bind, go to
            // CrashShield and yield null.
            CrashShield.handleThrowable(this, th);
            return null;
        }
    }

    @Override
    public final Iterable collectChildNames(Object obj) {
        ParamDescriptor descriptor = (ParamDescriptor) obj;
        int i = kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.a.a;
        Collection directDescriptor = ((ParamDescriptorImpl) descriptor).getOverriddenDescriptors();
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(directDescriptor, 10));
        for (ParamDescriptor it : (ArrayList<ParamDescriptor>) directDescriptor) {
            arrayList.add(((ParamDescriptorImpl) it).getOriginal());
        }
        return arrayList;
    }

    @Override
    public final Task then(Object obj) {
        // Ignores its input and yields an already completed task with a null result.
        return Tasks.forResult(null);
    }

    @Override
    public Object createDefaultResult() {
        int i = this.kind;
        if (i == 17) {
            List list = Flags.all;
            return zzpc.zzav();
        } else if (i != 18) {
            List list2 = Flags.all;
            if (i == 19) {
                return zzpc.zzaa();
            }
            if (i == 20) {
                return zzqj.zza();
            }
            return zzow.zza();
        } else {
            List list3 = Flags.all;
            return zzqm.zza();
        }
    }
}
