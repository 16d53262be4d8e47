/*
 * ValueParser that reads a shape object with keys c (closed flag), v (vertices), i and o (in and
 * out vectors), optionally wrapped in an array. It builds ShapeData starting at the first vertex,
 * with one CubicSegment per consecutive vertex pair. Each segment's controls are the previous
 * vertex plus its out vector and the current vertex plus its in vector. A closed shape gets an
 * extra segment back to the start, and a missing list logs a warning and yields null.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader$Token;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ValueParser {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    /**
     * Key order fixes the index E returns: 0 for c, 1 for v, 2 for i and 3 for o.
     */
    public static final ValueHolder NAMES = ValueHolder.escapeAsJsonStrings("c", "v", "i", "o");


    @Override
    public final Object parse(com.airbnb.lottie.parser.moshi.a reader, float scale) {
        boolean closed = false;
        List inPoints = null;
        List outPoints = null;
        List vertices = null;

        // An enclosing array is consumed here and its end is matched after the object.
        if (reader.C() == JsonReader$Token.BEGIN_ARRAY) {
            reader.d();
        }

        reader.e();

        while (reader.x()) {
            int index = reader.E(NAMES);

            if (index != 0) {
                if(index != 1) {
                    if(index != 2) {
                        if(index != 3) {
                            reader.G();
                            reader.I();
                        } else {
                            outPoints = PointListParser.parsePoints(reader, scale);
                        }
                    } else {
                        inPoints = PointListParser.parsePoints(reader, scale);
                    }
                } else {
                    vertices = PointListParser.parsePoints(reader, scale);
                }
            } else {
                closed = reader.y();
            }
        }

        reader.o();

        if (reader.C() == JsonReader$Token.END_ARRAY) {
            reader.n();
        }

        if (vertices != null && inPoints != null && outPoints != null) {
            if (vertices.isEmpty()) {
                // An empty vertex list gives an open shape at the origin with no segments,
                // whatever the closed flag says.
                return new ShapeData(new PointF(), false, Collections.emptyList());
            }

            int count = vertices.size();
            PointF firstVertex = (PointF) vertices.get(0);


            List<CubicSegment> cubicList = new ArrayList<>(count);

            // Example: vertices A, B, C give the segments A→B and B→C, and a closed shape adds C→A
            // with controls C+out[C] and A+in[A].
            for (int i = 1; i < count; i++) {
                PointF vertex = (PointF) vertices.get(i);
                PointF prevVertex = (PointF) vertices.get(i - 1);
                // The in and out lists are indexed per vertex, so each must be at least as long as
                // vertices or get throws.
                PointF prevOutVector = (PointF) outPoints.get(i - 1);
                PointF inVector = (PointF) inPoints.get(i);

                PointF control1 = PointMath.add(prevVertex, prevOutVector);
                PointF control2 = PointMath.add(vertex, inVector);
                cubicList.add(new CubicSegment(control1, control2, vertex));
            }

            if (closed) {
                PointF vertex = (PointF) vertices.get(0);
                PointF prevVertex = (PointF) vertices.get(count - 1);
                PointF prevOutVector = (PointF) outPoints.get(count - 1);
                PointF inVector = (PointF) inPoints.get(0);
                PointF control1 = PointMath.add(prevVertex, prevOutVector);
                PointF control2 = PointMath.add(vertex, inVector);
                cubicList.add(new CubicSegment(control1, control2, vertex));
            }

            return new ShapeData(firstVertex, closed, cubicList);
        } else {
            Logger3.warn("Shape data was missing information.");
            return null;
        }
    }
}
