package app.model

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable

/**
 * A launcher app as the apps screen shows it: the leanback launcher activity to start, its banner
 * (or icon) and its label.
 */
data class IconItem(
    @JvmField val activityInfo: ActivityInfo,
    @JvmField val icon: Drawable?,
    @JvmField val label: String,
)
