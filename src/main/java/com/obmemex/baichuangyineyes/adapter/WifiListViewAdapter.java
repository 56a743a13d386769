/*
 * Lists scanned Wi-Fi networks by name with a signal icon, using the same three strength bands as
 * the choosing list. setList does not refresh the view, so the caller notifies the adapter after
 * it.
 */
package com.obmemex.baichuangyineyes.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.util.LogUtils;

import java.util.List;

public class WifiListViewAdapter extends BaseAdapter {
    private List<ScanResult> list;
    private Context context;


    public WifiListViewAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setList(List<ScanResult> list) {
		this.list = list;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_wifi_listview, null);
            holder.wifi_icon = (ImageView) convertView.findViewById(R.id.wifi_icon);
            holder.wifi_name = (TextView) convertView.findViewById(R.id.wifi_ssid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScanResult item = getItem(position);
        // A network with an empty SSID, such as a hidden one, shows its BSSID instead.
        holder.wifi_name.setText(TextUtils.isEmpty(item.SSID)?item.BSSID:item.SSID);
        int level = item.level;// 信号强度(dBm)
		// A level of exactly -50 falls in the middle band and exactly -80 in the weakest, since
		// each lower bound is exclusive.
		if (level > -50) {
			holder.wifi_icon.setImageResource(R.drawable.device_wifi);
		} else if (level > -80  && level <= -50) {
			holder.wifi_icon.setImageResource(R.drawable.device_wifi3);
		} else {
			holder.wifi_icon.setImageResource(R.drawable.device_wifi2);
		}
        // Logs the name and level of each row on every bind.
        LogUtils.i("SSID="+ item.SSID);
        LogUtils.i("level="+ item.level);
        return convertView;
    }


    class ViewHolder {
    	private ImageView wifi_icon;
    	private TextView wifi_name;
    }
}
