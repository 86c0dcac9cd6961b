/*
 * Drives an embedded YouTube iframe player through the MediaPlayer2 interface. The constructor
 * initializes the view by hand with on-screen controls off. Once the player is ready, it attaches
 * the inner PlaybackListener, which caches state, current second, duration and loaded fraction and
 * forwards each change to the adapter's callback. The getters turn those cached seconds into
 * milliseconds only while the state counts as playing, and the transport methods send commands to
 * the player whenever one exists. videoId is kept so that a video requested before the player is
 * ready is loaded as soon as it is.
 */
package app.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;


import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView;

public final class YouTubePlayerAdapter extends MediaPlayer2 {
    /**
     * Null until the ready callback runs; each command method skips the player call while it is
     * null.
     */
    public YouTubePlayer player;
    /**
     * Last requested id. The ready callback loads it, so loadVideoId may be called before the
     * player exists.
     */
    public String videoId;
    public final PlaybackListener listener = new PlaybackListener();

    private final class PlaybackListener extends AbstractYouTubePlayerListener {
        /**
         * Seconds last reported by the player or set by a seek; getCurrentPosition, rewind and
         * fastForward read it.
         */
        public float currentSecond;
        /**
         * True after rewind or fastForward until the state reaches PLAYING. While it is set,
         * onCurrentSecond drops the player's reports, so they do not overwrite the position set by
         * the jump.
         */
        public boolean isSeeking;
        public float duration;
        /**
         * Fraction of the video loaded, which getBufferedPosition multiplies by duration.
         */
        public float loadedFraction;
        /**
         * Updated by onStateChange; isPlaying and isPaused read its ordinal.
         */
        public PlayerState state = PlayerState.UNKNOWN;

        /**
         * This override and the next three only check their argument and otherwise ignore the
         * event.
         */
        @Override // listeners.AbstractPlaybackListener
        public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlaybackQuality playbackQuality) {
            Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        }

