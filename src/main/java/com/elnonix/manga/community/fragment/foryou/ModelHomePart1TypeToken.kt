/*
 * Captures ModelHomePart1 as a generic argument for the type lookup in loadPart1.
 */
package com.elnonix.manga.community.fragment.foryou

import com.elnonix.manga.community.model.ModelHomePart1
import json.JsonHelper

class ModelHomePart1TypeToken : JsonHelper.TypeReference<ModelHomePart1>()
