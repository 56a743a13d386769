package com.obmemex.baichuangyineyes.thread;

import com.obmemex.baichuangyineyes.App;
import com.obmemex.baichuangyineyes.bean.BusStorageBean;
import com.obmemex.baichuangyineyes.common.CodeCommon;
import com.obmemex.baichuangyineyes.util.LogUtils;
import com.videogo.exception.BaseException;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads a device's storage through the SDK and posts it as a GET_STORAGE_TYPE event; a failed read
 * posts no list.
 */
public class LoadStorageStatusThread extends Thread {
    private final String deviceSerial;

    public LoadStorageStatusThread(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public void run() {
        BusStorageBean bean = new BusStorageBean();
        bean.setType(CodeCommon.GET_STORAGE_TYPE);
        try {
            bean.setStorageStatu(App.getOpenSDK().getStorageStatus(deviceSerial));
        } catch (BaseException e) {
            LogUtils.e("获取存储状态失败=" + e.getErrorCode());
        }
        EventBus.getDefault().post(bean);
    }
}
