/*
 * Lists scanned Wi-Fi networks with a mark beside the one whose SSID equals the name given by
 * setCurrentName, a lock icon and one of three signal icons. Neither setList nor setCurrentName
 * refreshes the view, so the caller must notify the adapter afterwards.
 */
package com.obmemex.baichuangyineyes.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.R;

import java.util.List;

public class WifiChooseAdapter extends BaseAdapter {
    private List<ScanResult> list;
    private Context context;
    /**
     * Compared with each SSID through TextUtils.equals, so when both are null the row is marked as
     * current.
     */
    private String currentName;

    public WifiChooseAdapter(Context context) {
        super();
        this.context = context;
    }

    
    /**
     * Keeps the caller's list reference as it is; nothing is copied here.
     */
    public void setList(List<ScanResult> list) {
		this.list = list;
    }
    
    public void setCurrentName(String currentName) {
    	this.currentName = currentName;
    }
	

    @Override
    public int getCount() {
        return  list==null?0:list.size();
    }

    @Override
    public ScanResult getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.items_choose_wifi, null);
            holder = new ViewHolder();
            holder.iv_current_select = (ImageView) convertView.findViewById(R.id.iv_current_wifi_point);
            holder.tv_wifi_name = (TextView) convertView.findViewById(R.id.tv_current_wifi_name);
            holder.iv_lock = (ImageView) convertView.findViewById(R.id.wifi_lock_status);
            holder.wifi_status = (ImageView) convertView.findViewById(R.id.wifi_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
		ScanResult item = getItem(position);
		// Rows are reused, so the mark is set both ways to avoid carrying it over to another
		// network.
		if (TextUtils.equals(item.SSID, currentName)) {
			holder.iv_current_select.setVisibility(View.VISIBLE);
		} else {
			holder.iv_current_select.setVisibility(View.INVISIBLE);
		}
		holder.tv_wifi_name.setText(item.SSID);
		// The lock shows on every row, whatever the network's security.
		holder.iv_lock.setVisibility(View.VISIBLE);
		int level = item.level;// 信号强度(dBm)
		// Levels are in dBm, where higher is stronger: -40 gets device_wifi, -65 gets
		// device_wifi3, and -80 or lower, such as -90, gets device_wifi2.
		if (level > -50) {
			holder.wifi_status.setImageResource(R.drawable.device_wifi);
		} else if (level > -80  && level <= -50) {
			holder.wifi_status.setImageResource(R.drawable.device_wifi3);
		} else {
			holder.wifi_status.setImageResource(R.drawable.device_wifi2);
		}
        return convertView;
    }

    class ViewHolder {
    	private ImageView iv_current_select;
    	private TextView tv_wifi_name;
    	private ImageView iv_lock;
    	private ImageView wifi_status;
    }
}
