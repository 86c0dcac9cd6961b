/*
 * Hands a player's events to leanback's PlayerAdapter callback. A player calls the Listener's
 * default methods, and each one looks up the adapter's current callback and forwards the event
 * under leanback's name. While no callback is attached, the event is dropped. The tuner and
 * programme events at the end call the base methods instead of the callback, so overriding a base
 * method also changes what those derived events send.
 */
package app.player;

import androidx.leanback.media.PlayerAdapter;

/**
 * Leanback's PlayerAdapter as the players see it: a player reports its events through a
 * {@link Listener}, whose default methods hand each event on to the adapter's leanback callback
 * (the transport control glue) under leanback's name for it.
 */
public abstract class MediaPlayer2 extends PlayerAdapter {

    /** A player's events; by default each goes on to the leanback callback, if any. */
    public interface Listener {
        /** The first frame is shown: told to the player's own callback (the controls glue). */
        default void onVideoRenderingStarted(MediaPlayer2 player) {
            // Only a BasePlayer has its own callback field. For any other MediaPlayer2 the
            // first-frame event is dropped, and this method never consults getCallback().
            if (player instanceof BasePlayer && ((BasePlayer<?>) player).callback != null) {
                ((BasePlayer<?>) player).callback.onVideoRenderingStarted((BasePlayer<?>) player);
            }
        }

        default void onMetadataUpdated(MediaPlayer2 player) {
            // The callback is read on every event rather than kept, so a callback set or cleared
            // later is honoured. With none set, the event goes nowhere.
            Callback c = player.getCallback();
            if (c != null) c.onMetadataChanged(player);
        }

        default void onPlayStateChanged(MediaPlayer2 player) {
            Callback c = player.getCallback();
            if (c != null) c.onPlayStateChanged(player);
        }

        default void onReady(MediaPlayer2 player) {
            Callback c = player.getCallback();
            if (c != null) c.onPreparedStateChanged(player);
        }

        default void onEnded(MediaPlayer2 player) {
            Callback c = player.getCallback();
            if (c != null) c.onPlayCompleted(player);
        }

        default void onPositionChanged(MediaPlayer2 player) {
            Callback c = player.getCallback();
            if (c != null) c.onCurrentPositionChanged(player);
        }

        default void onSeekCompleted(MediaPlayer2 player) {
            Callback c = player.getCallback();
            // A finished seek reaches leanback as a buffered-position change, not as a position
            // change.
            if (c != null) c.onBufferedPositionChanged(player);
        }

        default void onTimelineChanged(MediaPlayer2 player) {
            Callback c = player.getCallback();
            // A timeline change reaches leanback as a duration change.
            if (c != null) c.onDurationChanged(player);
        }

        default void onVideoSizeChanged(MediaPlayer2 player, int width, int height) {
            Callback c = player.getCallback();
            if (c != null) c.onVideoSizeChanged(player, width, height);
        }

        default void onError(MediaPlayer2 player, int what, String message) {
            Callback c = player.getCallback();
            if (c != null) c.onError(player, what, message);
        }

        default void onBufferingChanged(MediaPlayer2 player, boolean buffering) {
            Callback c = player.getCallback();
            if (c != null) c.onBufferingStateChanged(player, buffering);
        }

        /** Video stopped or resumed showing (a tuner losing or regaining its signal). */
        default void onVideoPausedChanged(MediaPlayer2 player, boolean paused) {
            // The paused flag itself is not passed on. Leanback only hears a play-state change and
            // re-reads the state from the player.
            onPlayStateChanged(player);
        }

        /** A new programme started: positions are now counted from its start. */
        default void onEventStarted(MediaPlayer2 player) {
            // This goes through onPositionChanged rather than straight to the callback, so an
            // override of that method also covers new programmes.
            onPositionChanged(player);
        }

        default void onEventUpdated(MediaPlayer2 player) {
            // An updated programme ends up as a buffered-position change by way of
            // onSeekCompleted.
            onSeekCompleted(player);
        }

        default void onEventDurationChanged(MediaPlayer2 player) {
            // A programme's new length ends up as a duration change by way of onTimelineChanged.
            onTimelineChanged(player);
        }
    }
}
