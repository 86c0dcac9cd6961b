/*
 * Adapts an Android MediaPlayer to the shared player contract, tracking whether it is prepared and
 * which audio track is chosen. The inner PlayerListener receives the MediaPlayer's error, info,
 * prepared and video-size events and the surface lifecycle; it is hooked up when a glue host
 * attaches and unhooked on detach. Buffering info goes to the subclass's onBuffering, and the
 * prepared event starts playback and notifies the leanback callback. Subtitles go through an
 * optional controller, exposed as one toggle track, while audio tracks are listed from the
 * MediaPlayer's track info and selected by index.
 */
package app.player;

import android.media.MediaPlayer;
import android.util.Pair;
import android.view.SurfaceHolder;

import app.model.SourceType;

import eu.obvano.data.model.Stream;
import eu.obvano.tv.player.MediaPlayerException;
import eu.obvano.tv.player.TrackType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class MediaPlayerBase extends BasePlayer<MediaPlayer> {

    /**
     * Set true in onPrepared; getSupportedActions, isPlaying, getSelectedLanguage, getPlaybackTime
     * and audio selection check it before asking the MediaPlayer.
     */
    public boolean prepared;
    /**
     * Index into the MediaPlayer's full track-info array, not among audio tracks alone, or -1 when
     * none; getTracks compares it with each track's position to mark the selected one.
     */
    public int selectedAudioTrack;

    /**
     * The subtitle controller, or null when subtitles are not supported.
     */
    public final AmlogicSubtitleController listener2;

    public final PlayerListener surfaceCallback = new PlayerListener();

    /**
     * Set when the stream leaves buffering for the first time
     */
    public Date eventStartTime;

    /**
     * Provides error messages for {@link MediaPlayerException}s
     */
    public final com.google.android.exoplayer2.util.ErrorMessageProvider<MediaPlayerException> errorProvider;

    public MediaPlayerBase(final com.google.android.exoplayer2.util.ErrorMessageProvider<MediaPlayerException> errorProvider, final MediaPlayer player, final AmlogicSubtitleController listener) {
        super(player);
        this.errorProvider = errorProvider;
        listener2 = listener;
        // Stays -1 until onPrepared reads the MediaPlayer's own audio choice.
        selectedAudioTrack = -1;
    }

    /**
     * One object serves all four MediaPlayer callbacks; passing null unhooks them all at once.
     */
    public final void setListeners(PlayerListener listener) {
        player.setOnErrorListener(listener);
        player.setOnInfoListener(listener);
        player.setOnPreparedListener(listener);
        player.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public boolean isAvailable() {
        // Without a controller subtitles are never available; with one, the answer follows its
        // enabled flag.
        if (listener2 == null) {
            return false;
        }
        return listener2.subtitlesEnabled;
    }

    @Override
    public long getSupportedActions() {
        // Track info is read from the MediaPlayer, so nothing is offered before preparation.
        if (!prepared) {
            return 0;
        }
        long caps = 0;

        int numAudioTracks = 0;
        // Example: tracks audio, video, audio give numAudioTracks 2, which sets the audio-choice
        // bit.
        for (MediaPlayer.TrackInfo t : player.getTrackInfo()) {
            if (t.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                numAudioTracks++;
            }
        }
        // more than one audio track to choose from
        if (numAudioTracks >= 2) {
            caps |= 2L;
        }

        // subtitles available
        if (!getAvailableStreams().isEmpty()) {
            caps |= 4L;
        }

        // The result is 0, 2, 4 or 6; the video-quality bit 1 is never set here.
        return caps;
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void onAttachedToHost(androidx.leanback.media.PlaybackGlueHost host) {
        // Listeners are attached only while a glue host holds this player, so events after detach
        // are not delivered.
        setListeners(surfaceCallback);
    }

    @Override
    public void onDetachedFromHost() {
        setListeners(null);
    }

    @Override
    public SurfaceHolder.Callback getSurfaceCallback() {
        return surfaceCallback;
    }

    @Override
    public List<SubtitleTrack> getAvailableStreams() {
        if (listener2 == null) {
            return Collections.emptyList();
        }
        // A single toggle track whose enabled flag mirrors the controller; selectTrack turns
        // subtitles on when handed this track type.
        return Collections.singletonList(new AmlogicSubtitleManagerEnableTrack(null, listener2.subtitlesEnabled, null, null, 0, null, 61));
    }

    @Override
    public List<SubtitleTrack> getUnavailableStreams() {
        return Collections.emptyList();
    }

    @Override
    public String getSelectedLanguage() {
        if (prepared) {
            // The returned index points straight into getTrackInfo; a negative value means no
            // audio track is selected.
            int track = player.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
            return track < 0 ? null : player.getTrackInfo()[track].getLanguage();
        }
        return null;
    }

    @Override
    public List<MediaPlayerTrack> getTracks() {
        // index counts every track, not only audio, so each MediaPlayerTrack keeps the position
        // player.selectTrack expects.
        int index = 0;
        List<MediaPlayerTrack> tracks = new ArrayList<>();
        for (MediaPlayer.TrackInfo trackInfo : player.getTrackInfo()) {
            if (trackInfo.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                tracks.add(new MediaPlayerTrack(
                        null, index, index == selectedAudioTrack,
                        formatLanguageName(trackInfo.getLanguage()),
                        trackInfo.getLanguage(), index, TrackType.Audio, 1
                ));
            }
            index++;
        }
        return tracks;
    }

    /**
     * Called by onInfo with true on buffering start and false on buffering end; subclasses drive
     * buffering state and fallbacks from it.
     */
    public abstract void onBuffering(boolean buffering);

    /**
     * If the player is prepared and has started playing it returns the wall-clock time of the current playback
     * position, otherwise -1
     *
     * @return a unix timestamp in milliseconds
     */
    @Override
    public long getPlaybackTime() {
        if (prepared && null != eventStartTime) {
            // Example: an eventStartTime of T and a MediaPlayer position of 90000 ms give T +
            // 90000 in epoch milliseconds.
            return eventStartTime.getTime() + player.getCurrentPosition();
        } else {
            return -1;
        }
    }

    /**
     * Returns the position within the event that is currently played.
     *
     * @return the position in milliseconds
     */
    @Override
    public long getPlaybackPosition() {
        return getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        // No separate buffer level is tracked; the buffered position equals the current position.
        return getCurrentPosition();
    }

    /**
     * Helper class to implement listeners
     */
    public final class PlayerListener implements
    MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The exception is built from extra and what and recorded with Crashlytics before
            // deciding whether to report or fall back.
            final MediaPlayerException exception = new MediaPlayerException(extra, what);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
            final StreamPlayer2 streamPlayer = (StreamPlayer2) MediaPlayerBase.this;
            final Stream stream = streamPlayer.stream;
            final SourceType type = stream == null ? null : stream.streamType;
            final Long fallback = stream == null ? null : stream.fallbackToUnicastDurationMs;
            final long fallbackDuration = fallback != null ? fallback : 0L;
            // Broadcast or multicast streams with a positive fallback duration retry instead of
            // reporting: the resume runnable is posted to ask for the stream again. Example:
            // multicast with fallbackToUnicastDurationMs 5000 retries; the same stream with null
            // or 0 reports the error.
            if ((type != SourceType.Broadcast && type != SourceType.Multicast) || fallbackDuration <= 0L) {
                // fire error
                final Pair<Integer, String> errorMessage = streamPlayer.errorProvider.getErrorMessage(exception);
                final androidx.leanback.media.PlayerAdapter.Callback callback = streamPlayer.getCallback();
                if (callback != null) {
                    callback.onError(streamPlayer, errorMessage.first, errorMessage.second);
                }
            } else {
                streamPlayer.handler.post(streamPlayer.resumeRunnable);
            }
            // Returning true marks the error as handled, so the MediaPlayer does not go on to call
            // its completion listener.
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch(what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    onBuffering(true);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    onBuffering(false);
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    // This listener is the MediaPlayer2.Listener field inherited from BasePlayer,
                    // not the leanback callback.
                    if (listener != null) {
                        listener.onVideoRenderingStarted(MediaPlayerBase.this);
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    if (listener != null) {
                        listener.onMetadataUpdated(MediaPlayerBase.this);
                    }
                    break;
                default:
                    // Other info codes are left unhandled by returning false.
                    return false;
            }
            return true;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            prepared = true;
            // Playback starts as soon as preparation completes, before any callback is told.
            player.start();
            // Records the MediaPlayer's default audio choice so getTracks can mark it as selected.
            selectedAudioTrack = player.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);

            // Prepared state is reported before play state, and each notification re-reads
            // getCallback and skips it when null.
            final androidx.leanback.media.PlayerAdapter.Callback listener = MediaPlayerBase.this.getCallback();
            if (listener != null) {
                listener.onPreparedStateChanged(MediaPlayerBase.this);
            }

            if (null != MediaPlayerBase.this.getCallback()) {
                MediaPlayerBase.this.getCallback().onPlayStateChanged(MediaPlayerBase.this);
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (null != MediaPlayerBase.this.getCallback()) {
                MediaPlayerBase.this.getCallback().onVideoSizeChanged(MediaPlayerBase.this, width, height);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The MediaPlayer renders into the surface only while it exists; destroying the
            // surface detaches the display.
            player.setDisplay(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            player.setDisplay(null);
        }
    }

    @Override
    public void selectTrack(TrackType type, SubtitleTrack track) {
        // A null text track turns subtitles off and the controller's toggle track turns them on;
        // neither touches MediaPlayer tracks.
        if (type == TrackType.Text && (null == track)) {
            if(listener2 != null) {
                listener2.setSubtitlesEnabled(false);
            }
            return;
        } else if (track instanceof AmlogicSubtitleManagerEnableTrack) {
            if (listener2 != null) {
                listener2.setSubtitlesEnabled(true);
            }
            return;
        }

        // Other track kinds are ignored, as are non-audio MediaPlayerTracks in the switch below.
        if (!(track instanceof MediaPlayerTrack)) {
            return;
        }

        switch (type) {
            case Audio:
                MediaPlayerTrack audioTrack = (MediaPlayerTrack) track;

                if (prepared) {
                    // index is the position in the full track-info array, as built by getTracks.
                    int index = audioTrack.index;
                    if (prepared) {
                        player.selectTrack(index);
                        selectedAudioTrack = index;
                    }
                }

                break;
            default:
        }
    }

    @Override
    public Integer getSelectedVideoTrack() {
        return null;
    }

    @Override
    public boolean isVideoSelectionSupported() {
        return false;
    }

    @Override
    public String getSelectedSubtitleLanguage() {
        return null;
    }

    /**
     * Fast-forward has no effect on this player.
     */
    @Override
    public void fastForward() {
    }

    /**
     * The subtitle controller and the MediaPlayer are always released, prepared or not.
     */
    @Override
    public void release() {
        if (listener2 != null) {
            listener2.release();
        }

        player.release();
    }

    @Override
    public boolean isAudioOnly() {
        return false;
    }
}
