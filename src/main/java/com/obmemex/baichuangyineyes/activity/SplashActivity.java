/*
 * Splash screen that starts MyService, counts down three seconds on the label, then opens
 * LoginActivity and closes itself. The close button skips straight to login. The countdown is a
 * Handler posting message 17 to itself once a second, started by initData.
 */
package com.obmemex.baichuangyineyes.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.service.MyService;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_tile_splash;
    private SharedPreferences mShared;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        findViewById(R.id.close_btn).setOnClickListener(this);
        tv_tile_splash = (TextView) findViewById(R.id.tv_time);
        //启动服务
        Intent service_intent = new Intent(this, MyService.class);
        startService(service_intent);
    }

    @Override
    protected String getStringTitle() {
        return "";
    }

    @Override
    protected void initData() {
        // Sent immediately, so the first number appears with no delay.
        handler.sendEmptyMessage(17);
    }

    /**
     * Record and capture folder paths under the external storage root, fixed when the class loads.
     */
    public final static String VIDEO_PATH = Environment.getExternalStorageDirectory() + "/demo/record/";
    public final static String CAPTURE_PATH = Environment.getExternalStorageDirectory() + "/demo/capture/";

    private int time = 3;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    if (time > 0) {
                        // The post-decrement shows the value before it drops. With time starting
                        // at 3, the label reads 3, then 2, then 1. The fourth message, at time 0,
                        // opens login about three seconds after the first.
                        tv_tile_splash.setText((time--) + "秒后自动关闭");
                        sendEmptyMessageDelayed(17, 1000);
                    } else {
                        removeMessages(17);
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_btn:
                // Dropping the pending tick stops the countdown from launching LoginActivity a
                // second time.
                handler.removeMessages(17);
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
                break;
        }
    }
}
