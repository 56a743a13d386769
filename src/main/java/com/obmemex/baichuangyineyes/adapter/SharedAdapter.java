/*
 * Lists shared items. Each row shows an image resource, a title, and usage as the shared count
 * over the maximum, for example 2/5. Rows are recycled through a ViewHolder in the view tag. The
 * list is held by reference, so the caller must call notifyDataSetChanged after setList or after
 * changing the list.
 */
package com.obmemex.baichuangyineyes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.bean.SharedBean;

import java.util.List;

public class SharedAdapter extends BaseAdapter {
    private List<SharedBean> list;
    private Context context;

    public SharedAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setList(List<SharedBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can ask for a count before setList.
        return list == null ? 0 : list.size();
    }

    @Override
    public SharedBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shared, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_shared);
            holder.title = (TextView) convertView.findViewById(R.id.tv_shared_title);
            holder.count = (TextView) convertView.findViewById(R.id.tv_shared_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SharedBean item = getItem(position);
        // image is a drawable resource id.
        holder.image.setImageResource(item.getImage());
        holder.title.setText(item.getTitle());
        // Joining the ints with "/" builds a String such as "2/5". A bare int passed to setText
        // would be taken as a string resource id instead.
        holder.count.setText(item.getSharedCount() + "/" + item.getMaxCount());
        return convertView;
    }

    class ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView count;
    }
}
