/*
 * An IOException that carries the two integer codes what and extra. Its message, equality, hash
 * and string form are all built from those codes, so two instances with the same pair compare
 * equal.
 */
package eu.obvano.tv.player;

import java.io.IOException;

public final class MediaPlayerException extends IOException {
    public final int extra;
    public final int what;

    public MediaPlayerException(int extra, int what) {
        super("what: " + what + ", extra: " + extra);
        this.extra = extra;
        this.what = what;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaPlayerException)) return false;

        MediaPlayerException that = (MediaPlayerException) o;

        if (extra != that.extra) return false;
        return what == that.what;
    }

    @Override
    public int hashCode() {
        // Example: extra 2 and what 1 give a hash of 31 * 2 + 1 = 63.
        int result = extra;
        result = 31 * result + what;
        return result;
    }

    @Override
    public String toString() {
        return "MediaPlayerException(extra=" + extra + ", what=" + what + ')';
    }
}
