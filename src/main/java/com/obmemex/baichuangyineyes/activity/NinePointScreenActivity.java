/*
 * Shows up to nine live camera feeds in a grid of slots and lets the user fill, clear and enlarge
 * them, with SplitPresenter managing cached slot assignments and the devices not yet placed. Each
 * slot is a SurfaceViewBean built from the four id arrays at one index, and onClick and
 * onLongClick read the slot index back from an Integer view tag. Picking a device for an empty
 * slot binds it and caches the choice as JSON; tapping a bound slot plays it full size. A long
 * press clears the slot and returns its device to App's shared list.
 */
package com.obmemex.baichuangyineyes.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.App;
import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.adapter.DeviceListViewAdapter;
import com.obmemex.baichuangyineyes.bean.CacheEzdeviceInfoBean;
import com.obmemex.baichuangyineyes.bean.SurfaceViewBean;
import com.obmemex.baichuangyineyes.interfaces.view.ISplitView;
import com.obmemex.baichuangyineyes.persenter.SplitPresenter;
import com.obmemex.baichuangyineyes.util.SurfacePlayer;
import com.google.gson.Gson;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

public class NinePointScreenActivity extends BaseActivity implements ISplitView, AdapterView.OnItemClickListener, View.OnLongClickListener, View.OnTouchListener {
    private SplitPresenter presenter;
    /**
     * The four id arrays are parallel: index i of each names the surface, add button, offline
     * label and container of slot i, so they must keep the same length and order.
     */
    private int[] surfaceIds = {R.id.surfaceView1, R.id.surfaceView2, R.id.surfaceView3, R.id.surfaceView4, R.id.surfaceView5, R.id.surfaceView6, R.id.surfaceView7, R.id.surfaceView8, R.id.surfaceView9};
    private int[] rlIds = {R.id.rl_surfaceView1, R.id.rl_surfaceView2, R.id.rl_surfaceView3, R.id.rl_surfaceView4, R.id.rl_surfaceView5, R.id.rl_surfaceView6, R.id.rl_surfaceView7, R.id.rl_surfaceView8, R.id.rl_surfaceView9};
    private int[] addBtnIds = {R.id.item_capture1, R.id.item_capture2, R.id.item_capture3, R.id.item_capture4, R.id.item_capture5, R.id.item_capture6, R.id.item_capture7, R.id.item_capture8, R.id.item_capture9};
    private int[] offlineIds = {R.id.off_tv_show1, R.id.off_tv_show2, R.id.off_tv_show3, R.id.off_tv_show4, R.id.off_tv_show5, R.id.off_tv_show6, R.id.off_tv_show7, R.id.off_tv_show8, R.id.off_tv_show9,};
    /**
     * One bean per slot, created in initView; slot numbers 0 to 8 index this array.
     */
    private SurfaceViewBean[] surfaceViewBeans = new SurfaceViewBean[9];
    private DeviceListViewAdapter adapter;
    private ListView listview;
    private RelativeLayout title_rl_nine_point;

