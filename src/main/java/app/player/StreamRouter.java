/*
 * Makes three media adapters (broadcast, multicast, unicast) act as one player by sending each
 * call to the adapter that matches the stored stream's type. setStream picks that adapter and
 * detaches the other two. It then gives the chosen adapter the stream, the stored seek position
 * and the stored reference time, and switches the views of the attached controller. Events from
 * the active adapter come in through playerListener and adapterListener and go out again with the
 * router as their source, and a main-thread handler repeats progressTicker while it is scheduled.
 * Queries fall back to false, -1, 0, null or o_2.a when no stream is set or no type matches.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b1.d_2;
import b1.f_2;

import app.model.SourceType;
import eu.obvano.data.model.Stream;
import eu.obvano.tv.player.TrackType;

import tc.o_2;

import java.util.Date;
import java.util.List;

/** Forwards every call to the broadcast, multicast or unicast adapter matching the current stream's type. */
public final class StreamRouter extends BasePlayer2 {
    /**
     * Last value given to setSeekPosition. setStream hands it to a newly chosen adapter through
     * onEventDuration, and null is passed on as is.
     */
    public Long seekPosition;
    /**
     * Last value given to setReferenceTime. setStream replays it to the chosen adapter through
     * onEventStart when it switches streams.
     */
    public Date referenceTime;

    /**
     * Set by j only when its argument is a FragmentPlayerAdapter, and cleared by k. Every use
     * checks for null, so setStream and k also work before j or after k.
     */
    public FragmentPlayerAdapter controller;
    /**
     * The three adapters are fixed at construction and the router never swaps them; setStream only
     * decides which one is wired to the listeners.
     */
    public final MediaAdapter<?> broadcastAdapter;
    public final MediaAdapter<?> multicastAdapter;
    public final MediaAdapter<?> unicastAdapter;

    public StreamRouter(@NonNull MediaAdapter<?> broadcastAdapter, @NonNull MediaAdapter<?> multicastAdapter, @NonNull MediaAdapter<?> unicastAdapter) {
        this.broadcastAdapter = broadcastAdapter;
        this.multicastAdapter = multicastAdapter;
        this.unicastAdapter = unicastAdapter;
    }

    /**
     * Bound to the main looper, so progressTicker always runs on the main thread, whichever thread
     * the h event arrives on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // Notifies the callback once a second while playing.
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Each of the two calls checks field a on its own, and the repost below sits outside
            // both checks, so the ticker keeps rescheduling even when no listener is set.
            if (StreamRouter.this.a != null) {
                StreamRouter.this.a.c(StreamRouter.this);
            }
            if (StreamRouter.this.a != null) {
                StreamRouter.this.a.a(StreamRouter.this);
            }
            // The runnable reposts itself. It keeps running until removeCallbacks is called from
            // the h event, from setStream with no stream, or from release.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * setStream sets this as field a of whichever adapter it selects. Every event is re-sent to
     * the router's own field a with the router in place of the f_2 argument, so the listener sees
     * one player even when the active adapter changes.
     */
    public final f_2.a_2 playerListener = new f_2.a_2() {
        @Override
        public void a(f_2 player) {
            if (StreamRouter.this.a != null) {
                StreamRouter.this.a.a(StreamRouter.this);
            }
        }

        @Override
        public void b(f_2 player, boolean buffering) {
            if (StreamRouter.this.a != null) {
                StreamRouter.this.a.b(StreamRouter.this, buffering);
            }
        }

        @Override
        public void c(f_2 player) {
            if (StreamRouter.this.a != null) {
                StreamRouter.this.a.c(StreamRouter.this);
            }
        }

        @Override
        public void d(f_2 player) {
            if (StreamRouter.this.a != null) {
                StreamRouter.this.a.d(StreamRouter.this);
            }
        }

        @Override
        public void e(f_2 player, int what, String message) {
            if (StreamRouter.this.a != null) {
                StreamRouter.this.a.e(StreamRouter.this, what, message);
            }
        }

        @Override
        public void f(f_2 player) {
            if (StreamRouter.this.a != null) {
                StreamRouter.this.a.f(StreamRouter.this);
            }
        }

        @Override
        public void g(f_2 player) {
            if (StreamRouter.this.a != null) {
                StreamRouter.this.a.g(StreamRouter.this);
            }
        }

        // Besides forwarding, this event starts or stops the ticker based on the router's own i(),
        // which asks only the adapter for the current stream type.
        @Override
        public void h(f_2 player) {
            // The periodic notification runs only while playing.
            if (StreamRouter.this.i())
                handler.postDelayed(progressTicker, 1000);
            else
                handler.removeCallbacks(progressTicker);

            if (StreamRouter.this.a != null) {
                StreamRouter.this.a.h(StreamRouter.this);
            }
        }

        @Override
        public void i(f_2 player, int width, int height) {
            if (StreamRouter.this.a != null) {
                StreamRouter.this.a.i(StreamRouter.this, width, height);
            }
        }
    };

