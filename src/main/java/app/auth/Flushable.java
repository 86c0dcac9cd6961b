package app.auth;

import base.Unit;
import continuation.Continuation;

/**
 * Suspending flush that returns a suspension marker or a result.
 */
public interface Flushable {
  Object flush(Continuation<? super Unit> $completion);
}
