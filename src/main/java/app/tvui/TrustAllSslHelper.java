/*
 * Installs on an OkHttp builder an SSL socket factory built from the platform's default X509 trust
 * manager, and returns the same builder either way.
 */
package app.tvui;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllSslHelper {
    public static final okhttp3.OkHttpClient.Builder trustAllCertificates(okhttp3.OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509TrustManager found is used, both for the context and for OkHttp's
            // certificate checks.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            SSLContext it = SSLContext.getInstance("SSL");
            it.init(null, new X509TrustManager[]{trustManager}, new SecureRandom());
            SSLSocketFactory sslSocketFactory = it.getSocketFactory();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sslSocketFactory, "sslSocketFactory");
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return builder;
    }
}
