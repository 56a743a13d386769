/*
 * Takes a snapshot from one camera off the main thread. run reads the serial, camera number and
 * handler once, so every setter must be called before start. On success the picture URL is sent in
 * a message with what 0. On an SDK error only a log line is written, and the handler receives
 * nothing.
 */
package com.obmemex.baichuangyineyes.thread;

import android.os.Handler;
import android.os.Message;

import com.obmemex.baichuangyineyes.App;
import com.obmemex.baichuangyineyes.util.LogUtils;
import com.videogo.exception.BaseException;

/**
 * Captures a camera's picture through the SDK and hands its URL to the handler as msg.obj.
 */
public class CapturePictureThread extends Thread {
    private String deviceSerial;
    private int cameraNo;
    private Handler handler;

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // This is a blocking network call, which is why it runs on this thread rather than the
            // handler's.
            String url = App.getOpenSDK().capturePicture(deviceSerial, cameraNo);
            handler.sendMessage(handler.obtainMessage(0, url));
        } catch (BaseException e) {
            LogUtils.e("抓图失败=" + e.getErrorCode());
        }
    }
}
