/*
 * Downloads url into target on a background thread, then on the main thread passes target to
 * callback.onFileReady, but only when the download reported success. Each entry point returns
 * early if CrashShield.crashingObjects holds this task, and sends unexpected throwables to
 * CrashShield.handleThrowable.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Set;

public final class DownloadTask extends AsyncTask {
    public final String url;
    public final File target;
    public final RecyclerBinder callback;

    public DownloadTask(String url, File target, RecyclerBinder callback) {
        super();
        this.url = url;
        this.target = target;
        this.callback = callback;
    }

    public final Boolean download(String... params) {
        Set crashingObjects = CrashShield.crashingObjects;
        if (crashingObjects.contains(this)) {
            return null;
        }
        try {
            URL downloadUrl = new URL(this.url);
            // The reported length sizes the buffer and openStream reads the body. A length of -1
            // makes new byte[-1] throw NegativeArraySizeException, which the Exception catch turns
            // into FALSE.
            int contentLength = downloadUrl.openConnection().getContentLength();
            DataInputStream dataInputStream = new DataInputStream(downloadUrl.openStream());
            byte[] buffer;
            try {
                buffer = new byte[contentLength];
                // readFully throws EOFException if the stream ends before the buffer is full.
                dataInputStream.readFully(buffer);
            } finally {
                dataInputStream.close();
            }
            // target is opened only after the whole body is in memory, so a failed download leaves
            // an existing file untouched.
            DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(this.target));
            try {
                dataOutputStream.write(buffer);
                dataOutputStream.flush();
            } finally {
                dataOutputStream.close();
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            return Boolean.FALSE;
        } catch (Throwable e) {
            CrashShield.handleThrowable(this, e);
            return null;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Set crashingObjects = CrashShield.crashingObjects;
        if (crashingObjects.contains(this)) {
            return null;
        }
        try {
            // The params are cast, but download never reads them.
            return download((String[]) params);
        } catch (Throwable e) {
            CrashShield.handleThrowable(this, e);
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        Set crashingObjects = CrashShield.crashingObjects;
        if (crashingObjects.contains(this)) {
            return;
        }
        try {
            // A null result unboxes into a NullPointerException, which the outer catch hands to
            // CrashShield.
            boolean success = (Boolean) result;
            if (crashingObjects.contains(this) || !success) {
                return;
            }
            try {
                this.callback.onFileReady(this.target);
            } catch (Throwable e) {
                CrashShield.handleThrowable(this, e);
            }
        } catch (Throwable e) {
            CrashShield.handleThrowable(this, e);
        }
    }
}
