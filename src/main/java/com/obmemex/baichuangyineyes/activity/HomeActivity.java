/*
 * The home screen. It puts the player fragment into home_fragment and wires nine entry buttons to
 * their screens. entryIds and screens are parallel arrays: the button at index i opens the
 * activity at the same index, so a new entry must be added to both at the same position.
 */
package com.obmemex.baichuangyineyes.activity;

import android.content.Intent;
import android.view.View;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.fragment.PlayerFragMent;

/**
 * Opened after login: the device list, and an entry to each of the other screens.
 */
public class HomeActivity extends BaseActivity {
    private final int[] entryIds = {R.id.btn_split_screen, R.id.btn_photo_book, R.id.btn_my_shared, R.id.btn_mall,
            R.id.btn_tools, R.id.btn_normal_setting, R.id.btn_service_center, R.id.btn_special, R.id.btn_welcome};
    private final Class<?>[] screens = {NinePointScreenActivity.class, MyPhotoBookActivity.class,
            MySharedActivity.class, MyGoodsActivity.class, ToolsActiviy.class, NormalSettingActivity.class,
            ServiceCenterActivity.class, SpecialActivity.class, WelcomeActivity.class};

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.home_fragment, new PlayerFragMent()).commit();
        for (int id : entryIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected String getStringTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick handles the back control first. Its id is not in entryIds, so no screen
        // starts for it. For example, a tap on btn_mall matches index 3 and starts
        // MyGoodsActivity.
        for (int i = 0; i < entryIds.length; i++) {
            if (v.getId() == entryIds[i]) {
                startActivity(new Intent(this, screens[i]));
            }
        }
    }
}
