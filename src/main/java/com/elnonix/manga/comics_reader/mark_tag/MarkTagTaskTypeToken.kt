/*
 * Captures MarkTagTask as a generic type argument for Moshi adapter lookup.
 */
package com.elnonix.manga.comics_reader.mark_tag

import json.JsonHelper

class MarkTagTaskTypeToken : JsonHelper.TypeReference<MarkTagViewModel.MarkTagTask>()
