package unnamed

/**
 * Asks the tab host to show the category [category] (posted sticky on the app's event bus): the
 * category tab, or the category screen where tab 1 is the short-drama page.
 */
class CategoryTabEvent(val category: String)
