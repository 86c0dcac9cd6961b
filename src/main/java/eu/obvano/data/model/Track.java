/*
 * Value type for a track read from the JSON keys "default", "label", "role", "order" and "pid".
 * Besides storing its arguments, the constructor derives parsedPid from pid. equals, hashCode and
 * toString use only the five constructor values; parsedPid is left out, but it follows from pid,
 * so equality stays consistent.
 */
package eu.obvano.data.model;


import eu.obvano.data.network.utils.ForceBoolean;

import java.util.Objects;

import kotlin.text.StringsKt;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;


@JsonClass(generateAdapter = true)
public final class Track {
    public final boolean isDefault;
    public final String label;
    public final String language;
    public final int order;
    public final String parsedPid;
    public final String pid;

    /**
     * label and language must be non-null and are checked at once; pid may be null, which gives a
     * null parsedPid. isDefault is read through the adapter selected by the ForceBoolean
     * annotation.
     */
    public Track(@ForceBoolean @Json(name = "default") boolean isDefault, String label, @Json(name = "role") String language, int order, String pid) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(language, "language");
        this.isDefault = isDefault;
        this.label = label;
        this.language = language;
        this.order = order;
        this.pid = pid;
        String parsed = null;
        if (pid != null) {
            // Hexadecimal PIDs ("0x...") are converted to decimal; unparsable ones become null.
            if (StringsKt.startsWith(pid, "0x", false)) {
                try {
                    // Removes every "0x", not only the leading one, then parses in base 16, so
                    // "0x1F" gives "31". Non-hex digits or a value too large for int throw
                    // NumberFormatException.
                    parsed = String.valueOf(Integer.parseInt(StringsKt.replace(pid, "0x", "", false), 16));
                } catch (NumberFormatException unused) {
                    parsed = null;
                }
            } else {
                // Anything not starting with lowercase "0x", such as "0X1F" or decimal "256", is
                // kept as given.
                parsed = pid;
            }
        }
        this.parsedPid = parsed;
    }

    /**
     * Repeats the constructor's null checks and recomputes parsedPid from the new pid.
     */
    public final Track copy(@ForceBoolean @Json(name = "default") boolean isDefault, String label, @Json(name = "role") String language, int order, String pid) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(language, "language");
        return new Track(isDefault, label, language, order, pid);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Track)) {
            return false;
        }
        Track track = (Track) obj;
        return this.isDefault == track.isDefault && Intrinsics.areEqual(this.label, track.label) && Intrinsics.areEqual(this.language, track.language) && this.order == track.order && Intrinsics.areEqual(this.pid, track.pid);
    }

    public int hashCode() {
        boolean z = this.isDefault;

        int i = z ? 1 : 0;

        // Combines the same fields as equals with multiplier 31; Objects.hashCode gives 0 for
        // null.
        int str = ((((i * 31 + Objects.hashCode(this.label)) * 31 + Objects.hashCode(this.language)) * 31) + this.order) * 31;
        String str2 = this.pid;
        return str + (str2 == null ? 0 : str2.hashCode());
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Track(isDefault=");
        sb.append(this.isDefault);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", language=");
        sb.append(this.language);
        sb.append(", order=");
        sb.append(this.order);
        sb.append(", pid=");
        return sb.append(this.pid).append(')').toString();
    }
}
