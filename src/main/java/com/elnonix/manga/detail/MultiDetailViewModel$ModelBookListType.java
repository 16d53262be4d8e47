/*
 * Gives Gson the parse type for one page of the book list.
 */
package com.elnonix.manga.detail;

import com.google.gson.reflect.TypeToken;

public final class MultiDetailViewModel$ModelBookListType extends TypeToken<MultiDetailViewModel.ModelBookList> {}
