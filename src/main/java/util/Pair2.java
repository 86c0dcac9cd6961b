package util;

import java.util.Objects;

/**
 * Container to ease passing around a tuple of two objects.
 * This object provides a sensible implementation of equals(), returning
 * true if equals() is true on each of the contained objects.
 */
public class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Checks the two objects for equality by delegating to their respective
     * {@link Object#equals(Object)} methods.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof also accepts subclasses of Pair2 and rejects null.
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2<?, ?> p = (Pair2<?, ?>) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        // This is the XOR of the two halves' hashes, with null counting as 0. Hashes 5 and 3 give
        // 6. Swapped pairs collide, and a pair with equal halves hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return android.support.v4.media.c_2.a("Pair{").append(first).append(" ").append(second).append("}").toString();
    }
}
