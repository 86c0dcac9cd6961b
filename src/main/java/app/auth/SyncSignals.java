package app.auth;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Process-wide sync triggers, one per target.
 */
public final class SyncSignals {

  public static final SyncSignals INSTANCE = new SyncSignals();

  public static final MutableSharedFlow<Unit> myListChannel;

  public static final MutableSharedFlow<Unit> recordingsChannel;

  public static final MutableSharedFlow<Unit> cacheChannel;

  static {
    // One slot with drop-oldest means tryEmit never fails, and repeated triggers before collection
    // merge into one.
    BufferOverflow onBufferOverflow = BufferOverflow.DROP_OLDEST;
    myListChannel = SharedFlowKt.MutableSharedFlow(0, 1, onBufferOverflow);
    recordingsChannel = SharedFlowKt.MutableSharedFlow(0, 1, onBufferOverflow);
    cacheChannel = SharedFlowKt.MutableSharedFlow(0, 1, onBufferOverflow);
  }

  /**
   * Channel order follows Cache, MyList, Recordings no matter how targets is ordered; an empty
   * list gives a flow with no sources.
   */
  public final Flow<Unit> merge(final List<? extends SyncTarget> targets) {
    ArrayList channels = new ArrayList<>();
    if (targets.contains(SyncTarget.Cache)) {
      channels.add(cacheChannel);
    }
    if (targets.contains(SyncTarget.MyList)) {
      channels.add(myListChannel);
    }
    if (targets.contains(SyncTarget.Recordings)) {
      channels.add(recordingsChannel);
    }
    return FlowKt.merge(channels);
  }

  /** Asks the screens to reload everything (after the caches were cleared). */
  public static void requestRefresh() {
    cacheChannel.tryEmit(Unit.INSTANCE);
  }

  /** Asks the screens showing my list to reload it. */
  public static void requestMyListRefresh() {
    myListChannel.tryEmit(Unit.INSTANCE);
  }

  /** Asks the screens showing recordings to reload them. */
  public static void requestRecordingsRefresh() {
    recordingsChannel.tryEmit(Unit.INSTANCE);
  }

  // home: the screens' form, a set of targets in any order.
  public static Flow<Unit> observe(final java.util.Set<? extends SyncTarget> targets) {
    return INSTANCE.merge(new ArrayList<>(targets));
  }
}
