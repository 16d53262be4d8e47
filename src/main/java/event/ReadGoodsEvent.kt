package event

/**
 * Posted on the app's event bus by the reading-goods check-in page as it opens: whether the
 * check-in float shows ([show]) and the float's [state] (6 once the page has been opened).
 */
class ReadGoodsEvent(val show: Boolean, val state: Int)
