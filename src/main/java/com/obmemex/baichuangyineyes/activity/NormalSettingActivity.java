/*
 * Shows the settings layout under the my_setting title string; it wires no views and loads no
 * data, so the screen is whatever the layout defines.
 */
package com.obmemex.baichuangyineyes.activity;

import com.obmemex.baichuangyineyes.R;

/**
 * @描述:设置页面
 **/
public class NormalSettingActivity extends BaseActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_normalsetting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected String getStringTitle() {
        return getResources().getString(R.string.my_setting);
    }


    @Override
    protected void initData() {

    }


}
