/*
 * Row callbacks: Clicked passes the row's ViewPager, and childClicked passes a tapped child view.
 */
package com.obmemex.baichuangyineyes.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

public interface AdapterClickListener {
    void Clicked(View v,ViewPager vp);
    void childClicked(View v);
}
