/*
 * Fills a friends grid with one cell per FriendBean, followed by two fixed action cells. Positions
 * below list.size() show a friend, position list.size() is the add cell, and list.size()+1 is the
 * delete cell. getItem returns null for both action cells, so click handlers can tell them apart
 * from friends.
 */
package com.obmemex.baichuangyineyes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.bean.FriendBean;

import java.util.List;

/**
 * A cell per friend, then an add cell and a delete cell last.
 */
public class GridAdapter extends BaseAdapter {
    private List<FriendBean> list;
    private Context context;

    public GridAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setImgUrls(List<FriendBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // This adds the two action cells. With 3 friends the grid has 5 cells: 0–2 are friends, 3
        // is add and 4 is delete. The list is read without a null check, so setImgUrls must run
        // before the grid first asks for a count.
        return list.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_friend, null);
            holder = new ViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.iv_friend_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_friend_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets both the image and the text, so a recycled cell never keeps a friend's
        // data when it becomes an action cell.
        if (position < list.size()) {
            // header is used as a drawable resource id.
            holder.head.setImageResource(list.get(position).getHeader());
            holder.name.setText(list.get(position).getName());
        } else if (position == list.size()) {
            holder.head.setImageResource(android.R.drawable.ic_input_add);
            holder.name.setText("添加");
        } else {
            holder.head.setImageResource(android.R.drawable.ic_delete);
            holder.name.setText("删除");
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView head;
        private TextView name;
    }
}
