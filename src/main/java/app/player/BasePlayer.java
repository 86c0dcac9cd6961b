package app.player;

import android.view.SurfaceHolder;

import eu.obvano.data.model.Stream;
import eu.obvano.tv.player.TrackType;

import java.util.List;
import java.util.Locale;

/**
 * player is fixed at construction and may be null, since BasePlayer2 passes null.
 */
public abstract class BasePlayer<P> extends MediaPlayer2 {

    public final P player;

    public Stream stream;

    public Callback callback;

    /** Hands the player's events on to the leanback callback. */
    public MediaPlayer2.Listener listener = new MediaPlayer2.Listener() { };

    public BasePlayer(P player) {
        this.player = player;
    }

    public abstract boolean isAvailable();

    public void setStream(Stream stream) {
        this.stream = stream;
    }

    public Stream getStream() {
        return stream;
    }

    public abstract void release();

    public abstract SurfaceHolder.Callback getSurfaceCallback();

    public abstract List<SubtitleTrack> getAvailableStreams();

    public abstract List<SubtitleTrack> getUnavailableStreams();

    public abstract String getSelectedLanguage();

    public abstract List<? extends SubtitleTrack> getTracks();

    /**
     * @param type        the track type (audio, text, video)
     * @param track       the track to be selected
     */
    public abstract void selectTrack(TrackType type, SubtitleTrack track);

    public abstract Integer getSelectedVideoTrack();

    public abstract String getSelectedSubtitleLanguage();

    public abstract boolean isVideoSelectionSupported();

    public abstract long getPlaybackTime();

    public abstract long getPlaybackPosition();

    public abstract boolean isAudioOnly();

    // Queries the track-selection overlay and the controls glue ask every player; a player that
    // has no such notion keeps these answers.

    /** Whether a subtitle track is on. */
    public boolean hasSelectedTrack() {
        return false;
    }

    /** Whether the video track was chosen by hand rather than by the player. */
    public boolean hasOverriddenVideoTrack() {
        return false;
    }

    public String getSelectedAudioLabel() {
        return null;
    }

    public String getSelectedTextLabel() {
        return null;
    }

    public List<? extends SubtitleTrack> getAudioTracks() {
        return java.util.Collections.emptyList();
    }

    public List<? extends SubtitleTrack> getTextTracks() {
        return java.util.Collections.emptyList();
    }

    public List<? extends SubtitleTrack> getVideoTracks() {
        return java.util.Collections.emptyList();
    }

    public Integer getVideoBitrate() {
        return null;
    }

    /** Position shown to the user, in ms: within the current event for live streams. */
    public long getPosition() {
        return getCurrentPosition();
    }

    /** Wall-clock time of the live position in ms, or -1 when unknown. */
    public long getLivePosition() {
        return -1;
    }

    public boolean isPlayingAd() {
        return false;
    }

    public boolean isSeekable() {
        return true;
    }

    /** Whether the stream is live (no end). */
    public boolean isLive() {
        return false;
    }

    /** Whether playback has started since the stream was set. */
    public boolean isStarted() {
        return isPlaying();
    }

    /** Stops playback and forgets its state, keeping the stream. */
    public void resetState() {
    }

    /** Tells the listener that the playback state changed. */
    public void notifyChanged() {
        listener.onPlayStateChanged(this);
    }

    /** Duration of the programme on air in ms, or -1 when unknown. */
    public long getEventDuration() {
        return -1;
    }

    /** Asks for the programmes around the live position. */
    public void requestEventsNearLive() {
    }

    /** Moves playback to a position within the programme on air, in ms. */
    public void setSeekPosition(long positionMs) {
        seekTo(positionMs);
    }

    /** A track's label as shown to the user: the stream's label, or null when it has none. */
    public static String normalizeLabel(String label) {
        return label == null || label.trim().isEmpty() ? null : label.trim();
    }

    /**
     * Turns a descriptor such as "en-US" into the language's display name with the remaining
     * subtags in brackets, e.g. "English (US)". Null input gives null.
     */
    public static final String formatLanguageName(String languageDescriptor) {
        if (languageDescriptor == null || kotlin.text.StringsKt.isBlank(languageDescriptor)) {
            return null;
        }

        List<String> parts = kotlin.text.StringsKt.split(languageDescriptor, new String[] {"-"}, false, 0);
        String language = (String) kotlin.collections.CollectionsKt.first(parts);
        // StreamPlayer2 applies the same "cze" to "cs" mapping when matching audio tracks, so keep
        // both in step.
        if ("cze".equals(language)) {
            language = "cs";
        }

        StringBuilder sb = new StringBuilder();

        String languageName = new Locale(language).getDisplayLanguage();
        if (!languageName.isEmpty()) {
            // Only the first character is changed, using the default locale, because some locales
            // give lower-case language names. The rest of the name is left as is.
            char first = languageName.charAt(0);
            String head;
            if (Character.isLowerCase(first)) {
                head = String.valueOf(first).toUpperCase(Locale.getDefault());
                if (head.length() > 1) {
                    if (first != '\u0149') {
                        head = head.charAt(0) + head.substring(1).toLowerCase(Locale.ROOT);
                    }
                } else {
                    String rootUpperCased = String.valueOf(first).toUpperCase(Locale.ROOT);
                    if (head.equals(rootUpperCased)) {
                        head = String.valueOf(Character.toTitleCase(first));
                    }
                }
            } else {
                head = String.valueOf(first);
            }

            languageName = head + languageName.substring(1);
        }
        sb.append(languageName);

        // Further subtags are rejoined with "-", e.g. "zh-Hant-TW" gives "Chinese (Hant-TW)".
        if (parts.size() > 1) {
            sb.append(" (");
            sb.append(kotlin.collections.CollectionsKt.joinToString(parts.subList(1, parts.size()), "-", "", "", -1, "...", null));
            sb.append(')');
        }

        return sb.toString();
    }

    public interface Callback {
        /**
         * Notified when the player starts rendering video.
         */
        void onVideoRenderingStarted(BasePlayer<?> player);

        void onPlaybackStateChanged(BasePlayer<?> player);

        void onStreamInfoChanged(BasePlayer<?> player);

        /**
         * Notified when the player reports updated metadata.
         */
        void onMetadataUpdated(BasePlayer<?> player);

        default void onSeekProcessed(BasePlayer<?> player) {
        }

        /** Notified when ad playback starts or ends. */
        default void onPlayingStateChanged(BasePlayer<?> player) {
        }

        default void onTracksChanged(BasePlayer<?> player) {
        }

        default void onAdSkippableStateChanged(BasePlayer<?> player) {
        }

        default void onReady(BasePlayer<?> player) {
        }
    }

    // playercore:
    /**
     * Secondary controls this player offers, as the controls glue reads them: the player's track
     * choices (getSupportedActions: 1 video quality, 2 audio, 4 subtitles).
     */
    public long getSecondaryControlFlags() {
        return getSupportedActions();
    }
}
