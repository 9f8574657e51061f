package com.espressif.iot.esptouch.demo_activity;

import android.content.Context;
import android.net.wifi.WifiManager;

/** Part of the stand-in for Espressif's ESP-Touch library: the phone's current Wi-Fi connection. */
public class EspWifiAdminSimple {
    private final WifiManager wifiManager;

    public EspWifiAdminSimple(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /** The SSID without the quotes that Android puts around a name it could read as text. */
    public String getWifiConnectedSsid() {
        String ssid = wifiManager.getConnectionInfo().getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public String getWifiConnectedBssid() {
        return wifiManager.getConnectionInfo().getBSSID();
    }

    /** The name as the task sends it: the task's message carries it as UTF-8 text, unchanged. */
    public String getWifiConnectedSsidAscii(String ssid) {
        return ssid;
    }
}
