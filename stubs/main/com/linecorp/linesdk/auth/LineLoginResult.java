/*
 * Stand-in for the LINE Login SDK (com.linecorp.linesdk), which no registry serves. It holds only
 * what the app's login screens call. LINE's servers can't be reached: the login screen it opens
 * answers at once that LINE Login is not available, and no one is ever signed in by it. Only a
 * test's own call hands a login result (with an access token) back to the screen that asked.
 * LineLoginResult: how a LINE login ended, handed back in the login screen's result under
 * "authentication_result".
 */
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult implements Parcelable {
    private final LineApiResponseCode responseCode;
    private final LineProfile lineProfile;
    private final LineCredential lineCredential;
    private final LineApiError errorData;

    private LineLoginResult(Builder builder) {
        this.responseCode = builder.responseCode;
        this.lineProfile = builder.lineProfile;
        this.lineCredential = builder.lineCredential;
        this.errorData = builder.errorData;
    }

    public static LineLoginResult internalError(String message) {
        return error(LineApiResponseCode.INTERNAL_ERROR, new LineApiError(message));
    }

    public static LineLoginResult error(LineApiResponseCode code, LineApiError error) {
        return new Builder().responseCode(code).errorData(error).build();
    }

    public static LineLoginResult canceledError() {
        return error(LineApiResponseCode.CANCEL, new LineApiError("The login was cancelled."));
    }

    public boolean isSuccess() {
        return responseCode == LineApiResponseCode.SUCCESS;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineProfile getLineProfile() {
        return lineProfile;
    }

    public LineCredential getLineCredential() {
        return lineCredential;
    }

    public LineApiError getErrorData() {
        return errorData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseCode.name());
        dest.writeParcelable(lineProfile, flags);
        dest.writeParcelable(lineCredential, flags);
        dest.writeParcelable(errorData, flags);
    }

    public static final Creator<LineLoginResult> CREATOR = new Creator<LineLoginResult>() {
        @Override
        public LineLoginResult createFromParcel(Parcel in) {
            return new Builder()
                    .responseCode(LineApiResponseCode.valueOf(in.readString()))
                    .lineProfile(in.readParcelable(LineProfile.class.getClassLoader()))
                    .lineCredential(in.readParcelable(LineCredential.class.getClassLoader()))
                    .errorData(in.readParcelable(LineApiError.class.getClassLoader()))
                    .build();
        }

        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };

    public static class Builder {
        private LineApiResponseCode responseCode = LineApiResponseCode.SUCCESS;
        private LineProfile lineProfile;
        private LineCredential lineCredential;
        private LineApiError errorData = new LineApiError("");

        public Builder responseCode(LineApiResponseCode responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public Builder lineProfile(LineProfile lineProfile) {
            this.lineProfile = lineProfile;
            return this;
        }

        public Builder lineCredential(LineCredential lineCredential) {
            this.lineCredential = lineCredential;
            return this;
        }

        public Builder errorData(LineApiError errorData) {
            this.errorData = errorData;
            return this;
        }

        public LineLoginResult build() {
            return new LineLoginResult(this);
        }
    }
}