    /**
     * Touch y at finger down and at finger up, compared in onTouch to detect a vertical swipe.
     */
    float y1 = 0;
    float y2 = 0;
    /**
     * True while the device list is shown; onClick uses it to toggle the list when an empty slot
     * is tapped.
     */
    private boolean listIsShow = false;
    private SurfaceView bigsurface;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_splitscreen;
    }

    @Override
    protected void initView() {
        title_rl_nine_point = (RelativeLayout) findViewById(R.id.title_rl_nine_point);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_nine_point);
        ImageView back = (ImageView) findViewById(R.id.back_btn_nine_point);
        bigsurface = (SurfaceView) findViewById(R.id.bigshow_surface);
        listview = (ListView) findViewById(R.id.listview_spilt);
        listview.setOnItemClickListener(this);
        back.setOnClickListener(this);
        tv_title.setText("分屏显示");
        // The title bar starts hidden; onTouch shows it on a downward swipe.
        title_rl_nine_point.setVisibility(View.GONE);
        adapter = new DeviceListViewAdapter(this);

        for (int i = 0; i < surfaceIds.length; i++) {
            surfaceViewBeans[i] = new SurfaceViewBean();
            surfaceViewBeans[i].init(activity_base, surfaceIds[i], addBtnIds[i], offlineIds[i], rlIds[i]);
            // This activity handles click, long click and touch for every slot, and i is passed as
            // the slot index.
            surfaceViewBeans[i].addListener(this, this, this, i);
        }
        presenter = new SplitPresenter(NinePointScreenActivity.this, this);
        // Restores the cached slot assignments, then loads the devices not yet placed in any slot.
        presenter.getCacheList();

        presenter.getUnSelectDevices();
    }

    @Override
    protected String getStringTitle() {
        return "";
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Result code 18 with the launching intent is set up front, so the caller receives it
        // whenever this screen finishes, unless it is set again later.
        setResult(18, intent);
    }


    @Override
    public void addItem(int position, EZDeviceInfo info) {
        // Status 1 binds the device and starts playback; status 2 only shows the offline marker
        // and does not bind the device; any other status leaves the slot unchanged.
        if (info.getStatus() == 1) {
            surfaceViewBeans[position].setInfo(info);
            surfaceViewBeans[position].startPlay();
        } else if (info.getStatus() == 2) {
            surfaceViewBeans[position].showOffline();
        }
    }

    @Override
    public void removeItem(int position) {
        // Clears the slot's device and stops its stream; onLongClick follows this with removeCache
        // and showAddBtn to finish emptying the slot.
        surfaceViewBeans[position].setInfo(null);
        surfaceViewBeans[position].stopPlay();
    }

    @Override
    public void showAllScreen(EZDeviceInfo info) {
        bigsurface.setVisibility(View.VISIBLE);
        bigsurface.setOnClickListener(this);
        // A new player is created for each enlargement and stored as the surface's tag;
        // hideAllScreen reads it back to stop it, and onClick recognises the big surface by this
        // tag type.
        SurfacePlayer player = new SurfacePlayer();
        bigsurface.setTag(player);
        player.setSurfaceView(bigsurface);
        player.setmDeviceInfo(info);
        player.startPlay();
    }

    @Override
    public void hideAllScreen() {
        // Needs a prior showAllScreen call, since the player comes from the tag that call set.
        SurfacePlayer player = (SurfacePlayer) bigsurface.getTag();
        bigsurface.setVisibility(View.GONE);
        player.stopPlay();
    }

    @Override
    public void showDeviceList(int position) {
        listIsShow = true;
        listview.setVisibility(View.VISIBLE);
        // The target slot index is kept as the list's tag for onItemClick to read; hideDeviceList
        // clears it.
        listview.setTag(position);
    }

    @Override
    public void hideDeviceList() {
        listIsShow = false;
        listview.setTag(null);
        listview.setVisibility(View.GONE);
    }

    @Override
    public void deviceListShowdata(List<EZDeviceInfo> list) {
        adapter.setList(list);
        listview.setAdapter(adapter);
    }

    @Override
    public List<EZDeviceInfo> deviceListAddData(EZDeviceInfo info) {
        // Both data methods change App's shared list in place and return that same list.
        List<EZDeviceInfo> list = App.getApp().getList();
        list.add(info);
        return list;
    }

    @Override
    public List<EZDeviceInfo> deviceListRemoveData(EZDeviceInfo info) {
        List<EZDeviceInfo> list = App.getApp().getList();
        list.remove(info);
        return list;
    }

    @Override
    public void hideTitle() {
        title_rl_nine_point.setVisibility(View.GONE);
    }

    @Override
    public void showTitle() {
        title_rl_nine_point.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideSurfaceItem() {
        // Stops every slot and makes its surface INVISIBLE, which keeps the grid layout in place;
        // showSurfaceItem only restores visibility and starts no playback itself.
        for (int i = 0; i < surfaceViewBeans.length; i++) {
            surfaceViewBeans[i].stopPlay();
            surfaceViewBeans[i].getSurfaceView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showSurfaceItem() {
        for (int i = 0; i < surfaceViewBeans.length; i++) {
            surfaceViewBeans[i].getSurfaceView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_btn_nine_point) {
            finish();
        } else {
            Object tag = v.getTag();
            // An Integer tag means a grid slot: a bound slot is enlarged and the grid and list are
            // hidden, while an unbound slot toggles the device list for that slot. A SurfacePlayer
            // tag means the enlarged surface, which is closed before the cached slots are
            // reloaded.
            if (tag instanceof Integer) {
                SurfaceViewBean bean = surfaceViewBeans[(Integer) tag];
                if (bean.isBind()) {
                    showAllScreen(bean.getInfo());
                    hideSurfaceItem();
                    hideDeviceList();
                } else {
                    if (!listIsShow) {
                        showDeviceList((Integer) tag);
                    } else {
                        hideDeviceList();
                    }
                }
            } else if (tag instanceof SurfacePlayer) {
                hideAllScreen();
                showSurfaceItem();
                presenter.getCacheList();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list that deviceListShowdata last set, and positionTag is the slot
        // chosen when the list was opened.
        EZDeviceInfo info = adapter.getList().get(position);
        int positionTag = (int) listview.getTag();
        addItem(positionTag, info);
        // The picked device is removed from the shared list, so it no longer appears in the list
        // view when the view is refreshed.
        deviceListShowdata(deviceListRemoveData(info));
        hideDeviceList();
        // The assignment is cached as the slot number plus the device serialized with Gson, with a
        // null id.
        CacheEzdeviceInfoBean infoBean = new CacheEzdeviceInfoBean();
        infoBean.setId(null);
        infoBean.setPositon(positionTag);
        String deviceInfo = new Gson().toJson(info);
        infoBean.setDeviceInfo(deviceInfo);
        presenter.addCache(infoBean);
        presenter.getUnSelectDevices();
    }

    @Override
    public boolean onLongClick(View v) {
        int tag = (int) v.getTag();
        // The device must be read back into the shared list before removeItem, because removeItem
        // sets the slot's info to null. Returning true consumes the long press.
        deviceListAddData(surfaceViewBeans[tag].getInfo());
        removeItem(tag);
        presenter.removeCache(tag);
        surfaceViewBeans[tag].showAddBtn();
        presenter.getUnSelectDevices();
        return true;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            y1 = event.getY();

        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            y2 = event.getY();
            // A move of more than 50 pixels between down and up counts as a swipe. For example,
            // finger down at y 300 and up at y 200 gives an upward move of 100 and hides the
            // title; moves of 50 or less change nothing.
            if (y1 - y2 > 50) {
                hideTitle();
            } else if (y2 - y1 > 50) {
                showTitle();
            }
        }
        // Returns false so the event still reaches click and long-click handling.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every slot stream is stopped when the screen leaves the foreground.
        hideSurfaceItem();
    }
}
