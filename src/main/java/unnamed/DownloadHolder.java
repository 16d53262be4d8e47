/*
 * Holds one static DownloadManager, created when the class is first initialized.
 */
package unnamed;

import com.elnonix.manga.download.DownloadManager;

public abstract class DownloadHolder {

    public static final DownloadManager downloadManager = new DownloadManager();
}
