/*
 * Picks, for a rolling text animation, the characters to roll through when one character changes
 * into another, and the direction. Mode 0 walks an optional character order between source and
 * target. Any other mode jumps straight to the target and always scrolls down.
 */
package unnamed;

import com.elnonix.libstyle.rolling_text.strategy.CharOrderStrategy;
import com.elnonix.libstyle.rolling_text.strategy.Direction;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class ScrollDirectionResolver extends CharOrderStrategy {
    public final int mode;

    public ScrollDirectionResolver(int mode) {
        super();
        this.mode = mode;
    }

    /**
     * Collects the items whose position lies in from..to, both ends inclusive, in iteration order.
     * A negative from starts at the first item, and a to past the end stops at the last.
     */
    public static ArrayList sublistBetween(Iterable iterable, int from, int to) {
        ArrayList arrayList = new ArrayList();
        int index = 0;
        for (Object item : iterable) {
            int next = index + 1;
            // The index goes negative only after int overflow on a very long iterable, which
            // raises an error instead of silently wrapping.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (from <= index && index <= to) {
                arrayList.add(item);
            }
            index = next;
        }
        return arrayList;
    }

    @Override
    public final Pair findCharOrder(char sourceChar, char targetChar, Collection collection) {
        Object list;
        Direction direction;
        switch (this.mode) {
            case 0:
                // An unchanged character gives a one-element list, so nothing rolls.
                if (sourceChar == targetChar) {
                    list = CollectionsKt.listOf(Character.valueOf(targetChar));
                    direction = Direction.SCROLL_DOWN;
                } else if (collection == null) {
                    list = CollectionsKt.listOf(new Character[]{Character.valueOf(sourceChar), Character.valueOf(targetChar)});
                    direction = Direction.SCROLL_DOWN;
                } else {
                    // A character missing from the order has index -1. With target '5' and an
                    // unknown source, the range runs from the order's first element through '5',
                    // scrolling down.
                    int startIndex = CollectionsKt.indexOf(collection, Character.valueOf(sourceChar));
                    int endIndex = CollectionsKt.indexOf(collection, Character.valueOf(targetChar));
                    // With order "0123456789", '2'→'5' gives [2,3,4,5] scrolling down. '5'→'2'
                    // takes the 2..5 sublist, reversed ([5,4,3,2]), and scrolls up.
                    if (startIndex < endIndex) {
                        list = sublistBetween(collection, startIndex, endIndex);
                        direction = Direction.SCROLL_DOWN;
                    } else {
                        list = CollectionsKt.asReversed(sublistBetween(collection, endIndex, startIndex));
                        direction = Direction.SCROLL_UP;
                    }
                }
                return new Pair<>(list, direction);
            default:
                list = CollectionsKt.listOf(Character.valueOf(targetChar));
                direction = Direction.SCROLL_DOWN;
                return new Pair<>(list, direction);
        }
    }
}
