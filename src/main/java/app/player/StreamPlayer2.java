package app.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;


import app.model.SourceType;

import com.droidlogic.app.SubtitleManager;

import eu.obvano.data.model.Stream;
import eu.obvano.data.model.Track;
import eu.obvano.tv.player.MediaPlayerException;

import java.util.Date;
import java.util.Objects;

/**
 * Multicast stream player built on {@link MediaPlayer} that keeps track of the current event for timeshift.
 */
public final class StreamPlayer2 extends MediaPlayerBase implements PlayerEventListener {

    public final DateCallback onEventRequestedListener;
    public final DateFlagCallback onStreamRequestedListener;

    /**
     * The date the current program started at
     */
    public Date eventStart;

    /**
     * The date the player was paused at
     */
    public Date pausedAt;

    /**
     * The event duration in milliseconds
     */
    public Long eventDuration;

    /**
     * Indicate whether an event or stream request is pending
     */
    public boolean eventRequestInProcess;
    public boolean streamRequestInProcess;

    /**
     * Handler & Runnable for the fallback posted when playback fails or buffers too long
     */
    public final Handler handler;
    public final Runnable resumeRunnable;

    public boolean pendingAudioSelect;

    /**
     * Initializes a new instance of the StreamPlayer class.
     *
     * @param errorMessageProvider      the error message provider.
     * @param onEventRequestedListener  the event requested listener.
     * @param onStreamRequestedListener the stream requested listener.
     */
    public StreamPlayer2(final com.google.android.exoplayer2.util.ErrorMessageProvider<MediaPlayerException> errorMessageProvider,
                         final DateCallback onEventRequestedListener,
                         final DateFlagCallback onStreamRequestedListener,
                         final MediaPlayer player,
                         final AmlogicSubtitleController subtitleListener) {
        super(errorMessageProvider, player, subtitleListener);

        // set event and stream requested listeners
        this.onEventRequestedListener = onEventRequestedListener;
        this.onStreamRequestedListener = onStreamRequestedListener;

        // setup runnable for the playback fallback
        // (the same channel is asked for over unicast)
        this.resumeRunnable = () -> seekToEventDefault(this, null, true, 1);
        // Bound to the main looper, so resumeRunnable always runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Bit 0 of {@code mask} drops the date, bit 1 drops the unicast flag.
     */
    public static void seekToEventDefault(StreamPlayer2 streamPlayer, Date date, boolean signalUnicast, int mask) {
        if ((mask & 1) != 0) {
            date = null;
        }

        if ((mask & 2) != 0) {
            signalUnicast = false;
        }

        streamPlayer.seekToEvent(date, signalUnicast);
    }

    private void seekToEvent(Date date, boolean signalUnicast) {
        onStreamRequestedListener.onStreamRequested(date, signalUnicast);
        // While this flag is set, buffering schedules no fallback; the next setStream clears it.
        setStreamRequestInProcess(true);
    }

    /**
     * Non-null streams do not reset the player, and setDataSource needs an idle player. So a new
     * Multicast stream should follow a null one or a fresh player. Only Multicast streams are
     * loaded; other types are stored but not played.
     */
    @Override
    public void setStream(final Stream stream) {
        try {
            this.stream = stream;

            // pass new playback options and assume that there is no current process anymore
            if (null == stream) {
                final AmlogicSubtitleController subtitleListener = listener2;
                if (null != subtitleListener) {
                    subtitleListener.setSubtitlesEnabled(false);
                }
                player.reset();
                prepared = false;
                selectedAudioTrack = -1;
            }
            setStreamRequestInProcess(false);

            // lets validate the playback options
            if (null != stream) {
                switch (stream.streamType) {
                    case Multicast:
                        final String url = stream.url;
                        Objects.requireNonNull(url);

                        player.setDataSource(url);
                        player.prepareAsync();
                        SubtitleManager subtitleListener = listener2;
                        if (null != subtitleListener) {
                            subtitleListener.setSource(url);
                        }
                        // Reported at once so the fallback countdown starts before MediaPlayer
                        // sends its first buffering event.
                        onBuffering(true);
                        pendingAudioSelect = true;
                        break;
                    default:
                        break;
                }
            } else {
                handler.removeCallbacks(resumeRunnable);
                pausedAt = null;
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as those from setDataSource are rethrown unchanged without
            // being declared.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The first buffering end stamps eventStartTime, which getPlaybackTime builds on.
     */
    @Override
    public void onBuffering(final boolean buffering) {
        if (!buffering) {
            // notify listener
            if (eventStartTime == null) {
                eventStartTime = new Date();
                androidx.leanback.media.PlayerAdapter.Callback listener = getCallback();
                if (listener != null) {
                    listener.onCurrentPositionChanged(this);
                }

                listener = getCallback();
                if (listener != null) {
                    listener.onBufferedPositionChanged(this);
                }

                listener = getCallback();
                if (listener != null) {
                    listener.onDurationChanged(this);
                }
            }
        }

        androidx.leanback.media.PlayerAdapter.Callback listener = getCallback();
        if (listener != null) {
            listener.onBufferingStateChanged(this, buffering);
        }// notify listener

        // Every call cancels the pending fallback. A buffering end stops it, and each buffering
        // start restarts the countdown from zero; e.g. a 5000 ms fallback fires only after 5 s of
        // unbroken buffering.
        handler.removeCallbacks(resumeRunnable);

        // check if we are buffering, if we are and have a fallback duration, we run the fallback handle method
        if (buffering) {
            // No fallback is scheduled while a stream request is pending or for Unicast streams.
            if (!streamRequestInProcess) {
                final Stream stream = this.stream;
                if (stream != null && stream.streamType != SourceType.Unicast) {
                    final Long fallbackDuration = stream.fallbackToUnicastDurationMs;
                    if (fallbackDuration != null && fallbackDuration > 0) {
                        handler.postDelayed(resumeRunnable, fallbackDuration);
                    }
                }
            }
        } else if (pendingAudioSelect) {
            Track audioTrack;
            String language;
            Stream current;
            // The flag is cleared before the prepared check, so at most one match is attempted per
            // stream. The match runs only once the stream names a selected audio track.
            if ((current = stream) != null && (audioTrack = current.selectedAudioTrack) != null) {
                pendingAudioSelect = false;
                language = audioTrack.language;
                if (!prepared) {
                    return;
                }

                int index = -1;
                MediaPlayer.TrackInfo[] trackInfo = player.getTrackInfo();
                for (int n = 0; n < trackInfo.length; n++) {
                    String trackLanguage = trackInfo[n].getLanguage();
                    // The first track whose language matches wins. The index counts all track
                    // types, as MediaPlayer.selectTrack expects.
                    if (language.equals(trackLanguage != null ? ("cze".equals(trackLanguage) ? "cs" : trackLanguage) : null)) {
                        index = n;
                        break;
                    }
                }

                if (index >= 0 && prepared) {
                    player.selectTrack(index);
                    this.selectedAudioTrack = index;
                }
            }
        }
    }

    public final void setEventRequestInProcess(final boolean value) {
        eventRequestInProcess = value;
        timber.log.Timber.d("eventRequestInProcess -> %b", value);
    }

    public final void setStreamRequestInProcess(final boolean value) {
        streamRequestInProcess = value;
        timber.log.Timber.d("streamRequestInProcess -> %b", value);
    }

    /**
     * Sets the start date of the current event.
     *
     * @param eventStart the event start date.
     */
    @Override
    public void onEventStart(final Date eventStart) {
        this.eventStart = eventStart;
        timber.log.Timber.d("eventStart: %s", eventStart);

        // notify that event request is no longer in process
        setEventRequestInProcess(false);

        // notify listener
        androidx.leanback.media.PlayerAdapter.Callback listener = getCallback();
        if (listener != null) {
            listener.onCurrentPositionChanged(this);
        }

        listener = getCallback();
        if (listener != null) {
            listener.onBufferedPositionChanged(this);
        }
    }

    /**
     * Sets the duration of the current event.
     *
     * @param eventDuration the event duration in milliseconds.
     */
    @Override
    public void onEventDuration(final Long eventDuration) {
        this.eventDuration = eventDuration;
        timber.log.Timber.d("eventDuration: %s", eventDuration);

        // notify that event request is no longer in process
        setEventRequestInProcess(false);

        // notify listener
        androidx.leanback.media.PlayerAdapter.Callback listener = getCallback();
        if (listener != null) {
            listener.onDurationChanged(this);
        }
    }

    /**
     * Returns the timeshift position which is the difference between the current playback time and the event
     * start time.
     *
     * @return the current timeshift position or -1 when a value cannot be provided by the player.
     */
    @Override
    public long getCurrentPosition() {
        // return -1 when multicast playback is not used
        if ((stream == null ? null : stream.streamType) != SourceType.Multicast) return -1L;

        // lets calculate the timeshift position
        final long playbackTime = getPlaybackTime();
        final long eventStartTime = eventStart == null ? 0L : eventStart.getTime();
        // Zero or negative times are treated as unknown.
        if (playbackTime <= 0L || eventStartTime <= 0L) {
            return -1L;
        }
        final long timeshiftPosition = playbackTime - eventStartTime;

        // check if the position lies within the known event
        if (timeshiftPosition < 0 || getDuration() <= timeshiftPosition) {
            // lets make sure we get the correct event as the selected one is out of bounds or unknown
            if (prepared && !eventRequestInProcess) {
                setEventRequestInProcess(true);
                onEventRequestedListener.onEventRequested(new Date(playbackTime));
            }
        }
        return timeshiftPosition;
    }

    /**
     * This function calculates the timeshift duration using the event duration.
     *
     * @return the timeshift duration in milliseconds or -1 when a value cannot be provided by the player.
     */
    @Override
    public long getDuration() {
        if ((stream == null ? null : stream.streamType) == SourceType.Multicast && eventDuration != null) {
            return eventDuration;
        }
        return -1L;
    }

    /**
     * For Multicast streams, pausedAt makes m() request the stream from that time instead of
     * calling start.
     */
    @Override
    public void pause() {
        if (prepared) {
            player.pause();
            final androidx.leanback.media.PlayerAdapter.Callback listener = getCallback();
            if (listener != null) {
                listener.onPlayStateChanged(this);
            }
        }
        if ((stream == null ? null : stream.streamType) == SourceType.Multicast) {
            pausedAt = new Date();
        }
    }

    @Override
    public void play() {
        if (pausedAt != null) {
            seekToEventDefault(this, pausedAt, false, 2);
        } else if (prepared) {
            player.start();
            final androidx.leanback.media.PlayerAdapter.Callback listener = getCallback();
            if (listener != null) {
                listener.onPlayStateChanged(this);
            }
        }
    }

    /**
     * Jumps to 10 seconds before the current time.
     */
    @Override
    public void rewind() {
        if ((stream == null ? null : stream.streamType) == SourceType.Multicast) {
            if (prepared) {
                player.pause();
                final androidx.leanback.media.PlayerAdapter.Callback listener = getCallback();
                if (listener != null) {
                    listener.onPlayStateChanged(this);
                }
            }
            final Date date = new Date();
            date.setTime(date.getTime() - 10000L);
            seekToEventDefault(this, date, false, 2);
        }
    }

    /**
     * Does not seek; it only stores the target in pausedAt for m(). Example: e() at 600,000 and
     * positionMsec at 540,000 give now minus 60 s. Offsets of zero or more resolve to now.
     */
    @Override
    public void seekTo(long positionMsec) {
        if ((stream == null ? null : stream.streamType) == SourceType.Multicast) {
            Date shifted;
            Date target;
            long offset = positionMsec - getCurrentPosition();
            if (offset < 0L) {
                shifted = new Date();
                shifted.setTime(shifted.getTime() + offset);
                target = shifted;
            } else {
                target = new Date();
            }
            pausedAt = target;
        }
    }

    @Override
    public Stream getStream() {
        return stream;
    }

    /**
     * Rethrows checked exceptions unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
