/*
 * Holds the login QR token that JSON carries under login_qr_token, with equality based on that
 * token; the constructor and copy both reject a null token.
 */
package eu.obvano.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * JSON model holding a login QR code token.
 */
@JsonClass(generateAdapter = true)
public final class QrCodeData {

    public final String token;

    public QrCodeData(@Json(name = "login_qr_token") String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        this.token = token;
    }

    public final QrCodeData copy(@Json(name = "login_qr_token") String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        return new QrCodeData(token);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof QrCodeData)) {
            return false;
        } else {
            QrCodeData data = (QrCodeData) o;
            if (!Intrinsics.areEqual(this.token, data.token)) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Hashing only the token matches equals, and the constructor's check means token is never
        // null here.
        return this.token.hashCode();
    }

    @Override
    public String toString() {
        return "QrCodeData(token=" + this.token + ')';
    }
}
