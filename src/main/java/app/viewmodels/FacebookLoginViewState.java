/*
 * An immutable value of five fields: an optional error, a flag for whether the finish-on-mobile
 * hint shows, a flag for whether the user code is being refreshed, the user code and its
 * verification URI. Because every field is final, a change means building a new instance. equals,
 * hashCode and toString all cover exactly these five fields, so two instances with equal fields
 * compare equal and hash the same.
 */
package app.viewmodels;


public final class FacebookLoginViewState {
    public final Throwable error;
    public final boolean isFinishOnMobileVisible;
    public final boolean isRefreshingUserCode;

    public final String userCode;

    public final String verificationUri;

    /** The flag under the name the screen reads it by. */
    public boolean getFinishOnMobileVisible() {
        return isFinishOnMobileVisible;
    }

    /**
     * Mask 31 sets all five default bits (1+2+4+8+16), so every field ends up null or false
     * whatever values are passed beside it.
     */
    public FacebookLoginViewState() {
        this(null, false, false, null, null, 31);
    }

    public FacebookLoginViewState(Throwable error, boolean isFinishOnMobileVisible, boolean isRefreshingUserCode, String userCode, String verificationUri) {
        this.error = error;
        this.isFinishOnMobileVisible = isFinishOnMobileVisible;
        this.isRefreshingUserCode = isRefreshingUserCode;
        this.userCode = userCode;
        this.verificationUri = verificationUri;
    }

    // Default-arguments constructor: mask bits 2 and 4 reset the two flags to false.
    public FacebookLoginViewState(Throwable error, boolean isFinishOnMobileVisible, boolean isRefreshingUserCode, String userCode, String verificationUri, int defaultsMask) {
        isFinishOnMobileVisible = (defaultsMask & 2) != 0 ? false : isFinishOnMobileVisible;
        isRefreshingUserCode = (defaultsMask & 4) != 0 ? false : isRefreshingUserCode;
        // Bit 1 clears the error, bit 8 the user code and bit 16 the URI; e.g. mask 10 (2+8) keeps
        // the error, the refreshing flag and the URI, but clears the finish flag and the user
        // code.
        this.error = (defaultsMask & 1) != 0 ? null : error;
        this.isFinishOnMobileVisible = isFinishOnMobileVisible;
        this.isRefreshingUserCode = isRefreshingUserCode;
        this.userCode = (defaultsMask & 8) != 0 ? null : userCode;
        this.verificationUri = (defaultsMask & 16) != 0 ? null : verificationUri;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FacebookLoginViewState)) {
            return false;
        }
        FacebookLoginViewState facebookLoginViewState = (FacebookLoginViewState) obj;
        // Intrinsics.areEqual compares the nullable fields so that two nulls count as equal; the
        // flags compare directly, and the first differing field returns false.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.error, facebookLoginViewState.error) || this.isFinishOnMobileVisible != facebookLoginViewState.isFinishOnMobileVisible || this.isRefreshingUserCode != facebookLoginViewState.isRefreshingUserCode || !kotlin.jvm.internal.Intrinsics.areEqual(this.userCode, facebookLoginViewState.userCode) || !kotlin.jvm.internal.Intrinsics.areEqual(this.verificationUri, facebookLoginViewState.verificationUri)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Throwable error = this.error;
        int uriHash = 0;
        // Fields are folded in declaration order: the running value is multiplied by 31 before the
        // next field is added, and a null field adds 0.
        int hashCode = (error == null ? 0 : error.hashCode()) * 31;
        boolean finishVisible = this.isFinishOnMobileVisible;
        int refreshingBit = 1;
        if (finishVisible) {
            finishVisible = true;
        }
        int withFinish = (hashCode + (finishVisible ? 1 : 0)) * 31;
        boolean refreshing = this.isRefreshingUserCode;
        if (!refreshing) {
            // refreshingBit starts at 1 and drops to 0 only when the flag is false. Example with
            // only the refreshing flag set: 0, then (0+1)*31 = 31, then 31*31 = 961, plus 0 for
            // the URI, giving 961. The all-default instance hashes to 0.
            refreshingBit = refreshing ? 1 : 0;
        }
        int withRefreshing = (withFinish + refreshingBit) * 31;
        String userCode = this.userCode;
        int hashCode2 = (withRefreshing + (userCode == null ? 0 : userCode.hashCode())) * 31;
        String verificationUri = this.verificationUri;
        if (verificationUri != null) {
            uriHash = verificationUri.hashCode();
        }
        return hashCode2 + uriHash;
    }

    public String toString() {
        // Fields print in constructor order inside parentheses, e.g.
        // FacebookLoginViewState(error=null, isFinishOnMobileVisible=false,
        // isRefreshingUserCode=false, userCode=null, verificationUri=null) for the default
        // instance.
        StringBuilder builder = new StringBuilder("FacebookLoginViewState(error=");
        builder.append(this.error);
        builder.append(", isFinishOnMobileVisible=");
        builder.append(this.isFinishOnMobileVisible);
        builder.append(", isRefreshingUserCode=");
        builder.append(this.isRefreshingUserCode);
        builder.append(", userCode=");
        builder.append((Object) this.userCode);
        builder.append(", verificationUri=");
        return builder.append(this.verificationUri).append(')').toString();
    }
}
