package com.obmemex.baichuangyineyes.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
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

    /**
     * Makes the phone join the network: its saved configuration of that SSID if it has one, else a
     * new one without a key.
     */
    public void connect(String ssid) {
        String quoted = "\"" + ssid + "\"";
        List<WifiConfiguration> saved = wifiManager.getConfiguredNetworks();
        if (saved != null) {
            for (WifiConfiguration config : saved) {
                if (quoted.equals(config.SSID)) {
                    wifiManager.enableNetwork(config.networkId, true);
                    return;
                }
            }
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
    }
}
