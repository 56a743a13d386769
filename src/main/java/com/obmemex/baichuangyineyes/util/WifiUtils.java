package com.obmemex.baichuangyineyes.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiUtils {
    private final WifiManager wifiManager;

    public WifiUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public List<ScanResult> getScanList() {
        return wifiManager.getScanResults();
    }

    /**
     * The connected network's name without the quotes WifiInfo puts around it, so it compares with
     * ScanResult.SSID.
     */
    public String getCurrentWifiInfo() {
        return wifiManager.getConnectionInfo().getSSID().replace("\"", "");
    }
}
