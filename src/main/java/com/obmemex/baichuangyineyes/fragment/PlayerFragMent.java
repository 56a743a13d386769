/*
 * Loads the signed-in user's devices from the server, matches each against the EZDeviceInfo
 * entries in MyService.map and lists the matches, with online devices first. OkHttp's reply is
 * read on a worker thread and handed to the handler as message 17, which parses it into
 * DeviceBeans on the handler's thread. showData converts them into finalList and rebuilds the
 * adapter. Oldlist keeps the full parsed list so the search box can filter it. Row taps come back
 * through the AdapterClickListener methods, which open live play, sharing or settings for the
 * device at the tapped index of finalList.
 */
package com.obmemex.baichuangyineyes.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obmemex.baichuangyineyes.App;
import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.activity.MyFriendsSharedActivity;
import com.obmemex.baichuangyineyes.activity.SettingActivity;
import com.obmemex.baichuangyineyes.adapter.ListViewAdapter;
import com.obmemex.baichuangyineyes.bean.DeviceBean;
import com.obmemex.baichuangyineyes.bean.MyDeviceBean;
import com.obmemex.baichuangyineyes.ez_play.EZRealPlayActivity;
import com.obmemex.baichuangyineyes.ez_play.EZUtils;
import com.obmemex.baichuangyineyes.listener.AdapterClickListener;
import com.obmemex.baichuangyineyes.service.MyService;
import com.obmemex.baichuangyineyes.util.HttpUtils;
import com.obmemex.baichuangyineyes.util.LogUtils;
import com.obmemex.baichuangyineyes.util.SystemUtils;
import com.google.gson.Gson;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener of each adapter it builds and as the refresh listener of the swipe
 * layout.
 */
