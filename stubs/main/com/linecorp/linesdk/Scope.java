/*
 * Stand-in for the LINE Login SDK (com.linecorp.linesdk), which no registry serves. It holds only
 * what the app's login screens call. LINE's servers can't be reached: the login screen it opens
 * answers at once that LINE Login is not available, and no one is ever signed in by it. Only a
 * test's own call hands a login result (with an access token) back to the screen that asked.
 * Scope: a permission asked for at login.
 */
package com.linecorp.linesdk;

public class Scope {
    public static final Scope PROFILE = new Scope("profile");
    public static final Scope OPENID_CONNECT = new Scope("openid");
    public static final Scope OC_EMAIL = new Scope("email");

    private final String code;

    protected Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }
}