    /**
     * Set as the callback of each adapter that becomes active. onAttached, onStarted and onStopped
     * report the router itself to the router's callback, whereas onDetached passes on the adapter
     * that raised it.
     */
    public final MediaAdapterListener adapterListener = new MediaAdapterListener() {

        @Override
        public void onAttached(@NonNull MediaAdapter<?> adapter) {
            if (callback != null) {
                callback.onAttached(StreamRouter.this);
            }
        }

        @Override
        public void onDetached(@NonNull MediaAdapter<?> adapter) {
            if (callback != null) {
                callback.onDetached(adapter);
            }
        }

        @Override
        public void onStarted(@NonNull MediaAdapter<?> adapter) {
            if (callback != null) {
                callback.onStarted(StreamRouter.this);
            }
        }

        @Override
        public void onStopped(@NonNull MediaAdapter<?> adapter) {
            if (callback != null) {
                callback.onStopped(StreamRouter.this);
            }
        }
    };

    /**
     * The stored stream is set first, so every delegating method routes by its type from here on,
     * even while the adapters are still being switched.
     */
    @Override
    public void setStream(Stream stream) {
        this.stream = stream;
        // A null stream, or one without a type, resets everything: views hidden, ticker stopped,
        // all three adapters emptied and unhooked, and null seek position and reference time
        // pushed to them. The seekPosition and referenceTime fields keep their values for the next
        // stream.
        if (stream == null || stream.getStreamType() == null) {
            if (controller != null) controller.hideAllViews();
            handler.removeCallbacks(progressTicker);

            // setStream(null) goes only to adapters that currently hold a stream, so an adapter
            // that is already empty gets no extra call.
            if (broadcastAdapter.getStream() != null)
                broadcastAdapter.setStream(null);
            if (multicastAdapter.getStream() != null)
                multicastAdapter.setStream(null);
            if (unicastAdapter.getStream() != null)
                unicastAdapter.setStream(null);

            broadcastAdapter.a = null;
            broadcastAdapter.callback = null;
            if (broadcastAdapter instanceof PlayerEventListener) {
                ((PlayerEventListener) broadcastAdapter).onEventDuration(null);
            }
            if (broadcastAdapter instanceof PlayerEventListener) {
                ((PlayerEventListener) broadcastAdapter).onEventStart(null);
            }
            multicastAdapter.a = null;
            multicastAdapter.callback = null;
            if (multicastAdapter instanceof PlayerEventListener) {
                ((PlayerEventListener) multicastAdapter).onEventDuration(null);
            }
            if (multicastAdapter instanceof PlayerEventListener) {
                ((PlayerEventListener) multicastAdapter).onEventStart(null);
            }
            unicastAdapter.a = null;
            unicastAdapter.callback = null;
            if (unicastAdapter instanceof PlayerEventListener) {
                ((PlayerEventListener) unicastAdapter).onEventDuration(null);
            }
            if (unicastAdapter instanceof PlayerEventListener) {
                ((PlayerEventListener) unicastAdapter).onEventStart(null);
            }
            return;
        }

        // Each case follows the same order. First the other two adapters are emptied and unhooked.
        // Next the listeners are attached before setStream, so events raised while the adapter
        // takes the stream reach the router. Last, the stored seek position and reference time are
        // applied. For example, after setSeekPosition(5000L) under a Broadcast stream, switching
        // to a Unicast stream hands 5000 to the unicast adapter right after its setStream.
        switch (stream.getStreamType()) {
            case Broadcast:

                clearOtherAdapters(broadcastAdapter);
                broadcastAdapter.a = playerListener;
                broadcastAdapter.callback = adapterListener;
                broadcastAdapter.setStream(stream);
                if (broadcastAdapter instanceof PlayerEventListener) {
                    ((PlayerEventListener) broadcastAdapter).onEventDuration(seekPosition);
                }
                if (broadcastAdapter instanceof PlayerEventListener) {
                    ((PlayerEventListener) broadcastAdapter).onEventStart(referenceTime);
                }

                // Broadcast shows the primary view, Multicast the secondary view, and Unicast
                // calls controller.onDetach(). Each step is skipped when no controller is
                // attached.
                if (controller != null) controller.showPrimaryView();
                break;
            case Multicast:

                clearOtherAdapters(multicastAdapter);
                multicastAdapter.a = playerListener;
                multicastAdapter.callback = adapterListener;
                multicastAdapter.setStream(stream);
                if (multicastAdapter instanceof PlayerEventListener) {
                    ((PlayerEventListener) multicastAdapter).onEventDuration(seekPosition);
                }
                if (multicastAdapter instanceof PlayerEventListener) {
                    ((PlayerEventListener) multicastAdapter).onEventStart(referenceTime);
                }

                if (controller != null) controller.showSecondaryView();
                break;
            case Unicast:

                clearOtherAdapters(unicastAdapter);
                unicastAdapter.a = playerListener;
                unicastAdapter.callback = adapterListener;
                unicastAdapter.setStream(stream);
                if (unicastAdapter instanceof PlayerEventListener) {
                    ((PlayerEventListener) unicastAdapter).onEventDuration(seekPosition);
                }
                if (unicastAdapter instanceof PlayerEventListener) {
                    ((PlayerEventListener) unicastAdapter).onEventStart(referenceTime);
                }

                if (controller != null) controller.onDetach();
                break;
        }
    }