public  class PlayerFragMent extends BaseFragMent implements AdapterClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    private EditText et_search;
    private ListViewAdapter adapter;
    private SwipeRefreshLayout swipe_layout;
    /**
     * The rows the adapter shows now; view tags from the adapter are read as indexes into this
     * list, so it is replaced together with the adapter.
     */
    private List<MyDeviceBean> finalList = new ArrayList<>();
    public static final int REQUEST_CODE = 100;//调到实时预览activity的request
    public static final int RESULT_CODE = 101;
    private int firstVisiblePosition = 0;
    /**
     * The last full list parsed from the server; each search filters this list, so deleting
     * characters widens the results again.
     */
    public List<DeviceBean> Oldlist = new ArrayList<>();
    /**
     * Pager of the row last toggled by Clicked, kept so that toggling another row can close this
     * one.
     */
    private ViewPager currentViewpager;
    /**
     * OkHttp calls this off the main thread, so the body is read here and handed to the handler as
     * message 17. A failure only stops the refresh spinner; the list stays as it was.
     */
    private okhttp3.Callback callback = new okhttp3.Callback() {

        @Override
        public void onFailure(Call call, IOException e) {
            // SwipeRefreshLayout is a view, so it is stopped through the handler rather than
            // directly on the OkHttp thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    swipe_layout.setRefreshing(false);
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.body() != null) {
                // string() reads the whole body, so it is done here on the worker thread rather
                // than in the handler.
                String result = response.body().string();
                LogUtils.e(result);
                Message msg = handler.obtainMessage();
                msg.what = 17;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }
    };
    /**
     * No Looper is passed, so the handler binds to the looper of the thread that creates the
     * fragment, and the parsing and view updates below run there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 17) {
                swipe_layout.setRefreshing(false);
                String result = (String) msg.obj;
                LogUtils.e("result=" + result);
                List<DeviceBean> list = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(result);
                    // getJSONArray throws if the key is missing or is not an array, which skips
                    // straight to the catch with an empty list.
                    JSONArray jsonArray = json.getJSONArray("MyDevice");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DeviceBean bean = new DeviceBean();
                        JSONObject obj = (JSONObject) jsonArray.get(i);

                        // optString gives an empty string for a missing field, so the getters
                        // later used by search and getFinalDeviceList do not return null for it.
                        bean.setDeviceId(obj.optString("deviceId"));
                        bean.setCameraNum(obj.optString("cameraNum"));
                        bean.setDeviceName(obj.optString("deviceName"));
                        bean.setDesigner(obj.optString("designer"));
                        bean.setSupervision(obj.optString("supervision"));
                        bean.setConstruction(obj.optString("construction"));
                        bean.setAdviser(obj.optString("adviser"));
                        bean.setMaterial(obj.optString("material"));
                        bean.setCustomerService(obj.optString("customerService"));

                        list.add(bean);
                    }
                    LogUtils.e("list=" + list.size());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // On a JSON error, such as a reply without the MyDevice array, list still holds the
                // beans parsed before the failure, and those are shown.
                showData(list);

                // Stored after showData so that later searches start from the full server list,
                // not from a filtered one.
                Oldlist = list;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_player;
    }

    @Override
    public void initView() {
        listView = (ListView) inflate.findViewById(R.id.play_listview);
        et_search = (EditText) inflate.findViewById(R.id.search_edit);
        et_search.addTextChangedListener(new MyTextWatcherSearch(et_search));
        //下拉监听
        swipe_layout = (SwipeRefreshLayout) inflate.findViewById(R.id.swipe_layout);
        swipe_layout.setOnRefreshListener(this);

        // finalList lives longer than the view, so when initView runs again with rows already
        // loaded they are reattached without a new request.
        if (finalList == null || finalList.size() == 0) {
            //获取设备列表
            HttpUtils.getDeviceList(App.getApp().getUserBean()
                    .getUserName(), callback);
        } else {
            adapter = new ListViewAdapter(getContext());
            adapter.setData_list(finalList);
            adapter.setListener(this);
            listView.setAdapter(adapter);

        }
    }

    private void showData(List<DeviceBean> list) {
        // Each call builds a new adapter and replaces finalList, so the row indexes and finalList
        // always describe the same list.
        finalList = getFinalDeviceList(list);
        adapter = new ListViewAdapter(getContext());
        adapter.setData_list(finalList);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setSelection(firstVisiblePosition);
    }

    /**
     * 最终设备列表
     */
    private List<MyDeviceBean> getFinalDeviceList(List<DeviceBean> list) {
        // Converts server rows into MyDeviceBeans and keeps only those whose serial is a key in
        // MyService.map; for example, rows A (status 1), B (status 0) and C (status 1) come out as
        // C, A, B, because each status-1 device is put at the front.
        List<MyDeviceBean> deviceList = new ArrayList<>();//设备列表
        // The matched SDK infos in input order, published through App.setList at the end.
        List<EZDeviceInfo> userDeviceList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MyDeviceBean bean = new MyDeviceBean();
            DeviceBean deviceBean = list.get(i);

            String deviceNo = deviceBean.getDeviceId();//设备序列号――100019
            if (deviceNo.startsWith("-")) {//以"-"开头为分享过来的设备
                bean.setDeviceIsShared(1);
                // The leading dash is removed, so "-ABC123" becomes "ABC123", which is then the
                // key used for the map lookup.
                String substring = deviceNo.substring(deviceNo.indexOf("-") + 1, deviceNo.length());
                bean.setDeviceNo(substring);

            } else {
                bean.setDeviceIsShared(0);
                bean.setDeviceNo(deviceNo);
            }

            bean.setCameraNum(deviceBean.getCameraNum());
            bean.setDeviceName(deviceBean.getDeviceName());
            bean.setDesigner(deviceBean.getDesigner());
            bean.setSupervision(deviceBean.getSupervision());
            bean.setConstruction(deviceBean.getConstruction());
            bean.setAdviser(deviceBean.getAdviser());
            bean.setMaterial(deviceBean.getMaterial());
            bean.setCustomerService(deviceBean.getCustomerService());

            // A device missing from the map gets no row at all, so the shown list can be shorter
            // than the server list.
            EZDeviceInfo deviceInfo = MyService.map.get(bean.getDeviceNo());

            if (deviceInfo != null) {
                LogUtils.e("new Gson=" + new Gson().toJson(deviceInfo));
                userDeviceList.add(deviceInfo);
                bean.setInfo(deviceInfo);
                if (deviceInfo.getStatus() == 1) {
                    deviceList.add(0, bean);
                } else {
                    deviceList.add(bean);
                }
            }
        }
        // This also runs for search results, so App then holds only the devices matching the
        // keyword.
        App.getApp().setList(userDeviceList);
        return deviceList;
    }

    @Override
    public void Clicked(View v, ViewPager pager) {
        // Switches the tapped row's pager between page 0 and page 1.
        if (pager.getCurrentItem() == 0) {
            pager.setCurrentItem(1);
        }else {
            pager.setCurrentItem(0);
        }
        // Sends the previously toggled row back to page 0, so at most one row is left on page 1 by
        // these taps.
        if (currentViewpager != null && currentViewpager != pager) {
            if (currentViewpager.getCurrentItem() == 1) {
                currentViewpager.setCurrentItem(0);
            }
        }
        currentViewpager = pager;
    }

    @Override
    public void childClicked(View view) {
        // The tag is an index into finalList, so it must come from the list now shown.
        int tag = (int) view.getTag();
        MyDeviceBean myDeviceBean = finalList.get(tag);
        // getFinalDeviceList keeps only rows that have an info, so this is set for every row.
        EZDeviceInfo deviceInfo = myDeviceBean.getInfo();
        // The device's own serial, so a device without cameras still reaches the button check.
        String deviceSerial=deviceInfo.getDeviceSerial();
        LogUtils.e("deviceSerial=" + deviceSerial);
        switch (view.getId()) {
            case R.id.play_btn:
                // Play only starts when both the camera count and the camera list show exactly one
                // camera; any other device does nothing here.
                if (deviceInfo.getCameraNum() == 1 && deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() == 1) {
                    EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, 0);
                    if (cameraInfo == null) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), EZRealPlayActivity.class);
                    intent.putExtra("mydevicesInfo",new Gson().toJson(myDeviceBean));
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);//设备信息
                    intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                    // The result of the live-play screen comes back under REQUEST_CODE.
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case R.id.button1://分享
            // Shared devices, marked when the server ID began with a dash, may not be shared
            // further; a toast is shown instead.
            if (myDeviceBean.getDeviceIsShared() == 1) {//代表为分享过来的设备 没有分享权限
                SystemUtils.showShortToast(getActivity(), "您无权限分享此设备！");
                return;
            }
                LogUtils.e("deviceSerial=" + deviceSerial);
                Intent intent = new Intent(getContext(), MyFriendsSharedActivity.class);
                // Passes the serial from the SDK info rather than the stripped server ID.
                intent.putExtra("deviceId", deviceSerial);
                startActivity(intent);
                break;
            case R.id.button2://设置
                if (myDeviceBean.getDeviceIsShared() == 1) {//代表为分享过来的设备
                    SystemUtils.showShortToast(getActivity(), "您无权限设置此设备！");
                    return;
                }
                LogUtils.e("deviceSerial=" + deviceSerial);
                Intent intent2 = new Intent(getContext(), SettingActivity.class);
                intent2.putExtra("deviceInfo", deviceInfo);
                startActivity(intent2);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The same request as in initView; the reply rebuilds the list through message 17 and
        // stops the spinner.
        HttpUtils.getDeviceList(App.getApp().getUserBean()
                .getUserName(), callback);
    }

    /**
     * 搜索内部类
     */
    class MyTextWatcherSearch implements TextWatcher {
        private EditText et;

        MyTextWatcherSearch(EditText editText) {
            et = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty keyword matches every device, because contains("") is true, so clearing the
            // box restores the full list.
            String keyword = et.getText().toString().toUpperCase();
            List<DeviceBean> newDeviceList = new ArrayList<>();
            for (DeviceBean dev : Oldlist) {
                // The name is compared without regard to case, but the ID is compared as stored
                // against the upper-cased keyword.
                if (dev.getDeviceName().toUpperCase().contains(keyword) || dev.getDeviceId().contains(keyword)) {
                    newDeviceList.add(dev);
                }
            }
            // Replaces finalList and the adapter with the filtered rows, so taps after a search
            // index the filtered list.
            showData(newDeviceList);
        }
    }


}
