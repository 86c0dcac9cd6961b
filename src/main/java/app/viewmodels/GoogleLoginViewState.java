/*
 * An immutable value of five fields: an optional error, two display flags, a user code and a
 * verification URL. Because the fields are final, any change means building a new instance. equals
 * and hashCode use all five fields in declaration order, and toString prints them in the same
 * order.
 */
package app.viewmodels;

import android.support.v4.media.c_2;
import app.base.Equality;
import app.model.StringUtils;

public final class GoogleLoginViewState {
    public final Throwable error;
    public final boolean isFinishOnMobileVisible;
    public final boolean isRefreshingUserCode;

    public final String userCode;

    public final String verificationUrl;

    /**
     * Mask 31 sets every default bit, so the new instance has a null error, user code and URL, and
     * both flags are false.
     */
    public GoogleLoginViewState() {
        this(null, false, false, null, null, 31);
    }

    public GoogleLoginViewState(Throwable error, boolean isFinishOnMobileVisible, boolean isRefreshingUserCode, String userCode, String verificationUrl) {
        this.error = error;
        this.isFinishOnMobileVisible = isFinishOnMobileVisible;
        this.isRefreshingUserCode = isRefreshingUserCode;
        this.userCode = userCode;
        this.verificationUrl = verificationUrl;
    }

    // Default-arguments constructor: mask bits 2 and 4 reset the two flags to false.
    public GoogleLoginViewState(Throwable error, boolean isFinishOnMobileVisible, boolean isRefreshingUserCode, String userCode, String verificationUrl, int defaultsMask) {
        isFinishOnMobileVisible = (defaultsMask & 2) != 0 ? false : isFinishOnMobileVisible;
        isRefreshingUserCode = (defaultsMask & 4) != 0 ? false : isRefreshingUserCode;
        this.error = null;
        this.isFinishOnMobileVisible = isFinishOnMobileVisible;
        this.isRefreshingUserCode = isRefreshingUserCode;
        this.userCode = null;
        this.verificationUrl = null;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoogleLoginViewState)) {
            return false;
        }
        GoogleLoginViewState googleLoginViewState = (GoogleLoginViewState) obj;
        // Equality.areEqual decides the three reference fields while the flags compare directly;
        // the first mismatch returns false.
        if (!Equality.areEqual(this.error, googleLoginViewState.error) || this.isFinishOnMobileVisible != googleLoginViewState.isFinishOnMobileVisible || this.isRefreshingUserCode != googleLoginViewState.isRefreshingUserCode || !Equality.areEqual(this.userCode, googleLoginViewState.userCode) || !Equality.areEqual(this.verificationUrl, googleLoginViewState.verificationUrl)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Throwable error = this.error;
        int urlHash = 0;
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
            // refreshingBit stays 1 only when the flag is set. Example with only the finish flag
            // set: (0+1)*31 = 31, then (31+0)*31 = 961, then 961*31 = 29791, plus 0 for the URL,
            // giving 29791.
            refreshingBit = refreshing ? 1 : 0;
        }
        int withRefreshing = (withFinish + refreshingBit) * 31;
        String userCode = this.userCode;
        int hashCode2 = (withRefreshing + (userCode == null ? 0 : userCode.hashCode())) * 31;
        String verificationUrl = this.verificationUrl;
        if (verificationUrl != null) {
            urlHash = verificationUrl.hashCode();
        }
        return hashCode2 + urlHash;
    }

    public String toString() {
        // Each field prints after its name, in constructor order; the last field and the closing
        // parenthesis go through StringUtils.appendField, whose result is the text returned.
        StringBuilder builder = c_2.a("GoogleLoginViewState(error=");
        builder.append(this.error);
        builder.append(", isFinishOnMobileVisible=");
        builder.append(this.isFinishOnMobileVisible);
        builder.append(", isRefreshingUserCode=");
        builder.append(this.isRefreshingUserCode);
        builder.append(", userCode=");
        builder.append((Object) this.userCode);
        builder.append(", verificationUrl=");
        return StringUtils.appendField(builder, this.verificationUrl, ')');
    }
}
