/*
 * Type token whose generic superclass supplies Collection<ModelTags> for parsing tag JSON.
 */
package com.elnonix.manga.comics_reader.mark_tag

import com.elnonix.manga.libbase.model.ModelTags
import jsonutil.JsonUtil

class TagListTypeToken : JsonUtil.TypeToken<Collection<ModelTags>>()
