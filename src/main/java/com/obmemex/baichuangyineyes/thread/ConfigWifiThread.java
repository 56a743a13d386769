/*
 * Runs the SDK's Wi-Fi configuration call on its own thread for one device serial. Only when that
 * call returns without a BaseException does it post a FINISH_ACTIVTIY_TYPE bus event and then
 * start WifiConfigCompleteActivity from the stored context. On failure it logs the SDK error code
 * and stops, so no event is posted and no screen opens.
 */
package com.obmemex.baichuangyineyes.thread;

import android.content.Context;
import android.content.Intent;

import com.obmemex.baichuangyineyes.App;
import com.obmemex.baichuangyineyes.activity.WifiConfigCompleteActivity;
import com.obmemex.baichuangyineyes.bean.BusDevicesBean;
import com.obmemex.baichuangyineyes.common.CodeCommon;
import com.obmemex.baichuangyineyes.util.LogUtils;
import com.videogo.exception.BaseException;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the network's name and password to the device through the SDK; on success the setup
 * screen is closed (FINISH_ACTIVTIY_TYPE) and the completion screen opens.
 */
public class ConfigWifiThread extends Thread {
    private final Context context;
    private final String ssid;
    private final String password;
    private final String deviceSerial;

    public ConfigWifiThread(Context context, String ssid, String password, String deviceSerial) {
        this.context = context;
        this.ssid = ssid;
        this.password = password;
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void run() {
        try {
            // The bus event and the new screen below are reached only when this call returns
            // normally; the return in the catch skips both.
            App.getOpenSDK().startConfigWifi(deviceSerial, ssid, password);
        } catch (BaseException e) {
            LogUtils.e("配网失败=" + e.getErrorCode());
            return;
        }
        BusDevicesBean bean = new BusDevicesBean();
        // The event goes out before the completion screen is started, so subscribers get the close
        // request first.
        bean.setType(CodeCommon.FINISH_ACTIVTIY_TYPE);
        EventBus.getDefault().post(bean);
        context.startActivity(new Intent(context, WifiConfigCompleteActivity.class));
    }
}
