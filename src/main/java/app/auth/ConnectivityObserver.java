/*
 * Holds the device's network state for the rest of the app and publishes changes of the overall
 * and Ethernet connection as flows. Its ConnectivityCallback, registered by registerCallback and
 * removed by unregisterCallback, writes the state through the setters, the two static helpers and
 * the address fields. setConnected(false) cascades into clearing both transport flags. Separately,
 * a lazily built list of Ethernet MAC addresses, with a fallback value, is served by
 * getLocalIpAddresses.
 */
package app.auth;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import org.koin.core.Koin;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.jvm.functions.Function0;
import org.koin.core.component.KoinComponent;
import timber.log.Timber;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.LazyKt;

public final class ConnectivityObserver implements KoinComponent {
  public final ConnectivityManager connectivityManager;
  /**
   * Becomes the only entry of the address list when no Ethernet interface yields a MAC address.
   */
  public final String fallbackAddress;
  public final WifiManager wifiManager;
  /**
   * Guards registerCallback and unregisterCallback so each reaches the platform only when the
   * registration state actually changes.
   */
  public boolean callbackRegistered;
  public final Lazy localMacAddresses;
  public final MutableSharedFlow<Boolean> isConnectedEvents;
  public final Flow<Boolean> isConnectedFlow;
  public final MutableSharedFlow<Boolean> ethernetConnectedEvents;
  public final Flow<Boolean> ethernetConnectedFlow;
  public final ConnectivityCallback networkCallback;

  public boolean connected;
  public boolean connectedViaEthernet;
  public boolean connectedViaWifi;
  public String wifiSsid;

  /**
   * Written directly by the callback; they start empty and are never set to null.
   */
  public List<String> ethernetIpAddresses;
  public List<String> wifiIpAddresses;

  public ConnectivityObserver(ConnectivityManager connectivityManager, String fallbackAddress, WifiManager wifiManager) {
    this.connectivityManager = connectivityManager;
    this.fallbackAddress = fallbackAddress;
    this.wifiManager = wifiManager;

    this.localMacAddresses = LazyKt.lazy(new MacAddressLoader());

    this.ethernetIpAddresses = EmptyList.INSTANCE;
    this.wifiIpAddresses = EmptyList.INSTANCE;

    // No replay, so a change emitted while nobody collects is dropped rather than
    // queued.
    this.isConnectedEvents = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
    this.isConnectedFlow = isConnectedEvents;

    // Same settings as isConnectedEvents, so tryEmit always succeeds and a collector that falls
    // behind sees only the latest Ethernet value.
    this.ethernetConnectedEvents = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
    this.ethernetConnectedFlow = ethernetConnectedEvents;

    this.networkCallback = new ConnectivityCallback(this);
  }

  @Override
  public Koin getKoin() {
    return KoinComponent.DefaultImpls.getKoin(this);
  }

  /**
   * @see ConnectivityCallback.onAvailable
   * @see ConnectivityCallback.onLost
   * @see ConnectivityCallback.onUnavailable
   */
  public final void setConnected(boolean connected) {
    Timber.d("isConnected: %b", connected);
    // Only real changes reach the flow: repeating true or false emits nothing, though the log line
    // above still prints.
    boolean emit = this.connected != connected;
    this.connected = connected;
    if (emit) {
      isConnectedEvents.tryEmit(connected);
    }
    // Losing the connection also clears the transports, so ethernetConnectedFlow emits false if
    // Ethernet was on.
    if (connected == false) {
      Timber.d("isConnectedToInternet: %b", false);
      setConnectedViaEthernet(false);
      setConnectedViaWifi(false);
    }
  }

  /**
   * @see ConnectivityCallback.onCapabilitiesChanged
   */
  /** Multicast streams are received over the wired network only. */
  public final boolean isMulticastEnabled() {
    return connectedViaEthernet;
  }

