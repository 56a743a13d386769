/*
 * Plays one device's live stream on a SurfaceView through SurfacePlayer. BaseActivity calls
 * initData first, so the device is read from the intent before getStringTitle uses its name and
 * before initView hands it to the player and starts playback. onDestroy stops the player.
 */
package com.obmemex.baichuangyineyes.ez_play;

import android.view.SurfaceView;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.activity.BaseActivity;
import com.obmemex.baichuangyineyes.util.SurfacePlayer;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * Live view of the device passed as "com.videogo.EXTRA_DEVICE_INFO"; playback stops when the
 * screen closes.
 */
public class EZRealPlayActivity extends BaseActivity {
    private EZDeviceInfo deviceInfo;
    private SurfacePlayer player;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_realplay;
    }

    @Override
    protected void initView() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.realplay_sv);
        player = new SurfacePlayer();
        player.setSurfaceView(surfaceView);
        player.setmDeviceInfo(deviceInfo);
        player.startPlay();
    }

    @Override
    protected String getStringTitle() {
        return deviceInfo.getDeviceName();
    }

    @Override
    protected void initData() {
        // The title and the player both dereference deviceInfo, so the extra must be present.
        deviceInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the stream once the screen is torn down, so playback does not keep running without
        // its surface.
        player.stopPlay();
    }
}
