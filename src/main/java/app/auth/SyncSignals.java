package app.auth;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;
import events.SharedFlows;
import kotlinx.coroutines.flow.Flow;
import flow.FlowMerging;
import flow.MutableFlow;
import flowmerge.MergedFlow;

/**
 * Process-wide sync triggers, one per target.
 */
public final class SyncSignals {

  public static final SyncSignals INSTANCE = new SyncSignals();

  public static final MutableFlow<Unit> myListChannel;

  public static final MutableFlow<Unit> recordingsChannel;

  public static final MutableFlow<Unit> cacheChannel;

  static {
    // One slot with drop-oldest means tryEmit never fails, and repeated triggers before collection
    // merge into one.
    BufferOverflow onBufferOverflow = BufferOverflow.DROP_OLDEST;
    myListChannel = SharedFlows.create(0, 1, onBufferOverflow, 1);
    recordingsChannel = SharedFlows.create(0, 1, onBufferOverflow, 1);
    cacheChannel = SharedFlows.create(0, 1, onBufferOverflow, 1);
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
    int concurrency = FlowMerging.defaultConcurrency;
    return new MergedFlow<>(channels, null, 0, null, 14);
  }

}
