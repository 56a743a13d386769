/*
 * Manual Wi-Fi setup for a device. It lists scanned networks and prefills the SSID with the
 * current network. On start it passes the typed SSID, password and device serial to
 * ConfigWifiThread. Tapping a scanned network copies its SSID into the field. The screen stays
 * registered on EventBus until it is destroyed, and it closes itself when a FINISH_ACTIVTIY_TYPE
 * event arrives.
 */
package com.obmemex.baichuangyineyes.activity;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.adapter.WifiListViewAdapter;
import com.obmemex.baichuangyineyes.bean.BusDevicesBean;
import com.obmemex.baichuangyineyes.common.CodeCommon;
import com.obmemex.baichuangyineyes.thread.ConfigWifiThread;
import com.obmemex.baichuangyineyes.util.WifiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiConfigActivtity extends BaseActivity implements AdapterView.OnItemClickListener{

    private EditText wifi_pass;
    private EditText wifi_ssid;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_wificonfig;
    }

    private ListView listView;
    private EditText device_ser;

    @Override
    protected void initView() {
        // Called here so scanList and currentName exist before the adapter and the SSID field use
        // them.
        initData();
        wifi_pass = (EditText) findViewById(R.id.wifi_pass_et);
        wifi_ssid = (EditText) findViewById(R.id.wifi_ssid_et);
        listView = (ListView) findViewById(R.id.wifi_listview);
        device_ser = (EditText) findViewById(R.id.device_sersal_et);
        wifi_ssid.setOnClickListener(this);
        findViewById(R.id.start_config).setOnClickListener(this);

        wifi_ssid.setText(currentName);
        WifiListViewAdapter adapter = new WifiListViewAdapter(this);
        adapter.setList(scanList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected String getStringTitle() {
        return getString(R.string.set_wifi);
    }

    private List<ScanResult> scanList;
    private String currentName;
    @Override
    protected void initData() {
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        WifiUtils wifiUtils = new WifiUtils(this);
        // The scan results and the current network name are read once here.
        scanList = wifiUtils.getScanList();
        currentName = wifiUtils.getCurrentWifiInfo();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.wifi_ssid_et:
                // Makes the SSID field editable by touch and gives it focus after a tap.
                wifi_ssid.setFocusableInTouchMode(true);
                wifi_ssid.setFocusable(true);
                wifi_ssid.requestFocus();
                break;
            case R.id.start_config:
                // All three fields are trimmed, so leading and trailing spaces never reach the
                // thread. Empty fields are passed on as empty strings.
                String ssid = wifi_ssid.getText().toString().trim();
                String pass = wifi_pass.getText().toString().trim();
                String deviceSer = device_ser.getText().toString().trim();
                ConfigWifiThread thread = new ConfigWifiThread(this, ssid, pass, deviceSer);
                thread.start();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item at the tapped position from the adapter and copies only its SSID.
        ScanResult item = (ScanResult) listView.getAdapter().getItem(position);
        wifi_ssid.setText(item.SSID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusDevicesBean event) {
        switch (event.getType()) {
            case CodeCommon.FINISH_ACTIVTIY_TYPE:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initData, so the destroyed screen receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
