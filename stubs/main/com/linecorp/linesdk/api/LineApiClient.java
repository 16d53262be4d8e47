/*
 * Stand-in for the LINE Login SDK (com.linecorp.linesdk), which no registry serves. It holds only
 * what the app calls. LineApiClient: the client of LINE's API; no one is ever signed in by the
 * stand-in, so logging out has nothing to end.
 */
package com.linecorp.linesdk.api;

public interface LineApiClient {
    void logout();
}
