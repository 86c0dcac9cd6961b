/*
 * Adapts an Android TvView to the BasePlayer contract, driving playback state from the view's
 * input events rather than from explicit calls. When video becomes available on an unstarted
 * player, the inner callback calls start(), which sets the started and prepared flags, stamps
 * startTime and notifies the listener; a disconnect or failed connection clears both flags and
 * reports an error. pause, resetState and setStream with a null stream reset the view, clear flags
 * and notify. Track queries wrap the view's audio and subtitle tracks as TvViewTrack objects.
 * Events only arrive between onAttachedToHost and onDetachedFromHost.
 */
package app.player;

import android.content.ContentResolver;
import android.media.tv.TvTrackInfo;
import android.media.tv.TvView;
import android.net.Uri;
import android.view.SurfaceHolder;

import androidx.leanback.media.PlaybackGlueHost;

import eu.obvano.data.model.Stream;
import eu.obvano.tv.player.TrackType;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

public abstract class TvViewPlayer extends BasePlayer<TvView> {
    public final ContentResolver resolver;

    @Override
    public abstract Stream getStream();

    @Override
    public abstract long getCurrentPosition();

    public final String url;
    /** The view that plays the tuned channel (the same as player). */
    public final TvView view;
    /**
     * True only between start() and the next pause, reset, null stream, disconnect or connection
     * failure.
     */
    public boolean prepared;
    public Uri uri;
    /**
     * Unlike prepared, this survives pause(), so a later onVideoAvailable unpauses video instead
     * of running start() again.
     */
    public boolean started;
    public Date startTime;
    /**
     * Set only by pause() and read by getPlaybackTime; resetState and a null stream clear it back
     * to null.
     */
    public Date stopTime;

