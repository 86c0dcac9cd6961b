package eu.obvano.data.network.utils;

import app.model.Platform;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

/**
 * Maps the JSON device type string to a Platform, one shared instance per known value.
 */
public final class DeviceTypeAdapter {
    @FromJson
    public final Platform fromJson(String str) {
        // Matching is exact and case-sensitive, so "Android" becomes Platform.Unknown("Android").
        return str == null
                ? null
                : !str.equals("android")
                ? !str.equals("android tv")
                ? !str.equals("ios")
                ? !str.equals("tizen")
                ? !str.equals("tvos")
                ? !str.equals("webos")
                ? !str.equals("web player") ? new Platform.Unknown(str) : Platform.WebPlayer.INSTANCE
                : Platform.WebOs.INSTANCE
                : Platform.TvOs.INSTANCE
                : Platform.Tizen.INSTANCE
                : Platform.Ios.INSTANCE
                : Platform.AndroidTv.INSTANCE
                : Platform.Android.INSTANCE;
    }

    @ToJson
    public final String toJson(Platform deviceType) {
        // Writing relies on getName giving back the same string that fromJson matched.
        return deviceType == null ? null : deviceType.getName();
    }
}
