/*
 * Type token carrying List<String> as the type argument of its generic superclass.
 */
package com.elnonix.manga.novel

import json.JsonHelper

class StringListType : JsonHelper.TypeReference<List<String>>()
