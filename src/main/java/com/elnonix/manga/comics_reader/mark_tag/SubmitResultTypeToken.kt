/*
 * Captures ModelTagsSubmitResult as a generic type argument for Moshi adapter lookup.
 */
package com.elnonix.manga.comics_reader.mark_tag

import json.JsonHelper

class SubmitResultTypeToken : JsonHelper.TypeReference<MarkTagViewModel.ModelTagsSubmitResult>()
