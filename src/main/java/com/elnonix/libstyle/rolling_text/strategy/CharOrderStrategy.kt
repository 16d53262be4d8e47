package com.elnonix.libstyle.rolling_text.strategy

/**
 * Picks the characters that one position of a rolling text passes through on its way from
 * [findCharOrder]'s source to its target, and the way it rolls. [order] is the view's char order
 * (e.g. "0123456789"), or null when the characters are in none.
 */
abstract class CharOrderStrategy {
    abstract fun findCharOrder(sourceChar: Char, targetChar: Char, order: Collection<Char>?): Pair<List<Char>, Direction>
}
