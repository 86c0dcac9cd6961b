package app.player;

import android.view.SurfaceHolder;

import eu.obvano.data.model.Stream;
import eu.obvano.tv.player.TrackType;

import java.util.List;
import java.util.Locale;

/**
 * player is fixed at construction and may be null, since BasePlayer2 passes null.
 */
public abstract class BasePlayer<P> extends b1.f_2 {

    public final P player;

    public Stream stream;

    public Callback listener;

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

    public abstract List<PlayerTrack> getAvailableStreams();

    public abstract List<PlayerTrack> getUnavailableStreams();

    public abstract String getSelectedLanguage();

    public abstract List<? extends PlayerTrack> getTracks();

    /**
     * @param type        the track type (audio, text, video)
     * @param track       the track to be selected
     */
    public abstract void selectTrack(TrackType type, PlayerTrack track);

    public abstract Integer getSelectedVideoTrack();

    public abstract String getSelectedSubtitleLanguage();

    public abstract boolean isVideoSelectionSupported();

    public abstract long getPlaybackTime();

    public abstract long getPlaybackPosition();

    public abstract boolean isAudioOnly();

    /**
     * Turns a descriptor such as "en-US" into the language's display name with the remaining
     * subtags in brackets, e.g. "English (US)". Null input gives null.
     */
    public static final String formatLanguageName(String languageDescriptor) {
        if (languageDescriptor == null || nd.h_2.h0(languageDescriptor)) {
            return null;
        }

        List<String> parts = nd.l_2.H0(languageDescriptor, new String[] {"-"}, false, 0, 6);
        String language = (String) tc.m_2.R(parts);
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
            sb.append(tc.m_2.V(parts.subList(1, parts.size()), "-", (CharSequence)null, (CharSequence)null, 0, (CharSequence)null, null, 62));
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
    }
}
