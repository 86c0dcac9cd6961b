/*
 * Adapts an ExoPlayer-based adapter to a stream model. Setting a stream applies its video size cap
 * and preferred languages, loads the media, seeks to a start point and plays. Track lists from the
 * base player are tied to the stream's own audio, subtitle and video entries. While the player is
 * prepared, a main-thread poller sends position updates to the listener. A playback error reports
 * the stream's edge id to the shared edge session.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import app.auth.IdBlacklist;
import kotlin.collections.CollectionsKt;
import eu.obvano.data.model.Stream;
import eu.obvano.data.model.Track;
import eu.obvano.data.model.VideoProfile;
import com.google.android.exoplayer2.SimpleExoPlayer;
import androidx.leanback.media.PlaybackGlueHost;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class EdgeStreamPlayer extends ExoPlayerAdapter {
    /**
     * Receives the edge id of any stream whose playback fails.
     */
    public final IdBlacklist edgeSession;
    public final Handler handler;
    public final Runnable positionPoller;
    public PlayerAdapterBase playerAdapter;

    public EdgeStreamPlayer(final AdViewProvider adViewProvider, final DataSource.Factory dataSourceFactory, final IdBlacklist edgeSession, final ErrorMessageProvider<ExoPlaybackException> errorMessageProvider, final ImaAdsLoader.Builder adsLoaderBuilder, final MarlinRuntime marlinHelper, final SimpleExoPlayer player, final DefaultTrackSelector trackSelector, final WidevineProxyCallback widevineProxyCallback) {
        super(adViewProvider, dataSourceFactory, errorMessageProvider, adsLoaderBuilder, marlinHelper, player, trackSelector, widevineProxyCallback);
        Intrinsics.checkNotNullParameter(adViewProvider, "adViewProvider");
        Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        Intrinsics.checkNotNullParameter(edgeSession, "edgeSession");
        Intrinsics.checkNotNullParameter(errorMessageProvider, "errorMessageProvider");
        Intrinsics.checkNotNullParameter(marlinHelper, "marlinHelper");
        Intrinsics.checkNotNullParameter(player, "player");
        Intrinsics.checkNotNullParameter(trackSelector, "trackSelector");
        Intrinsics.checkNotNullParameter(widevineProxyCallback, "widevineProxyCallback");
        this.edgeSession = edgeSession;
        // Reports position updates every second while playback is prepared.
        positionPoller = new Runnable() {
            @Override
            public void run() {
                BasePlayer<?> adapter = EdgeStreamPlayer.this;
                MediaPlayer2.Listener listener = adapter.listener;
                if (listener != null) {
                    listener.onEventStarted(adapter);
                }

                BasePlayer<?> adapter2 = EdgeStreamPlayer.this;
                listener = adapter2.listener;
                if (listener != null) {
                    listener.onEventUpdated(adapter2);
                }

                // Reposts itself, so the loop only ends when notifyReady removes it from the
                // handler.
                EdgeStreamPlayer.this.handler.postDelayed(this, 1000L);
            }
        };
        // Uses the main looper, so the poller's listener callbacks run on the UI thread. The
        // handler is assigned after the runnable is built, but the runnable reads it only when it
        // runs, and by then it is set.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setStream(final Stream stream) {
        // The base class stores the stream first; a null stream stops here, so nothing is loaded
        // or played.
        super.setStream(stream);
        if (stream == null) {
            return;
        }

        setVideoSize(stream.maxVideoSize);

        final Track track = stream.selectedAudioTrack;
        setPreferredAudioLanguage(track == null ? null : track.language);
        final Track track2 = stream.selectedSubtitleTrack;
        setPreferredTextLanguage(track2 == null ? null : track2.language);
        final String url = stream.url;
        Intrinsics.checkNotNull(url);
        // Media is always loaded at position zero; any start seek below is applied after loading.
        loadMediaSource(url, stream.manifestType, stream.widevineDrm, stream.adVmapUrl, 0L);
        final Integer follow = stream.follow;
        // A positive follow value takes priority over offset: follow=30 seeks to 30000 ms and
        // offset is ignored. Otherwise a positive offset is used, e.g. 12 seeks to 12000 ms. With
        // neither, play starts from the loaded position.
        boolean b = false;
        if (follow != null) {
            Intrinsics.checkNotNull(follow);
            if (follow > 0) {
                b = true;
            }
        }
        if (b) {
            final TimeUnit seconds = TimeUnit.SECONDS;
            final Integer follow2 = stream.follow;
            Intrinsics.checkNotNull(follow2);
            seekTo(seconds.toMillis(follow2));
        } else {
            final Integer offset = stream.offset;
            Label_0196:
            {
                if (offset != null) {
                    Intrinsics.checkNotNull(offset);
                    if (offset > 0) {
                        break Label_0196;
                    }
                }
                this.play();
                return;
            }
            final TimeUnit seconds2 = TimeUnit.SECONDS;
            final Integer offset2 = stream.offset;
            Intrinsics.checkNotNull(offset2);
            seekTo(seconds2.toMillis(offset2));
        }
        this.play();
    }

    @Override
    public long getLivePosition() {
        // Always zero for this player, whatever the stream.
        return 0L;
    }

    @Override
    public void onPlaybackError(final ExoPlaybackException error) {
        super.onPlaybackError(error);
        final Stream stream = this.stream;
        // The base error handling always runs first; only streams that carry an edge id are
        // reported.
        if (stream != null) {
            final Long edgeId = stream.edgeId;
            if (edgeId != null) {
                long longValue = edgeId.longValue();
                this.edgeSession.blacklist(longValue);
            }
        }
    }

    @Override
    public void notifyReady() {
        super.notifyReady();
        if (this.isPrepared()) {
            // Any pending poller is removed first, so repeated ready notifications keep a single
            // one-second loop.
            this.handler.removeCallbacks(this.positionPoller);
            this.handler.postDelayed(this.positionPoller, 1000L);
        } else {
            // When the player is not prepared the loop stops, and no updates are sent until a
            // later ready notification finds it prepared.
            this.handler.removeCallbacks(this.positionPoller);
        }
    }

    @Override
    public void onAttachedToHost(final PlaybackGlueHost session) {
        super.onAttachedToHost(session);
        PlayerAdapterBase playerAdapterBase;
        // Only a PlayerAdapterBase host gets the surface callback and is shown; any other host
        // leaves playerAdapter null.
        if (session instanceof PlayerAdapterBase) {
            playerAdapterBase = (PlayerAdapterBase)session;
        }
        else {
            playerAdapterBase = null;
        }
        this.playerAdapter = playerAdapterBase;
        if (playerAdapterBase != null) {
            playerAdapterBase.setSurfaceCallback(this.playerListener);
        }
        final PlayerAdapterBase playerAdapter = this.playerAdapter;
        if (playerAdapter != null) {
            playerAdapter.showSurface();
        }
    }

    @Override
    public void onDetachedFromHost() {
        super.onDetachedFromHost();
        final PlayerAdapterBase playerAdapter = this.playerAdapter;
        if (playerAdapter != null) {
            // The callback is cleared before the reference is dropped, so the old host stops
            // calling into this player.
            playerAdapter.setSurfaceCallback(null);
        }
        this.playerAdapter = null;
    }

    @Override
    public List<ExoPlayerTrack> getAudioTracks() {
        final List<ExoPlayerTrack> audioTracks = super.getAudioTracks();
        final Stream stream = this.stream;
        // Without a stream, the base tracks are returned as listed and unsorted. Otherwise each
        // track is matched by language against the stream's audio entries, with both languages
        // normalised by ExoPlayer's Util.
        if (stream == null) {
            return audioTracks;
        }
        final Collection<ExoPlayerTrack> collection = new ArrayList<ExoPlayerTrack>(CollectionsKt.collectionSizeOrDefault(audioTracks, 10));
        for (final ExoPlayerTrack exoPlayerTrack : audioTracks) {
            // The first matching entry wins, so if stream.audios lists the same language twice,
            // the first entry's order is used.
            final Iterator<Track> iterator2 = stream.audios.iterator();
            Track next;
            do {
                if (!iterator2.hasNext()) {
                    next = null;
                    break;
                }
                next = iterator2.next();
            } while (!Intrinsics.areEqual(Util.normalizeLanguageCode(next.language), exoPlayerTrack.language));
            ExoPlayerTrack value = exoPlayerTrack;
            // Unmatched tracks are kept unchanged. Matched tracks are copied with the stream
            // entry's order, and then the whole list is sorted with AudioTrackComparator.
            if (next != null) {
                value = ExoPlayerTrack.copy(exoPlayerTrack, null, 0, null, false, null, null, next.order, null, null, 0, null, 1983);
            }
            collection.add(value);
        }
        return CollectionsKt.sortedWith(collection, new AudioTrackComparator<ExoPlayerTrack>());
    }

    @Override
    public Stream getStream() {
        return this.stream;
    }

    @Override
    public List<ExoPlayerTrack> getTextTracks() {
        final List<ExoPlayerTrack> audioTracks = super.getTextTracks();
        final Stream stream = this.stream;
        // Works like getAudioTracks, but matches against stream.subtitles and sorts with
        // TextTrackComparator.
        if (stream == null) {
            return audioTracks;
        }
        final Collection<ExoPlayerTrack> collection = new ArrayList<ExoPlayerTrack>(CollectionsKt.collectionSizeOrDefault(audioTracks, 10));
        for (final ExoPlayerTrack exoPlayerTrack : audioTracks) {
            final Iterator<Track> iterator2 = stream.subtitles.iterator();
            Track next;
            do {
                if (!iterator2.hasNext()) {
                    next = null;
                    break;
                }
                next = iterator2.next();
            } while (!Intrinsics.areEqual(Util.normalizeLanguageCode(next.language), exoPlayerTrack.language));
            ExoPlayerTrack value = exoPlayerTrack;
            if (next != null) {
                value = ExoPlayerTrack.copy(exoPlayerTrack, null, 0, null, false, null, null, next.order, null, null, 0, null, 1983);
            }
            collection.add(value);
        }
        return CollectionsKt.sortedWith(collection, new TextTrackComparator<ExoPlayerTrack>());
    }

    @Override
    public List<ExoPlayerTrack> getVideoTracks() {
        final List<ExoPlayerTrack> audioTracks = super.getVideoTracks();
        final Stream stream = this.stream;
        // Unlike audio and text, video tracks with no matching profile are dropped. An empty
        // supportedVideoProfiles list therefore gives an empty result.
        if (stream == null) {
            return audioTracks;
        }
        final ArrayList<ExoPlayerTrack> list = new ArrayList<ExoPlayerTrack>();
        for (final ExoPlayerTrack exoPlayerTrack : audioTracks) {
            final Iterator<VideoProfile> iterator2 = stream.supportedVideoProfiles.iterator();
            VideoProfile next;
            do {
                if (!iterator2.hasNext()) {
                    next = null;
                    break;
                }
                next = iterator2.next();
            } while (next.bitrate != (exoPlayerTrack.bitrate == null ? 0 : exoPlayerTrack.bitrate.intValue()) / 1000);
            final VideoProfile videoProfile = next;
            ExoPlayerTrack copy;
            if (videoProfile == null) {
                copy = null;
            }
            else {
                // The copy is made with the profile's label passed in the label argument.
                copy = ExoPlayerTrack.copy(exoPlayerTrack, null, 0, null, false, videoProfile.label, null, 0, null, null, 0, null, 2031);
            }
            if (copy == null) {
                continue;
            }
            list.add(copy);
        }
        return list;
    }
}
