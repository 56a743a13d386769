/*
 * A base for fragments that inflate a layout and then set up their views. onCreateView inflates
 * getLayoutId without attaching it to the container, because the fragment manager attaches the
 * returned view. The view is stored in inflate before initView runs, so subclasses can look up
 * views in it.
 */
package com.obmemex.baichuangyineyes.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() into inflate, then calls initView.
 */
public abstract class BaseFragMent extends Fragment {
    protected View inflate;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(getLayoutId(), container, false);
        initView();
        return inflate;
    }
}
