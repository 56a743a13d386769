/*
 * Shows a device's storage-card status. initData registers for events and starts
 * LoadStorageStatusThread with the serial from the intent. The result arrives later as a
 * BusStorageBean on the main thread. When the reported list is null or empty, the card-status
 * block is hidden and the no-card text is shown in its place.
 */
package com.obmemex.baichuangyineyes.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.bean.BusStorageBean;
import com.obmemex.baichuangyineyes.common.CodeCommon;
import com.obmemex.baichuangyineyes.thread.LoadStorageStatusThread;
import com.obmemex.baichuangyineyes.util.LogUtils;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaveStatusActivity extends BaseActivity{

    private TextView card_name;
    private TextView card_number;
    private TextView no_card;
    private LinearLayout ll_card_status;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_savestatus;
    }

    @Override
    protected void initView() {
        card_name = (TextView) findViewById(R.id.card_name);
        card_number = (TextView) findViewById(R.id.card_number);
        no_card = (TextView) findViewById(R.id.no_card);
        ll_card_status = (LinearLayout) findViewById(R.id.ll_card_status);
    }

    @Override
    protected String getStringTitle() {
        return getResources().getString(R.string.save_status);
    }

    @Override
    protected void initData() {
        //注册事件
        EventBus.getDefault().register(this);
        // SettingActivity's save button puts the serial under this same "deviceSerial" key.
        String deviceSerial = getIntent().getStringExtra("deviceSerial");
        LoadStorageStatusThread loadStorageStatusThread = new LoadStorageStatusThread(deviceSerial);
        loadStorageStatusThread.start();
    }
    /**
     * MAIN thread mode lets this handler change views directly. Events of any type other than
     * GET_STORAGE_TYPE are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusStorageBean event) {
        switch (event.getType()) {
            case CodeCommon.GET_STORAGE_TYPE:
                List<EZStorageStatus> storageStatu = event.getStorageStatu();
                // Null and empty are treated alike. GONE also frees the block's layout space for
                // the no-card text.
                if (null==storageStatu||storageStatu.size()==0){
                    ll_card_status.setVisibility(View.GONE);
                    no_card.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Writes each storage entry's name to the error log, one line per entry; an empty list logs
     * nothing.
     */
    private void parseStorage(List<EZStorageStatus> list){
        for (EZStorageStatus status:list){
            LogUtils.e("STATUS="+status.getName());
        }
    }
}
