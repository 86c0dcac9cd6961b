/*
 * Options type with no state, shared through INSTANCE. equals accepts the same object or any
 * NoAuthOptions, then chains EqualityHelper calls on null pairs, so no field takes part.
 */
package app.auth2;

import objects.EqualityHelper;

import java.util.Arrays;
import java.util.Objects;

public final class NoAuthOptions
    implements com.google.android.gms.common.api.a_2.d_2
{

    public static final NoAuthOptions INSTANCE = new NoAuthOptions();

    @Override
    public final boolean equals(Object obj) {
        if(obj == this)
            return true;
        if(!(obj instanceof NoAuthOptions))
            return false;
        Objects.requireNonNull((NoAuthOptions)obj);
        return EqualityHelper.equal(null, null) && EqualityHelper.equal(null, null) && EqualityHelper.equal(null, null) && EqualityHelper.equal(null, null) && EqualityHelper.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // Hashes a fixed array of falses and nulls, so every instance returns the same hash code.
        return Arrays.hashCode(new Object[] {
            Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null
        });
    }

}
