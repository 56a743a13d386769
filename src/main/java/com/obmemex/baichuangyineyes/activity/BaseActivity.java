/*
 * Builds every screen from a shared frame. onCreate inflates the common base layout, puts the
 * subclass layout inside its fl_content container, and then calls the subclass hooks in a fixed
 * order. Subclasses that override onClick must still pass the back control's click to super, or
 * the back control stops closing the screen.
 */
package com.obmemex.baichuangyineyes.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.R;

/**
 * Puts the screen's layout under a title bar whose back control closes the screen. initData runs
 * before the title is read and before initView.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected View activity_base;

    protected abstract int getLayoutResID();

    protected abstract void initView();

    protected abstract String getStringTitle();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so this view becomes the content view itself. It is kept in a
        // field so subclasses can reach views of the frame.
        activity_base = getLayoutInflater().inflate(R.layout.activity_base, null);
        getLayoutInflater().inflate(getLayoutResID(), (ViewGroup) activity_base.findViewById(R.id.fl_content));
        setContentView(activity_base);
        initData();
        String title = getStringTitle();
        // A null or empty title hides the whole title bar, including the back control. That
        // control still gets its listener below.
        if (TextUtils.isEmpty(title)) {
            activity_base.findViewById(R.id.rl_title).setVisibility(View.GONE);
        } else {
            ((TextView) activity_base.findViewById(R.id.tv_title)).setText(title);
        }
        activity_base.findViewById(R.id.iv_back).setOnClickListener(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