    /**
     * Unlike the null-stream path in setStream, this leaves the other adapters' onEventDuration
     * and onEventStart values as they are; only their stream and listeners are cleared.
     */
    private void clearOtherAdapters(MediaAdapter<?> keep) {
        for (MediaAdapter<?> other : new MediaAdapter<?>[]{broadcastAdapter, multicastAdapter, unicastAdapter}) {
            // Compared by identity; if one instance was passed for two roles in the constructor,
            // it is skipped for both.
            if (other == keep) continue;
            if (other.getStream() != null)
                other.setStream(null);
            other.a = null;
            other.callback = null;
        }
    }

    /**
     * Stores the value and pushes it to every adapter that implements PlayerEventListener, not
     * only the active one. Adapters that don't implement it receive nothing here.
     */
    @Override
    public void setSeekPosition(@Nullable Long value) {
        this.seekPosition = value;
        if (broadcastAdapter instanceof PlayerEventListener) {
            ((PlayerEventListener) broadcastAdapter).onEventDuration(value);
        }
        if (multicastAdapter instanceof PlayerEventListener) {
            ((PlayerEventListener) multicastAdapter).onEventDuration(value);
        }
        if (unicastAdapter instanceof PlayerEventListener) {
            ((PlayerEventListener) unicastAdapter).onEventDuration(value);
        }
    }

    /**
     * Works like setSeekPosition for the reference time: the value is stored for later setStream
     * calls and sent to every adapter that implements PlayerEventListener.
     */
    @Override
    public void setReferenceTime(@Nullable Date value) {
        this.referenceTime = value;
        if (broadcastAdapter instanceof PlayerEventListener) {
            ((PlayerEventListener) broadcastAdapter).onEventStart(value);
        }
        if (multicastAdapter instanceof PlayerEventListener) {
            ((PlayerEventListener) multicastAdapter).onEventStart(value);
        }
        if (unicastAdapter instanceof PlayerEventListener) {
            ((PlayerEventListener) unicastAdapter).onEventStart(value);
        }
    }

