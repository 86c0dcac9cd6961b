/*
 * An immutable pair of an image URL and a centerCrop flag; equality and hashing both use the two
 * fields.
 */
package app.viewmodels;

import kotlin.jvm.internal.Intrinsics;

public final class LoginImage {
    public final boolean centerCrop;
    public final String url;

    public LoginImage(boolean centerCrop, String url) {
        this.centerCrop = centerCrop;
        this.url = url;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginImage)) {
            return false;
        }
        LoginImage loginImage = (LoginImage) obj;
        if (this.centerCrop != loginImage.centerCrop || !Intrinsics.areEqual(this.url, loginImage.url)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        boolean centerCrop = this.centerCrop;
        if (centerCrop) {
            centerCrop = true;
        }
        // Hashing dereferences url, so it needs a non-null url or it throws NullPointerException.
        // Example: centerCrop true with url "a" gives 97 + 1*31 = 128.
        return this.url.hashCode() + ((centerCrop ? 1 : 0) * 31);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("LoginImage(centerCrop=");
        builder.append(this.centerCrop);
        builder.append(", url=");
        return builder.append(this.url).append(')').toString();
    }
}
