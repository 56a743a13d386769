/*
 * Picker for five share permissions, one row each. Tapping a row toggles that row's check mark.
 * The selection is held only in the marks' visibility, and nothing here loads it beforehand or
 * reads it afterwards.
 */
package com.obmemex.baichuangyineyes.activity;

import android.view.View;

import com.obmemex.baichuangyineyes.R;

public class SharedPremissActivity extends BaseActivity {

    /**
     * One check mark per row, matched to its row by the ids bound in initView.
     */
    private View video_see;
    private View video_back;
    private View video_telphone;
    private View video_warm;
    private View yunContor;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sharedpremiss;
    }

    @Override
    protected void initView() {
        findViewById(R.id.rl_video_see).setOnClickListener(this);
        findViewById(R.id.rl_back_play).setOnClickListener(this);
        findViewById(R.id.rl_telphone).setOnClickListener(this);
        findViewById(R.id.rl_warm).setOnClickListener(this);
        findViewById(R.id.rl_yuncontor).setOnClickListener(this);

        video_see = findViewById(R.id.selected_check_see);
        video_back = findViewById(R.id.selected_check_backplay);
        video_telphone = findViewById(R.id.selected_check_telphone);
        video_warm = findViewById(R.id.selected_check_warm);
        yunContor = findViewById(R.id.selected_check_yuncontor);
    }

    @Override
    protected String getStringTitle() {
        return getResources().getString(R.string.shared_premiss);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first. Ids not listed here fall through the switch
        // untouched.
        super.onClick(v);
        // Each case turns VISIBLE into INVISIBLE and any other state into VISIBLE. INVISIBLE keeps
        // the mark's space, so the rows do not shift when a mark is toggled.
        switch (v.getId()) {
            case R.id.rl_video_see:
                video_see.setVisibility(video_see.getVisibility()==View.VISIBLE?View.INVISIBLE:View.VISIBLE);
                break;
            case R.id.rl_back_play:
                video_back.setVisibility(video_back.getVisibility()==View.VISIBLE?View.INVISIBLE:View.VISIBLE);
                break;
            case R.id.rl_telphone:
                video_telphone.setVisibility(video_telphone.getVisibility()==View.VISIBLE?View.INVISIBLE:View.VISIBLE);
                break;
            case R.id.rl_warm:
                video_warm.setVisibility(video_warm.getVisibility()==View.VISIBLE?View.INVISIBLE:View.VISIBLE);
                break;
            case R.id.rl_yuncontor:
                yunContor.setVisibility(yunContor.getVisibility()==View.VISIBLE?View.INVISIBLE:View.VISIBLE);
                break;

        }
    }
}
