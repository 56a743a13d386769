/*
 * Gives BaseActivity layout id 0, a null title and empty view and data hooks, so it sets nothing
 * up itself.
 */
package com.obmemex.baichuangyineyes.activity;

/**
 * @函数功能解释:播放界面
 **/

public class PlayerActivity extends BaseActivity {
    @Override
    protected int getLayoutResID() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected String getStringTitle() {
        return null;
    }

    @Override
    protected void initData() {

    }
}
