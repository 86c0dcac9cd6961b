package app.auth;

/**
 * Holds the retry budget; retriesLeft starts equal to maxRetries and nextDelay starts at zero.
 */
public final class RetryCounter {
  public final long createdAt;
  public final int maxRetries;

  public long nextDelay;
  public int retriesLeft;

  public RetryCounter(long createdAt, int maxRetries) {
    this.createdAt = createdAt;
    this.maxRetries = maxRetries;
    retriesLeft = maxRetries;
  }

  /** Broadcast (tuner/multicast) playback may be tried while retries are left. */
  public final boolean getCanUseBroadcast() {
    return retriesLeft > 0;
  }
}
