/*
 * Describes a playback action as one of three kinds under the PlaybackAction interface. Play
 * carries an optional episode string, Resume an optional progress value plus an episode string,
 * and Empty is a single shared instance. Play and Resume compare, hash and print by their fields,
 * so two instances with equal contents are interchangeable.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public interface PlaybackAction {

    public static final class Play implements PlaybackAction {
        public final String episodeInfo;

        public Play(String episodeInfo) {
            this.episodeInfo = episodeInfo;
        }

        /**
         * Ignores both arguments and always stores null, which is how Play() ends up with an
         * episodeInfo of null.
         */
        public Play(String episodeInfo, int mask) {
            this(null);
        }

        public Play() {
            this(null, 1);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Play)) {
                return false;
            }
            return Intrinsics.areEqual(this.episodeInfo, ((Play) other).episodeInfo);
        }

        @Override
        public int hashCode() {
            String str = this.episodeInfo;
            // Play() and any Play built with null therefore hash to 0.
            return str == null ? 0 : str.hashCode();
        }

        @Override
        public String toString() {
            // Appends the value and the closing character, which gives
            // Play(episodeInfo=...).
            return new StringBuilder("Play(episodeInfo=").append(this.episodeInfo).append(')').toString();
        }
    }

    public static final class Resume implements PlaybackAction {
        public final String episodeInfo;
        public final Float followProgress;

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Resume)) {
                return false;
            }
            Resume resume = (Resume) other;
            // Checks followProgress first, then episodeInfo; each pair matches when both are null
            // or both hold equal values.
            return Intrinsics.areEqual(this.followProgress, resume.followProgress) && Intrinsics.areEqual(this.episodeInfo, resume.episodeInfo);
        }

        @Override
        public int hashCode() {
            Float f = this.followProgress;
            // Example: with followProgress and episodeInfo both null the result is 0 * 31 + 0 = 0.
            int iHashCode = (f == null ? 0 : f.hashCode()) * 31;
            String str = this.episodeInfo;
            return iHashCode + (str != null ? str.hashCode() : 0);
        }

        @Override
        public String toString() {
            return new StringBuilder("Resume(followProgress=").append(this.followProgress).append(", episodeInfo=").append(this.episodeInfo).append(')').toString();
        }

        public Resume(Float followProgress, String episodeInfo) {
            this.followProgress = followProgress;
            this.episodeInfo = episodeInfo;
        }
    }

    public static final class Empty implements PlaybackAction {
        /**
         * Empty has no fields and doesn't override equals, so INSTANCE is the value to use and
         * comparisons fall back to identity.
         */
        public static final Empty INSTANCE = new Empty();
    }
}
