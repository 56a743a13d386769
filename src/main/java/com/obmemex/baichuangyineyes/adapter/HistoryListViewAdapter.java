package com.obmemex.baichuangyineyes.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.bean.MyDeviceBean;
import com.obmemex.baichuangyineyes.ez_play.EZUtils;
import com.obmemex.baichuangyineyes.thread.CapturePictureThread;
import com.obmemex.baichuangyineyes.util.SharePreUtils;
import com.obmemex.baichuangyineyes.view.NoScrollGridView;
import com.videogo.openapi.bean.EZCameraInfo;

import java.util.List;

/**
 * Lists devices with a cover image. Each image URL is cached in SharePreUtils under the device
 * name joined with the device's serial.
 */
public class HistoryListViewAdapter extends BaseAdapter {
    private List<MyDeviceBean> list;
    private Context context;


    @SuppressLint("UseSparseArrays")
    public HistoryListViewAdapter(Context context) {
        super();
        this.context = context;
    }

    
	/**
	 * Does not call notifyDataSetChanged, so the caller has to refresh the list after setting it.
	 */
	public void setList(List<MyDeviceBean> list) {
		this.list = list;
    }


	

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return  list==null?0:list.size();
    }

    @Override
    public MyDeviceBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.items_history_listview, null);
            holder.history_tv_title = (TextView) convertView.findViewById(R.id.tv_videoname);
            holder.history_iv_videothum = (ImageView) convertView.findViewById(R.id.video_thum);
            holder.history_btn_play = (ImageView) convertView.findViewById(R.id.play_btn);
            holder.history_gridview = (NoScrollGridView) convertView.findViewById(R.id.histroy_noscrollgridview);
            holder.tv_show_message = (TextView) convertView.findViewById(R.id.show_message_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyDeviceBean item = getItem(position);
        holder.item = item;
        holder.history_tv_title.setText(item.getInfo().getDeviceName());

        Glide.with(context).load(item.getInfo().getDeviceCover()).into(holder.history_iv_videothum);
        // Only the first camera of each device is used; null when the device has none.
        EZCameraInfo ezCameraInfo = EZUtils.getCameraInfoFromDevice(item.getInfo(), 0);
        // The key is the device name followed by the device serial: "Door" and "ABC123" give
        // "DoorABC123". The empty default means no picture has been cached yet.
        String imgUrl = SharePreUtils.getString(context, item.getInfo().getDeviceName()+item.getInfo().getDeviceSerial(), "");
        final ViewHolder finalHolder = holder;
        // A capture starts only when no URL is cached, the status is 1 and there is a camera.
        // Otherwise a cached URL is loaded; without one the cover stays.
        if (TextUtils.isEmpty(imgUrl)&&item.getInfo().getStatus()==1&&ezCameraInfo!=null){
            CapturePictureThread capturePictureThread = new CapturePictureThread();
            capturePictureThread.setDeviceSerial(ezCameraInfo.getDeviceSerial());
            capturePictureThread.setCameraNo(ezCameraInfo.getCameraNo());
            // The Handler binds to the looper of the thread running getView, so handleMessage runs
            // there and can update the row's views.
            capturePictureThread.setHandler(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // msg.obj is cast to the captured picture's URL string.
                    String url = (String) msg.obj;
                    item.getInfo().setDeviceCover(url);
                    // A row reused for another device meanwhile keeps that device's picture.
                    if (finalHolder.item == item) {
                        Glide.with(context)
                                .load(url)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.device_list_bg)
                                .into(finalHolder.history_iv_videothum);
                    }

                    // Storing the URL means later binds of this device load it directly instead of
                    // capturing again.
                    SharePreUtils.putString(context,item.getInfo().getDeviceName()+item.getInfo().getDeviceSerial(),url);
                }
            });
            capturePictureThread.start();
        }else if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(context)
                    .load(imgUrl)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.device_list_bg)
                    .into(finalHolder.history_iv_videothum);
        }


        // Status 2 hides the play button; any other status shows it, also on a reused row.
        if (item.getInfo().getStatus()==2){
            holder.history_btn_play.setVisibility(View.GONE);
        } else {
            holder.history_btn_play.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    class ViewHolder {
    	private MyDeviceBean item;
    	private NoScrollGridView history_gridview;
    	private TextView history_tv_title;
    	private ImageView history_iv_videothum;
    	private ImageView history_btn_play;
    	private ImageView history_btn_setting;
    	private ImageView history_showlist_btn;
    	private TextView tv_show_message;
        
    }
}
