/*
 * Shows the friends a device is shared with as a grid. initData reads "deviceId" from the intent
 * and requests the list. The reply body goes to the main-thread handler as message 17, which
 * splits it on commas into FriendBeans with a default head image and rebuilds the adapter. Tapping
 * the last grid position asks for a friend ID to remove, and the one before it asks for an ID to
 * add. After either call succeeds the list is requested again, which refreshes the grid. Two
 * buttons open the share-time and share-permission screens.
 */
package com.obmemex.baichuangyineyes.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.obmemex.baichuangyineyes.App;
import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.adapter.GridAdapter;
import com.obmemex.baichuangyineyes.bean.FriendBean;
import com.obmemex.baichuangyineyes.util.HttpUtils;
import com.obmemex.baichuangyineyes.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 我的分享好友
 */
public class MyFriendsSharedActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private GridView ll_head_show;
    /**
     * Set from the dialog input each time it is confirmed, then sent with the add or delete
     * request.
     */
    private String toUserId;
    /**
     * Starts as "" and is replaced in initData by the intent extra, which can be null; the list,
     * add and delete requests all send it.
     */
    private String deviceId = "";

    /**
     * The reply arrives off the main thread, so the body is handed to the handler as message 17
     * instead of touching views here.
     */
    private Callback callBack = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful() && response.body() != null) {
                String result = response.body().string();
                LogUtils.e("获取分享的好友成功" + result);
                Message message = handler.obtainMessage();
                message.what = 17;
                message.obj = result;
                handler.sendMessage(message);
            }
        }
    };

    /**
     * A successful add requests the list again with callBack, so the grid refreshes through
     * message 17.
     */
    private Callback addCallBack = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful() && response.body() != null) {
                String result = response.body().string();
                LogUtils.e("添加分享好友成功"+result);
                HttpUtils.getSharedList(deviceId,callBack);
            }
        }
    };

    /**
     * Like addCallBack, a successful delete triggers the same list reload.
     */
    private Callback delCallBack = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful() && response.body() != null) {
                String result = response.body().string();
                LogUtils.e("删除分享好友成功"+result);
                HttpUtils.getSharedList(deviceId,callBack);
            }
        }
    };

    /**
     * Null until the first reply, then rebuilt from nothing on every message 17.
     */
    List<FriendBean> list = null;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_myfriendsshared;
    }

    @Override
    protected void initView() {
        ll_head_show = (GridView) findViewById(R.id.ll_gallery);
        findViewById(R.id.shared_time_quantum_btn).setOnClickListener(this);
        findViewById(R.id.shared_premiss_btn).setOnClickListener(this);
    }

    /**
     * Each reload sets a new adapter, which replaces the previous one and its items.
     */
    private void showData(List<FriendBean> args) {
        GridAdapter adapter = new GridAdapter(this);
        adapter.setImgUrls(args);
        ll_head_show.setAdapter(adapter);
        ll_head_show.setOnItemClickListener(this);
    }

    @Override
    protected String getStringTitle() {
        return getResources().getString(R.string.friends_shared);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    list = new ArrayList<>();
                    String result = (String) msg.obj;
                    LogUtils.e("result="+result.length());
                    if (!TextUtils.isEmpty(result)) {
                        // A body "a,b,c" gives three beans named a, b and c. An empty body skips
                        // this and shows an empty list.
                        String[] args = result.split(",");
                        LogUtils.e(args.length+"");
                        for (int i = 0; i < args.length; i++) {
                            FriendBean bean = new FriendBean();
                            bean.setHeader(R.mipmap.head);
                            bean.setName(args[i]);
                            list.add(bean);
                        }
                    }
                    LogUtils.e("list.size="+list.size());
                    showData(list);
                    break;
            }
        }
    };

    @Override
    protected void initData() {

        deviceId = getIntent().getStringExtra("deviceId");
        LogUtils.e("deviceId=" + deviceId);

        HttpUtils.getSharedList(deviceId, callBack);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shared_time_quantum_btn:
                startActivity(new Intent(this, SharedTimeActivity.class));
                break;
            case R.id.shared_premiss_btn:
                startActivity(new Intent(this, SharedPremissActivity.class));
                break;
        }
    }

    /**
     * One input dialog serves both actions: isAdd picks add or delete, and the logged-in user's
     * name is sent as the first argument. Add passes three empty strings for its remaining
     * parameters. The dialog has no cancel button, and closing it without confirming sends
     * nothing.
     */
    private void showFriendDialog(final boolean isAdd){
        final EditText friendInput = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入好友ID");
        builder.setView(friendInput);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toUserId = friendInput.getText().toString().trim();
                //添加好友
                if(isAdd){
                    HttpUtils.addSharedFriends(App.getApp().getUserBean().getUserName(),toUserId,deviceId,"","","",addCallBack);
                }
                //删除好友
                else{
                    HttpUtils.delSharedFriends(App.getApp().getUserBean().getUserName(),toUserId,deviceId,delCallBack);
                }

            }
        });
        builder.show();
    }
    /**
     * Positions are counted from the end: count-1 deletes and count-2 adds, while other cells do
     * nothing. With 5 cells, position 4 deletes and position 3 adds.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == (ll_head_show.getCount()-1)) {
            //删除
            showFriendDialog(false);

        }else if (position == (ll_head_show.getCount()-2)) {

            //添加好友
            showFriendDialog(true);
        }
    }
}
