/*
 * Decides for an ExoPlayer when to keep loading media and when to start playback, using time
 * thresholds held in microseconds plus a byte target set on the shared DefaultAllocator. The
 * constructor checks the threshold order and converts milliseconds, onTracksSelected fixes the
 * byte target, and the reset paths clear it. setBufferDurations posts new thresholds as a player
 * message that handleMessage applies, so later shouldStartPlayback and shouldContinueLoading calls
 * read them.
 */
package app.tvui;

import android.os.Bundle;

import com.google.android.exoplayer2.util.PriorityTaskManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public class BufferLoadControl implements LoadControl, PlayerMessage.Target {
    public final DefaultAllocator allocator;
    /**
     * These four thresholds are not final because handleMessage replaces them at run time; they
     * hold microseconds, so 15000 ms is stored as 15,000,000.
     */
    public long minBufferUs;
    public long maxBufferUs;
    public long bufferForPlaybackUs;
    public long bufferForPlaybackAfterRebufferUs;
    public final int targetBufferBytesConfig;
    public final boolean prioritizeTimeOverSizeThresholds;
    public final long backBufferDurationUs;
    public final boolean retainBackBufferFromKeyframe;
    public final PriorityTaskManager priorityTaskManager;

    /**
     * Byte target for the current track selection; reset sets it to 0 until onTracksSelected runs
     * again.
     */
    public int targetBufferBytes;
    /**
     * Loading decision carried between shouldContinueLoading calls, so buffer levels between the
     * two thresholds keep the previous answer.
     */
    public boolean isBuffering;

    public BufferLoadControl(DefaultAllocator allocator,
                             int minBufferMs,
                             int maxBufferMs,
                             int bufferForPlaybackMs,
                             int bufferForPlaybackAfterRebufferMs,
                             int targetBufferBytes,
                             boolean prioritizeTimeOverSizeThresholds,
                             PriorityTaskManager priorityTaskManager,
                             int backBufferDurationMs,
                             boolean retainBackBufferFromKeyframe) {
        // Each check throws IllegalArgumentException when the first value is below the second;
        // maxBufferMs 10000 with minBufferMs 15000 fails with "maxBufferMs cannot be less than
        // minBufferMs". Both playback thresholds must stay at or below minBufferMs.
        validateBufferOrder(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
        validateBufferOrder(bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0");
        validateBufferOrder(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs");
        validateBufferOrder(minBufferMs, bufferForPlaybackAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        validateBufferOrder(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");
        validateBufferOrder(backBufferDurationMs, 0, "backBufferDurationMs", "0");
        this.allocator = allocator;
        minBufferUs = C.msToUs(minBufferMs);
        maxBufferUs = C.msToUs(maxBufferMs);
        bufferForPlaybackUs = C.msToUs(bufferForPlaybackMs);
        bufferForPlaybackAfterRebufferUs = C.msToUs(bufferForPlaybackAfterRebufferMs);
        this.targetBufferBytesConfig = targetBufferBytes;
        this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
        this.priorityTaskManager = null;
        this.backBufferDurationUs = C.msToUs(backBufferDurationMs);
        this.retainBackBufferFromKeyframe = retainBackBufferFromKeyframe;
    }

    public static void validateBufferOrder(final int bufferAValue, final int minValueForBufferA, final String bufferAName, final String bufferBName) {
        Assertions.checkArgument(bufferAValue >= minValueForBufferA, bufferAName + " cannot be less than " + bufferBName);
    }

    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        // A configured value of -1 means the target is derived: the sum starts at 0 and is built
        // from the renderers; any other value is used as given.
        int targetBufferSize = targetBufferBytesConfig == -1
                ? 0
                : targetBufferBytesConfig;

        if (targetBufferBytesConfig == -1) {
            // sum the buffer sizes of the renderers that have a track selected
            for (int i = 0; i < renderers.length; i++) {
                // trackSelections is read by the renderer's index, so it must be at least as long
                // as renderers. Each selected renderer adds a fixed size for its track type:
                // selected renderers of types 1 and 2 give 3538944 + 32768000 = 36306944 bytes.
                if (trackSelections[i] != null) {
                    int rendererSize;
                    switch (renderers[i].getTrackType()) {
                        case 0:
                            rendererSize = 36438016;
                            break;
                        case 1:
                            rendererSize = 3538944;
                            break;
                        case 3:
                        case 4:
                        case 5:
                            rendererSize = 131072;
                            break;
                        case 2:
                            rendererSize = 32768000;
                            break;
                        case 6:
                            rendererSize = 0;
                            break;
                        default:
                            // A track type outside 0 to 6 makes track selection fail with
                            // IllegalArgumentException.
                            throw new IllegalArgumentException();
                    }
                    targetBufferSize += rendererSize;
                }
            }
        }

        targetBufferBytes = targetBufferSize;
        // The allocator receives the same target, while the load decisions compare its allocated
        // bytes against targetBufferBytes.
        allocator.setTargetBufferSize(targetBufferBytes);
    }

    @Override
    public void onPrepared() {
        // Preparing clears the target and loading state but keeps the allocator's memory; stopping
        // and releasing also reset the allocator.
        reset(false);
    }

    public final void reset(boolean resetAllocator) {
        targetBufferBytes = 0;
        if (priorityTaskManager != null && isBuffering) {
            priorityTaskManager.remove(0);
        }
        isBuffering = false;
        if (resetAllocator) {
            // The reset runs while holding the allocator's monitor, so it cannot overlap other
            // code synchronized on the same allocator.
            synchronized (allocator) {
                {
                    allocator.reset();
                }
            }
        }
    }

    @Override
    public void onStopped() {
        reset(true);
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public void onReleased() {
        reset(true);
    }

    @Override
    public long getBackBufferDurationUs() {
        return backBufferDurationUs;
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return retainBackBufferFromKeyframe;
    }

    /**
     * The thresholds are not written directly: they travel as a Bundle in a message of type 1 to
     * this object's handleMessage, so they change on the thread that delivers player messages
     * rather than on the caller's thread.
     */
    public void setBufferDurations(SimpleExoPlayer player, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        // the new values are delivered to k() as a message of type 1
        Bundle msgData = new Bundle();
        msgData.putInt("min_buffer_ms", minBufferMs);
        msgData.putInt("max_buffer_ms", maxBufferMs);
        msgData.putInt("buffer_for_playback_ms", bufferForPlaybackMs);
        msgData.putInt("buffer_for_playback_after_rebuffer_ms", bufferForPlaybackAfterRebufferMs);
        PlayerMessage msg = player.createMessage(this);
        msg.setType(1);
        msg.setPayload(msgData);
        msg.send();
    }

    @Override
    public void handleMessage(int messageType, Object message) {
        // Other message types and payloads that are not a Bundle are ignored. The fallbacks 15000,
        // 50000, 2500 and 5000 ms apply only to a missing key, and setBufferDurations always
        // writes all four keys.
        if (messageType == 1 && (message instanceof Bundle)) {
            Bundle data = (Bundle) message;
            minBufferUs = C.msToUs(data.getInt("min_buffer_ms", 15000));
            maxBufferUs = C.msToUs(data.getInt("max_buffer_ms", 50000));
            bufferForPlaybackUs = C.msToUs(data.getInt("buffer_for_playback_ms", 2500));
            bufferForPlaybackAfterRebufferUs = C.msToUs(data.getInt("buffer_for_playback_after_rebuffer_ms", 5000));
        }
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        // Buffered media time becomes real playback time: 10 s of media at speed 2 plays for 5 s.
        bufferedDurationUs = Util.getPlayoutDurationForMediaDuration(bufferedDurationUs, playbackSpeed);
        long minBufferDurationUs = rebuffering ? bufferForPlaybackAfterRebufferUs : bufferForPlaybackUs;
        // Playback may start when the chosen threshold is zero or less, when enough time is
        // buffered, or, unless time takes priority over size, when the allocator has reached the
        // byte target. Rebuffering selects the after-rebuffer threshold.
        return minBufferDurationUs <= 0
                || bufferedDurationUs >= minBufferDurationUs
                || (!prioritizeTimeOverSizeThresholds && allocator.getTotalBytesAllocated() >= targetBufferBytes);
    }

    @Override
    public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        boolean targetBufferReached = allocator.getTotalBytesAllocated() >= targetBufferBytes;
        boolean wasBuffering = isBuffering;

        // A local copy, so a speed adjustment never alters the stored threshold.
        long minBufferUs = this.minBufferUs;

        if (playbackSpeed > 1) {
            // Above normal speed the minimum becomes the media that the same playback time
            // consumes, capped at the maximum: 15 s at speed 2 becomes 30 s, while 30 s at speed 2
            // with a 50 s maximum caps at 50 s.
            minBufferUs = Math.min(Util.getMediaDurationForPlayoutDuration(minBufferUs, playbackSpeed), maxBufferUs);
        }
        // Below the minimum, loading goes on unless the byte target is reached and time does not
        // take priority; above the maximum or at the byte target it stops; in between, the last
        // decision stands.
        if (bufferedDurationUs < minBufferUs) {
            isBuffering = prioritizeTimeOverSizeThresholds || !targetBufferReached;
        } else if (bufferedDurationUs > maxBufferUs || targetBufferReached) {
            isBuffering = false;
        } // Else don't change the buffering state

        if (priorityTaskManager != null && isBuffering != wasBuffering) {
            if (isBuffering) {
                priorityTaskManager.add(0);
            } else {
                priorityTaskManager.remove(0);
            }
        }
        return isBuffering;
    }
}
