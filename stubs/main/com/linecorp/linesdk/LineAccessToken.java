/*
 * Stand-in for the LINE Login SDK (com.linecorp.linesdk), which no registry serves. It holds only
 * what the app's login screens call. LINE's servers can't be reached: the login screen it opens
 * answers at once that LINE Login is not available, and no one is ever signed in by it. Only a
 * test's own call hands a login result (with an access token) back to the screen that asked.
 * LineAccessToken: the access token LINE Login gives.
 */
package com.linecorp.linesdk;

import android.os.Parcel;
import android.os.Parcelable;

public class LineAccessToken implements Parcelable {
    private final String tokenString;
    private final long expiresInMillis;
    private final long issuedClientTimeMillis;

    public LineAccessToken(String tokenString, long expiresInMillis, long issuedClientTimeMillis) {
        this.tokenString = tokenString;
        this.expiresInMillis = expiresInMillis;
        this.issuedClientTimeMillis = issuedClientTimeMillis;
    }

    public String getTokenString() {
        return tokenString;
    }

    public long getExpiresInMillis() {
        return expiresInMillis;
    }

    public long getIssuedClientTimeMillis() {
        return issuedClientTimeMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tokenString);
        dest.writeLong(expiresInMillis);
        dest.writeLong(issuedClientTimeMillis);
    }

    public static final Creator<LineAccessToken> CREATOR = new Creator<LineAccessToken>() {
        @Override
        public LineAccessToken createFromParcel(Parcel in) {
            return new LineAccessToken(in.readString(), in.readLong(), in.readLong());
        }

        @Override
        public LineAccessToken[] newArray(int size) {
            return new LineAccessToken[size];
        }
    };
}
