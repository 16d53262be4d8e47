/*
 * Captures the search page response type for Gson when loadMore parses results.
 */
package com.elnonix.manga.category;

import rb.CategoryPageResponse;

import com.google.gson.reflect.TypeToken;

public final class CategoryLoadMoreTypeToken extends TypeToken<CategoryPageResponse>{
}
