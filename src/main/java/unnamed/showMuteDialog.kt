package unnamed

import android.content.Context
import com.elnonix.manga.libbase.view.MuteDialog

/** Tells the muted user until when they cannot post ([MuteDialog], with the answer's expireTime). */
fun Context.showMuteDialog(mute: MuteDialog.ModelMute) = MuteDialog.show(this, mute.expireTime)
