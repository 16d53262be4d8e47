/*
 * Holds drawing defaults as interface constants, so every field is implicitly public, static and
 * final and is created once when the interface is initialized. The fields cover empty points, a
 * path, a colour filter, font sizes, numeric scale steps, a typeface, a 1x1 bitmap and a text
 * name, and every reader shares the same instances.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;

public interface DefaultDrawingValues {
    /**
     * Each PointF here is one shared mutable object; final only fixes the reference, so writing
     * its x or y changes the value seen by every other reader.
     */
    public static final PointF startPoint = new PointF();
    public static final PointF endPoint = new PointF();
    public static final Float fontSizeDefault = 15.0F;
    public static final Float fontSizeLarge = 16.0F;
    public static final Float fontSizeXLarge = 17.0F;
    public static final PointF controlPoint = new PointF();
    public static final PointF anchorPoint = new PointF();
    public static final Float zeroScale = 0.0F;
    public static final PointF originPoint = new PointF();
    public static final TransformValue pathBuilder = new TransformValue();
    public static final Float unitScale = 1.0F;
    public static final Float scaleStepOne = 1.1F;
    public static final Float scaleStepTwo = 1.2F;
    public static final Float scaleStepThree = 1.3F;
    /**
     * baseScale and defaultScale both resolve to zeroScale, so all three are 0.0F, and changing
     * zeroScale changes the other two.
     */
    public static final Float baseScale = zeroScale;
    public static final Float defaultScale = baseScale;
    public static final Float scaleTwo = 2.0F;
    public static final Float scaleThree = 3.0F;
    public static final Float scaleFour = 4.0F;
    public static final Float scaleFive = 5.0F;
    public static final Float scaleSix = 6.0F;
    public static final Float scaleSeven = 7.0F;
    public static final Float scaleEight = 8.0F;
    public static final Float scaleNine = 9.0F;
    public static final Float scaleTen = 10.0F;
    public static final Float scaleEleven = 11.0F;
    public static final Float scaleTwelve = 12.0F;
    public static final Float scaleTwelvePointOne = 12.1F;
    public static final Float scaleThirteen = 13.0F;
    public static final Float scaleFourteen = 14.0F;
    /**
     * The three aliases hold the same Float values as fontSizeDefault, fontSizeLarge and
     * fontSizeXLarge: 15, 16 and 17.
     */
    public static final Float fontSizeMedium = fontSizeDefault;
    public static final Float fontSizeLargeAlias = fontSizeLarge;
    public static final Float fontSizeXLargeAlias = fontSizeXLarge;
    public static final Float scaleEighteen = 18.0F;
    public static final ColorFilter colorFilter = new ColorFilter();
    public static final Integer[] emptyIntegerArray = new Integer[0];
    public static final Typeface defaultTypeface = Typeface.DEFAULT;
    /**
     * Allocated once during interface initialization; ALPHA_8 stores only an alpha channel, one
     * byte per pixel.
     */
    public static final Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    public static final String dynamicTextName = "dynamic_text";

    public static final Path emptyPath = new Path();
}
