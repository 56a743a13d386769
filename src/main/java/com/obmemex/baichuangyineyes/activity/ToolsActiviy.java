/*
 * Tools menu whose one bound button opens WifiConfigActivtity.
 */
package com.obmemex.baichuangyineyes.activity;

import android.content.Intent;
import android.view.View;

import com.obmemex.baichuangyineyes.R;

public class ToolsActiviy extends BaseActivity {
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_tools;
    }

    @Override
    protected void initView() {
        // Only the Wi-Fi config button is wired. Other views in the layout get no listener here.
        findViewById(R.id.btn_config_wifi).setOnClickListener(this);
    }

    @Override
    protected String getStringTitle() {
        return getResources().getString(R.string.mytools);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_config_wifi:
                //设备配网
                Intent configIntent = new Intent(this,WifiConfigActivtity.class);
                startActivity(configIntent);
                // Because this menu finishes here, leaving the Wi-Fi setup screen goes past the
                // menu instead of back to it.
                finish();
                break;
        }
    }
}
