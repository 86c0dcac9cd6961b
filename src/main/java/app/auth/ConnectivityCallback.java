/*
 * Receives the platform's network events for one ConnectivityObserver and turns them into that
 * observer's state: the overall connected flag, whether the network uses Ethernet or Wi-Fi, the
 * addresses on each and the Wi-Fi SSID. onCapabilitiesChanged sets the transport flags, and
 * onLinkPropertiesChanged reads those flags to decide which address list and SSID to fill, so the
 * second depends on the first having run for the same network. onAvailable marks the device
 * connected, does both steps itself before Android 8.0, and evicts idle connections from up to
 * five OkHttp clients found in Koin. onLost clears the state unless another network still offers
 * internet access, and onUnavailable clears it outright.
 */
package app.auth;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import okhttp3.ConnectionPool;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import timber.log.Timber;
import okhttp3.OkHttpClient;
import org.koin.core.qualifier.StringQualifier;
import kotlin.jvm.internal.Reflection;

public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
  /**
   * The one observer this callback updates; handlers write its fields, call its setters and read
   * its connectivityManager and wifiManager.
   */
  public final ConnectivityObserver observer;

  public ConnectivityCallback(ConnectivityObserver observer) {
    super();
    this.observer = observer;
  }

  @Override
  public void onAvailable(Network network) {
    Intrinsics.checkNotNullParameter(network, "network");
    Timber.d("onAvailable(network: %s)", network);
    // Emits on isConnectedFlow only if the flag was false, so a second network coming up sends
    // nothing.
    observer.setConnected(true);
    // From Android 8.0 the framework follows each onAvailable with onCapabilitiesChanged and then
    // onLinkPropertiesChanged, which fill this state; older releases make no such promise, so this
    // block reads capabilities and link properties itself.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      NetworkCapabilities capabilities = observer.connectivityManager.getNetworkCapabilities(network);
      Timber.d("onAvailable().capabilities: %s", capabilities);
      // A null result, for a network already gone, counts as neither Ethernet nor Wi-Fi, and the
      // internet check below as false.
      observer.setConnectedViaEthernet(capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
      observer.setConnectedViaWifi(capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
      // Only logs; no field keeps whether the network reaches the internet.
      ConnectivityObserver.logConnectedToInternet(observer, capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
      LinkProperties linkProperties = observer.connectivityManager.getLinkProperties(network);
      Timber.d("onAvailable().linkProperties: %s", linkProperties);
      List ethernetIpAddress;
      // Addresses are read only for a transport flag set just above; without link properties the
      // list becomes empty rather than null.
      if (observer.connectedViaEthernet) {
        List<LinkAddress> linkAddresses;
        if (linkProperties != null && (linkAddresses = linkProperties.getLinkAddresses()) != null) {
          ArrayList<String> hostAddresses = new ArrayList<>();
          ethernetIpAddress = hostAddresses;
          for (LinkAddress linkAddress : linkAddresses) {
            String hostAddress = linkAddress.getAddress().getHostAddress();
            if (hostAddress == null) {
              continue;
            }
            hostAddresses.add(hostAddress);
          }
        } else {
          ethernetIpAddress = null;
        }
        ethernetIpAddress = ethernetIpAddress == null ? EmptyList.INSTANCE : ethernetIpAddress;
      } else {
        ethernetIpAddress = EmptyList.INSTANCE;
      }
      Timber.d("ethernetIpAddress: %s", ethernetIpAddress);
      observer.ethernetIpAddresses = ethernetIpAddress;
      List wifiIpAddress;
      // Same source as the Ethernet list, so a network reporting both transports puts the same
      // addresses in both lists.
      if (observer.connectedViaWifi) {
        List<LinkAddress> linkAddresses;
        if (linkProperties != null && (linkAddresses = linkProperties.getLinkAddresses()) != null) {
          ArrayList<String> hostAddresses = new ArrayList<>();
          wifiIpAddress = hostAddresses;
          for (LinkAddress linkAddress : linkAddresses) {
            String hostAddress = linkAddress.getAddress().getHostAddress();
            if (hostAddress == null) {
              continue;
            }
            hostAddresses.add(hostAddress);
          }
        } else {
          wifiIpAddress = null;
        }
        wifiIpAddress = wifiIpAddress == null ? EmptyList.INSTANCE : wifiIpAddress;
      } else {
        wifiIpAddress = EmptyList.INSTANCE;
      }
      Timber.d("wifiIpAddress: %s", wifiIpAddress);
      observer.wifiIpAddresses = wifiIpAddress;
      WifiInfo connectionInfo;
      String wifiSsids;
      // The SSID is looked up only on Wi-Fi; on any other transport, or with no connection info,
      // null is passed and the stored SSID is cleared.
      if (observer.connectedViaWifi && (connectionInfo = observer.wifiManager.getConnectionInfo()) != null) {
        wifiSsids = connectionInfo.getSSID();
      } else {
        wifiSsids = null;
      }
      ConnectivityObserver.setWifiSsid(observer, wifiSsids);
    }
    // Runs on every Android version: once a network comes up, each named OkHttp client's idle
    // pooled connections are closed, so later requests open new connections instead of reusing
    // earlier ones.
    try {
      Koin providerScope = KoinComponent.DefaultImpls.getKoin(observer);
      StringQualifier providerQualifier = new StringQualifier("Provider");
      OkHttpClient providerClient = (OkHttpClient) providerScope.getScopeRegistry().getRootScope().getOrNull(
          Reflection.getOrCreateKotlinClass(OkHttpClient.class), providerQualifier, null);
      if (providerClient != null) {
        ConnectionPool connections = providerClient.connectionPool();
        if (connections != null) {
          connections.evictAll();
        }
      }
      Koin mwProviderScope = KoinComponent.DefaultImpls.getKoin(observer);
      StringQualifier mwProviderQualifier = new StringQualifier("MwProvider");
      OkHttpClient mwProviderClient = (OkHttpClient) mwProviderScope.getScopeRegistry().getRootScope().getOrNull(
          Reflection.getOrCreateKotlinClass(OkHttpClient.class), mwProviderQualifier, null);
      if (mwProviderClient != null) {
        ConnectionPool connections = mwProviderClient.connectionPool();
        if (connections != null) {
          connections.evictAll();
        }
      }
      Koin smsScope = KoinComponent.DefaultImpls.getKoin(observer);
      StringQualifier smsQualifier = new StringQualifier("Sms");
      OkHttpClient smsClient = (OkHttpClient) smsScope.getScopeRegistry().getRootScope().getOrNull(
          Reflection.getOrCreateKotlinClass(OkHttpClient.class), smsQualifier, null);
      if (smsClient != null) {
        ConnectionPool connections = smsClient.connectionPool();
        if (connections != null) {
          connections.evictAll();
        }
      }
      Koin mwScope = KoinComponent.DefaultImpls.getKoin(observer);
      StringQualifier mwQualifier = new StringQualifier("Mw");
      OkHttpClient mwClient = (OkHttpClient) mwScope.getScopeRegistry().getRootScope().getOrNull(
          Reflection.getOrCreateKotlinClass(OkHttpClient.class), mwQualifier, null);
      if (mwClient != null) {
        ConnectionPool connections = mwClient.connectionPool();
        if (connections != null) {
          connections.evictAll();
        }
      }
      Koin widevineProxyScope = KoinComponent.DefaultImpls.getKoin(observer);
      StringQualifier widevineProxyQualifier = new StringQualifier("WidevineProxy");
      OkHttpClient widevineProxyClient = (OkHttpClient) widevineProxyScope.getScopeRegistry().getRootScope().getOrNull(
          Reflection.getOrCreateKotlinClass(OkHttpClient.class), widevineProxyQualifier, null);
      if (widevineProxyClient != null) {
        ConnectionPool connections = widevineProxyClient.connectionPool();
        if (connections != null) {
          connections.evictAll();
        }
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  @Override
  public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
    Intrinsics.checkNotNullParameter(network, "network");
    Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
    Timber.d("onCapabilitiesChanged(network: %s, networkCapabilities: %s)", network, networkCapabilities);
    // Can fire repeatedly for the same network; the connected flag is untouched, and only an
    // Ethernet change emits on ethernetConnectedFlow.
    observer.setConnectedViaEthernet(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    observer.setConnectedViaWifi(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
    ConnectivityObserver.logConnectedToInternet(observer, networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
  }

  @Override
  public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
    Intrinsics.checkNotNullParameter(network, "network");
    Intrinsics.checkNotNullParameter(linkProperties, "linkProperties");
    Timber.d("onLinkPropertiesChanged(network: %s, linkProperties: %s)", network, linkProperties);
    List ethernetIpAddress;
    // Reads the transport flags set by the capabilities callback that precedes this one; when
    // neither flag is set, both address lists are emptied and the SSID cleared.
    if (observer.connectedViaEthernet) {
      ArrayList<String> hostAddresses = new ArrayList<>();
      ethernetIpAddress = hostAddresses;
      for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
        String hostAddress = linkAddress.getAddress().getHostAddress();
        if (hostAddress == null) {
          continue;
        }
        hostAddresses.add(hostAddress);
      }
    } else {
      ethernetIpAddress = EmptyList.INSTANCE;
    }
    Timber.d("ethernetIpAddress: %s", ethernetIpAddress);
    observer.ethernetIpAddresses = ethernetIpAddress;
    List wifiIpAddress;
    if (observer.connectedViaWifi) {
      ArrayList<String> hostAddresses = new ArrayList<>();
      wifiIpAddress = hostAddresses;
      for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
        String hostAddress = linkAddress.getAddress().getHostAddress();
        if (hostAddress == null) {
          continue;
        }
        hostAddresses.add(hostAddress);
      }
    } else {
      wifiIpAddress = EmptyList.INSTANCE;
    }
    Timber.d("wifiIpAddress: %s", wifiIpAddress);
    observer.wifiIpAddresses = wifiIpAddress;
    String wifiSsids = null;
    if (observer.connectedViaWifi) {
      WifiInfo connectionInfo = observer.wifiManager.getConnectionInfo();
      if (connectionInfo != null) {
        wifiSsids = connectionInfo.getSSID();
      }
    }
    ConnectivityObserver.setWifiSsid(observer, wifiSsids);
  }

  @Override
  public void onLost(Network network) {
    Intrinsics.checkNotNullParameter(network, "network");
    Timber.d("onLost(network: %s)", network);
    // A lost network clears the connected state and, through setConnected, both transports,
    // unless another network with internet access is still up; then the transports follow it.
    boolean otherNetworkUp = false;
    boolean viaEthernet = false;
    boolean viaWifi = false;
    // The lost network is skipped by equality, since the list may still contain it.
    for (Network other : observer.connectivityManager.getAllNetworks()) {
      if (other.equals(network)) {
        continue;
      }
      NetworkCapabilities capabilities = observer.connectivityManager.getNetworkCapabilities(other);
      // Networks without internet capability, or whose capabilities are already null, do not keep
      // the device connected.
      if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
        continue;
      }
      otherNetworkUp = true;
      // Flags are OR-ed over all remaining networks: losing Wi-Fi while an Ethernet network with
      // internet remains keeps connected true, sets Ethernet true and Wi-Fi false.
      viaEthernet |= capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
      viaWifi |= capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
    if (otherNetworkUp) {
      observer.setConnectedViaEthernet(viaEthernet);
      observer.setConnectedViaWifi(viaWifi);
      return;
    }
    observer.setConnected(false);
  }

  @Override
  public void onUnavailable() {
    Timber.d("onUnavailable()");
    // Handled like a loss with no other network: connected and both transport flags go false.
    observer.setConnected(false);
  }
}