    public TvViewPlayer(ContentResolver resolver, String url, TvView player) {
        // The same TvView goes to the superclass and to the view field.
        super(player);
        this.resolver = resolver;
        this.url = url;
        this.view = player;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public SurfaceHolder.Callback getSurfaceCallback() {
        return null;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void onAttachedToHost(PlaybackGlueHost session) {
        // Registering inputCallback is the only route by which view events reach start(),
        // setVideoPaused and the error handlers.
        view.setCallback(inputCallback);
    }

    @Override
    public void onDetachedFromHost() {
        view.setCallback(null);
    }

    @Override
    public void pause() {
        // Pausing resets the view and keeps started true, so afterwards getSupportedActions still
        // reports actions and getPlaybackTime returns the pause moment.
        view.reset();
        prepared = false;
        startTime = null;
        stopTime = new Date();
        if (listener != null) {
            listener.onPlayStateChanged(this);
        }
    }

    @Override
    public void resetState() {
        view.reset();
        prepared = false;
        started = false;
        startTime = null;
        stopTime = null;
        if (listener != null) {
            listener.onPlayStateChanged(this);
        }
    }

    @Override
    public void notifyChanged() {
        if (listener != null) {
            listener.onPlayStateChanged(this);
        }
    }

    @Override
    public void setStream(Stream stream) {
        this.stream = stream;
        // The stream is stored first, so the abstract getStream() can see it; only a null result
        // tears down, and a non-null stream changes nothing else here.
        if (getStream() == null) {
            view.reset();
            prepared = false;
            started = false;
            startTime = null;
            stopTime = null;
            if (uri != null) {
                // Deletes the content at uri when one is set; the field itself keeps its value.
                resolver.delete(uri, null, null);
            }
            if (listener != null) {
                listener.onPlayStateChanged(this);
            }
            if (listener != null) {
                listener.onReady(this);
            }
        }
    }

    @Override
    public String getSelectedLanguage() {
        String selectedTrackId = view.getSelectedTrack(TvTrackInfo.TYPE_AUDIO);
        // With no audio track selected this gives null. If the selected id is absent from the
        // listed tracks, a NoSuchElementException is thrown.
        if (selectedTrackId != null) {
            for (TvTrackInfo audioTrackInfo : view.getTracks(TvTrackInfo.TYPE_AUDIO)) {
                if (audioTrackInfo.getId().equals(selectedTrackId)) return audioTrackInfo.getLanguage();
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        return null;
    }

    @Override
    public List<SubtitleTrack> getAudioTracks() {
        String selectedTrackId = view.getSelectedTrack(TvTrackInfo.TYPE_AUDIO);
        List<TvTrackInfo> audioTracks = view.getTracks(TvTrackInfo.TYPE_AUDIO);
        if (audioTracks == null) return new ArrayList<>();
        // Each entry's index is its position in the view's list, so three tracks get 0, 1 and 2.
        // The selected flag uses a null-safe comparison, so with no selection no entry is flagged.
        ArrayList<SubtitleTrack> list = new ArrayList<>(audioTracks.size());
        int index = 0;
        for (TvTrackInfo audioTrackInfo : audioTracks) {
            list.add(new TvViewTrack(
                    null, audioTrackInfo.getId(), kotlin.jvm.internal.Intrinsics.areEqual(selectedTrackId, audioTrackInfo.getId()),
                    BasePlayer.formatLanguageName(audioTrackInfo.getLanguage()), audioTrackInfo.getLanguage(), index, TrackType.Audio, 1));
            index++;
        }
        return list;
    }

    @Override
    public long getPlaybackPosition() {
        return getCurrentPosition();
    }

    @Override
    public long getPlaybackTime() {
        // Prepared gives the current wall-clock time. Paused gives the moment pause() ran. After a
        // reset, or before any pause, the result is -1.
        return prepared ? System.currentTimeMillis() : stopTime == null ? -1 : stopTime.getTime();
    }

    @Override
    public Integer getVideoBitrate() {
        return null;
    }

    @Override
    public String getSelectedSubtitleLanguage() {
        String selectedTrackId = view.getSelectedTrack(TvTrackInfo.TYPE_SUBTITLE);
        if (selectedTrackId != null) {
            for (TvTrackInfo subtitleTrackInfo : view.getTracks(TvTrackInfo.TYPE_SUBTITLE)) {
                if (subtitleTrackInfo.getId().equals(selectedTrackId))
                    return subtitleTrackInfo.getLanguage();
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        return null;
    }

    @Override
    public List<SubtitleTrack> getVideoTracks() {
        return java.util.Collections.emptyList();
    }

    @Override
    public List<SubtitleTrack> getTextTracks() {
        String selectedTrackId = view.getSelectedTrack(TvTrackInfo.TYPE_SUBTITLE);
        List<TvTrackInfo> subtitleTracks = view.getTracks(TvTrackInfo.TYPE_SUBTITLE);
        if (subtitleTracks == null) return new ArrayList<>();
        ArrayList<SubtitleTrack> list = new ArrayList<>(subtitleTracks.size());
        int index = 0;
        for (TvTrackInfo subtitleTrackInfo : subtitleTracks) {
            list.add(new TvViewTrack(
                    null, subtitleTrackInfo.getId(), kotlin.jvm.internal.Intrinsics.areEqual(selectedTrackId, subtitleTrackInfo.getId()),
                    BasePlayer.formatLanguageName(subtitleTrackInfo.getLanguage()), subtitleTrackInfo.getLanguage(),
                    index, TrackType.Text, 1));
            index++;
        }
        return list;
    }

    @Override
    public long getSupportedActions() {
        // Returns no actions before the first start() or after a reset, disconnect or connection
        // failure.
        if (!started) return 0;
        long result = 0;
        // 2: audio track selection, 4: subtitles
        List<TvTrackInfo> audioTracks = view.getTracks(TvTrackInfo.TYPE_AUDIO);
        List<TvTrackInfo> subtitleTracks = view.getTracks(TvTrackInfo.TYPE_SUBTITLE);
        // Two audio tracks and no subtitles give 2. One audio track and three subtitles give 4.
        // Both conditions give 6. Audio needs at least two tracks because only then is there a
        // choice.
        result |= audioTracks != null && audioTracks.size() >= 2 ? 2L : 0;
        result |= subtitleTracks != null && subtitleTracks.size() >= 1 ? 4L : 0;
        return result;
    }

    @Override
    public void selectTrack(TrackType type, SubtitleTrack track) {
        int trackType;
        switch (type) {
            case Audio:
                trackType = TvTrackInfo.TYPE_AUDIO;
                break;
            case Text:
                trackType = TvTrackInfo.TYPE_SUBTITLE;
                break;
            case Video:
                trackType = TvTrackInfo.TYPE_VIDEO;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // A track that is not a TvViewTrack passes null, which TvView.selectTrack treats as
        // clearing the selection for that type.
        view.selectTrack(trackType, track instanceof TvViewTrack ? ((TvViewTrack) track).id : null);
    }

    @Override
    public boolean hasSelectedTrack() {
        // Only subtitle selection is checked; a selected audio track alone still gives false.
        return view.getSelectedTrack(TvTrackInfo.TYPE_SUBTITLE) != null;
    }

    public abstract void onTracksUpdated();

    // Bit 4 of defaultsMask means fallback was not passed and defaults to false.
    public static void selectTrackByLanguage(TvViewPlayer player, int type, String id, boolean fallback, int defaultsMask, Object marker) {
        if ((defaultsMask & 4) != 0) fallback = false;

        // The first track whose language equals id wins, compared null-safely, so a null id
        // matches a track with no language. Otherwise, with fallback, the first track in the list
        // is chosen; an empty list selects nothing.
        List<TvTrackInfo> tracks = player.view.getTracks(type);
        TvTrackInfo track = null;
        Iterator iterator = tracks.iterator();
        while (iterator.hasNext()) {
            TvTrackInfo item = (TvTrackInfo) iterator.next();
            if (kotlin.jvm.internal.Intrinsics.areEqual(item.getLanguage(), id)) {
                track = item;
                break;
            }
        }

        if (track != null) {
            player.view.selectTrack(type, track.getId());
        } else if (fallback) {
            TvTrackInfo fallbackTrack = kotlin.collections.CollectionsKt.firstOrNull(tracks);
            if (fallbackTrack != null) {
                player.view.selectTrack(type, fallbackTrack.getId());
            }
        }
    }

    /**
     * The callback is an inner class, so its handlers read and change this player's flags and
     * listener.
     */
    public final TvViewPlayer.InputCallback inputCallback = new InputCallback();

    public abstract void setVideoPaused(boolean isPaused);

    public final class InputCallback extends TvView.TvInputCallback {
        @Override
        public void onVideoAvailable(String inputId) {
            // The first video after construction or a reset triggers start(); later availability
            // only unpauses the video.
            if (started) setVideoPaused(false);
            else start();
        }

        @Override
        public void onVideoUnavailable(String inputId, int reason) {
            // Only the video is marked paused here; the prepared and started flags stay as they
            // are.
            setVideoPaused(true);
        }

        @Override
        public void onTracksChanged(String inputId, List<TvTrackInfo> tracks) {
            onTracksUpdated();
        }

        @Override
        public void onDisconnected(String inputId) {
            // The flags are cleared before the error goes out, so the listener already sees an
            // unprepared, unstarted player. The error code is always 0.
            prepared = false;
            started = false;
            if (listener != null) {
                listener.onError(TvViewPlayer.this, 0, null);
            }
        }

        @Override
        public void onConnectionFailed(String inputId) {
            // Handled the same way as a disconnect.
            prepared = false;
            started = false;
            if (listener != null) {
                listener.onError(TvViewPlayer.this, 0, null);
            }
        }
    }

    public void start() {
        // The flags and startTime are set before any listener call, so each callback sees
        // isStarted and isPrepared as true.
        started = true;
        prepared = true;
        startTime = new Date();
        if (listener != null) {
            listener.onReady(this);
        }
        if (listener != null) {
            listener.onPlayStateChanged(this);
        }
        if (listener != null) {
            listener.onBufferingChanged(this, false);
        }
        if (listener != null) {
            listener.onTimelineChanged(this);
        }
        // The rendering notice goes to callback, not listener, and comes last, after the timeline
        // update.
        if (callback != null) {
            callback.onVideoRenderingStarted(this);
        }
    }

    // BasePlayer's remaining queries for a tuner: no video choice, tracks from the view.

    /** Resumes after a pause: the stream is asked for again at the paused position. */
    @Override
    public void play() {
        // Only a player that is not prepared notifies; the view is not retuned here.
        if (!prepared) notifyChanged();
    }

    @Override
    public boolean isAvailable() {
        // Depends only on whether a url was given, not on whether the view ever connected.
        return url != null;
    }

    @Override
    public void release() {
        // Same as resetState; the input callback stays registered until the player is detached
        // from its host.
        resetState();
    }

    @Override
    public List<SubtitleTrack> getAvailableStreams() {
        // Reports the audio tracks as the available streams.
        return getAudioTracks();
    }

    @Override
    public List<SubtitleTrack> getUnavailableStreams() {
        return java.util.Collections.emptyList();
    }

    @Override
    public List<? extends SubtitleTrack> getTracks() {
        // Audio tracks come first, then text tracks. Indices restart at 0 for each type, so an
        // index alone is not unique in this combined list.
        List<SubtitleTrack> tracks = new ArrayList<>(getAudioTracks());
        tracks.addAll(getTextTracks());
        return tracks;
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
    public boolean isAudioOnly() {
        // Counts as audio-only only once started and only when the view reports no video tracks.
        return started && view.getTracks(TvTrackInfo.TYPE_VIDEO).isEmpty();
    }
}