    /**
     * j goes to all three adapters whatever the stream type, so each adapter has seen cv before it
     * is ever selected.
     */
    @Override
    public void j(@NonNull d_2 cv) {
        broadcastAdapter.j(cv);
        multicastAdapter.j(cv);
        unicastAdapter.j(cv);

        // Only a FragmentPlayerAdapter is kept as controller. It gets the multicast adapter's
        // surface callback as its main one and the unicast adapter's as the unicast one; the
        // broadcast adapter supplies none here.
        if (cv instanceof FragmentPlayerAdapter) {
            controller = (FragmentPlayerAdapter) cv;
            controller.setSurfaceCallback(multicastAdapter.getSurfaceCallback());
            controller.setUnicastSurfaceCallback(unicastAdapter.getSurfaceCallback());
        }
    }

    /**
     * Undoes j in reverse order: the controller drops both surface callbacks and is forgotten
     * before k reaches the adapters.
     */
    @Override
    public void k() {
        if (controller != null) controller.setUnicastSurfaceCallback(null);
        if (controller != null) controller.setSurfaceCallback(null);
        controller = null;

        broadcastAdapter.k();
        multicastAdapter.k();
        unicastAdapter.k();
    }

    /**
     * Asks only the adapter that matches the stream type, and the && chain short-circuits. With a
     * Multicast stream, neither broadcastAdapter.h() nor unicastAdapter.h() is called. With no
     * stream or a null type, every comparison fails and the result is false.
     */
    @Override
    public boolean h() {
        return stream != null && (
                stream.getStreamType() == SourceType.Broadcast && broadcastAdapter.h() ||
                        stream.getStreamType() == SourceType.Multicast && multicastAdapter.h() ||
                        stream.getStreamType() == SourceType.Unicast && unicastAdapter.h()
        );
    }

    @Override
    public boolean i() {
        // Routes the same way as h(). The playerListener's h event uses this result to decide
        // whether progressTicker stays scheduled.
        return stream != null && (
                stream.getStreamType() == SourceType.Broadcast && broadcastAdapter.i() ||
                        stream.getStreamType() == SourceType.Multicast && multicastAdapter.i() ||
                        stream.getStreamType() == SourceType.Unicast && unicastAdapter.i()
        );
    }

    /**
     * Routes like h(), and isAudioAvailable and hasSubtitles do the same; each gives false when no
     * adapter matches.
     */
    @Override
    public boolean isVideoAvailable() {
        return stream != null && (
                stream.getStreamType() == SourceType.Broadcast && broadcastAdapter.isVideoAvailable() ||
                        stream.getStreamType() == SourceType.Multicast && multicastAdapter.isVideoAvailable() ||
                        stream.getStreamType() == SourceType.Unicast && unicastAdapter.isVideoAvailable()
        );
    }

    @Override
    public boolean isAudioAvailable() {
        return stream != null && (
                stream.getStreamType() == SourceType.Broadcast && broadcastAdapter.isAudioAvailable() ||
                        stream.getStreamType() == SourceType.Multicast && multicastAdapter.isAudioAvailable() ||
                        stream.getStreamType() == SourceType.Unicast && unicastAdapter.isAudioAvailable()
        );
    }

    /**
     * Returns null because the router has no surface of its own; j gives the controller the
     * multicast and unicast adapters' callbacks directly.
     */
    @Override
    public SurfaceHolder.Callback getSurfaceCallback() {
        return null;
    }

    /**
     * c, l, m, n, o and selectTrack all return early when there is no stream or no type. Otherwise
     * each goes to exactly one adapter, and the other two are not called.
     */
    @Override
    public void c() {
        if (stream == null || stream.getStreamType() == null) return;
        switch (stream.getStreamType()) {
            case Broadcast:

                broadcastAdapter.c();
                break;
            case Multicast:

                multicastAdapter.c();
                break;
            case Unicast:

                unicastAdapter.c();
                break;
        }
    }

    @Override
    public void l() {
        if (stream == null || stream.getStreamType() == null) return;
        switch (stream.getStreamType()) {
            case Broadcast:

                broadcastAdapter.l();
                break;
            case Multicast:

                multicastAdapter.l();
                break;
            case Unicast:

                unicastAdapter.l();
                break;
        }
    }

