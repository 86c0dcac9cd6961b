/*
 * Routes every player operation to one of two wrapped adapters, chosen by the current stream's
 * source type. Broadcast streams go to the first adapter, and Multicast and Unicast streams go to
 * the second; with no stream or any other type, queries return neutral defaults (false, -1, 0,
 * null or an empty list) and commands do nothing. setStream is where the switch happens: it
 * detaches and empties the idle adapter, passes the cached event start and duration to the chosen
 * one, installs this player's forwarding listener and callback on it, hands it the stream and
 * tells the fragment host which view to show. The forwarding objects re-raise the active adapter's
 * events on the inherited listener and callback fields. Play-state events start or stop a
 * one-second position ticker on the main-looper handler.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.leanback.media.PlaybackGlueHost;
import java.util.Collections;

import eu.obvano.data.model.Stream;
import eu.obvano.tv.player.TrackType;
import app.model.SourceType;

import java.util.Date;
import java.util.List;

public final class StreamSwitchPlayer extends BasePlayer2 {

  /**
   * Receives every call while the stored stream's type is Broadcast, and is detached and emptied
   * while any other type is active.
   */
  public final BasePlayer<?> broadcastAdapter;
  /**
   * Shared by Multicast and Unicast streams. Its surface callback is the one installed on the
   * host, and it stays installed across stream switches.
   */
  public final BasePlayer<?> multicastUnicastAdapter;
  /**
   * Set in onAttachedToHost only when the host is a FragmentPlayerAdapter, and null before attach
   * and after detach. Each use copies it into a local and checks it for null.
   */
  public FragmentPlayerAdapter videoSink;

  /**
   * Bound to the main looper, so the ticker always runs on the main thread, whichever thread
   * delivered the play-state change that scheduled it.
   */
  public final Handler handler;
  public final Runnable progressTicker;
  /**
   * Installed only on the active adapter and cleared from the idle one, so the events that reach
   * this player's listener come from the adapter that is playing.
   */
  public final MediaPlayer2.Listener playerListener;
  /**
   * Plays the same role as playerListener for the adapter-level Callback interface and is wired
   * and unwired with it in setStream.
   */
  public final Callback adapterListener;
  /**
   * The last value passed to onEventStart, kept even while no stream is set so that setStream can
   * hand it to whichever adapter it switches to.
   */
  public Date programDate;
  /**
   * The last offset from onEventDuration. It is null until first set, and setStream replays it to
   * the adapter it switches to, in the same way as programDate.
   */
  public Long timeOffset;

  /**
   * Both adapters must be non-null, because release, onAttachedToHost and setStream call them
   * without checks.
   */
  public StreamSwitchPlayer(
      final BasePlayer<?> broadcastAdapter, final BasePlayer<?> multicastUnicastAdapter) {
    this.broadcastAdapter = broadcastAdapter;
    this.multicastUnicastAdapter = multicastUnicastAdapter;
    handler = new Handler(Looper.getMainLooper());

    // Reports position updates once a second while playback is running.
    progressTicker =
            new Runnable() {
              @Override
              public void run() {
                // The inherited listener is copied into a local, so the null check and the call
                // see the same reference.
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onPositionChanged(StreamSwitchPlayer.this);
                }
                // The field is read again for the second report, so each of the two calls sees its
                // current value; each tick reports position first and then timeline.
                final MediaPlayer2.Listener listener2 = StreamSwitchPlayer.this.listener;
                if (listener2 != null) {
                  listener2.onTimelineChanged(StreamSwitchPlayer.this);
                }
                // Reposting itself gives one tick per second until removeCallbacks stops it in
                // onPlayStateChanged, in setStream without a source type, or in release.
                handler.postDelayed(this, 1000);
              }
            };

    // Forwards the active adapter's player events as events of this player.
    playerListener =
            new MediaPlayer2.Listener() {
              // The player argument is ignored. Only the active adapter carries this listener, so
              // every event is re-raised with this player as its source.
              @Override
              public void onTimelineChanged(@NonNull MediaPlayer2 player) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onTimelineChanged(StreamSwitchPlayer.this);
                }
              }

              @Override
              public void onBufferingChanged(@NonNull MediaPlayer2 player, boolean loading) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onBufferingChanged(StreamSwitchPlayer.this, loading);
                }
              }

              @Override
              public void onPositionChanged(@NonNull MediaPlayer2 player) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onPositionChanged(StreamSwitchPlayer.this);
                }
              }

              @Override
              public void onEnded(@NonNull MediaPlayer2 player) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onEnded(StreamSwitchPlayer.this);
                }
              }

              @Override
              public void onError(@NonNull MediaPlayer2 player, int what, @NonNull String message) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onError(StreamSwitchPlayer.this, what, message);
                }
              }

              @Override
              public void onSeekCompleted(@NonNull MediaPlayer2 player) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onSeekCompleted(StreamSwitchPlayer.this);
                }
              }

              @Override
              public void onReady(@NonNull MediaPlayer2 player) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onReady(StreamSwitchPlayer.this);
                }
              }

              @Override
              public void onPlayStateChanged(@NonNull MediaPlayer2 player) {
                // isPlaying asks the active adapter, not the event source. Removing before posting
                // keeps at most one tick queued even when several play events arrive, and the
                // first tick lands one second after playback starts.
                if (isPlaying()) {
                  handler.removeCallbacks(progressTicker);
                  handler.postDelayed(progressTicker, 1000);
                } else {
                  // Once playback pauses or stops, no more position or timeline ticks are sent
                  // until a later play-state change finds the adapter playing.
                  handler.removeCallbacks(progressTicker);
                }
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onPlayStateChanged(StreamSwitchPlayer.this);
                }
              }

              @Override
              public void onVideoSizeChanged(@NonNull MediaPlayer2 player, int width, int height) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onVideoSizeChanged(StreamSwitchPlayer.this, width, height);
                }
              }

              // Metadata goes to the leanback callback by default, which only this player has.
              @Override
              public void onMetadataUpdated(@NonNull MediaPlayer2 player) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onMetadataUpdated(StreamSwitchPlayer.this);
                }
              }
            };

    // Installed on the active adapter alongside playerListener. Each event is re-raised on the
    // inherited callback field, which is read at the moment the event arrives, so a callback
    // replaced mid-playback takes effect at once.
    adapterListener =
            new Callback() {
              // The remaining events are forwarded the same way, with this player as the source.
              @Override
              public void onSeekProcessed(@NonNull BasePlayer<?> adapter) {
                if (StreamSwitchPlayer.this.callback != null) StreamSwitchPlayer.this.callback.onSeekProcessed(StreamSwitchPlayer.this);
              }

              @Override
              public void onPlayingStateChanged(@NonNull BasePlayer<?> adapter) {
                if (StreamSwitchPlayer.this.callback != null) StreamSwitchPlayer.this.callback.onPlayingStateChanged(StreamSwitchPlayer.this);
              }

              @Override
              public void onTracksChanged(@NonNull BasePlayer<?> adapter) {
                if (StreamSwitchPlayer.this.callback != null) StreamSwitchPlayer.this.callback.onTracksChanged(StreamSwitchPlayer.this);
              }

              @Override
              public void onAdSkippableStateChanged(@NonNull BasePlayer<?> adapter) {
                if (StreamSwitchPlayer.this.callback != null) StreamSwitchPlayer.this.callback.onAdSkippableStateChanged(StreamSwitchPlayer.this);
              }

              @Override
              public void onReady(@NonNull BasePlayer<?> adapter) {
                if (StreamSwitchPlayer.this.callback != null) StreamSwitchPlayer.this.callback.onReady(StreamSwitchPlayer.this);
              }

              @Override
              public void onVideoRenderingStarted(@NonNull BasePlayer<?> adapter) {
                final Callback callback = StreamSwitchPlayer.this.callback;
                if (callback != null) {
                  callback.onVideoRenderingStarted(StreamSwitchPlayer.this);
                }
              }

              @Override
              public void onPlaybackStateChanged(@NonNull BasePlayer<?> adapter) {
                final Callback callback = StreamSwitchPlayer.this.callback;
                if (callback != null) {
                  callback.onPlaybackStateChanged(adapter);
                }
              }

              @Override
              public void onStreamInfoChanged(@NonNull BasePlayer<?> adapter) {
                final Callback callback = StreamSwitchPlayer.this.callback;
                if (callback != null) {
                  callback.onStreamInfoChanged(StreamSwitchPlayer.this);
                }
              }

              @Override
              public void onMetadataUpdated(@NonNull BasePlayer<?> adapter) {
                final Callback callback = StreamSwitchPlayer.this.callback;
                if (callback != null) {
                  callback.onMetadataUpdated(StreamSwitchPlayer.this);
                }
              }
            };
  }

  @Override
  public boolean isSeekable() {
    // Without a stream nothing is loaded, so seeking is reported as unavailable.
    final Stream stream = getStream();
    if (stream == null) {
      return false;
    }
    // This nested ternary is the dispatch pattern for the queries below: Broadcast goes to the
    // first adapter, Multicast or Unicast to the second, and any other type, including null, falls
    // to the neutral default.
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.isSeekable()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.isSeekable()
             : false;
  }

  @Override
  public boolean isPrepared() {
    final Stream stream = getStream();
    if (stream == null) {
      return false;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.isPrepared()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.isPrepared()
             : false;
  }

  @Override
  public void release() {
    // The ticker is removed before the adapters are released, so no queued tick fires and queries
    // adapters that are already released. Both adapters are released, not only the active one.
    handler.removeCallbacks(progressTicker);
    broadcastAdapter.release();
    multicastUnicastAdapter.release();
  }

  @Override
  public void selectTrack(@NonNull final TrackType type, @Nullable SubtitleTrack track) {
    final Stream stream = getStream();
    if (stream == null) {
      return;
    }
    // Track selection is silently ignored when the stream has no Broadcast, Multicast or Unicast
    // type.
    if (stream.streamType == SourceType.Broadcast) {
      broadcastAdapter.selectTrack(type, track);
    } else if (stream.streamType == SourceType.Multicast
               || stream.streamType == SourceType.Unicast) {
      multicastUnicastAdapter.selectTrack(type, track);
    }
  }

  @Override
  public void setStream(@Nullable final Stream stream) {
    // The stream is stored before any adapter is touched, so each later dispatch, including
    // isPlaying inside forwarded play-state events, already routes by the new type.
    this.stream = stream;
    // Without a source type both adapters are stopped and detached.
    if (stream == null || stream.streamType == null) {
      // Views are hidden first, so nothing stays on screen while both adapters are being emptied.
      final FragmentPlayerAdapter sink = videoSink;
      if (sink != null) {
        sink.hideAllViews();
      }
      handler.removeCallbacks(progressTicker);
      // setStream(null) is called only on adapters that still hold a stream, so an adapter that is
      // already empty is not reset again.
      if (broadcastAdapter.getStream() != null) {
        broadcastAdapter.setStream(null);
      }
      if (multicastUnicastAdapter.getStream() != null) {
        multicastUnicastAdapter.setStream(null);
      }
      // Unhooking the listener and callback means any late event from an emptied adapter no longer
      // reaches this player's consumers.
      broadcastAdapter.listener = null;
      broadcastAdapter.callback = null;
      // Event data is cleared on each adapter that accepts it, while programDate and timeOffset
      // stay cached here for the next stream that is set.
      if (broadcastAdapter instanceof PlayerEventListener) {
        ((PlayerEventListener) broadcastAdapter).onEventDuration(null);
      }
      if (broadcastAdapter instanceof PlayerEventListener) {
        ((PlayerEventListener) broadcastAdapter).onEventStart(null);
      }
      multicastUnicastAdapter.listener = null;
      multicastUnicastAdapter.callback = null;
      if (multicastUnicastAdapter instanceof PlayerEventListener) {
        ((PlayerEventListener) multicastUnicastAdapter).onEventDuration(null);
      }
      if (multicastUnicastAdapter instanceof PlayerEventListener) {
        ((PlayerEventListener) multicastUnicastAdapter).onEventStart(null);
      }
      return;
    }
    // Order matters here: the idle adapter is unhooked before it is emptied, so its shutdown
    // events are dropped, and the broadcast adapter gets event data and forwarding before
    // setStream, so events it raises while loading are already forwarded. A non-null type outside
    // the three handled ones falls through both branches: the stream is stored, but the adapters
    // keep their previous wiring.
    if (stream.streamType == SourceType.Broadcast) {
      multicastUnicastAdapter.listener = null;
      multicastUnicastAdapter.callback = null;
      if (multicastUnicastAdapter.getStream() != null) {
        multicastUnicastAdapter.setStream(null);
      }
      // timeOffset and programDate may still be null if no event data has arrived; they are passed
      // through unchanged.
      if (broadcastAdapter instanceof PlayerEventListener) {
        ((PlayerEventListener) broadcastAdapter).onEventDuration(timeOffset);
      }
      if (broadcastAdapter instanceof PlayerEventListener) {
        ((PlayerEventListener) broadcastAdapter).onEventStart(programDate);
      }
      broadcastAdapter.listener = playerListener;
      broadcastAdapter.callback = adapterListener;
      broadcastAdapter.setStream(stream);
      final FragmentPlayerAdapter sink = videoSink;
      if (sink != null) {
        // The primary view is shown only after the broadcast adapter has its stream.
        sink.showPrimaryView();
      }
    } else if (stream.streamType == SourceType.Multicast
               || stream.streamType == SourceType.Unicast) {
      // This mirrors the broadcast branch with the roles swapped and shows the secondary view at
      // the end; here the event data reaches the multicast/unicast adapter before the broadcast
      // adapter is unhooked and emptied.
      if (multicastUnicastAdapter instanceof PlayerEventListener) {
        ((PlayerEventListener) multicastUnicastAdapter).onEventDuration(timeOffset);
      }
      if (multicastUnicastAdapter instanceof PlayerEventListener) {
        ((PlayerEventListener) multicastUnicastAdapter).onEventStart(programDate);
      }
      broadcastAdapter.listener = null;
      broadcastAdapter.callback = null;
      if (broadcastAdapter.getStream() != null) {
        broadcastAdapter.setStream(null);
      }
      multicastUnicastAdapter.listener = playerListener;
      multicastUnicastAdapter.callback = adapterListener;
      multicastUnicastAdapter.setStream(stream);
      final FragmentPlayerAdapter sink = videoSink;
      if (sink != null) {
        sink.showSecondaryView();
      }
    }
  }

  @Override
  public void onEventStart(@Nullable Date programDate) {
    // The date is cached even with no stream set. For example, onEventStart(d) followed by
    // setStream with a Broadcast stream passes d to the broadcast adapter.
    this.programDate = programDate;
    final Stream stream = getStream();
    if (stream != null) {
      // Only the active adapter is told, and only if it implements PlayerEventListener. The idle
      // adapter gets the cached value when setStream next selects it.
      if (stream.streamType == SourceType.Broadcast) {
        if (broadcastAdapter instanceof PlayerEventListener) {
          ((PlayerEventListener) broadcastAdapter).onEventStart(programDate);
        }
      } else if (stream.streamType == SourceType.Multicast
                 || stream.streamType == SourceType.Unicast) {
        if (multicastUnicastAdapter instanceof PlayerEventListener) {
          ((PlayerEventListener) multicastUnicastAdapter).onEventStart(programDate);
        }
      }
    }
  }

  @Override
  public void onEventDuration(@Nullable Long offset) {
    // The offset is cached first, so it survives when no stream is set and is replayed by the next
    // setStream.
    timeOffset = offset;
    final Stream stream = getStream();
    if (stream != null) {
      if (stream.streamType == SourceType.Broadcast) {
        if (broadcastAdapter instanceof PlayerEventListener) {
          ((PlayerEventListener) broadcastAdapter).onEventDuration(offset);
        }
      } else if (stream.streamType == SourceType.Multicast
                 || stream.streamType == SourceType.Unicast) {
        if (multicastUnicastAdapter instanceof PlayerEventListener) {
          ((PlayerEventListener) multicastUnicastAdapter).onEventDuration(offset);
        }
      }
    }
  }

  @Override
  public void fastForward() {
    final Stream stream = getStream();
    if (stream == null) {
      return;
    }
    // Like play, pause, rewind and seekTo, this does nothing without a stream or a handled source
    // type.
    if (stream.streamType == SourceType.Broadcast) {
      broadcastAdapter.fastForward();
    } else if (stream.streamType == SourceType.Multicast
               || stream.streamType == SourceType.Unicast) {
      multicastUnicastAdapter.fastForward();
    }
  }

  @Override
  public long getCurrentPosition() {
    final Stream stream = getStream();
    if (stream == null) {
      // -1 marks an unknown value. getBufferedPosition, getDuration, getPlaybackTime,
      // getPlaybackPosition and the position queries near the end use the same value.
      return -1L;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getCurrentPosition()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getCurrentPosition()
             : -1L;
  }

  @Override
  public long getBufferedPosition() {
    final Stream stream = getStream();
    if (stream == null) {
      return -1L;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getBufferedPosition()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getBufferedPosition()
             : -1L;
  }

  @Override
  public long getDuration() {
    final Stream stream = getStream();
    if (stream == null) {
      return -1L;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getDuration()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getDuration()
             : -1L;
  }

  @Override
  public long getSupportedActions() {
    final Stream stream = getStream();
    if (stream == null) {
      // Zero means no playback actions are offered when there is no stream or a type this player
      // does not route.
      return 0L;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getSupportedActions()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getSupportedActions()
             : 0L;
  }

  @Override
  public boolean isAvailable() {
    final Stream stream = getStream();
    if (stream == null) {
      return false;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.isAvailable()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.isAvailable()
             : false;
  }

  @Override
  public boolean isPlaying() {
    final Stream stream = getStream();
    if (stream == null) {
      return false;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.isPlaying()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.isPlaying()
             : false;
  }

  @Override
  public void onAttachedToHost(@NonNull PlaybackGlueHost sink) {
    // Both adapters attach to the same host because either one may become active after a later
    // setStream.
    broadcastAdapter.onAttachedToHost(sink);
    multicastUnicastAdapter.onAttachedToHost(sink);
    // A host of any other type is attached to both adapters but never stored, so setStream then
    // skips every view change and no surface callback is installed.
    if (sink instanceof FragmentPlayerAdapter) {
      videoSink = (FragmentPlayerAdapter) sink;
      // The host receives the multicast/unicast adapter's surface callback, and it stays set
      // whichever adapter is active.
      videoSink.setSurfaceCallback(multicastUnicastAdapter.getSurfaceCallback());
    }
  }

  @Override
  public SurfaceHolder.Callback getSurfaceCallback() {
    // Returns null; the host gets the adapter's callback directly in onAttachedToHost instead.
    return null;
  }

  @Override
  public void onDetachedFromHost() {
    final FragmentPlayerAdapter sink = videoSink;
    if (sink != null) {
      // The surface callback is cleared on the host before the reference is dropped, so the host
      // stops calling into the adapter. Both adapters are then detached.
      sink.setSurfaceCallback(null);
    }
    videoSink = null;
    broadcastAdapter.onDetachedFromHost();
    multicastUnicastAdapter.onDetachedFromHost();
  }

  @Override
  public void play() {
    final Stream stream = getStream();
    if (stream == null) {
      return;
    }
    // The ticker is not started here; it follows the play-state event that the adapter raises
    // through playerListener.
    if (stream.streamType == SourceType.Broadcast) {
      broadcastAdapter.play();
    } else if (stream.streamType == SourceType.Multicast
               || stream.streamType == SourceType.Unicast) {
      multicastUnicastAdapter.play();
    }
  }

  @Override
  public void pause() {
    final Stream stream = getStream();
    if (stream == null) {
      return;
    }
    if (stream.streamType == SourceType.Broadcast) {
      broadcastAdapter.pause();
    } else if (stream.streamType == SourceType.Multicast
               || stream.streamType == SourceType.Unicast) {
      multicastUnicastAdapter.pause();
    }
  }

  @Override
  public void rewind() {
    final Stream stream = getStream();
    if (stream == null) {
      return;
    }
    if (stream.streamType == SourceType.Broadcast) {
      broadcastAdapter.rewind();
    } else if (stream.streamType == SourceType.Multicast
               || stream.streamType == SourceType.Unicast) {
      multicastUnicastAdapter.rewind();
    }
  }

  @Override
  public void seekTo(long position) {
    final Stream stream = getStream();
    if (stream == null) {
      return;
    }
    if (stream.streamType == SourceType.Broadcast) {
      // The position is passed through unchanged, and the active adapter interprets its units.
      broadcastAdapter.seekTo(position);
    } else if (stream.streamType == SourceType.Multicast
               || stream.streamType == SourceType.Unicast) {
      multicastUnicastAdapter.seekTo(position);
    }
  }

  @Nullable
  @Override
  public String getSelectedLanguage() {
    final Stream stream = getStream();
    if (stream == null) {
      // Null here means no language is known, either because no stream is set or because the type
      // is not routed.
      return null;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getSelectedLanguage()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getSelectedLanguage()
             : null;
  }

  @NonNull
  @Override
  public List<? extends SubtitleTrack> getAudioTracks() {
    final Stream stream = getStream();
    if (stream == null) {
      // Collections.emptyList is immutable, so callers must not add to the list returned when no
      // adapter applies.
      return Collections.emptyList();
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getAudioTracks()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getAudioTracks()
             : Collections.emptyList();
  }

  @Nullable
  @Override
  public Integer getSelectedVideoTrack() {
    final Stream stream = getStream();
    if (stream == null) {
      return null;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getSelectedVideoTrack()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getSelectedVideoTrack()
             : null;
  }

  @Override
  public long getPlaybackTime() {
    final Stream stream = getStream();
    if (stream == null) {
      return -1L;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getPlaybackTime()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getPlaybackTime()
             : -1L;
  }

  @Override
  public long getPlaybackPosition() {
    final Stream stream = getStream();
    if (stream == null) {
      return -1L;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getPlaybackPosition()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getPlaybackPosition()
             : -1L;
  }

  @Nullable
  @Override
  public Stream getStream() {
    // Returns the inherited field that setStream assigns. Every dispatch method reads it afresh,
    // so routing changes as soon as setStream has stored a new stream.
    return stream;
  }

  @Nullable
  @Override
  public String getSelectedSubtitleLanguage() {
    final Stream stream = getStream();
    if (stream == null) {
      return null;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getSelectedSubtitleLanguage()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getSelectedSubtitleLanguage()
             : null;
  }

  @NonNull
  @Override
  public List<? extends SubtitleTrack> getTextTracks() {
    final Stream stream = getStream();
    if (stream == null) {
      return Collections.emptyList();
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getTextTracks()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getTextTracks()
             : Collections.emptyList();
  }

  @NonNull
  @Override
  public List<? extends SubtitleTrack> getVideoTracks() {
    final Stream stream = getStream();
    if (stream == null) {
      return Collections.emptyList();
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getVideoTracks()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getVideoTracks()
             : Collections.emptyList();
  }

  @Override
  public boolean isLive() {
    final Stream stream = getStream();
    if (stream == null) {
      return false;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.isLive()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.isLive()
             : false;
  }

  /** The adapter serving the current stream's source type, or null without one. */
  @Nullable
  private BasePlayer<?> active() {
    final Stream stream = getStream();
    // The null type is checked before the switch, because switching on a null enum value throws
    // NullPointerException.
    if (stream == null || stream.streamType == null) return null;
    switch (stream.streamType) {
      case Broadcast: return broadcastAdapter;
      // Both Multicast and Unicast map to the same adapter, matching the branches in setStream.
      case Multicast: case Unicast: return multicastUnicastAdapter;
      default: return null;
    }
  }

  // The remaining player queries go to the active adapter the same way, with the base defaults
  // when there is none.
  @Override public List<SubtitleTrack> getAvailableStreams() { return active() == null ? Collections.emptyList() : active().getAvailableStreams(); }
  @Override public List<SubtitleTrack> getUnavailableStreams() { return active() == null ? Collections.emptyList() : active().getUnavailableStreams(); }
  @Override public List<? extends SubtitleTrack> getTracks() { return active() == null ? Collections.emptyList() : active().getTracks(); }
  @Override public boolean isVideoSelectionSupported() { return active() != null && active().isVideoSelectionSupported(); }
  @Override public boolean isAudioOnly() { return active() != null && active().isAudioOnly(); }
  @Override public boolean hasSelectedTrack() { return active() != null && active().hasSelectedTrack(); }
  @Override public boolean hasOverriddenVideoTrack() { return active() != null && active().hasOverriddenVideoTrack(); }
  @Override public String getSelectedAudioLabel() { return active() == null ? null : active().getSelectedAudioLabel(); }
  @Override public String getSelectedTextLabel() { return active() == null ? null : active().getSelectedTextLabel(); }
  @Override public Integer getVideoBitrate() { return active() == null ? null : active().getVideoBitrate(); }
  /**
   * Returns -1 when no adapter applies, matching the sentinel used by the other position queries.
   */
  @Override public long getPosition() { return active() == null ? -1L : active().getPosition(); }
  @Override public long getLivePosition() { return active() == null ? -1L : active().getLivePosition(); }
  @Override public long getEventDuration() { return active() == null ? -1L : active().getEventDuration(); }
  @Override public boolean isPlayingAd() { return active() != null && active().isPlayingAd(); }
  @Override public boolean isStarted() { return active() != null && active().isStarted(); }
  /**
   * Commands from here on are silently dropped when active() returns null.
   */
  @Override public void resetState() { if (active() != null) active().resetState(); }
  @Override public void requestEventsNearLive() { if (active() != null) active().requestEventsNearLive(); }
  @Override public void setSeekPosition(long positionMs) { if (active() != null) active().setSeekPosition(positionMs); }
  @Override public void next() { if (active() != null) active().next(); }
  /**
   * Moving to the next or previous item, like the other commands, only reaches the adapter chosen
   * by the stored stream's type.
   */
  @Override public void previous() { if (active() != null) active().previous(); }
}
