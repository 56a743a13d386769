/*
 * Shows the scanned Wi-Fi networks and joins the one tapped. initData reads the caller's current
 * network name and takes one scan snapshot before initView builds the adapter from them, so the
 * list does not refresh while the screen is open.
 */
package com.obmemex.baichuangyineyes.activity;

import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.adapter.WifiChooseAdapter;
import com.obmemex.baichuangyineyes.util.WifiUtils;

import java.util.List;

/**
 * Lists the scanned networks with the one named by "currentName" marked; a pick makes the phone
 * join that network and returns SettingActivity.RESPONSE_CODE.
 */
public class ChooseWifiActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<ScanResult> scanList;
    private String currentName;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_choose_wifi;
    }

    @Override
    protected void initView() {
        ListView listView = (ListView) findViewById(R.id.choose_wifi_list);
        WifiChooseAdapter adapter = new WifiChooseAdapter(this);
        adapter.setList(scanList);
        adapter.setCurrentName(currentName);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected String getStringTitle() {
        return "选择WiFi";
    }

    @Override
    protected void initData() {
        currentName = getIntent().getStringExtra("currentName");
        // Positions in onItemClick index this same list, which is also the adapter's data.
        scanList = new WifiUtils(this).getScanList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // setResult follows the connect call with no check of its outcome, so the result code only
        // means a network was picked.
        new WifiUtils(this).connect(scanList.get(position).SSID);
        setResult(SettingActivity.RESPONSE_CODE);
        finish();
    }
}
