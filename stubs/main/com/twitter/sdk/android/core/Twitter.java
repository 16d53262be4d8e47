/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android.core), which no registry serves. It holds only
 * what the app calls (signing out on log out). Twitter: the kit's start; the stand-in has nothing
 * to set up.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    public static void initialize(Context context) {
    }
}
