package com.fyber.utils;

import java.util.HashMap;

/**
 * Stand-in for the Fyber SDK's map of base-URL overrides (the SDK is not served): key to base URL.
 */
public class UrlMap extends HashMap<String, String> {
}
