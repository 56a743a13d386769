package com.videogo.openapi;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.videogo.exception.BaseException;

/**
 * Stand-in for the camera-cloud SDK's player (not served by any registry; no video is decoded):
 * it plays only a known, online camera, and marks the surface with the camera's colour.
 */
public class EZPlayer {
    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private SurfaceHolder holder;
    private boolean playing;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public boolean setSurfaceHold(SurfaceHolder holder) {
        this.holder = holder;
        return true;
    }

    public boolean startRealPlay() {
        try {
            sdk.onlineDevice(deviceSerial, cameraNo);
        } catch (BaseException e) {
            return false;
        }
        playing = true;
        Canvas canvas = holder == null ? null : holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(0xff000000 | (deviceSerial + cameraNo).hashCode());
            holder.unlockCanvasAndPost(canvas);
        }
        return true;
    }

    public boolean stopRealPlay() {
        playing = false;
        return true;
    }
}
