/*
 * Encodes text as a barcode of the given ZXing format, guided by the hints, and returns the
 * result.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;

public interface BarcodeEncoder {
    BarcodeResult encode(String text, BarcodeFormat format, EnumMap hints);
}
