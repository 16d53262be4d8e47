/*
 * Carries List<Feedback> as a generic superclass so its type can be read for Gson parsing.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.Feedback

import json.JsonHelper

class FeedbackListToken : JsonHelper.TypeReference<List<Feedback>>()
