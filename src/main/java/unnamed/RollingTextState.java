package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.elnonix.libstyle.rolling_text.strategy.Direction;

import java.util.List;
import java.util.Objects;

public final class RollingTextState {
    public char currentChar;
    public int currentIndex;
    public double progress;
    public float offset;
    public float width;
    public final CharWidthProvider layout;
    public final Paint paint;
    public final List characters;
    public final Direction direction;

    public RollingTextState(CharWidthProvider layout, Paint paint, List<Character> characters, Direction direction) {
        Objects.requireNonNull(layout);
        Objects.requireNonNull(characters);
        Objects.requireNonNull(direction);
        this.layout = layout;
        this.paint = paint;
        this.characters = characters;
        this.direction = direction;
        char currentChar = characters.size() < 2 ? (characters.isEmpty() ? '\u0000' : (Character) kotlin.collections.a.i1(characters)) : characters.size() >= 2 ? (Character) kotlin.collections.a.Y0(characters) : '\u0000';
        this.currentChar = currentChar;
        float charWidth = layout.getCharWidth(currentChar, paint);
        this.offset = charWidth;
        this.width = charWidth;
    }

    public static void drawChar$default(RollingTextState rollingTextState, Canvas canvas, int i, float f, float f2, int mask) {
        float y;
        float x2;
        // bits 8 and 0x10 mark the x and y coordinates as defaulted to 0
        x2 = (mask & 8) != 0 ? 0.0f : f;
        y = (mask & 0x10) != 0 ? 0.0f : f2;

        if (i >= 0 && i < rollingTextState.characters.size() && ((Character) rollingTextState.characters.get(i)).charValue() != '\u0000') {
            canvas.drawText(new char[]{((Character) rollingTextState.characters.get(i)).charValue()}, 0, 1, x2, y, rollingTextState.paint);
        }
    }
}
