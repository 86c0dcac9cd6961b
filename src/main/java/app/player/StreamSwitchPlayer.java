package app.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b1.MediaPlayer2;
import b1.PlaybackSession;

import eu.obvano.data.model.Stream;
import eu.obvano.tv.player.TrackType;
import tc.EmptyLists;
import app.model.SourceType;

import java.util.Date;
import java.util.List;

/**
 * Routes every call to one of two adapters by the current stream's source type: Broadcast goes to
 * broadcastAdapter, Multicast and Unicast go to multicastUnicastAdapter. Any other type, or no
 * stream, gets a fixed default and reaches neither adapter.
 */
public final class StreamSwitchPlayer extends BasePlayer2 {

  public final BasePlayer<?> broadcastAdapter;
  public final BasePlayer<?> multicastUnicastAdapter;
  public FragmentPlayerAdapter videoSink;

  /**
   * Bound to the main looper, so progressTicker and its listener calls always run on the main
   * thread, whichever thread posts them.
   */
  public final Handler handler;
  /**
   * Re-posts itself every 1000 ms until it is removed. Every path that stops playback or drops the
   * stream must call removeCallbacks, or updates keep firing.
   */
  public final Runnable progressTicker;
  public final MediaPlayer2.Listener playerListener;
  public final Callback adapterListener;
  public Date programDate;
  public Long timeOffset;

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
                // The listener is read into a local before each call, so a concurrent reset to
                // null cannot cause a null dereference between the check and the call.
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onPositionChanged(StreamSwitchPlayer.this);
                }
                final MediaPlayer2.Listener listener2 = StreamSwitchPlayer.this.listener;
                if (listener2 != null) {
                  listener2.onDurationChanged(StreamSwitchPlayer.this);
                }
                // The interval is rescheduled only after both callbacks return, so a slow listener
                // stretches the period rather than overlapping runs.
                handler.postDelayed(this, 1000);
              }
            };

    // Forwards the active adapter's player events as events of this player.
    playerListener =
            new MediaPlayer2.Listener() {
              @Override
              public void onDurationChanged(@NonNull MediaPlayer2 player) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onDurationChanged(StreamSwitchPlayer.this);
                }
              }

              @Override
              public void onLoadingChanged(@NonNull MediaPlayer2 player, boolean loading) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onLoadingChanged(StreamSwitchPlayer.this, loading);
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
              public void onCompletion(@NonNull MediaPlayer2 player) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onCompletion(StreamSwitchPlayer.this);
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
              public void onStarted(@NonNull MediaPlayer2 player) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onStarted(StreamSwitchPlayer.this);
                }
              }

              @Override
              public void onPlayingChanged(@NonNull MediaPlayer2 player) {
                // isPlaying() asks whichever adapter the current stream selects, not the player
                // argument, so the ticker follows this player's routing.
                if (isPlaying()) {
                  handler.postDelayed(progressTicker, 1000);
                } else {
                  handler.removeCallbacks(progressTicker);
                }
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onPlayingChanged(StreamSwitchPlayer.this);
                }
              }

              @Override
              public void onVideoSizeChanged(@NonNull MediaPlayer2 player, int width, int height) {
                final MediaPlayer2.Listener listener = StreamSwitchPlayer.this.listener;
                if (listener != null) {
                  listener.onVideoSizeChanged(StreamSwitchPlayer.this, width, height);
                }
              }
            };

    adapterListener =
            new Callback() {
              @Override
              public void onAttached(@NonNull BasePlayer<?> adapter) {
                // Read into a local for the same reason as the listener fields above.
                final Callback callback = StreamSwitchPlayer.this.callback;
                if (callback != null) {
                  callback.onAttached(StreamSwitchPlayer.this);
                }
              }

              @Override
              public void onDetached(@NonNull BasePlayer<?> adapter) {
                final Callback callback = StreamSwitchPlayer.this.callback;
                if (callback != null) {
                  // This callback passes the adapter itself, while the other callbacks here pass
                  // this player.
                  callback.onDetached(adapter);
                }
              }

              @Override
              public void onStreamChanged(@NonNull BasePlayer<?> adapter) {
                final Callback callback = StreamSwitchPlayer.this.callback;
                if (callback != null) {
                  callback.onStreamChanged(StreamSwitchPlayer.this);
                }
              }

              @Override
              public void onUpdated(@NonNull BasePlayer<?> adapter) {
                final Callback callback = StreamSwitchPlayer.this.callback;
                if (callback != null) {
                  callback.onUpdated(StreamSwitchPlayer.this);
                }
              }
            };
  }

  @Override
  public boolean canSeek() {
    // With no stream, seeking is reported as unavailable rather than asking either adapter.
    final Stream stream = getStream();
    if (stream == null) {
      return false;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.canSeek()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.canSeek()
             : false;
  }

  @Override
  public boolean canPause() {
    final Stream stream = getStream();
    if (stream == null) {
      return false;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.canPause()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.canPause()
             : false;
  }

  @Override
  public void release() {
    // Cancels the ticker first, so no position or duration update is posted after the adapters are
    // released.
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
    if (stream.streamType == SourceType.Broadcast) {
      broadcastAdapter.selectTrack(type, track);
    } else if (stream.streamType == SourceType.Multicast
               || stream.streamType == SourceType.Unicast) {
      multicastUnicastAdapter.selectTrack(type, track);
    }
  }

  @Override
  public void setStream(@Nullable final Stream stream) {
    // Stored before anything else, because getStream() and every routed method read this field.
    this.stream = stream;
    // Without a source type both adapters are stopped and detached.
    if (stream == null || stream.streamType == null) {
      final FragmentPlayerAdapter sink = videoSink;
      if (sink != null) {
        sink.hideAllViews();
      }
      handler.removeCallbacks(progressTicker);
      // setStream(null) is only called on an adapter that still holds a stream, so an already idle
      // adapter is not cleared twice.
      if (broadcastAdapter.getStream() != null) {
        broadcastAdapter.setStream(null);
      }
      if (multicastUnicastAdapter.getStream() != null) {
        multicastUnicastAdapter.setStream(null);
      }
      // Unhooking the listener and callback stops any late adapter events from being forwarded
      // after the stream is dropped.
      broadcastAdapter.listener = null;
      broadcastAdapter.callback = null;
      // Null date and offset values are pushed as well, so a later stream on this adapter does not
      // inherit the previous programme's timing.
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
    if (stream.streamType == SourceType.Broadcast) {
      // The stored offset and programme date are handed over before setStream, so the adapter has
      // them when it starts loading the new stream.
      if (broadcastAdapter instanceof PlayerEventListener) {
        ((PlayerEventListener) broadcastAdapter).onEventDuration(timeOffset);
      }
      if (broadcastAdapter instanceof PlayerEventListener) {
        ((PlayerEventListener) broadcastAdapter).onEventStart(programDate);
      }
      // Hooked up before setStream, so events the adapter fires while switching are already
      // forwarded.
      broadcastAdapter.listener = playerListener;
      broadcastAdapter.callback = adapterListener;
      broadcastAdapter.setStream(stream);
      final FragmentPlayerAdapter sink = videoSink;
      if (sink != null) {
        // The broadcast path shows the primary view; the multicast and unicast path shows the
        // secondary view.
        sink.showPrimaryView();
      }
    } else if (stream.streamType == SourceType.Multicast
               || stream.streamType == SourceType.Unicast) {
      if (multicastUnicastAdapter instanceof PlayerEventListener) {
        ((PlayerEventListener) multicastUnicastAdapter).onEventDuration(timeOffset);
      }
      if (multicastUnicastAdapter instanceof PlayerEventListener) {
        ((PlayerEventListener) multicastUnicastAdapter).onEventStart(programDate);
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
  public void setDate(@Nullable Date programDate) {
    // Stored even without a stream, so the next setStream passes it on.
    this.programDate = programDate;
    final Stream stream = getStream();
    if (stream != null) {
      // Only the adapter serving the current source type is told; the idle adapter picks up the
      // value on its next setStream.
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
  public void setTimeOffset(@Nullable Long offset) {
    // Kept like programDate and passed as the event duration on the next setStream.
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
  public void start() {
    final Stream stream = getStream();
    if (stream == null) {
      return;
    }
    if (stream.streamType == SourceType.Broadcast) {
      broadcastAdapter.start();
    } else if (stream.streamType == SourceType.Multicast
               || stream.streamType == SourceType.Unicast) {
      multicastUnicastAdapter.start();
    }
  }

  @Override
  public long getCurrentPosition() {
    final Stream stream = getStream();
    if (stream == null) {
      // -1 means no position is known; the time getters below use the same value.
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
  public long getBitrate() {
    final Stream stream = getStream();
    if (stream == null) {
      // The bitrate default is 0 rather than -1.
      return 0L;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getBitrate()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getBitrate()
             : 0L;
  }

  @Override
  public boolean isLoading() {
    final Stream stream = getStream();
    if (stream == null) {
      return false;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.isLoading()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.isLoading()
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
  public void attachOutput(@NonNull PlaybackSession sink) {
    // Both adapters receive the output, so switching source type does not need a new attach.
    broadcastAdapter.attachOutput(sink);
    multicastUnicastAdapter.attachOutput(sink);
    // Only a FragmentPlayerAdapter output is kept as videoSink, and only such an output gets view
    // switching and a surface callback.
    if (sink instanceof FragmentPlayerAdapter) {
      videoSink = (FragmentPlayerAdapter) sink;
      // The surface callback always comes from multicastUnicastAdapter; broadcastAdapter is never
      // wired to the surface here.
      videoSink.setSurfaceCallback(multicastUnicastAdapter.getSurfaceCallback());
    }
  }

  @Override
  public SurfaceHolder.Callback getSurfaceCallback() {
    // Always null; surface handling goes straight to multicastUnicastAdapter in attachOutput.
    return null;
  }

  @Override
  public void detachOutput() {
    final FragmentPlayerAdapter sink = videoSink;
    if (sink != null) {
      // The surface callback is cleared before the reference is dropped, so the sink keeps no hook
      // into the adapter.
      sink.setSurfaceCallback(null);
    }
    videoSink = null;
    broadcastAdapter.detachOutput();
    multicastUnicastAdapter.detachOutput();
  }

  @Override
  public void play() {
    final Stream stream = getStream();
    if (stream == null) {
      return;
    }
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
  public void stop() {
    final Stream stream = getStream();
    if (stream == null) {
      return;
    }
    if (stream.streamType == SourceType.Broadcast) {
      broadcastAdapter.stop();
    } else if (stream.streamType == SourceType.Multicast
               || stream.streamType == SourceType.Unicast) {
      multicastUnicastAdapter.stop();
    }
  }

  @Override
  public void seekTo(long position) {
    final Stream stream = getStream();
    if (stream == null) {
      return;
    }
    if (stream.streamType == SourceType.Broadcast) {
      broadcastAdapter.seekTo(position);
    } else if (stream.streamType == SourceType.Multicast
               || stream.streamType == SourceType.Unicast) {
      multicastUnicastAdapter.seekTo(position);
    }
  }

  @Nullable
  @Override
  public String getLanguage() {
    final Stream stream = getStream();
    if (stream == null) {
      return null;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getLanguage()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getLanguage()
             : null;
  }

  @NonNull
  @Override
  public List<SubtitleTrack> getAudioTracks() {
    final Stream stream = getStream();
    if (stream == null) {
      // The shared empty list is returned when there is no stream or the source type is unknown.
      return EmptyLists.INSTANCE;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getAudioTracks()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getAudioTracks()
             : EmptyLists.INSTANCE;
  }

  @Nullable
  @Override
  public Integer getVolume() {
    final Stream stream = getStream();
    if (stream == null) {
      return null;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getVolume()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getVolume()
             : null;
  }

  @Override
  public long getStartTime() {
    final Stream stream = getStream();
    if (stream == null) {
      return -1L;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getStartTime()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getStartTime()
             : -1L;
  }

  @Override
  public long getEndTime() {
    final Stream stream = getStream();
    if (stream == null) {
      return -1L;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getEndTime()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getEndTime()
             : -1L;
  }

  @Nullable
  @Override
  public Stream getStream() {
    return stream;
  }

  @Nullable
  @Override
  public String getCodec() {
    final Stream stream = getStream();
    if (stream == null) {
      return null;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getCodec()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getCodec()
             : null;
  }

  @NonNull
  @Override
  public List<SubtitleTrack> getSubtitleTracks() {
    final Stream stream = getStream();
    if (stream == null) {
      return EmptyLists.INSTANCE;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getSubtitleTracks()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getSubtitleTracks()
             : EmptyLists.INSTANCE;
  }

  @NonNull
  @Override
  public List<SubtitleTrack> getVideoTracks() {
    final Stream stream = getStream();
    if (stream == null) {
      return EmptyLists.INSTANCE;
    }
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.getVideoTracks()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.getVideoTracks()
             : EmptyLists.INSTANCE;
  }

  @Override
  public boolean isLive() {
    final Stream stream = getStream();
    if (stream == null) {
      return false;
    }
    // An unknown source type counts as not live.
    return stream.streamType == SourceType.Broadcast
           ? broadcastAdapter.isLive()
           : stream.streamType == SourceType.Multicast || stream.streamType == SourceType.Unicast
             ? multicastUnicastAdapter.isLive()
             : false;
  }
}
