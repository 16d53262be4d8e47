/*
 * Runs each token-API call only once an access token is in hand. Each public fetch method wraps
 * one action in runWithToken, which asks tokenSource for the current token and passes it to the
 * action. A thrown exception or a null token ends the call with an INTERNAL_ERROR result instead,
 * and the action never runs. Each action is built with this provider as an argument.
 */
package unnamed;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

public final class AccessTokenProvider implements TokenApiClient {
    /**
     * A single shared result, returned for every call where tokenSource yields null.
     */
    public static final DiscoveryResult TOKEN_FAILURE = DiscoveryResult.createError(LineApiResponseCode.INTERNAL_ERROR, new LineApiError("access token is null"));

    public final String channelId;

    public final OpenIdDiscoveryClient client;

    public final AuthStore authStore;

    // Supplies the current access token for each call.
    public final MapEntryMetadata tokenSource;

    public AccessTokenProvider(String channelId, OpenIdDiscoveryClient client, AuthStore authStore, MapEntryMetadata tokenSource) {
        this.channelId = channelId;
        this.client = client;
        this.authStore = authStore;
        this.tokenSource = tokenSource;
    }

    @Override // unnamed.TokenApiClient
    public final DiscoveryResult fetchAccessToken() {
        // The int argument picks the call: 0 here, 1 in fetchRefreshedToken.
        return runWithToken(new TokenApiCall(this, 0));
    }

    @Override // unnamed.TokenApiClient
    public final DiscoveryResult fetchProfile(ProfileQuery query) {
        return runWithToken(new ClickAction2(10, this, query));
    }

    @Override // unnamed.TokenApiClient
    public final DiscoveryResult fetchRefreshedToken() {
        return runWithToken(new TokenApiCall(this, 1));
    }

    /**
     * Only the token lookup is inside the try, so an exception thrown by action.run itself reaches
     * the caller unchanged. A failed lookup becomes an error whose message starts with "get access
     * token fail:", with text added by TextHelpers.appendMessage.
     */
    public final DiscoveryResult runWithToken(TokenApiAction action) {
        AccessToken token;
        try {
            token = this.tokenSource.getAccessToken();
        } catch (Exception e) {
            return DiscoveryResult.createError(LineApiResponseCode.INTERNAL_ERROR, new LineApiError(TextHelpers.appendMessage(e, new StringBuilder("get access token fail:"))));
        }
        if (token != null) {
            return action.run(token);
        }
        return TOKEN_FAILURE;
    }
}
