/*
 * Fetches the account's camera devices from the EZOpenSDK cloud each time the service is started,
 * and caches them in the static map keyed by device serial. Every start launches a new thread and
 * results arrive later, so readers of map may find it empty or only partly filled.
 */
package com.obmemex.baichuangyineyes.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obmemex.baichuangyineyes.App;
import com.obmemex.baichuangyineyes.util.LogUtils;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the account's cloud devices on a background thread into map, keyed by device serial.
 */
public class MyService extends Service {
    /**
     * A concurrent map, because the loader thread writes while other threads may read. Entries are
     * only added or replaced here, never removed.
     */
    public static Map<String, EZDeviceInfo> map = new ConcurrentHashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // getDeviceList is a blocking network call, hence the thread. Page 0 with size
                    // 20 asks for the first page, so at most 20 devices are loaded per start.
                    for (EZDeviceInfo info : App.getOpenSDK().getDeviceList(0, 20)) {
                        map.put(info.getDeviceSerial(), info);
                    }
                } catch (BaseException e) {
                    LogUtils.e("获取设备失败=" + e.getErrorCode());
                }
            }
        }.start();
        // START_NOT_STICKY: if the process is killed, the service is not restarted to fetch again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
