/*
 * Captures the search page response type for Gson when refresh parses results.
 */
package com.elnonix.manga.category;

import rb.CategoryPageResponse;

import com.google.gson.reflect.TypeToken;

public final class CategoryRefreshTypeToken extends TypeToken<CategoryPageResponse>{
}
