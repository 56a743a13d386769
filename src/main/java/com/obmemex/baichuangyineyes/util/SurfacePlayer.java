/*
 * Plays live video from a device's first camera. The view and the device info must both be set
 * first. startPlay then asks the SDK for a player, attaches it to the view's SurfaceHolder and
 * starts real-time play. stopPlay hands the player back to the SDK.
 */
package com.obmemex.baichuangyineyes.util;

import android.view.SurfaceView;

import com.obmemex.baichuangyineyes.App;
import com.obmemex.baichuangyineyes.ez_play.EZUtils;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * Plays a device's first camera on a SurfaceView through the SDK's player.
 */
public class SurfacePlayer {
    private SurfaceView surfaceView;
    private EZDeviceInfo mDeviceInfo;
    private EZPlayer mEZPlayer;

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setmDeviceInfo(EZDeviceInfo mDeviceInfo) {
        this.mDeviceInfo = mDeviceInfo;
    }

    public void startPlay() {
        // Camera index 0 is used, so on a multi-camera device only the first camera plays.
        EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(mDeviceInfo, 0);
        mEZPlayer = App.getOpenSDK().createPlayer(cameraInfo.getDeviceSerial(), cameraInfo.getCameraNo());
        mEZPlayer.setSurfaceHold(surfaceView.getHolder());
        mEZPlayer.startRealPlay();
    }

    public void stopPlay() {
        // This guard lets stopPlay run safely when startPlay was never called.
        if (mEZPlayer != null) {
            App.getOpenSDK().releasePlayer(mEZPlayer);
        }
    }
}
