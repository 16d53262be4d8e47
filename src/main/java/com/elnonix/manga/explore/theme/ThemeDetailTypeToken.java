package com.elnonix.manga.explore.theme;

import com.google.gson.reflect.TypeToken;

import model.ThemeDetailResponse;

/* Generic type used to parse the theme detail response. */
public final class ThemeDetailTypeToken extends TypeToken<ThemeDetailResponse> {
}
