/*
 * Stand-in for the LINE Login SDK (com.linecorp.linesdk), which no registry serves. It holds only
 * what the app's login screens call. LINE's servers can't be reached: the login screen it opens
 * answers at once that LINE Login is not available, and no one is ever signed in by it. Only a
 * test's own call hands a login result (with an access token) back to the screen that asked.
 * LineProfile: the LINE user's name and picture.
 */
package com.linecorp.linesdk;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class LineProfile implements Parcelable {
    private final String userId;
    private final String displayName;
    private final Uri pictureUrl;
    private final String statusMessage;

    public LineProfile(String userId, String displayName, Uri pictureUrl, String statusMessage) {
        this.userId = userId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
        this.statusMessage = statusMessage;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPictureUrl() {
        return pictureUrl;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(displayName);
        dest.writeString(pictureUrl == null ? null : pictureUrl.toString());
        dest.writeString(statusMessage);
    }

    public static final Creator<LineProfile> CREATOR = new Creator<LineProfile>() {
        @Override
        public LineProfile createFromParcel(Parcel in) {
            String userId = in.readString();
            String displayName = in.readString();
            String picture = in.readString();
            return new LineProfile(userId, displayName, picture == null ? null : Uri.parse(picture), in.readString());
        }

        @Override
        public LineProfile[] newArray(int size) {
            return new LineProfile[size];
        }
    };
}
