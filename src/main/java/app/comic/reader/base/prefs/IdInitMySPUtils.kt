package app.comic.reader.base.prefs

/** The start data of content language 3 (id). */
object IdInitMySPUtils : InitStore("init_id")
