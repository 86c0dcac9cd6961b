/*
 * Plays broadcast channels through a TvView. For a broadcast stream it inserts a channel row with
 * the tuning parameters into the TV provider, tunes the view to it and keeps video paused until
 * playback starts. While paused, a delayed fallback asks for the same channel over unicast;
 * start() or an unpause cancels it. Event start and duration arrive through the
 * PlayerEventListener callbacks and are combined with the playback clock to give positions. New
 * event data is requested when playback leaves the current event. All timers run on a main-looper
 * handler.
 */
package app.player;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.tv.TvContract;
import android.media.tv.TvTrackInfo;
import android.media.tv.TvView;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.auth.RetryCounter;
import app.model.SourceType;
import eu.obvano.data.model.BroadcastParameters;
import eu.obvano.data.model.Stream;
import eu.obvano.data.model.Track;
import com.squareup.moshi.JsonAdapter;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class TvBroadcastPlayer extends TvViewPlayer implements PlayerEventListener {
    /**
     * Its retry state is reset on each successful start.
     */
    public final RetryCounter broadcastSession;

    /**
     * Set by setSeekPosition and sent with the next notifyChanged stream request; cleared when the
     * stream is removed.
     */
    public Date seekPosition;
    /**
     * Both flags are set when a broadcast stream is set. Each is cleared once onTracksUpdated has
     * applied its language selection.
     */
    public boolean videoTrackPending;
    public boolean audioTrackPending;
    public Date eventStart;
    public Long eventDuration;
    /**
     * Keeps getCurrentPosition to one outstanding event request; either event callback clears it.
     */
    public boolean eventRequestInProcess;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final DateCallback eventListener;
    public final DateFlagCallback streamListener;
    /**
     * Posted while video is paused after tuning; cancelled once playback starts or the stream is
     * cleared, so it only fires if the broadcast never starts within the fallback delay.
     * It then
     * asks for the same channel again over unicast.
     */
    public final Runnable pollRunnable = () -> requestEventsAt(this, null, true, 1);

    public TvBroadcastPlayer(RetryCounter broadcastSession, ContentResolver resolver, String inputId,
            DateCallback onEventRequestedListener, DateFlagCallback onStreamRequestedListener, TvView player) {
        super(resolver, inputId, player);
        this.broadcastSession = broadcastSession;
        eventListener = onEventRequestedListener;
        streamListener = onStreamRequestedListener;
    }

    /**
     * The mask bits pick defaults: bit 1 replaces date with null, and bit 2 forces the flag to
     * false. For example, mask 1 with (d, true) sends (null, true), and mask 2 with (d, true)
     * sends (d, false).
     */
    public static void requestEventsAt(TvBroadcastPlayer tvBroadcastPlayer, Date date, boolean z, int i) {
        if ((i & 1) != 0) {
            date = null;
        }
        if ((i & 2) != 0) {
            z = false;
        }
        tvBroadcastPlayer.streamListener.onStreamRequested(date, z);
        Timber.d("streamRequestInProcess -> %b", true);
    }

    @Override
    public void setStream(Stream newStream) {
        super.setStream(newStream);

        Timber.Forest logger = Timber.Forest;
        logger.d("streamRequestInProcess -> %b", false);

        if (newStream != null) {
            // Only broadcast streams are tuned here; any other type gets only the base class's
            // handling.
            switch (newStream.streamType) {
                case Broadcast -> {
                    BroadcastParameters broadcast = newStream.broadcastParameters;
                    if (broadcast != null) {
                        // For broadcast streams, the url field holds the TV input id. Without one,
                        // the listener gets an error and nothing is tuned.
                        String inputId = url;
                        if (inputId == null) {
                            MediaPlayer2.Listener l = listener;
                            if (l != null) l.onError(this, 0, "No suitable input found");
                        } else {
                            ContentResolver resolver = this.resolver;
                            Uri channelsUri = TvContract.Channels.CONTENT_URI;
                            ContentValues values = new ContentValues();
                            values.put(TvContract.Channels.COLUMN_INPUT_ID, inputId);
                            values.put(TvContract.Channels.COLUMN_SERVICE_TYPE, TvContract.Channels.SERVICE_TYPE_AUDIO_VIDEO);
                            values.put(TvContract.Channels.COLUMN_ORIGINAL_NETWORK_ID, broadcast.originalNetworkId);
                            values.put(TvContract.Channels.COLUMN_TRANSPORT_STREAM_ID, broadcast.transportStreamId);
                            values.put(TvContract.Channels.COLUMN_SERVICE_ID, broadcast.serviceId);

                            // The first hard-coded input expects scaled values. Frequency and
                            // symbol rate are divided by 1000 and bandwidth by one million, so a
                            // frequency of 474000000 becomes 474000 and a bandwidth of 8000000
                            // becomes 8.
                            if (Intrinsics.areEqual(inputId, "com.changhong.presentation/.tif.service.TifTvInputService")) {
                                Map<String, Object> providerData = new HashMap<>();
                                providerData.put("is_scrambled", 0);
                                providerData.put("frequency", broadcast.frequency / 1000);

                                if (broadcast.modulation != null)
                                    providerData.put("modulation", broadcast.modulation.intValue());

                                if (broadcast.symbolRate != null)
                                    providerData.put("symbol_rate", broadcast.symbolRate.intValue() / 1000);

                                if (broadcast.bandWidth != null)
                                    providerData.put("band_width", broadcast.bandWidth.intValue() / 1000 / 1000);

                                if (broadcast.plpId != null)
                                    providerData.put("plp_id", broadcast.plpId.intValue());

                                // The map is serialised to JSON with the shared Moshi adapter and
                                // stored as the channel's internal provider data.
                                values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA, ((JsonAdapter<Object>) TvInputLookup.moshiLazy.getValue()).toJson(providerData));
                            } else if (Intrinsics.areEqual(inputId, "com.crenova.tvinput/.services.ADTVInputService/HW16")) {
                                // For the second hard-coded input, a DVB_T2 signal type is written
                                // as DVB_T. Only modulations 64 and 256 are mapped to its codes;
                                // any other modulation leaves "mod" out of the frontend map.
                                final String SIGNAL_TYPE = (Intrinsics.areEqual("TYPE_DVB_T2", broadcast.signalType) ? "TYPE_DVB_T" : broadcast.signalType);
                                final Number modulation = (broadcast.modulation != null && broadcast.modulation.intValue() == 64)
                                        ? Integer.valueOf(3)
                                        : ((broadcast.modulation != null && broadcast.modulation.intValue() == 256) ? Integer.valueOf(5) : null);
                                // The mode code depends on whether the signal type is cable or
                                // terrestrial; any other type gives 0.
                                int transMode = (Intrinsics.areEqual("TYPE_DVB_C", broadcast.signalType) ?
                                        16777217 :
                                        (Intrinsics.areEqual("TYPE_DVB_T", broadcast.signalType) || Intrinsics.areEqual("TYPE_DVB_T2", broadcast.signalType))
                                                ? 16777218
                                                : 0);

                                Map<String, Object> frontend = new HashMap<>();
                                if (modulation != null)
                                    frontend.put("mod", modulation.intValue());

                                frontend.put("mode", transMode);
                                frontend.put("freq", broadcast.frequency);

                                if (broadcast.symbolRate != null)
                                    frontend.put("sr", broadcast.symbolRate.intValue());

                                frontend.put("bw", 0);
                                frontend.put("plp", 255);

                                Map<String, Object> providerData = new HashMap<>();
                                providerData.put("modulation", 0);
                                providerData.put("frequency", broadcast.frequency);
                                providerData.put("signal_type", SIGNAL_TYPE);
                                providerData.put("pat_ts_id", broadcast.transportStreamId);
                                providerData.put("scrambled", 0);

                                if (broadcast.symbolRate != null)
                                    providerData.put("symbol_rate", broadcast.symbolRate.intValue());

                                providerData.put("band_width", 0);
                                providerData.put("fe", frontend);

                                values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA, ((JsonAdapter<Object>) TvInputLookup.moshiLazy.getValue()).toJson(providerData));
                            } else {
                                // Other inputs still get a channel row, just without provider
                                // data.
                                logger.e(Intrinsics.stringPlus("Unsupported input id: ", inputId));
                            }

                            // Each call inserts a new channel row, and the returned URI is used
                            // for tuning.
                            Uri channelUri = resolver.insert(channelsUri, values);
                            if (channelUri == null) {
                                MediaPlayer2.Listener l = listener;
                                if (l != null) l.onError(this, 0, "Unable to build channel URI");
                            } else {
                                view.tune(inputId, channelUri);
                                // Pausing right after tuning starts the unicast fallback timer in
                                // setVideoPaused.
                                setVideoPaused(true);
                            }

                            // Stored even when the insert returned null.
                            uri = channelUri;
                        }
                    }

                    // Set for every broadcast stream, even without broadcast parameters, so
                    // onTracksUpdated applies the preferred languages once tracks appear.
                    videoTrackPending = true;
                    audioTrackPending = true;
                }
                default -> {
                }
            }
        } else {
            // Clearing the stream cancels any pending fallback and forgets the seek target.
            handler.removeCallbacks(pollRunnable);
            seekPosition = null;
        }
    }

    @Override
    public void setVideoPaused(boolean paused) {
        MediaPlayer2.Listener l = listener;
        if (l != null) l.onVideoPausedChanged(this, paused);

        if (paused) {
            // Any pending run is removed first, so only one is ever queued.
            handler.removeCallbacks(pollRunnable);
            Stream s = stream;
            if (s != null) {
                // Only non-unicast streams with a positive fallbackToUnicastDurationMs schedule
                // the fallback. For example, 5000 fires pollRunnable after 5 s spent paused.
                Number delay = (s.streamType != SourceType.Unicast) ? s.fallbackToUnicastDurationMs : null;
                if (delay != null && delay.longValue() > 0)
                    handler.postDelayed(pollRunnable, delay.longValue());
            }
        } else {
            handler.removeCallbacks(pollRunnable);
        }
    }

    @Override
    public void start() {
        super.start();

        RetryCounter broadcastSession = this.broadcastSession;
        Objects.requireNonNull(broadcastSession);
        Timber.d("Reporting broadcast loaded");
        // A successful start restores the full retry budget and cancels the fallback, so the
        // broadcast is kept.
        broadcastSession.retriesLeft = broadcastSession.maxRetries;
        broadcastSession.nextDelay = 0L;
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onTracksUpdated() {
        BasePlayer.Callback cb = callback;
        // Ready is reported on every track update, before any pending selection is applied.
        if (cb != null) cb.onReady(this);

        // Mask 4 leaves the third argument at its default value.
        if (videoTrackPending) {
            Stream s = stream;
            if (s != null) {
                Track track = s.selectedAudioTrack;
                // The flag stays set while the stream has no selected track, so the check repeats
                // on later updates.
                if (track != null) {
                    videoTrackPending = false;
                    TvViewPlayer.selectTrackByLanguage(this, TvTrackInfo.TYPE_AUDIO, track.language, false, 4, null);
                }
            }
        }

        if (audioTrackPending) {
            Stream s = stream;
            if (s != null) {
                Track track = s.selectedSubtitleTrack;
                if (track != null) {
                    audioTrackPending = false;
                    TvViewPlayer.selectTrackByLanguage(this, TvTrackInfo.TYPE_SUBTITLE, track.language, false, 4, null);
                }
            }
        }
    }

    public final void setEventRequestInProcess(boolean flag) {
        this.eventRequestInProcess = flag;
        Timber.d("eventRequestInProcess -> %b", flag);
    }

    @Override
    public void onEventStart(Date date) {
        eventStart = date;
        Timber.d("eventStart: %s", date);
        // Clearing the in-flight flag lets getCurrentPosition request the next event once this one
        // ends.
        setEventRequestInProcess(false);

        MediaPlayer2.Listener listener = this.listener;
        if (listener != null)
            listener.onEventStarted(this);

        listener = this.listener;
        if (listener != null)
            listener.onEventUpdated(this);
    }

    @Override
    public void onEventDuration(Long duration) {
        eventDuration = duration;
        Timber.d("eventDuration: %s", duration);
        setEventRequestInProcess(false);

        MediaPlayer2.Listener listener = this.listener;
        if (listener != null)
            listener.onEventDurationChanged(this);
    }

    @Override
    public long getCurrentPosition() {
        Stream s = stream;
        long result = -1L;
        // Position is the playback clock minus the event start, but only for broadcast streams
        // where both values are positive; otherwise it is -1. For example, a clock of 10:00:30 and
        // a start of 10:00:00 give 30000 ms.
        if ((s == null ? null : s.streamType) == SourceType.Broadcast) {
            final long now = getPlaybackTime();
            long start = eventStart == null ? 0 : eventStart.getTime();
            if (now > 0 && start > 0) {
                result = now - start;
                // Outside the current event: ask for the event at the current time once.
                if ((result < 0 || getEventDuration() <= result) && this.started && !eventRequestInProcess) {
                    // While the duration is unknown, getEventDuration returns -1, so any
                    // non-negative position also triggers a request.
                    setEventRequestInProcess(true);
                    eventListener.onEventRequested(new Date(now));
                }
            }
        }
        return result;
    }

    @Override
    public long getEventDuration() {
        Stream s = stream;
        long result = -1L;
        // Returns -1 for non-broadcast streams, and also while no duration has arrived.
        if ((s == null ? null : s.streamType) == SourceType.Broadcast && this.eventDuration != null) {
            result = eventDuration;
        }
        return result;
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();

        // Sends the stored seek target, or null when there is none, with the fallback flag false.
        requestEventsAt(this, seekPosition, false, 2);
    }

    @Override
    public void requestEventsNearLive() {
        // Uses the wall clock when the playback clock is not positive, then asks for events from
        // 10 s before that time.
        long now = getPlaybackTime();
        if (now <= 0) now = System.currentTimeMillis();
        requestEventsAt(this, new Date(now - 10000L), false, 2);
    }

    @Override
    public void setSeekPosition(long seekPosition) {
        long currentPosition = getCurrentPosition();

        // Only backward seeks move the target into the past: with current 60000 and seek 45000,
        // the target is now minus 15 s. Any forward or equal seek targets the present moment.
        this.seekPosition = (seekPosition - currentPosition < 0L
                ? new Date(new Date().getTime() + seekPosition - currentPosition)
                : new Date()
        );
    }

    @Override
    public Stream getStream() {
        return stream;
    }

}