    @Override
    public void m() {
        if (stream == null || stream.getStreamType() == null) return;
        switch (stream.getStreamType()) {
            case Broadcast:

                broadcastAdapter.m();
                break;
            case Multicast:

                multicastAdapter.m();
                break;
            case Unicast:

                unicastAdapter.m();
                break;
        }
    }

    @Override
    public void n() {
        if (stream == null || stream.getStreamType() == null) return;
        switch (stream.getStreamType()) {
            case Broadcast:

                broadcastAdapter.n();
                break;
            case Multicast:

                multicastAdapter.n();
                break;
            case Unicast:

                unicastAdapter.n();
                break;
        }
    }

    /**
     * pos is passed on unchanged; any range handling is left to the active adapter.
     */
    @Override
    public void o(long pos) {
        if (stream == null || stream.getStreamType() == null) return;
        switch (stream.getStreamType()) {
            case Broadcast:

                broadcastAdapter.o(pos);
                break;
            case Multicast:

                multicastAdapter.o(pos);
                break;
            case Unicast:

                unicastAdapter.o(pos);
                break;
        }
    }

    /**
     * The ticker is removed first, so it stops posting to the main looper before the adapters are
     * released. All three adapters are released, whichever one is active.
     */
    @Override
    public void release() {
        handler.removeCallbacks(progressTicker);
        broadcastAdapter.release();
        multicastAdapter.release();
        unicastAdapter.release();
    }

    /**
     * Returns -1 when no stream is set or its type matches none of the three cases, and otherwise
     * the active adapter's value. e() and f() use the same -1 fallback.
     */
    @Override
    public long d() {
        return stream == null ? -1 : (
                stream.getStreamType() == SourceType.Broadcast ? broadcastAdapter.d() :
                        stream.getStreamType() == SourceType.Multicast ? multicastAdapter.d() :
                                stream.getStreamType() == SourceType.Unicast ? unicastAdapter.d() :
                                        -1
        );
    }

    @Override
    public long e() {
        return stream == null ? -1 : (
                stream.getStreamType() == SourceType.Broadcast ? broadcastAdapter.e() :
                        stream.getStreamType() == SourceType.Multicast ? multicastAdapter.e() :
                                stream.getStreamType() == SourceType.Unicast ? unicastAdapter.e() :
                                        -1
        );
    }

    @Override
    public long f() {
        return stream == null ? -1 : (
                stream.getStreamType() == SourceType.Broadcast ? broadcastAdapter.f() :
                        stream.getStreamType() == SourceType.Multicast ? multicastAdapter.f() :
                                stream.getStreamType() == SourceType.Unicast ? unicastAdapter.f() :
                                        -1
        );
    }

    /**
     * Unlike d, e and f, the fallback here is 0 rather than -1.
     */
    @Override
    public long g() {
        return stream == null ? 0 : (
                stream.getStreamType() == SourceType.Broadcast ? broadcastAdapter.g() :
                        stream.getStreamType() == SourceType.Multicast ? multicastAdapter.g() :
                                stream.getStreamType() == SourceType.Unicast ? unicastAdapter.g() :
                                        0
        );
    }

    /**
     * getUrl and getLabel both return null when no adapter matches.
     */
    @Override
    public String getUrl() {
        return stream == null ? null : (
                stream.getStreamType() == SourceType.Broadcast ? broadcastAdapter.getUrl() :
                        stream.getStreamType() == SourceType.Multicast ? multicastAdapter.getUrl() :
                                stream.getStreamType() == SourceType.Unicast ? unicastAdapter.getUrl() :
                                        null
        );
    }

    @Override
    public String getLabel() {
        return stream == null ? null : (
                stream.getStreamType() == SourceType.Broadcast ? broadcastAdapter.getLabel() :
                        stream.getStreamType() == SourceType.Multicast ? multicastAdapter.getLabel() :
                                stream.getStreamType() == SourceType.Unicast ? unicastAdapter.getLabel() :
                                        null
        );
    }

