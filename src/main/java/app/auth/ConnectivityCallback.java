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
import collections.EmptyLists;
import okhttp3.ConnectionPool;
import container.Container;
import injection.Component;
import timber.log.Timber;
import network.NetworkClient;
import qualifiers.NamedQualifier;
import kotlin.jvm.internal.Reflection;

/**
 * Translates platform network callbacks into ConnectivityObserver state and resets client
 * connection pools when a network appears.
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
  public final ConnectivityObserver observer;

  public ConnectivityCallback(ConnectivityObserver observer) {
    super();
    this.observer = observer;
  }

  @Override
  public void onAvailable(Network network) {
    Intrinsics.checkNotNullParameter(network, "network");
    Timber.d("onAvailable(network: %s)", network);
    observer.setConnected(true);
    // Before API 26 the capability and link callbacks are not delivered right after onAvailable,
    // so their work is repeated here.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      NetworkCapabilities capabilities = observer.connectivityManager.getNetworkCapabilities(network);
      Timber.d("onAvailable().capabilities: %s", capabilities);
      // Null capabilities count as neither ethernet nor wifi.
      observer.setConnectedViaEthernet(capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
      observer.setConnectedViaWifi(capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
      ConnectivityObserver.logConnectedToInternet(observer, capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
      LinkProperties linkProperties = observer.connectivityManager.getLinkProperties(network);
      Timber.d("onAvailable().linkProperties: %s", linkProperties);
      List ethernetIpAddress;
      // Reads the flag just set above, so the setter must run before this block.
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
        // Missing link properties give an empty list, never null.
        ethernetIpAddress = ethernetIpAddress == null ? EmptyLists.INSTANCE : ethernetIpAddress;
      } else {
        ethernetIpAddress = EmptyLists.INSTANCE;
      }
      Timber.d("ethernetIpAddress: %s", ethernetIpAddress);
      observer.ethernetIpAddresses = ethernetIpAddress;
      List wifiIpAddress;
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
        wifiIpAddress = wifiIpAddress == null ? EmptyLists.INSTANCE : wifiIpAddress;
      } else {
        wifiIpAddress = EmptyLists.INSTANCE;
      }
      Timber.d("wifiIpAddress: %s", wifiIpAddress);
      observer.wifiIpAddresses = wifiIpAddress;
      WifiInfo connectionInfo;
      String wifiSsids;
      // The SSID is only queried while on wifi; otherwise it is cleared to null.
      if (observer.connectedViaWifi && (connectionInfo = observer.wifiManager.getConnectionInfo()) != null) {
        wifiSsids = connectionInfo.getSSID();
      } else {
        wifiSsids = null;
      }
      ConnectivityObserver.setWifiSsid(observer, wifiSsids);
    }
    // Drops pooled connections from the old network for each named client so the next requests
    // open fresh ones.
    try {
      Container providerScope = Component.DefaultImpls.getScope(observer);
      NamedQualifier providerQualifier = new NamedQualifier("Provider");
      NetworkClient providerClient = (NetworkClient) providerScope.registry.rootScope.get(
          Reflection.getOrCreateKotlinClass(NetworkClient.class), providerQualifier, null);
      // A client or pool that is not present is skipped, not an error.
      if (providerClient != null) {
        ConnectionPool connections = providerClient.connections;
        if (connections != null) {
          connections.reset();
        }
      }
      Container mwProviderScope = Component.DefaultImpls.getScope(observer);
      NamedQualifier mwProviderQualifier = new NamedQualifier("MwProvider");
      NetworkClient mwProviderClient = (NetworkClient) mwProviderScope.registry.rootScope.get(
          Reflection.getOrCreateKotlinClass(NetworkClient.class), mwProviderQualifier, null);
      if (mwProviderClient != null) {
        ConnectionPool connections = mwProviderClient.connections;
        if (connections != null) {
          connections.reset();
        }
      }
      Container smsScope = Component.DefaultImpls.getScope(observer);
      NamedQualifier smsQualifier = new NamedQualifier("Sms");
      NetworkClient smsClient = (NetworkClient) smsScope.registry.rootScope.get(
          Reflection.getOrCreateKotlinClass(NetworkClient.class), smsQualifier, null);
      if (smsClient != null) {
        ConnectionPool connections = smsClient.connections;
        if (connections != null) {
          connections.reset();
        }
      }
      Container mwScope = Component.DefaultImpls.getScope(observer);
      NamedQualifier mwQualifier = new NamedQualifier("Mw");
      NetworkClient mwClient = (NetworkClient) mwScope.registry.rootScope.get(
          Reflection.getOrCreateKotlinClass(NetworkClient.class), mwQualifier, null);
      if (mwClient != null) {
        ConnectionPool connections = mwClient.connections;
        if (connections != null) {
          connections.reset();
        }
      }
      Container widevineProxyScope = Component.DefaultImpls.getScope(observer);
      NamedQualifier widevineProxyQualifier = new NamedQualifier("WidevineProxy");
      NetworkClient widevineProxyClient = (NetworkClient) widevineProxyScope.registry.rootScope.get(
          Reflection.getOrCreateKotlinClass(NetworkClient.class), widevineProxyQualifier, null);
      if (widevineProxyClient != null) {
        ConnectionPool connections = widevineProxyClient.connections;
        if (connections != null) {
          connections.reset();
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
    // Capability updates set the transport flags that onLinkPropertiesChanged reads afterwards.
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
    // Addresses are taken only for the transport currently flagged; the other list is emptied.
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
      ethernetIpAddress = EmptyLists.INSTANCE;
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
      wifiIpAddress = EmptyLists.INSTANCE;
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
    // A lost network clears the connected state and, through setConnected, both transports.
    observer.setConnected(false);
  }

  @Override
  public void onUnavailable() {
    Timber.d("onUnavailable()");
    observer.setConnected(false);
  }
}
