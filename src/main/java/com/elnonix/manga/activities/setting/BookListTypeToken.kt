/*
 * Carries the List<BookItem> type that Gson needs to decode a JSON book list.
 */
package com.elnonix.manga.activities.setting

import j.e.d.w.a
import lib.common.core.base.model.BookItem

class BookListTypeToken : a<List<BookItem>>()
