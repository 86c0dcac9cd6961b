/*
 * Android-specific h_2 platform that hands TLS socket work to a list of socket adapters chosen
 * once at construction. The constructor keeps, in fixed order, the candidates whose c() reports
 * support. d and f each pass a socket to the first kept adapter whose a accepts it. b builds a
 * je.c_2 from the Android trust-manager extensions, and h asks the system network security policy
 * whether cleartext is allowed for a host.
 */
package net.ralmero;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import net.ralmero.h_2;

import he.i_2;
import he.j_2;
import he.k_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import xd.b0_2;

public final class AndroidTlsPlatform extends h_2 {
    public static final AndroidTlsPlatform companion = null;
    public static final boolean supportsTlsExtensions;
    public final List<k_2> socketAdapters;

    static {
        // True only when h_2.c.c() holds and the device runs API level 29 or later.
        supportsTlsExtensions = h_2.c.c() && Build.VERSION.SDK_INT >= 29;
    }

    public AndroidTlsPlatform() {
        boolean dalvikAtLeastQ = false;
        k_2[] adapters = new k_2[4];
        // The first candidate exists only on a Dalvik VM at API level 29 or later; otherwise its
        // slot is null.
        if (u7.f_2.n("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29) {
            dalvikAtLeastQ = true;
        }
        adapters[0] = dalvikAtLeastQ ? new he.a_2() : null;
        adapters[1] = new j_2(he.f_2.f);
        adapters[2] = new j_2(i_2.a);
        adapters[3] = new j_2(he.g_2.a);
        ArrayList arrayList = new ArrayList();
        // Keep only the adapters that are supported on this device
        for (Object obj : ea.i_2.x(adapters)) {
            if (((k_2) obj).c()) {
                arrayList.add(obj);
            }
        }
        this.socketAdapters = arrayList;
    }

    @Override
    public je.c_2 b(X509TrustManager x509TrustManager) {
        je.c_2 cleaner = null;
        X509TrustManagerExtensions x509TrustManagerExtensions = null;
        // X509TrustManagerExtensions throws IllegalArgumentException for a trust manager it cannot
        // wrap. The exception is swallowed, so the code falls back to a je.a_2 built from
        // c(x509TrustManager).
        try {
            x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException unused) {
        }
        if (x509TrustManagerExtensions != null) {
            cleaner = new he.b_2(x509TrustManager, x509TrustManagerExtensions);
        }
        if (cleaner != null) {
            return cleaner;
        }
        return new je.a_2(c(x509TrustManager));
    }

    @Override
    public void d(SSLSocket socket, String str, List<? extends b0_2> protocols) {
        Object obj;
        u7.f_2.s(protocols, "protocols");
        Iterator<k_2> it = this.socketAdapters.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((k_2) obj).a(socket)) {
                break;
            }
        }
        // With no accepting adapter, the call does nothing.
        k_2 adapter = (k_2) obj;
        if (adapter != null) {
            adapter.d(socket, str, protocols);
        }
    }

    @Override
    public String f(SSLSocket socket) {
        Object obj;
        Iterator<k_2> it = this.socketAdapters.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((k_2) obj).a(socket)) {
                break;
            }
        }
        // Null when no adapter accepts the socket.
        k_2 adapter = (k_2) obj;
        if (adapter != null) {
            return adapter.b(socket);
        }
        return null;
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean h(String str) {
        u7.f_2.s(str, "hostname");
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(str);
    }
}
