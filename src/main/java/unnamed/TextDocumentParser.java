/*
 * Reads one text document from a Lottie JSON reader into a TextDocument. parse loops while
 * jsonReader.x() is true and switches on the index that jsonReader.E returns for PROPERTY_NAMES,
 * keeping each value in a local. Only after the loop does it copy all the locals into a new
 * TextDocument. INSTANCE and PROPERTY_NAMES are built once in the static block and shared by every
 * call.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.DocumentData$Justification;

public final class TextDocumentParser implements JsonValueParser {

    public static final TextDocumentParser INSTANCE;
    public static final ValueHolder PROPERTY_NAMES;

    @Override
    public final Object parse(com.airbnb.lottie.parser.moshi.a jsonReader, float scale) {
        // Fields the input never sets keep these defaults: CENTER justification, strokeOverFill
        // true, zero for numbers and colours, and null for text, font and both points.
        DocumentData$Justification justification = DocumentData$Justification.CENTER;
        jsonReader.e();

        String text = null;

        boolean strokeOverFill = true;
        String fontName = null;
        PointF boxPosition = null;
        PointF boxSize = null;

        float size = 0.0F;
        float lineHeight = 0.0F;
        float baselineShift = 0.0F;
        float strokeWidth = 0.0F;

        int tracking = 0;
        int color = 0;
        int strokeColor = 0;
        // If a key repeats, its later value overwrites the earlier one, since each case simply
        // assigns.
        while (jsonReader.x()) {
            switch (jsonReader.E(PROPERTY_NAMES)) {
                case 0:
                    text = jsonReader.B();
                    break;
                case 1:
                    fontName = jsonReader.B();
                    break;
                case 2:
                    size = (float) jsonReader.z();
                    break;
                case 3: {
                    int index = jsonReader.A();
                    DocumentData$Justification center = DocumentData$Justification.CENTER;
                    // An index outside 0 to CENTER's ordinal, including a negative one, falls back
                    // to CENTER instead of throwing from the values() lookup.
                    justification = (index <= center.ordinal() && index >= 0) ?
                            DocumentData$Justification.values()[index] : center;
                    break;
                }
                case 4:
                    tracking = jsonReader.A();
                    break;
                case 5:
                    lineHeight = (float) jsonReader.z();
                    break;
                case 6:
                    baselineShift = (float) jsonReader.z();
                    break;
                case 7:
                    color = JsonValues.readColor(jsonReader);
                    break;
                case 8:
                    strokeColor = JsonValues.readColor(jsonReader);
                    break;
                case 9:
                    strokeWidth = (float) jsonReader.z();
                    break;
                case 10:
                    strokeOverFill = jsonReader.y();
                    break;
                case 11: {
                    jsonReader.d();
                    float x = (float) jsonReader.z();
                    float y = (float) jsonReader.z();
                    // Only the box position and box size are multiplied by scale; with scale 2,
                    // values 10 and 5 become (20, 10). Font size, tracking, line height, baseline
                    // shift and stroke width stay unscaled.
                    boxPosition = new PointF(x * scale, y * scale);
                    jsonReader.n();
                    break;
                }
                case 12: {
                    jsonReader.d();
                    float width = (float) jsonReader.z();
                    float height = (float) jsonReader.z();
                    boxSize = new PointF(width * scale, height * scale);
                    jsonReader.n();
                    break;
                }
                default:
                    jsonReader.G();
                    jsonReader.I();
            }
        }

        jsonReader.o();

        TextDocument document = new TextDocument();
        document.text = text;
        document.fontName = fontName;
        document.size = size;
        document.justification = justification;
        document.tracking = tracking;
        document.lineHeight = lineHeight;
        document.baselineShift = baselineShift;
        document.color = color;
        document.strokeColor = strokeColor;
        document.strokeWidth = strokeWidth;
        document.strokeOverFill = strokeOverFill;
        document.boxPosition = boxPosition;
        document.boxSize = boxSize;
        return document;
    }

    static {
        TextDocumentParser textDocumentParser = new TextDocumentParser();
        INSTANCE = textDocumentParser;

        // The thirteen names are listed in the same order as the parser's cases 0 to 12, so case 0
        // fills text and case 12 fills boxSize.
        PROPERTY_NAMES = ValueHolder.escapeAsJsonStrings("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of", "ps", "sz");
    }

}
