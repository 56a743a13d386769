/*
 * Final screen of device network setup. Any click routed to onClick closes it after BaseActivity's
 * handling.
 */
package com.obmemex.baichuangyineyes.activity;

import android.view.View;

import com.obmemex.baichuangyineyes.R;

public class WifiConfigCompleteActivity extends BaseActivity {
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_wificonfigcomplete;
    }

    @Override
    protected void initView() {
        // Only the complete button is wired here, so it is the button that ends the screen.
        findViewById(R.id.btn_complete).setOnClickListener(this);
    }

    @Override
    protected String getStringTitle() {
        return getString(R.string.config_complete);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //设备配网完成
        finish();
    }
}
