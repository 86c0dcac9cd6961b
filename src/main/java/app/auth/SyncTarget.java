/*
 * Picks which refresh channels SyncSignals.merge combines into one flow.
 */
package app.auth;

public enum SyncTarget {
  Cache,
  MyList,
  Recordings;
}
