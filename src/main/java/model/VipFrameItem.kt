package model

import androidx.annotation.DrawableRes

/** One avatar frame of the frame picker: its id (1 to 4, sent as plusIdentity) and its picture. */
data class VipFrameItem(
    val id: Int,
    @DrawableRes val iconRes: Int,
)
