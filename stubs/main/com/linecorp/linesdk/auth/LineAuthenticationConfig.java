/*
 * Stand-in for the LINE Login SDK (com.linecorp.linesdk), which no registry serves. It holds only
 * what the app's login screens call. LINE's servers can't be reached: the login screen it opens
 * answers at once that LINE Login is not available, and no one is ever signed in by it. Only a
 * test's own call hands a login result (with an access token) back to the screen that asked.
 * LineAuthenticationConfig: the app's LINE channel.
 */
package com.linecorp.linesdk.auth;

public class LineAuthenticationConfig {
    private final String channelId;

    private LineAuthenticationConfig(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public static class Builder {
        private final String channelId;

        public Builder(String channelId) {
            this.channelId = channelId;
        }

        public LineAuthenticationConfig build() {
            return new LineAuthenticationConfig(channelId);
        }
    }
}
