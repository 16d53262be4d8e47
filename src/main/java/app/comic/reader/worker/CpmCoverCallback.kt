package app.comic.reader.worker

import app.comic.reader.base.net.model.InitInfo
import app.comic.reader.base.prefs.InitManager
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource

/**
 * The CPM ad's cover is in the image cache: its id is kept for the current language, so the next
 * init does not fetch the same cover again. A failed download keeps the old id (tried again).
 */
class CpmCoverCallback(private val cpm: InitInfo.ShowCPM) : BaseDataSubscriber<Void?>() {
    override fun onNewResultImpl(dataSource: DataSource<Void?>) {
        if (dataSource.isFinished) {
            InitManager.current().displayAdServiceId = cpm.id ?: ""
        }
    }

    override fun onFailureImpl(dataSource: DataSource<Void?>) {
        dataSource.failureCause?.printStackTrace()
    }
}
