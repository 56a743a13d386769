package com.obmemex.baichuangyineyes.activity;

import com.obmemex.baichuangyineyes.R;

/**
 * Static announcement page: only the layout and title are set.
 */
public class SpecialActivity extends BaseActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_special;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected String getStringTitle() {
        return getResources().getString(R.string.special_announcement);
    }

    @Override
    protected void initData() {

    }
}
