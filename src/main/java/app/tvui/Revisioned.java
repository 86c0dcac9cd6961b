/*
 * Pairs a value with an int revision. Two instances are equal only when both the revision and the
 * value match. hashCode is 31 times the revision plus the value's hash, with 0 for a null value,
 * so revision 2 with a value hashing to 7 gives 69.
 */
package app.tvui;

public final class Revisioned<T> {

    public final int revision;
    public final T value;

    public Revisioned(int revision, T value) {
        this.revision = revision;
        this.value = value;
    }

    /** The first revision (1) of [value]. */
    public Revisioned(T value) {
        this(1, value);
    }

    public Revisioned(int revision, T value, int mask) {
        // Bit 1 of mask forces revision 1 whatever the argument: (5, v, 1) gives revision 1, while
        // (5, v, 0) keeps 5.
        this.revision = ((mask & 1) != 0 ? 1 : revision);
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Revisioned)) {
            return false;
        }
        Revisioned revisioned = (Revisioned) other;
        if (revision != revisioned.revision) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.value, revisioned.value);
    }

    @Override
    public int hashCode() {
        int result = revision * 31;
        T value = this.value;
        return result + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Revisioned(revision=");
        sb.append(revision);
        sb.append(", value=");
        sb.append(value);
        sb.append(')');
        return sb.toString();
    }
}
