/*
 * Adapts a SimpleExoPlayer to BasePlayer. loadMediaSource prepares HLS or DASH sources, with
 * optional DRM sessions and IMA ad insertion for DASH, and the DefaultTrackSelector handles track
 * listing, manual overrides, size caps and language preferences. The inner PlayerListener turns
 * player, video, ad and surface events into listener and callback notifications; player and video
 * events reach it only while onAttachedToHost has registered it. A load sets pendingTrackSelection
 * so that the next track change picks a video track by bitrate. Timeline changes keep the shared
 * position, start date and window fields up to date, and setStream(null) resets player, selector
 * and ad views between streams.
 */
package app.player;

import android.net.Uri;
import android.util.Pair;
import android.util.Size;
import android.view.SurfaceHolder;

import app.model.StreamType;

import androidx.leanback.media.PlaybackGlueHost;

import kotlin.LazyKt;

import com.google.android.exoplayer2.drm.FrameworkMediaDrm;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;


import eu.obvano.data.model.Stream;
import eu.obvano.tv.player.TrackType;


import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import timber.log.Timber;


import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScopeKt;

import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.MimeTypes;

import com.google.android.exoplayer2.video.VideoListener;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import com.google.android.exoplayer2.source.ads.AdsLoader;

/**
 * Notifications go through the inherited listener and callback fields, both of which may be null
 * and are checked before each use.
 */
public abstract class ExoPlayerAdapter extends BasePlayer<SimpleExoPlayer> {
    /**
     * Despite its name this is the ad view provider: it is given to AdsMediaSource, and its view
     * group is emptied by setStream(null).
     */
    public final AdViewProvider adsLoader;
    public final DataSource.Factory dataSourceFactory;
    public final ErrorMessageProvider<ExoPlaybackException> errorMapper;
    /**
     * Shared builder. Each DASH load with an ads URL sets the ad event listener on it again and
     * builds a fresh ImaAdsLoader.
     */
    public final ImaAdsLoader.Builder adsLoaderBuilder;
    public final MarlinRuntime mediaConfig;
    public final DefaultTrackSelector trackSelector;
    /**
     * Callback for the DRM session manager. setStream stores the stream's edgeId in it, and
     * loadMediaSource updates its base URL before DASH DRM playback.
     */
    public final WidevineProxyCallback drmCallback;
    public final LoadErrorPolicy loadErrorPolicy;
    public final PlayerListener playerListener;
    public final Job job;
    public final CoroutineScope scope;
    /**
     * Computed once, on first use by setStream(null). It is true only for the device matched by
     * IsAmlogicDevice.
     */
    public final Lazy isAmlogicDevice$delegate;
    /**
     * Holds a millisecond value: the first timeline window's duration, written only while still
     * zero, and reset to zero for timeline change reasons 0 and 1.
     */
    public long windowStartUs;
    /**
     * After each timeline change other than reason 1, the duration in milliseconds of the
     * timeline's last window.
     */
    public long lastWindowStartMs;
    /**
     * Start date computed in onTimelineChanged. It is null until then and is cleared again for
     * reasons 0 and 1.
     */
    public Date contentStartDate;
    /**
     * Captured together with contentStartDate. While this is 0 or the date is null, each timeline
     * change recomputes both.
     */
    public long contentPositionMs;
    /**
     * Set by loadMediaSource and cleared by onTracksChanged once a bitrate-based video override
     * has been applied. While it stays true, each track change retries the choice.
     */
    public boolean pendingTrackSelection;

