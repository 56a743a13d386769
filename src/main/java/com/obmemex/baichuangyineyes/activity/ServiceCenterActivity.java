/*
 * Static service-center screen that gives BaseActivity only its layout and title, with no views to
 * bind and no data to load.
 */
package com.obmemex.baichuangyineyes.activity;

import com.obmemex.baichuangyineyes.R;

public class ServiceCenterActivity extends BaseActivity{
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_servicecenter;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected String getStringTitle() {
        return getResources().getString(R.string.service_center);
    }

    @Override
    protected void initData() {

    }
}