        @Override // listeners.AbstractPlaybackListener
        public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlaybackRate playbackRate) {
            Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        }

        @Override // listeners.AbstractPlaybackListener
        public void onApiChange(YouTubePlayer youTubePlayer) {
            Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        }

        @Override // listeners.AbstractPlaybackListener
        public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {
            Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        }

        /**
         * Also reports a duration change, so after every time update, seeks included, the callback
         * re-reads both values.
         */
        public final void setCurrentTime(float seconds) {
            this.currentSecond = seconds;
            Callback listener = YouTubePlayerAdapter.this.getCallback();
            if (listener != null) {
                listener.onCurrentPositionChanged(YouTubePlayerAdapter.this);
            }
            Callback listener2 = YouTubePlayerAdapter.this.getCallback();
            if (listener2 != null) {
                listener2.onDurationChanged(YouTubePlayerAdapter.this);
            }
        }

        /**
         * The callback reads the new fraction back through getBufferedPosition.
         */
        @Override // listeners.AbstractPlaybackListener
        public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float fraction) {
            Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
            this.loadedFraction = fraction;
            Callback listener = YouTubePlayerAdapter.this.getCallback();
            if (listener != null) {
                listener.onBufferedPositionChanged(YouTubePlayerAdapter.this);
            }
        }

        /**
         * Reports prepared state and then play state once the player is ready.
         */
        @Override // listeners.AbstractPlaybackListener
        public void onReady(YouTubePlayer youTubePlayer) {
            Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
            Callback listener = YouTubePlayerAdapter.this.getCallback();
            if (listener != null) {
                listener.onPreparedStateChanged(YouTubePlayerAdapter.this);
            }
            Callback listener2 = YouTubePlayerAdapter.this.getCallback();
            if (listener2 != null) {
                listener2.onPlayStateChanged(YouTubePlayerAdapter.this);
            }
        }

        /**
         * Notifications go in this order: prepared state, play state, buffering on or off, then
         * completion on ENDED. isSeeking is cleared on PLAYING before the completion check.
         */
        @Override // listeners.AbstractPlaybackListener
        public void onStateChange(YouTubePlayer youTubePlayer, PlayerState playerState) {
            Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
            this.state = playerState;
            Callback listener = YouTubePlayerAdapter.this.getCallback();
            if (listener != null) {
                listener.onPreparedStateChanged(YouTubePlayerAdapter.this);
            }
            Callback listener2 = YouTubePlayerAdapter.this.getCallback();
            if (listener2 != null) {
                listener2.onPlayStateChanged(YouTubePlayerAdapter.this);
            }
            // Only the state at ordinal 5 is reported as buffering.
            if (playerState.ordinal() == 5) {
                Callback listener3 = YouTubePlayerAdapter.this.getCallback();
                if (listener3 != null) {
                    listener3.onBufferingStateChanged(YouTubePlayerAdapter.this, true);
                }
            } else {
                Callback listener4 = YouTubePlayerAdapter.this.getCallback();
                if (listener4 != null) {
                    listener4.onBufferingStateChanged(YouTubePlayerAdapter.this, false);
                }
            }
            if (playerState == PlayerState.PLAYING) {
                this.isSeeking = false;
            }
            if (playerState == PlayerState.ENDED) {
                Callback listener5 = YouTubePlayerAdapter.this.getCallback();
                if (listener5 != null) {
                    listener5.onPlayCompleted(YouTubePlayerAdapter.this);
                }
            }
        }

        /**
         * The callback gets the error's ordinal as the code and its enum name as the text.
         */
        @Override // listeners.AbstractPlaybackListener
        public void onError(YouTubePlayer youTubePlayer, PlayerError playerError) {
            Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
            Callback listener = YouTubePlayerAdapter.this.getCallback();
            if (listener != null) {
                listener.onError(YouTubePlayerAdapter.this, playerError.ordinal(), playerError.name());
            }
        }

        @Override // listeners.AbstractPlaybackListener
        public void onVideoDuration(YouTubePlayer youTubePlayer, float seconds) {
            Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
            this.duration = seconds;
            Callback listener = YouTubePlayerAdapter.this.getCallback();
            if (listener != null) {
                listener.onDurationChanged(YouTubePlayerAdapter.this);
            }
        }

        /**
         * Ignored while a rewind or fastForward jump is in progress.
         */
        @Override // listeners.AbstractPlaybackListener
        public void onCurrentSecond(YouTubePlayer youTubePlayer, float seconds) {
            Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
            if (!this.isSeeking) {
                setCurrentTime(seconds);
            }
        }
    }

    /**
     * The view must have automatic initialization turned off; otherwise this throws
     * IllegalStateException before anything is set up. Initialization uses an empty listener, and
     * the working listener is attached in the ready callback.
     */
    public YouTubePlayerAdapter(YouTubePlayerView youTubePlayerView) {
        EmptyPlaybackListener emptyListener = new EmptyPlaybackListener();
        IFramePlayerOptions.Builder builder = new IFramePlayerOptions.Builder();
        builder.controls(0);
        IFramePlayerOptions playerOptions = builder.build();
        if (youTubePlayerView.getEnableAutomaticInitialization()) {
            throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false");
        }
        youTubePlayerView.initialize(emptyListener, true, playerOptions);
        // Runs when a player is ready. Removing the listener from any previous player first keeps
        // events from arriving twice.
        YouTubePlayerCallback readyListener = new YouTubePlayerCallback() {

            @Override // listeners.YouTubeReadyListener
            public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
                YouTubePlayerAdapter adapter = YouTubePlayerAdapter.this;
                YouTubePlayer oldPlayer = adapter.player;
                if (oldPlayer != null) {
                    oldPlayer.removeListener(adapter.listener);
                }
                adapter.player = youTubePlayer;
                youTubePlayer.addListener(adapter.listener);
                String currentVideoId = adapter.videoId;
                // A video requested before the player was ready starts here at 0 s, and buffering
                // is reported at once.
                if (currentVideoId != null) {
                    youTubePlayer.loadVideo(currentVideoId, 0.0f);
                    Callback listener = adapter.getCallback();
                    if (listener != null) {
                        listener.onBufferingStateChanged(adapter, true);
                    }
                }
            }
        };
        YouTubePlayerView legacyView = youTubePlayerView;
        Objects.requireNonNull(legacyView);
        legacyView.getYouTubePlayerWhenReady(readyListener);
    }

    @Override
    public long getBufferedPosition() {
        // Example: a duration of 200 s and a loaded fraction of 0.25 give 50 s, returned as 50,000
        // ms. Outside playing states the result is -1.
        if (isPlaying()) {
            return TimeUnit.SECONDS.toMillis(MathKt.roundToLong(this.listener.duration * this.listener.loadedFraction));
        }
        return -1;
    }

    @Override
    public long getCurrentPosition() {
        // Rounds to the nearest second before converting: 12.6 s becomes 13,000 ms.
        return isPlaying() ? TimeUnit.SECONDS.toMillis(MathKt.roundToLong(this.listener.currentSecond)) : -1;
    }

    @Override
    public long getDuration() {
        return isPlaying() ? TimeUnit.SECONDS.toMillis(MathKt.roundToLong(this.listener.duration)) : -1;
    }

    @Override
    public long getSupportedActions() {
        return isPlaying() ? 64 : 0;
    }

    // True for the player states at ordinals 3 and 5.
    public boolean isPaused() {
        int ordinal = this.listener.state.ordinal();
        return ordinal == 3 || ordinal == 5;
    }

    // True for the player states at ordinals 2 to 5.
    @Override
    public boolean isPlaying() {
        int ordinal = this.listener.state.ordinal();
        return ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5;
    }

    @Override
    public void pause() {
        YouTubePlayer youTubePlayer = this.player;
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }

    @Override
    public void play() {
        YouTubePlayer youTubePlayer = this.player;
        if (youTubePlayer != null) {
            youTubePlayer.play();
        }
    }

    @Override
    public void rewind() {
        // Jumps 10 s back, clamped at 0: from 7.5 s it seeks to 0. The cached time is set at once,
        // and isSeeking then blocks the player's reports until PLAYING.
        float max = Math.max(0.0f, this.listener.currentSecond - ((float) 10));
        YouTubePlayer youTubePlayer = this.player;
        if (youTubePlayer != null) {
            youTubePlayer.seekTo(max);
        }
        this.listener.setCurrentTime(max);
        this.listener.isSeeking = true;
    }

    @Override
    public void fastForward() {
        // Jumps 10 s ahead, clamped at the duration: from 95 s in a 100 s video it seeks to 100 s.
        // The cached time and isSeeking are handled as in rewind.
        float min = Math.min(this.listener.currentSecond + ((float) 10), this.listener.duration);
        YouTubePlayer youTubePlayer = this.player;
        if (youTubePlayer != null) {
            youTubePlayer.seekTo(min);
        }
        this.listener.setCurrentTime(min);
        this.listener.isSeeking = true;
    }

    @Override
    public void seekTo(long positionMs) {
        // Truncates to whole seconds: 12,999 ms seeks to 12 s. Unlike rewind and fastForward, this
        // leaves isSeeking unchanged, so the player's reports keep updating the time.
        float seconds = (float) TimeUnit.MILLISECONDS.toSeconds(positionMs);
        YouTubePlayer youTubePlayer = this.player;
        if (youTubePlayer != null) {
            youTubePlayer.seekTo(seconds);
        }
        this.listener.setCurrentTime(seconds);
    }

    public final void loadVideoId(String videoId2) {
        this.videoId = videoId2;
        // Buffering is reported even when no player exists yet; the ready callback then loads the
        // stored id.
        if (videoId2 != null) {
            YouTubePlayer youTubePlayer = this.player;
            if (youTubePlayer != null) {
                youTubePlayer.loadVideo(videoId2, 0.0f);
            }
            Callback listener = this.getCallback();
            if (listener != null) {
                listener.onBufferingStateChanged(this, true);
                return;
            }
            return;
        }
        // A null id clears the stored id and only pauses the player.
        YouTubePlayer youTubePlayer2 = this.player;
        if (youTubePlayer2 != null) {
            youTubePlayer2.pause();
        }
    }

    // youtube: the player screen's name for loadVideoId
    public final void loadVideo(String videoId2) {
        loadVideoId(videoId2);
    }
}
