/*
 * Koin factory that builds a ConnectivityObserver from the connectivity manager, an optional boot
 * MAC address and the Wi-Fi manager, both managers obtained through the scope's Android context.
 */
package app.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import app.auth.ConnectivityObserver
import org.koin.core.parameter.ParametersHolder as a_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object MacAddressFactory : Lambda<ConnectivityObserver>(2), Function2<Scope, a_2, ConnectivityObserver> {
    override fun invoke(
        scope: Scope,
        parametersHolder: a_2
    ): ConnectivityObserver {
        val service = scope.androidContext().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        var macAddress: String? = null

        // Reads the boot MAC address through the hidden SystemProperties API; any failure yields null
        val bootMac: String? = try {
            val method = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            // The receiver is null because get is static; a non-String result becomes null through
            // as?.
            method?.invoke(null, "ro.boot.mac") as? String
        } catch (e: Throwable) {
            null
        }

        // Colons are stripped, so "aa:bb:cc" becomes "aabbcc"; a null or blank result leaves
        // macAddress null.
        bootMac?.replace(":", "")?.let { mac ->
            if (mac.isNotBlank()) {
                macAddress = mac
            }
        }

        val wifiService = (scope.androidContext().applicationContext.getSystemService(
            Context.WIFI_SERVICE
        ) as WifiManager)

        // macAddress reaches the observer as null whenever the property is absent, blank or
        // unreadable.
        return ConnectivityObserver(service, macAddress, wifiService)
    }
}
