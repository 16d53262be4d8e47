/*
 * Reads the versionName of the package named in fromLineApp through PackageManager and parses its
 * first three dot-separated numbers into an immutable value with value equality. Any failure along
 * the way yields null instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.StringTokenizer;

public final class LineVersion {
    public final int major;
    public final int minor;
    public final int patch;

    public LineVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public static LineVersion fromLineApp(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // If the package is not installed, NameNotFoundException is thrown and caught below,
            // returning null.
            PackageInfo packageInfo = packageManager.getPackageInfo("jp.naver.line.android", PackageManager.GET_META_DATA);
            String versionName = packageInfo.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return null;
            }
            StringTokenizer tokenizer = new StringTokenizer(versionName, ".");
            try {
                return new LineVersion(
                        Integer.parseInt(tokenizer.nextToken()),
                        Integer.parseInt(tokenizer.nextToken()),
                        Integer.parseInt(tokenizer.nextToken())
                );
            } catch (NumberFormatException | NullPointerException | java.util.NoSuchElementException ignored) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LineVersion version = (LineVersion) obj;
        if (major != version.major) {
            return false;
        }
        if (minor != version.minor) {
            return false;
        }
        return patch == version.patch;
    }

    @Override
    public int hashCode() {
        // Computes (major * 31 + minor) * 31 + patch, so version 1.2.3 hashes to (31 + 2) * 31 + 3
        // = 1026.
        int hash = major * 31;
        hash += minor;
        return hash * 31 + patch;
    }
}
