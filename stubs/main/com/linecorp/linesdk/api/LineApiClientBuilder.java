/*
 * Stand-in for the LINE Login SDK (com.linecorp.linesdk), which no registry serves. It holds only
 * what the app calls. LineApiClientBuilder: builds the (stand-in) API client of a LINE channel.
 */
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClientBuilder {
    public LineApiClientBuilder(Context context, String channelId) {
    }

    public LineApiClient build() {
        return () -> { };
    }
}
