/*
 * Broadcasts notifications to whoever collects eventsFlow at the moment of emitting.
 */
package app.auth;

import app.model.Notification;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SignalEmitter {
  /**
   * No replay or buffer, with SUSPEND: emit waits until every current collector has taken the
   * signal, and a signal sent with no collectors is lost.
   */
  public final MutableSharedFlow<Notification> events = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

  public final Flow<Notification> eventsFlow = events;

  public final Object emit(Notification signal, Continuation<? super Unit> continuation) {
    Object result = events.emit(signal, continuation);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }
}
