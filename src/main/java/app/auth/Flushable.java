/*
 * Lets a component write out pending data from a coroutine, possibly failing with IOException.
 */
package app.auth;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Flushable {
  Object flush(Continuation<? super Unit> $completion) throws java.io.IOException;
}
