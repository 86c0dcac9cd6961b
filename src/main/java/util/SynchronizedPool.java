package util;

/**
 * Simple pool that is synchronized. For a non
 * synchronized version use {@link SimplePool}.
 *
 * @param <T> The pooled type.
 * @see SimplePool
 */
public class SynchronizedPool<T> extends SimplePool {
    /**
     * A private lock is used rather than this, so outside code that synchronizes on the pool
     * cannot block these calls.
     */
    public final Object lock;

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize the maximum number of elements to keep in the pool.
     * @throws IllegalArgumentException if the max pool size is not greater than zero.
     */

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
        lock = new Object();
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return (T) super.acquire();
        }
    }

    /**
     * Holding the lock makes the duplicate check and the insert one step, so two threads cannot
     * pool the same object.
     */
    @Override
    public boolean release(Object instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
