/*
 * Supplies a user-agent string for a given Android context.
 */
package app.auth;

import android.content.Context;

public interface ContextStringProvider {
  String getUserAgent(Context context);
}
