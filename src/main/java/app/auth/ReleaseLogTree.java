/*
 * Forwards only warnings and above (priority 5 is Log.WARN) to the debug tree's logcat output;
 * debug and info lines are dropped.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class ReleaseLogTree extends Timber.DebugTree {
  @Override
  public void log(int priority, String tag, String message, Throwable t) {
    Intrinsics.checkNotNullParameter(message, "message");

    if (priority >= 5) {
      super.log(priority, tag, message, t);
    }
  }
}
