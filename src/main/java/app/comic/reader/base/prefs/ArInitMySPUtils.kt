package app.comic.reader.base.prefs

/** The start data of content language 1 (ar). */
object ArInitMySPUtils : InitStore("init_ar")
