package util;

/**
 * Helper class for creating pools of objects. Note that
 * this implementation is not synchronized. For a thread-safe
 * variant use {@link SynchronizedPool}.
 */
public class SimplePool {
    public final Object pool;
    public int size;

    /**
     * Creates an instance over the given backing object with the given current size.
     */
    public SimplePool(int maxPoolSize, String s) {
        this.pool = s;
        size = maxPoolSize;
    }

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize the maximum number of elements
     *                    to keep in the pool.
     * @throws IllegalArgumentException if the max pool size is
     *                                  not greater than zero.
     */
    public SimplePool(int maxPoolSize) {
        // size starts at 0, so a new pool is empty.
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[maxPoolSize];
    }

    /**
     * Last in, first out. The slot is cleared so the pool no longer refers to the object it hands
     * out. Returns null when the pool is empty.
     */
    public Object acquire() {
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            Object instance = ((Object[]) pool)[lastPooledIndex];
            ((Object[]) pool)[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null;
    }

    /**
     * Throws if this exact object is already pooled. Returns false and keeps nothing when the pool
     * is full.
     */
    public boolean release(Object instance) {
        if (isInPool(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }

        if (size < ((Object[]) pool).length) {
            ((Object[]) pool)[size] = instance;
            size++;
            return true;
        }
        return false;
    }

    private boolean isInPool(Object instance) {
        // Compares by reference, so distinct but equal objects may both be pooled. The scan grows
        // with size on every release.
        for (int i = 0; i < size; i++) {
            if (((Object[]) pool)[i] == instance) {
                return true;
            }
        }
        return false;
    }
}
