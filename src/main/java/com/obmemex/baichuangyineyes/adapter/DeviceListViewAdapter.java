/*
 * Backs a list of camera devices with one text row per device. Rows use the platform's
 * simple_list_item_1 layout, and a ViewHolder kept in each row's tag lets recycled rows skip
 * findViewById. The list is held by reference, so changes the caller makes show after its next
 * refresh.
 */
package com.obmemex.baichuangyineyes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * Lists the devices not yet bound to a split-screen cell, by name.
 */
public class DeviceListViewAdapter extends BaseAdapter {
    private List<EZDeviceInfo> list;
    private Context context;

    public DeviceListViewAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller refreshes the list.
     */
    public void setList(List<EZDeviceInfo> list) {
        this.list = list;
    }

    public List<EZDeviceInfo> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return list == null ? 0 : list.size();
    }

    @Override
    public EZDeviceInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when there is no recycled one. Otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem indexes the list directly; the view only asks for positions below getCount.
        holder.name.setText(getItem(position).getDeviceName());
        return convertView;
    }

    class ViewHolder {
        private TextView name;
    }
}
