/*
 * Binds device rows whose body is a two-page ViewPager: the left page shows a cover picture with a
 * play button or an offline marker, and the right page shows two action buttons. The pages are
 * inflated anew on every getView call, so only the title, the setting button and the pager itself
 * are reused through the holder. Clicks on the play button and on both right-page buttons reach
 * this adapter's onClick and go on to the listener's childClicked, with the row position in the
 * view's tag. The setting button instead calls Clicked with the row's pager. Cover pictures are
 * cached in SharePreUtils under the device name plus serial, and a missing one is captured in the
 * background and stored there.
 */
package com.obmemex.baichuangyineyes.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.bean.MyDeviceBean;
import com.obmemex.baichuangyineyes.ez_play.EZUtils;
import com.obmemex.baichuangyineyes.listener.AdapterClickListener;
import com.obmemex.baichuangyineyes.thread.CapturePictureThread;
import com.obmemex.baichuangyineyes.util.LogUtils;
import com.obmemex.baichuangyineyes.util.SharePreUtils;
import com.videogo.openapi.bean.EZCameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is its own click listener for the page buttons, so one handler serves every row.
 */
public class ListViewAdapter extends BaseAdapter implements View.OnClickListener {
    private List<MyDeviceBean> data_list;
    private Context context;
    /**
     * Optional; every click path checks it for null, so clicks before setListener do nothing.
     */
    private AdapterClickListener listener;

    public ListViewAdapter(Context context) {
        super();
        this.context = context;
    }
    /**
     * Replaces the list reference and refreshes the list at once; a null list shows no rows.
     */
    public void setData_list(List<MyDeviceBean> data_list) {
        this.data_list = data_list;
        notifyDataSetChanged();
    }
    public void setListener(AdapterClickListener listener) {
        this.listener = listener;
    }
    @Override
    public int getCount() {
        return  data_list ==null?0: data_list.size();
    }

    @Override
    public MyDeviceBean getItem(int position) {
        // Only reached for positions below getCount, which is zero while the list is null.
        return data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.items_player, parent, false);
            holder = new MyViewHolder();
            holder.videoName = (TextView) convertView.findViewById(R.id.tv_videoname);
            holder.setting_btn= (RelativeLayout) convertView.findViewById(R.id.item_setting_btn);
            holder.viewPager = (ViewPager) convertView.findViewById(R.id.viewpager);

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        final MyDeviceBean videobean = getItem(position);
        holder.videoName.setText(videobean.getInfo().getDeviceName());
        // The tag is set again on each bind, so a reused row reports its current position.
        holder.setting_btn.setTag(position);
        final MyViewHolder finalHolder = holder;
        // A new listener is attached on each bind and hands this row's pager to Clicked along with
        // the clicked view.
        holder.setting_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.Clicked(v, finalHolder.viewPager);
                }
            }
        });

        // Both pages are built fresh here, so nothing from a previous device survives on a reused
        // row.
        List<View> list = new ArrayList<>();
        View inflate = View.inflate(context, R.layout.items_left,null);
        ImageView iv_show_video = (ImageView) inflate.findViewById(R.id.show_video);
        Glide.with(context).load(videobean.getInfo().getDeviceCover()).into(iv_show_video);
        // Only the first camera is used; null when the device has none.
        EZCameraInfo ezCameraInfo = EZUtils.getCameraInfoFromDevice(videobean.getInfo(), 0);
        String imgUrl = SharePreUtils.getString(context, videobean.getInfo().getDeviceName()+videobean.getInfo().getDeviceSerial(), "");
        LogUtils.e("imageUrl="+imgUrl);
        // A capture starts only when nothing is cached, the status is 1 and there is a camera.
        // Otherwise a cached URL is loaded; without one the cover stays.
        if (TextUtils.isEmpty(imgUrl)&&videobean.getInfo().getStatus()==1&&ezCameraInfo!=null){
            CapturePictureThread capturePictureThread = new CapturePictureThread();
            capturePictureThread.setDeviceSerial(ezCameraInfo.getDeviceSerial());
            capturePictureThread.setCameraNo(ezCameraInfo.getCameraNo());
            // A Handler made without a Looper uses the calling thread's looper, here the UI thread
            // running getView, so handleMessage may touch views.
            capturePictureThread.setHandler(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String url = (String) msg.obj;
                    LogUtils.e("imageUrl="+url);
                    videobean.getInfo().setDeviceCover(url);
                    // The picture goes into the page view made in this call, not into anything
                    // kept in the holder.
                    Glide.with(context)
                            .load(url)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.device_list_bg)
                            .into(iv_show_video);

                    SharePreUtils.putString(context, videobean.getInfo().getDeviceName()+videobean.getInfo().getDeviceSerial(),url);
                }
            });
            capturePictureThread.start();
        }else if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(context)
                    .load(imgUrl)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.device_list_bg)
                    .into(iv_show_video);
        }
        View play_btn = inflate.findViewById(R.id.play_btn);
        View offline_show = inflate.findViewById(R.id.offline_show);
        // Status 2 hides play, shows the offline view and appends a suffix to the title; the title
        // is set afresh on each bind, so the suffix does not pile up.
        if (videobean.getInfo().getStatus()==2){
            play_btn.setVisibility(View.GONE);
            offline_show.setVisibility(View.VISIBLE);
            holder.videoName.setText(videobean.getInfo().getDeviceName()+"(不在线)");
        }
        // The tag carries the row position to childClicked, which receives only the view.
        play_btn.setTag(position);
        play_btn.setOnClickListener(this);
        list.add(inflate);

        View right_view = View.inflate(context, R.layout.items_right, null);
        View button1 = right_view.findViewById(R.id.button1);
        button1.setTag(position);
        button1.setOnClickListener(this);
        View button2 = right_view.findViewById(R.id.button2);
        button2.setTag(position);
        button2.setOnClickListener(this);
        list.add(right_view);

        // A new pager adapter per bind holds exactly these two pages, the left one first.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter();
        adapter.setList(list);
        holder.viewPager.setAdapter(adapter);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The view is passed on unchanged; its tag holds the row position.
        if (listener != null) {
            listener.childClicked(v);
        }
    }

    private class MyViewHolder {
        private TextView videoName;
        private RelativeLayout setting_btn;
        private ViewPager viewPager;
    }
}