  public final void setConnectedViaEthernet(boolean connectedViaEthernet) {
    Timber.d("isConnectedViaEthernet: %b", connectedViaEthernet);
    boolean emit = this.connectedViaEthernet != connectedViaEthernet;
    this.connectedViaEthernet = connectedViaEthernet;
    if (emit) {
      ethernetConnectedEvents.tryEmit(connectedViaEthernet);
    }
  }

  /**
   * @see ConnectivityCallback.onCapabilitiesChanged
   */
  public final void setConnectedViaWifi(boolean connectedViaWifi) {
    Timber.d("isConnectedViaWifi: %b", connectedViaWifi);
    // Unlike the Ethernet setter this publishes nothing; no flow carries Wi-Fi changes.
    this.connectedViaWifi = connectedViaWifi;
  }

  /** Hex MAC addresses of the non-loopback "eth" interfaces, or the fallback address when there are none. */
  private final class MacAddressLoader extends Lambda implements Function0 {
    MacAddressLoader() {
      super(0);
    }

    @Override
    public Object invoke() {
      try {
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
        List<NetworkInterface> interfaces = Collections.list(networkInterfaces);
        ArrayList<String> macAddresses = new ArrayList<>();
        // Only non-loopback interfaces whose display name starts with "eth", compared
        // case-sensitively, are used.
        for (NetworkInterface iface : interfaces) {
          String macAddress = null;
          if (!iface.isLoopback()) {
            String displayName = iface.getDisplayName();
            if (displayName != null && StringsKt.startsWith(displayName, "eth", false)) {
              byte[] macBytes = iface.getHardwareAddress();
              if (macBytes != null) {
                StringBuilder sb = new StringBuilder();

                for (byte b : macBytes) {
                  // Each byte becomes two upper-case hex digits with no separator, negative bytes
                  // included, so bytes 0x02, 0xAB, 0x0C give "02AB0C".
                  sb.append(String.format("%02X", b));
                }

                String hex = sb.toString();

                // An empty hardware address gives an empty string and is skipped.
                if (!StringsKt.isBlank(hex)) {
                  macAddress = hex;
                }
              }
            }
          }
          if (macAddress == null) {
            continue;
          }
          macAddresses.add(macAddress);
        }

        // The result is never empty: with no Ethernet MAC it is a one-item list of
        // fallbackAddress.
        return macAddresses.isEmpty() ? CollectionsKt.listOf(fallbackAddress) : macAddresses;
      } catch (Throwable thrown) {
        // Rethrows checked failures such as SocketException unwrapped; the lazy value stays unset,
        // so the next read tries again.
        throw sneakyThrow(thrown);
      }
    }

    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  public final List<String> getLocalIpAddresses() {
    // Computed on the first call and then cached, so interfaces that appear later are not seen.
    return (List) localMacAddresses.getValue();
  }

  public final void registerCallback() {
    if (!callbackRegistered) {
      callbackRegistered = true;
      NetworkRequest.Builder builder = new NetworkRequest.Builder();
      NetworkRequest request = builder.build();
      connectivityManager.registerNetworkCallback(request, networkCallback);
    }
  }

  public static final void logConnectedToInternet(ConnectivityObserver observer, boolean connected) {
    Timber.d("isConnectedToInternet: %b", connected);
  }

  public static final void setWifiSsid(ConnectivityObserver observer, String ssid) {
    Timber.d("wifiSsid: %s", ssid);
    // Strips one double quote from each end, because getSSID returns UTF-8 names in quotes; a
    // value read as "Home" with quotes is stored as Home, and an unquoted name is kept unchanged.
    observer.wifiSsid = ssid == null ? null : StringsKt.removeSuffix(StringsKt.removePrefix(ssid, "\""), "\"");
  }

  // modules: MainApp stops listening when the app goes to the background.
  /** Undoes registerCallback (MainApp's onStop); registerCallback registers again on the next start. */
  public final void unregisterCallback() {
    if (callbackRegistered) {
      callbackRegistered = false;
      connectivityManager.unregisterNetworkCallback(networkCallback);
    }
  }
}
