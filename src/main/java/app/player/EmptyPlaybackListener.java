/*
 * YouTube player listener that overrides nothing, so every base-class handler stays as it is.
 */
package app.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public final class EmptyPlaybackListener extends AbstractYouTubePlayerListener {
}
