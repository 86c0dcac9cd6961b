package eu.obvano.data.network.utils;

import model.DeviceType;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

/**
 * Maps the JSON device type string to a DeviceType, one shared instance per known value.
 */
public final class DeviceTypeAdapter {
    @FromJson
    public final DeviceType fromJson(String str) {
        // Matching is exact and case-sensitive, so "Android" becomes DeviceType.Other("Android").
        return str == null
                ? null
                : !str.equals("android")
                ? !str.equals("android tv")
                ? !str.equals("ios")
                ? !str.equals("tizen")
                ? !str.equals("tvos")
                ? !str.equals("webos")
                ? !str.equals("web player") ? new DeviceType.Other(str) : DeviceType.WebPlayer.INSTANCE
                : DeviceType.WebOs.INSTANCE
                : DeviceType.TvOs.INSTANCE
                : DeviceType.Tizen.INSTANCE
                : DeviceType.Ios.INSTANCE
                : DeviceType.AndroidTv.INSTANCE
                : DeviceType.Android.INSTANCE;
    }

    @ToJson
    public final String toJson(DeviceType deviceType) {
        // Writing relies on getName giving back the same string that fromJson matched.
        return deviceType == null ? null : deviceType.getName();
    }
}