    /**
     * Returns the router's stored stream without asking an adapter, so it is the object last
     * passed to setStream, null included.
     */
    @Override
    public Stream getStream() {
        return stream;
    }

    /**
     * Uses the same -1 fallback as d() when no stream is set or no type matches, and getEndTime
     * does likewise.
     */
    @Override
    public long getStartTime() {
        return stream == null ? -1 : (
                stream.getStreamType() == SourceType.Broadcast ? broadcastAdapter.getStartTime() :
                        stream.getStreamType() == SourceType.Multicast ? multicastAdapter.getStartTime() :
                                stream.getStreamType() == SourceType.Unicast ? unicastAdapter.getStartTime() :
                                        -1
        );
    }

    @Override
    public long getEndTime() {
        return stream == null ? -1 : (
                stream.getStreamType() == SourceType.Broadcast ? broadcastAdapter.getEndTime() :
                        stream.getStreamType() == SourceType.Multicast ? multicastAdapter.getEndTime() :
                                stream.getStreamType() == SourceType.Unicast ? unicastAdapter.getEndTime() :
                                        -1
        );
    }

    @Override
    public boolean hasSubtitles() {
        return stream != null && (
                stream.getStreamType() == SourceType.Broadcast && broadcastAdapter.hasSubtitles() ||
                        stream.getStreamType() == SourceType.Multicast && multicastAdapter.hasSubtitles() ||
                        stream.getStreamType() == SourceType.Unicast && unicastAdapter.hasSubtitles()
        );
    }

    /**
     * With no stream or an unmatched type, the shared o_2.a value is returned instead of an
     * adapter's list; the audio, video and subtitle track methods all do this.
     */
    @Override
    public List<PlayerTrack> getAudioTracks() {
        return stream == null ? o_2.a : (
                stream.getStreamType() == SourceType.Broadcast ? broadcastAdapter.getAudioTracks() :
                        stream.getStreamType() == SourceType.Multicast ? multicastAdapter.getAudioTracks() :
                                stream.getStreamType() == SourceType.Unicast ? unicastAdapter.getAudioTracks() :
                                        o_2.a
        );
    }

    @Override
    public List<PlayerTrack> getVideoTracks() {
        return stream == null ? o_2.a : (
                stream.getStreamType() == SourceType.Broadcast ? broadcastAdapter.getVideoTracks() :
                        stream.getStreamType() == SourceType.Multicast ? multicastAdapter.getVideoTracks() :
                                stream.getStreamType() == SourceType.Unicast ? unicastAdapter.getVideoTracks() :
                                        o_2.a
        );
    }

    @Override
    public List<PlayerTrack> getSubtitleTracks() {
        return stream == null ? o_2.a : (
                stream.getStreamType() == SourceType.Broadcast ? broadcastAdapter.getSubtitleTracks() :
                        stream.getStreamType() == SourceType.Multicast ? multicastAdapter.getSubtitleTracks() :
                                stream.getStreamType() == SourceType.Unicast ? unicastAdapter.getSubtitleTracks() :
                                        o_2.a
        );
    }

    /**
     * Gives null when no adapter matches, so callers have to handle a missing index.
     */
    @Override
    public Integer getCurrentTrackIndex() {
        return stream == null ? null : (
                stream.getStreamType() == SourceType.Broadcast ? broadcastAdapter.getCurrentTrackIndex() :
                        stream.getStreamType() == SourceType.Multicast ? multicastAdapter.getCurrentTrackIndex() :
                                stream.getStreamType() == SourceType.Unicast ? unicastAdapter.getCurrentTrackIndex() :
                                        null
        );
    }

    /**
     * track is passed on without any check and may be null; only the annotation asks for a
     * non-null type.
     */
    @Override
    public void selectTrack(@NonNull TrackType type, PlayerTrack track) {
        if (stream == null || stream.getStreamType() == null) return;
        switch (stream.getStreamType()) {
            case Broadcast:

                broadcastAdapter.selectTrack(type, track);
                break;
            case Multicast:

                multicastAdapter.selectTrack(type, track);
                break;
            case Unicast:

                unicastAdapter.selectTrack(type, track);
                break;
        }
    }
}