    public ExoPlayerAdapter(
            final AdViewProvider adsLoader,
            final DataSource.Factory dataSourceFactory,
            final ErrorMessageProvider<ExoPlaybackException> errorMapper,
            final ImaAdsLoader.Builder adsLoaderBuilder,
            final MarlinRuntime mediaConfig,
            final SimpleExoPlayer player,
            final DefaultTrackSelector trackSelector,
            final WidevineProxyCallback drmCallback) {
        super(player);
        this.adsLoader = adsLoader;
        this.dataSourceFactory = dataSourceFactory;
        this.errorMapper = errorMapper;
        this.adsLoaderBuilder = adsLoaderBuilder;
        this.mediaConfig = mediaConfig;
        this.trackSelector = trackSelector;
        this.drmCallback = drmCallback;
        loadErrorPolicy = new LoadErrorPolicy();
        // One object serves player, video, ad and surface callbacks. The same instance is
        // registered with the player, handed to the ads loader builder and returned by
        // getSurfaceCallback.
        playerListener = new PlayerListener();
        // The scope runs on the main dispatcher under this job. release cancels the scope's context;
        // setStream(null) cancels only its children, so a later stream can still launch in it.
        Job createJob = JobKt.Job(null);
        this.job = createJob;
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(createJob));
        this.isAmlogicDevice$delegate = LazyKt.lazy(IsAmlogicDevice.INSTANCE);
    }

    @Override
    public boolean hasSelectedTrack() {
        // True when the text renderer has a current selection, meaning subtitles show a track.
        // False before tracks are mapped.
        return selectedTextFormat(player, trackSelector) != null;
    }

    @Override
    public boolean hasOverriddenVideoTrack() {
        // 2 is the video track type. The renderer index comes from the player's renderer list, not
        // from the type value itself.
        int rendererIndex = rendererIndex(player, 2);
        DefaultTrackSelector trackSelector = this.trackSelector;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // Without mapped info the tracks are not known yet, so there can be no override.
        TrackGroupArray videoTracks = mappedTrackInfo == null ? null : mappedTrackInfo.getTrackGroups(rendererIndex);
        if (videoTracks == null) {
            return false;
        }
        // Overrides are stored per TrackGroupArray, so an override made for earlier groups does
        // not count once the groups change.
        return trackSelector.getParameters().hasSelectionOverride(rendererIndex, videoTracks);
    }

    @Override
    public void release() {
        // After this the adapter cannot be reused: the job is cancelled and the player released.
        JobKt.cancel(this.scope.getCoroutineContext(), null);
        this.player.release();
    }

    @Override
    public void selectTrack(final TrackType type, final SubtitleTrack track) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Each branch maps the type to its renderer and applies an override keyed by the
        // ExoPlayerTrack's groupIndex and trackIndex. Tracks of other SubtitleTrack classes are
        // ignored, as is any call made before tracks are mapped.
        switch (type) {
            case Text: {
                int rendererIndex = rendererIndex(player, 3);
                // Null turns subtitles off. Overrides are cleared and the text renderer stays
                // disabled until a track is chosen or setStream(null) enables it again.
                if (track == null) {
                    DefaultTrackSelector trackSelector = this.trackSelector;
                    DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
                    builder.clearSelectionOverrides(rendererIndex);
                    builder.setRendererDisabled(rendererIndex, true);
                    trackSelector.setParameters(builder);
                    return;
                }
                if (track instanceof ExoPlayerTrack) {
                    ExoPlayerTrack exoPlayerTrack = (ExoPlayerTrack) track;
                    DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(exoPlayerTrack.groupIndex, exoPlayerTrack.trackIndex);
                    DefaultTrackSelector trackSelector = this.trackSelector;
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                    TrackGroupArray trackGroups = mappedTrackInfo == null ? null : mappedTrackInfo.getTrackGroups(rendererIndex);
                    if (trackGroups == null) {
                        return;
                    }
                    DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
                    // Enabling comes first because an earlier null selection may have disabled the
                    // renderer, and a disabled renderer gets no selection at all.
                    builder.setRendererDisabled(rendererIndex, false);
                    builder.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
                    trackSelector.setParameters(builder);
                    return;
                }
                return;
            }
            case Video: {
                int rendererIndex = rendererIndex(player, 2);
                // Null hands video back to the selector's automatic choice by removing overrides;
                // the renderer stays enabled.
                if (track == null) {
                    DefaultTrackSelector trackSelector = this.trackSelector;
                    DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
                    builder.clearSelectionOverrides(rendererIndex);
                    trackSelector.setParameters(builder);
                    return;
                }
                if (track instanceof ExoPlayerTrack) {
                    ExoPlayerTrack exoPlayerTrack = (ExoPlayerTrack) track;
                    DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(exoPlayerTrack.groupIndex, exoPlayerTrack.trackIndex);
                    DefaultTrackSelector trackSelector = this.trackSelector;
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                    TrackGroupArray trackGroups = mappedTrackInfo == null ? null : mappedTrackInfo.getTrackGroups(rendererIndex);
                    if (trackGroups == null) {
                        return;
                    }
                    DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
                    builder.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
                    trackSelector.setParameters(builder);
                    return;
                }
                return;
            }
            case Audio: {
                int rendererIndex = rendererIndex(player, 1);
                // Audio has no off state here: a null track leaves the selection unchanged.
                if (!(track instanceof ExoPlayerTrack)) {
                    return;
                }
                ExoPlayerTrack exoPlayerTrack = (ExoPlayerTrack) track;
                DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(exoPlayerTrack.groupIndex, exoPlayerTrack.trackIndex);
                DefaultTrackSelector trackSelector = this.trackSelector;
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                TrackGroupArray trackGroups = mappedTrackInfo == null ? null : mappedTrackInfo.getTrackGroups(rendererIndex);
                if (trackGroups == null) {
                    return;
                }
                DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
                builder.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
                trackSelector.setParameters(builder);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void setStream(Stream stream) {
        // Only a null stream triggers teardown. A non-null stream is just stored, and playback is
        // started separately through loadMediaSource.
        this.stream = stream;
        // The DRM callback gets the new stream's edgeId, or null when the stream is cleared.
        this.drmCallback.lastTimestamp = stream == null ? null : stream.edgeId;
        if (stream == null) {
            JobKt.cancelChildren(this.scope.getCoroutineContext(), null);
            // stop(true) also resets the player, dropping media source and timeline, so isPrepared
            // turns false.
            this.player.stop(true);
            DefaultTrackSelector trackSelector = this.trackSelector;
            DefaultTrackSelector.ParametersBuilder buildUponParameters = trackSelector.buildUponParameters();
            // Selector state from the last stream is wiped: manual overrides, language preferences
            // and a text renderer disabled by selectTrack(Text, null). The cap from setVideoSize
            // is kept.
            buildUponParameters.clearSelectionOverrides();
            buildUponParameters.setPreferredAudioLanguage(null);
            buildUponParameters.setPreferredTextLanguage(null);
            buildUponParameters.setRendererDisabled(rendererIndex(this.player, 3), false);
            trackSelector.setParameters(buildUponParameters);
            // Device-specific step. Two properties are set to "0" through a reflected method held
            // by MediaSettingBridge, each call is skipped when that method is null, and any
            // failure is logged rather than thrown.
            if ((Boolean) this.isAmlogicDevice$delegate.getValue()) {
                MediaSettingBridge mediaSettingBridge = MediaSettingBridge.instance;
                try {
                    Method setPropertyMethod = MediaSettingBridge.setMediaPropertyMethod;
                    if (setPropertyMethod != null) {
                        setPropertyMethod.invoke(MediaSettingBridge.mediaSettingService, "media.omx.display_mode", "0");
                    }
                    Timber.Forest logger = Timber.Forest;
                    logger.i("Switched to OSD layer", new Object[0]);
                    if (setPropertyMethod != null) {
                        setPropertyMethod.invoke(MediaSettingBridge.mediaSettingService, "/sys/class/video/screen_mode", "0");
                    }
                    logger.i("Video aspect ratio set", new Object[0]);
                } catch (Throwable throwable) {
                    Timber.e("Unable to switch to OSD layer", new Object[0]);
                    throwable.printStackTrace();
                }
            }
            // Removes ad views left by an AdsMediaSource of the previous stream.
            this.adsLoader.getAdViewGroup().removeAllViews();
        }
    }

    /**
     * Prepares the player for HLS or DASH; a null or any other type leaves the player untouched.
     * HLS ignores drmUrl, adsUrl and timeoutMs. Each prepare sets pendingTrackSelection so that
     * the next onTracksChanged applies the bitrate-based video pick.
     */
    public final void loadMediaSource(final String url, StreamType type, final String drmUrl, final String adsUrl, long timeoutMs) {
        if (type != null) {
            switch (type) {
                case HLS: {
                    HlsMediaSource source = new HlsMediaSource.Factory(this.dataSourceFactory).createMediaSource(Uri.parse(url));
                    this.player.prepare(source);
                    this.pendingTrackSelection = true;
                    break;
                }
                case DASH: {
                    DashMediaSource.Factory factory = new DashMediaSource.Factory(this.dataSourceFactory);
                    // With a DRM URL, licence requests go through drmCallback after its base URL
                    // is updated. Multi-session mode allows several simultaneous sessions, the
                    // empty type array keeps clear tracks off DRM sessions, and clear samples are
                    // not played before keys arrive.
                    if (drmUrl != null) {
                        this.drmCallback.updateBaseUrl(drmUrl);
                        factory.setDrmSessionManager(new DefaultDrmSessionManager.Builder()
                                .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID,
                                FrameworkMediaDrm.DEFAULT_PROVIDER)
                                .setKeyRequestParameters(new HashMap<>())
                                .setMultiSession(true)
                                .setUseDrmSessionsForClearContent(new int[]{})
                                .setPlayClearSamplesWithoutKeys(false)
                                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                                .build(this.drmCallback
                        ));
                    }
                    // A positive timeout becomes the live presentation delay and overrides the
                    // manifest's value; 0 or below keeps the default.
                    if (timeoutMs > 0) {
                        factory.setLivePresentationDelayMs(timeoutMs, true);
                    }
                    MediaSource source = factory.createMediaSource(Uri.parse(url));
                    final String adsUrl1 = adsUrl;
                    // Ads wrap the content source. A new ImaAdsLoader is built for each load, and
                    // adsUrl serves both as the ad tag data spec and as the ads id.
                    if (adsUrl1 != null) {
                        ImaAdsLoader.Builder builder = this.adsLoaderBuilder;
                        builder.setAdEventListener(this.playerListener);
                        ImaAdsLoader loader = builder.build();
                        // The loader is given the player before prepare so it can follow ad
                        // playback from the start.
                        loader.setPlayer(this.player);
                        source = new AdsMediaSource(source, new DataSpec(Uri.parse(adsUrl1)), adsUrl1, new DefaultMediaSourceFactory(this.dataSourceFactory), loader, this.adsLoader);
                    }
                    this.player.prepare(source);
                    this.pendingTrackSelection = true;
                    break;
                }
                default:
                    return;
            }
        }
    }

    /**
     * Caps width and height for automatic selection. The height cap also filters getTracks(Video)
     * and the bitrate pick in onTracksChanged.
     */
    public final void setVideoSize(Size size) {
        Intrinsics.checkNotNullParameter(size, "size");
        DefaultTrackSelector trackSelector = this.trackSelector;
        DefaultTrackSelector.ParametersBuilder buildUponParameters = trackSelector.buildUponParameters();
        buildUponParameters.setMaxVideoSize(size.getWidth(), size.getHeight());
        trackSelector.setParameters(buildUponParameters);
    }

    /**
     * Null clears the preference, as setStream(null) does.
     */
    public final void setPreferredAudioLanguage(String languageCode) {
        DefaultTrackSelector trackSelector = this.trackSelector;
        DefaultTrackSelector.ParametersBuilder buildUponParameters = trackSelector.buildUponParameters();
        buildUponParameters.setPreferredAudioLanguage(languageCode);
        trackSelector.setParameters(buildUponParameters);
    }

    /**
     * Null clears the preference, as setStream(null) does.
     */
    public final void setPreferredTextLanguage(String languageCode) {
        DefaultTrackSelector trackSelector = this.trackSelector;
        DefaultTrackSelector.ParametersBuilder buildUponParameters = trackSelector.buildUponParameters();
        buildUponParameters.setPreferredTextLanguage(languageCode);
        trackSelector.setParameters(buildUponParameters);
    }

    /**
     * Builds an ExoPlayerTrack for each listed track on the renderer of the given type, flags the
     * playing ones, and returns them sorted by their order value. The list is empty before tracks
     * are mapped.
     */
    public final List<ExoPlayerTrack> getTracks(TrackType type) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return java.util.Collections.emptyList();
        }
        int rendererType;
        switch (type) {
            case Text:
                rendererType = 3;
                break;
            case Video:
                rendererType = 2;
                break;
            case Audio:
                rendererType = 1;
                break;
            default:
                // Any other TrackType value throws.
                throw new NoWhenBranchMatchedException();
        }
        int rendererIndex = rendererIndex(this.player, rendererType);
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        Intrinsics.checkNotNullExpressionValue(trackGroups, "trackInfo.getTrackGroups(rendererIndex)");
        List tracks = new ArrayList();
        // Audio and text tracks are sorted in the order they are found
        int order = 0;
        int groupCount = trackGroups.length;
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            TrackGroup trackGroup = trackGroups.get(groupIndex);
            int trackCount = trackGroup.length;
            for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                Format format = trackGroup.getFormat(trackIndex);
                switch (type) {
                    case Audio: {
                        // An audio track is flagged when its language equals the playing audio
                        // format's language. Several tracks that share a language can all be
                        // flagged, and with no audio format a track without a language matches.
                        String normalizedLabel = BasePlayer.normalizeLabel(format.label);
                        String label = format.label;
                        String language = format.language;
                        Format audioFormat = this.player.getAudioFormat();
                        String selectedLanguage = null;
                        if (audioFormat != null) {
                            selectedLanguage = audioFormat.language;
                        }
                        tracks.add(new ExoPlayerTrack(null, groupIndex, pidOf(format), Intrinsics.areEqual(language, selectedLanguage), normalizedLabel, language, order, pidOf(format), format.sampleMimeType, trackIndex, TrackType.Audio, 1));
                        order++;
                        break;
                    }
                    case Video: {
                        // Tracks taller than the selector's maxVideoHeight are left out, matching
                        // the cap set by setVideoSize.
                        if (format.height <= this.trackSelector.getParameters().maxVideoHeight) {
                            String language = format.language;
                            Format videoFormat = this.player.getVideoFormat();
                            // Order is the negated bitrate, so sorting puts the highest bitrate
                            // first: 5000000 and 2000000 give -5000000 and -2000000. The label
                            // uses integer division, so 2500000 becomes "2500 kbps". A track is
                            // flagged when the playing video format has the same bitrate.
                            tracks.add(new ExoPlayerTrack(Integer.valueOf(format.bitrate), groupIndex, language, videoFormat != null && videoFormat.bitrate == format.bitrate, (format.bitrate / 1000) + " kbps", null, -format.bitrate, pidOf(format), format.sampleMimeType, trackIndex, TrackType.Video, 32));
                        }
                        break;
                    }
                    case Text: {
                        String language = format.language;
                        Format textFormat = selectedTextFormat(this.player, this.trackSelector);
                        // A text track is flagged by comparing it with the language of the text
                        // track now selected.
                        tracks.add(new ExoPlayerTrack(null, groupIndex, pidOf(format), Intrinsics.areEqual(language, textFormat == null ? null : textFormat.language), BasePlayer.normalizeLabel(format.label), language, order, pidOf(format), format.sampleMimeType, trackIndex, TrackType.Text, 1));
                        order++;
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // sortedWith is stable, so equal order values keep the order in which they were found.
        return CollectionsKt.sortedWith(tracks, new TrackComparator<>());
    }

    /**
     * False for an empty timeline, for example before a source is prepared or after stop(true).
     */
    public boolean isCurrentWindowLive() {
        Player player = (Player) this.player;
        Timeline.Window window = null;
        Timeline timeline = player.getCurrentTimeline();
        if (!timeline.isEmpty()) {
            window = timeline.getWindow(player.getCurrentWindowIndex(), new Timeline.Window());
        }
        return window != null && window.isLive;
    }

    /**
     * The mapper turns the exception into a code and message pair. Nothing is reported when no
     * listener is set.
     */
    public void onPlaybackError(ExoPlaybackException exception) {
        MediaPlayer2.Listener listener;
        Pair<Integer, String> pair = this.errorMapper.getErrorMessage(exception);
        if ((listener = this.listener) != null) {
            Intrinsics.checkNotNullExpressionValue(pair.first, "it.first");
            listener.onError(this, ((Number) pair.first).intValue(), pair.second);
        }
    }

    /**
     * PlayerListener calls this each time isPrepared flips, both on becoming prepared and on
     * returning to idle.
     */
    public void notifyReady() {
        MediaPlayer2.Listener listener = this.listener;
        if (listener != null) {
            listener.onReady(this);
        }
    }

    /**
     * Shares state with the adapter through the outer fields. Its own flags track the last
     * reported ad state, the prepared state, and whether a ready state still waits for a video
     * format.
     */
    public final class PlayerListener implements Player.EventListener, VideoListener, AdEvent.AdEventListener, SurfaceHolder.Callback {
        /**
         * Last isPlayingAd value reported, so onPlayingStateChanged fires only when it changes.
         */
        public boolean isPlayingAtLastUpdate;
        /**
         * Last isPrepared value seen by onPlayerStateChanged.
         */
        public boolean wasPlaying;
        /**
         * Wall-clock time of the last timeline change with reason 0. Within 1000 ms of it, a live
         * start is shifted back.
         */
        public Date lastSeekDate;
        /**
         * Set when the player becomes prepared. While it is set, each READY state without a video
         * format sends onSeekProcessed again.
         */
        public boolean pendingPlayWhenReady;

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            MediaPlayer2.Listener listener = ExoPlayerAdapter.this.listener;
            if (listener != null) {
                listener.onVideoSizeChanged(ExoPlayerAdapter.this, width, height);
            }
        }

        @Override
        public void onAdEvent(AdEvent event) {
            AdEvent.AdEventType adEventType;
            // Null events, and every event type except SKIPPABLE_STATE_CHANGED, are dropped.
            if (event == null) {
                adEventType = null;
            } else {
                adEventType = event.getType();
            }
            if (adEventType == AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED) {
                BasePlayer.Callback callback = ExoPlayerAdapter.this.callback;
                if (callback != null) {
                    callback.onAdSkippableStateChanged(ExoPlayerAdapter.this);
                }
            }
        }

        @Override
        public void onSeekProcessed() {
            BasePlayer.Callback callback = ExoPlayerAdapter.this.callback;
            if (callback != null) {
                callback.onSeekProcessed(ExoPlayerAdapter.this);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
        }

        @Override
        public void onTracksChanged(
                TrackGroupArray trackGroups,
                TrackSelectionArray trackSelections) {
            Intrinsics.checkNotNullParameter(trackGroups, "trackGroups");
            Intrinsics.checkNotNullParameter(trackSelections, "trackSelections");
            ExoPlayerAdapter exoPlayerAdapter = ExoPlayerAdapter.this;
            // Given a positive desired bitrate from PlayerDefaults.value, the best video track at
            // or below it gets an override. When no track is picked, including when the desired
            // bitrate is not positive, the flag stays set and each later track change tries again.
            if (exoPlayerAdapter.pendingTrackSelection) {
                int desiredBitrate = PlayerDefaults.value;
                boolean selected = false;
                if (desiredBitrate > 0) {
                    DefaultTrackSelector trackSelector = exoPlayerAdapter.trackSelector;
                    int rendererIndex = rendererIndex(exoPlayerAdapter.player, 2);
                    Intrinsics.checkNotNullParameter(trackSelector, "<this>");
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                    if (mappedTrackInfo != null) {
                        TrackGroupArray videoGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                        Intrinsics.checkNotNullExpressionValue(videoGroups, "trackInfo.getTrackGroups(videoRendererIndex)");
                        // Pick the video track with the highest bitrate not above the desired one
                        int minRateDiff = Integer.MAX_VALUE;
                        int bestGroupIndex = -1;
                        int bestTrackIndex = -1;
                        int groupCount = videoGroups.length;
                        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                            TrackGroup trackGroup = videoGroups.get(groupIndex);
                            int trackCount = trackGroup.length;
                            for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
                                Format format = trackGroup.getFormat(trackIndex);
                                // Only video MIME types within maxVideoHeight are considered.
                                if (MimeTypes.isVideo(format.sampleMimeType) && format.height <= trackSelector.getParameters().maxVideoHeight) {
                                    int rateDiff = Math.abs(format.bitrate - desiredBitrate);
                                    // Example: desired 3000000 with tracks at 1500000, 2800000 and
                                    // 4000000. 4000000 exceeds the target and is skipped, 1500000
                                    // has diff 1500000 and 2800000 has diff 200000, so 2800000
                                    // wins. On equal diffs the first track found is kept.
                                    if (rateDiff < minRateDiff && format.bitrate <= desiredBitrate) {
                                        minRateDiff = rateDiff;
                                        bestGroupIndex = groupIndex;
                                        bestTrackIndex = trackIndex;
                                    }
                                }
                            }
                        }
                        if (bestGroupIndex >= 0 && bestTrackIndex >= 0) {
                            Timber.i("setting video with groupIndex: %d trackIndex: %d", Integer.valueOf(bestGroupIndex), Integer.valueOf(bestTrackIndex));
                            DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(bestGroupIndex, bestTrackIndex);
                            DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
                            builder.setSelectionOverride(rendererIndex, videoGroups, selectionOverride);
                            trackSelector.setParameters(builder);
                            selected = true;
                        }
                    }
                }
                exoPlayerAdapter.pendingTrackSelection = !selected;
            }
            // The callback fires on every track change, whether or not an override was set.
            BasePlayer.Callback callback = ExoPlayerAdapter.this.callback;
            if (callback != null) {
                callback.onTracksChanged(ExoPlayerAdapter.this);
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Player player = ExoPlayerAdapter.this.player;
            // The player renders only while the holder's surface exists; surfaceDestroyed detaches
            // it again.
            player.setVideoSurface(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Intrinsics.checkNotNullParameter(holder, "holder");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Player player = ExoPlayerAdapter.this.player;
            player.setVideoSurface(null);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Intrinsics.checkNotNullParameter(timeline, "timeline");
            Long l = null;
            // Reasons 0 and 1 start over: position, start date and window fields are cleared.
            // Reason 0 also stamps lastSeekDate with the current time, while reason 1 clears it.
            if (reason == 0 || reason == 1) {
                ExoPlayerAdapter.this.windowStartUs = 0L;
                ExoPlayerAdapter.this.lastWindowStartMs = 0L;
                ExoPlayerAdapter.this.contentPositionMs = 0L;
                ExoPlayerAdapter.this.contentStartDate = null;
                this.lastSeekDate = reason == 0 ? new Date() : null;
            }
            // Start date and position are computed only while one of them is unset and no ad is
            // playing. They therefore settle after the first content timeline and stay fixed until
            // the next reset.
            if (reason != 1) {
                ExoPlayerAdapter exoPlayerAdapter = ExoPlayerAdapter.this;
                if ((exoPlayerAdapter.contentPositionMs == 0 || exoPlayerAdapter.contentStartDate == null) && !exoPlayerAdapter.isPlayingAd()) {
                    Player player = ExoPlayerAdapter.this.player;
                    Timeline currentTimeline = player.getCurrentTimeline();
                    Timeline.Window currentWindow = null;
                    if (!currentTimeline.isEmpty()) {
                        currentWindow = currentTimeline.getWindow(player.getCurrentWindowIndex(), new Timeline.Window());
                    }
                    boolean isDynamic = currentWindow != null && currentWindow.isDynamic;
                    if (isDynamic) {
                        Date date = this.lastSeekDate;
                        // Within 1000 ms of the reason 0 stamp, the player is moved back by the
                        // time that has passed: 400 ms elapsed at position 60000 seeks to 59600.
                        if (ExoPlayerAdapter.this.isCurrentWindowLive() && date != null) {
                            if (System.currentTimeMillis() - date.getTime() <= 1000L) {
                                Player seekPlayer = ExoPlayerAdapter.this.player;
                                seekPlayer.seekTo(seekPlayer.getContentPosition() - (System.currentTimeMillis() - date.getTime()));
                            }
                        }
                        ExoPlayerAdapter.this.contentPositionMs = ExoPlayerAdapter.this.player.getContentPosition();
                        long duration = ExoPlayerAdapter.this.player.getDuration();
                        // C.TIME_UNSET duration: the start date is lastSeekDate, or now when there
                        // is none.
                        if (duration == -9223372036854775807L) {
                            Date startDate = date;
                            if (date == null) {
                                startDate = new Date();
                            }
                            date = startDate;
                        } else {
                            if (date != null) {
                                l = Long.valueOf(date.getTime());
                            }
                            if (l == null) {
                                l = Long.valueOf(System.currentTimeMillis());
                            }
                            // Known duration: the start date is lastSeekDate (or now) minus the
                            // distance to the window end. Duration 3600000 at position 3500000
                            // moves it back 100000 ms.
                            date = new Date(l.longValue() - (duration - ExoPlayerAdapter.this.contentPositionMs));
                        }
                        ExoPlayerAdapter.this.contentStartDate = date;
                    } else {
                        // Non-dynamic windows take the current time as their start date.
                        ExoPlayerAdapter.this.contentPositionMs = ExoPlayerAdapter.this.player.getContentPosition();
                        ExoPlayerAdapter.this.contentStartDate = new Date();
                    }
                }
            }
            // lastWindowStartMs ends up holding the last window's duration in ms, and
            // windowStartUs takes the first window's only while it is still zero. Reason 1 skips
            // the loop and leaves both at zero.
            if (reason != 1) {
                int windowCount = timeline.getWindowCount();
                for (int windowIndex = 0; windowIndex < windowCount; windowIndex = windowIndex + 1) {
                    Timeline.Window window = new Timeline.Window();
                    timeline.getWindow(windowIndex, window);
                    ExoPlayerAdapter.this.lastWindowStartMs = C.usToMs(window.durationUs);
                    if (ExoPlayerAdapter.this.windowStartUs == 0) {
                        ExoPlayerAdapter.this.windowStartUs = C.usToMs(window.durationUs);
                    }
                }
            }
            // Every timeline change reports position, seek completion and timeline, in that order,
            // and then rechecks the ad state.
            MediaPlayer2.Listener listener = ExoPlayerAdapter.this.listener;
            if (listener != null) {
                listener.onPositionChanged(ExoPlayerAdapter.this);
            }
            MediaPlayer2.Listener listener2 = ExoPlayerAdapter.this.listener;
            if (listener2 != null) {
                listener2.onSeekCompleted(ExoPlayerAdapter.this);
            }
            MediaPlayer2.Listener listener3 = ExoPlayerAdapter.this.listener;
            if (listener3 != null) {
                listener3.onTimelineChanged(ExoPlayerAdapter.this);
            }
            updatePlayingState();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Intrinsics.checkNotNullParameter(error, "error");
            ExoPlayerAdapter.this.onPlaybackError(error);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Play state is reported on every change. State 2 counts as buffering, and state 4
            // counts as ended.
            MediaPlayer2.Listener listener = ExoPlayerAdapter.this.listener;
            if (listener != null) {
                listener.onPlayStateChanged(ExoPlayerAdapter.this);
            }
            MediaPlayer2.Listener listener2 = ExoPlayerAdapter.this.listener;
            if (listener2 != null) {
                listener2.onBufferingChanged(ExoPlayerAdapter.this, playbackState == 2);
            }
            if (playbackState == 4) {
                MediaPlayer2.Listener listener3 = ExoPlayerAdapter.this.listener;
                if (listener3 != null) {
                    listener3.onEnded(ExoPlayerAdapter.this);
                }
            }
            // In READY (3) with the pending flag set, a missing video format sends onSeekProcessed
            // again each time; once a video format exists the flag clears. Audio-only streams keep
            // the flag until the next prepared-state flip.
            if (playbackState == 3 && this.pendingPlayWhenReady) {
                if (ExoPlayerAdapter.this.player.getVideoFormat() == null) {
                    BasePlayer.Callback callback = ExoPlayerAdapter.this.callback;
                    if (callback != null) {
                        callback.onSeekProcessed(ExoPlayerAdapter.this);
                    }
                } else {
                    this.pendingPlayWhenReady = false;
                }
            }
            // wasPlaying follows isPrepared, not playWhenReady, so it changes only on entering or
            // leaving idle. Each change sets the pending flag to the new value and calls
            // notifyReady; for example, idle to buffering sets both true.
            boolean ready = ExoPlayerAdapter.this.isPrepared();
            if (this.wasPlaying != ready) {
                this.wasPlaying = ready;
                this.pendingPlayWhenReady = ready;
                ExoPlayerAdapter.this.notifyReady();
            }
            updatePlayingState();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            // Repeat mode has no notification of its own; only the ad state is rechecked.
            updatePlayingState();
        }

        public final void updatePlayingState() {
            // The value compared is isPlayingAd, so the callback fires when an ad starts or ends.
            boolean isPlayingAd = ExoPlayerAdapter.this.isPlayingAd();
            if (this.isPlayingAtLastUpdate != isPlayingAd) {
                this.isPlayingAtLastUpdate = isPlayingAd;
                BasePlayer.Callback callback = ExoPlayerAdapter.this.callback;
                if (callback != null) {
                    callback.onPlayingStateChanged(ExoPlayerAdapter.this);
                }
            }
        }
    }

    @Override
    public void fastForward() {
        if (!isPlayingAd()) {
            Player player = (Player) this.player;
            // Ten seconds forward; ignored while an ad plays.
            player.seekTo(player.getCurrentPosition() + 10000L);
        }
    }

    @Override
    public long getBufferedPosition() {
        // -1 while idle means there is no position.
        return isPrepared() ? this.player.getBufferedPosition() : -1;
    }

    @Override
    public long getCurrentPosition() {
        return isPrepared() ? this.player.getCurrentPosition() : -1;
    }

    @Override
    public long getDuration() {
        long duration;
        if (!isPrepared()) {
            duration = -1;
        } else {
            long playerDuration = this.player.getDuration();
            duration = playerDuration;
            // C.TIME_UNSET, such as an unknown live duration, is also reported as -1.
            if (duration == -9223372036854775807L) {
                duration = -1;
            }
        }
        return duration;
    }

    @Override
    public long getSupportedActions() {
        // Builds a bit mask: 2 for at least two audio tracks, 4 for any text track, 1 for at least
        // two video tracks. It is 0 while idle or unmapped, and three audio, no text and two video
        // tracks give 2 + 1 = 3.
        if (!isPrepared()) {
            return 0;
        }
        long capabilities = 0;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return 0;
        }
        int audioRendererIndex = rendererIndex(this.player, 1);
        TrackGroupArray tracks = mappedTrackInfo.getTrackGroups(audioRendererIndex);
        Intrinsics.checkNotNullExpressionValue(tracks, "trackInfo.getTrackGroups\u2026ndex(C.TRACK_TYPE_AUDIO))");
        if (countTracks(tracks) >= 2) {
            capabilities = 2;
        }
        long capabilities2 = capabilities;
        int textRendererIndex = rendererIndex(this.player, 3);
        TrackGroupArray tracks2 = mappedTrackInfo.getTrackGroups(textRendererIndex);
        Intrinsics.checkNotNullExpressionValue(tracks2, "trackInfo.getTrackGroups\u2026Index(C.TRACK_TYPE_TEXT))");
        if (countTracks(tracks2) >= 1) {
            capabilities2 = capabilities2 + 4;
        }
        long capabilities3 = capabilities2;
        int videoRendererIndex = rendererIndex(this.player, 2);
        TrackGroupArray tracks3 = mappedTrackInfo.getTrackGroups(videoRendererIndex);
        Intrinsics.checkNotNullExpressionValue(tracks3, "trackInfo.getTrackGroups\u2026ndex(C.TRACK_TYPE_VIDEO))");
        if (countTracks(tracks3) >= 2) {
            return capabilities3 + 1;
        }
        return capabilities3;
    }

    @Override
    public boolean isPlaying() {
        int playbackState = this.player.getPlaybackState();
        // Buffering with playWhenReady counts as playing; idle (1) and ended (4) do not.
        return playbackState != 1 && playbackState != 4 && this.player.getPlayWhenReady();
    }

    @Override
    public boolean isPrepared() {
        // Ended also counts as prepared; only idle does not.
        return this.player.getPlaybackState() != 1;
    }

    @Override
    public void onAttachedToHost(PlaybackGlueHost playbackSession) {
        // Without this registration no player or video events arrive, so pendingTrackSelection and
        // the timeline fields are never processed.
        this.player.addListener(this.playerListener);
        this.player.addVideoListener(this.playerListener);
    }

    @Override
    public void onDetachedFromHost() {
        this.player.removeListener(this.playerListener);
        this.player.removeVideoListener(this.playerListener);
    }

    @Override
    public void pause() {
        this.player.setPlayWhenReady(false);
    }

    @Override
    public void play() {
        this.player.setPlayWhenReady(true);
    }

    @Override
    public void rewind() {
        if (!isPlayingAd()) {
            Player player = (Player) this.player;
            // Ten seconds back; ignored while an ad plays.
            player.seekTo(player.getCurrentPosition() - 10000L);
        }
    }

    @Override
    public void seekTo(long millis) {
        if (!isPlayingAd()) {
            Player player = (Player) this.player;
            // Absolute position within the current window; ignored during ads.
            player.seekTo(player.getCurrentWindowIndex(), millis);
        }
    }

    @Override
    public String getSelectedAudioLabel() {
        Format format = this.player.getAudioFormat();
        String label = format == null ? null : format.label;
        return label;
    }

    @Override
    public List<ExoPlayerTrack> getAudioTracks() {
        return getTracks(TrackType.Audio);
    }

    @Override
    public Integer getVideoBitrate() {
        Format format = this.player.getVideoFormat();
        Integer bitrate = format == null ? null : Integer.valueOf(format.bitrate);
        return bitrate;
    }

    @Override
    public long getPosition() {
        return getCurrentPosition();
    }

    @Override
    public String getSelectedTextLabel() {
        Format format = selectedTextFormat(this.player, this.trackSelector);
        String label = format == null ? null : format.label;
        return label;
    }

    @Override
    public SurfaceHolder.Callback getSurfaceCallback() {
        // The caller must add this to its SurfaceHolder so that surfaceCreated can attach the
        // video surface.
        return this.playerListener;
    }

    @Override
    public List<ExoPlayerTrack> getTextTracks() {
        return getTracks(TrackType.Text);
    }

    @Override
    public List<ExoPlayerTrack> getVideoTracks() {
        return getTracks(TrackType.Video);
    }

    @Override
    public boolean isPlayingAd() {
        return this.player.isPlayingAd();
    }


    /** Index of the player's first renderer of the given track type (1 audio, 2 video, 3 text), or -1. */
    public static int rendererIndex(SimpleExoPlayer player, int trackType) {
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (player.getRendererType(i) == trackType) {
                return i;
            }
        }
        return -1;
    }

    /** The format of the text track now selected, or null when subtitles are off or unmapped. */
    public static Format selectedTextFormat(SimpleExoPlayer player, DefaultTrackSelector trackSelector) {
        int rendererIndex = rendererIndex(player, 3);
        // Also null when the player has no text renderer.
        if (trackSelector.getCurrentMappedTrackInfo() == null || rendererIndex < 0) {
            return null;
        }
        com.google.android.exoplayer2.trackselection.TrackSelection selection = player.getCurrentTrackSelections().get(rendererIndex);
        // Only the selection's first format is reported.
        return selection == null ? null : selection.getFormat(0);
    }

    /**
     * The transport stream PID of a track, from its format id ("programNumber/pid" in a transport
     * stream), or the id itself when it has no such form.
     */
    public static String pidOf(Format format) {
        String id = format.id;
        // Example: "1/256" gives "256". An id without a slash gives indexOf -1, so substring(0)
        // returns the whole id.
        return id == null ? null : id.substring(id.indexOf('/') + 1);
    }

    /** Number of tracks over all groups. */
    public static int countTracks(TrackGroupArray groups) {
        int count = 0;
        for (int i = 0; i < groups.length; i++) {
            // Counts across all groups without checking whether the formats are supported.
            count += groups.get(i).length;
        }
        return count;
    }

    // BasePlayer's queries answered from the tracks above.

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public List<SubtitleTrack> getAvailableStreams() {
        // Only audio tracks are listed as available streams.
        return new ArrayList<>(getAudioTracks());
    }

    @Override
    public List<SubtitleTrack> getUnavailableStreams() {
        return java.util.Collections.emptyList();
    }

    @Override
    public String getSelectedLanguage() {
        Format format = this.player.getAudioFormat();
        return format == null ? null : format.language;
    }

    @Override
    public List<? extends SubtitleTrack> getTracks() {
        // Audio, then text, then video, each part in its own sorted order.
        List<SubtitleTrack> tracks = new ArrayList<>(getAudioTracks());
        tracks.addAll(getTextTracks());
        tracks.addAll(getVideoTracks());
        return tracks;
    }

    @Override
    public Integer getSelectedVideoTrack() {
        // The selected video track is identified by the playing format's bitrate, or null when
        // there is no video format.
        return getVideoBitrate();
    }

    @Override
    public String getSelectedSubtitleLanguage() {
        Format format = selectedTextFormat(this.player, this.trackSelector);
        return format == null ? null : format.language;
    }

    @Override
    public boolean isVideoSelectionSupported() {
        return true;
    }

    @Override
    public long getPlaybackTime() {
        return getCurrentPosition();
    }

    @Override
    public long getPlaybackPosition() {
        return getPosition();
    }

    @Override
    public boolean isAudioOnly() {
        // Also true while prepared but before any video format is known.
        return isPrepared() && this.player.getVideoFormat() == null;
    }
}
