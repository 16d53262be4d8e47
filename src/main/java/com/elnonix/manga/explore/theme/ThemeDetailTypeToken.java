package com.elnonix.manga.explore.theme;

import t6.TypeToken;

import ec.ThemeDetailResponse;

/* Generic type used to parse the theme detail response. */
public final class ThemeDetailTypeToken extends TypeToken<ThemeDetailResponse> {
}
