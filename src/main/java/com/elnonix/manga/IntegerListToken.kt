/*
 * Fixes List<Int> in its superclass so errorCodeList can parse JSON.
 */
package com.elnonix.manga

import json.JsonHelper

class IntegerListToken : JsonHelper.GenericType<List<Int>>()
