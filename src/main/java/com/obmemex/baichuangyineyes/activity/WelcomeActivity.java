/*
 * Welcome pager. initData inflates four pages, each labelled with its position, and initView hands
 * that list to a MyViewPagerAdapter set on the ViewPager.
 */
package com.obmemex.baichuangyineyes.activity;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.adapter.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    private List<View> list;
    private ViewPager viewPager;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.welcome_page);
        MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter();
        pagerAdapter.setList(list);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected String getStringTitle() {
        return "";
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // Four pages. The label uses i+1, so the pages read 1 through 4 rather than 0 through 3.
        for (int i = 0; i < 4; i++) {
            // Inflated with no parent. Each view is only collected here, not attached.
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_viewpage_welcome, null);
            TextView pageLabel = (TextView) inflate.findViewById(R.id.tv_viewpager_show);
            pageLabel.setText("我是第"+(i+1)+"个页面");
            list.add(inflate);
        }
    }
}
