/*
 * Weekday picker for a sharing time range. Each of the seven rows, Monday to Sunday, toggles its
 * own check image when tapped. The chosen days exist only as the images' visibility, which this
 * class does not read back or save.
 */
package com.obmemex.baichuangyineyes.activity;

import android.view.View;

import com.obmemex.baichuangyineyes.R;

public class SharedTimeActivity extends BaseActivity {

    /**
     * Package-private check images, one per weekday, paired with the rl_* rows in initView.
     */
    View ivMonday, ivTuesday, ivWednesday, ivThursday, ivFriday, ivSaturday, ivSunday;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sharedtime;
    }

    @Override
    protected void initView() {

        // Rows and images are bound in the same weekday order. A row's click only touches the
        // image for the same day.
        findViewById(R.id.rl_monday).setOnClickListener(this);
        findViewById(R.id.rl_tuesday).setOnClickListener(this);
        findViewById(R.id.rl_wednesday).setOnClickListener(this);
        findViewById(R.id.rl_thursday).setOnClickListener(this);
        findViewById(R.id.rl_friday).setOnClickListener(this);
        findViewById(R.id.rl_saturday).setOnClickListener(this);
        findViewById(R.id.rl_sunday).setOnClickListener(this);

        ivMonday = findViewById(R.id.iv_monday);
        ivTuesday = findViewById(R.id.iv_tuesday);
        ivWednesday = findViewById(R.id.iv_wednesday);
        ivThursday = findViewById(R.id.iv_thursday);
        ivFriday = findViewById(R.id.iv_friday);
        ivSaturday = findViewById(R.id.iv_saturday);
        ivSunday = findViewById(R.id.iv_sunday);

    }

    @Override
    protected String getStringTitle() {
        return getResources().getString(R.string.shared_time_quantum);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle its own views before the weekday switch runs.
        super.onClick(v);
        // Each day follows the same toggle rule: VISIBLE becomes INVISIBLE and anything else
        // becomes VISIBLE. Tapping Monday twice therefore brings its mark back to its starting
        // state. Using INVISIBLE rather than GONE keeps the row heights steady.
        switch (v.getId()) {
            case R.id.rl_monday:
                ivMonday.setVisibility(ivMonday.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.rl_tuesday:
                ivTuesday.setVisibility(ivTuesday.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.rl_wednesday:
                ivWednesday.setVisibility(ivWednesday.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.rl_thursday:
                ivThursday.setVisibility(ivThursday.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.rl_friday:
                ivFriday.setVisibility(ivFriday.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.rl_saturday:
                ivSaturday.setVisibility(ivSaturday.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.rl_sunday:
                ivSunday.setVisibility(ivSunday.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                break;
        }
    }
}
