package youtube

import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import app.fragments.BasePlayerFragment

/**
 * Glue host of the YouTube player screen's playback fragment: leanback's fragment host, keeping the
 * fragment so the glue can tell it of play-state changes and completion.
 */
class PlayerGlueHost(val fragment: BasePlayerFragment) : PlaybackSupportFragmentGlueHost(fragment)
