/*
 * Shows local media files in a grid, turning each path into a File whose name is the caption. One
 * flag for the whole adapter decides how every cell draws: Glide loads pictures from the file, and
 * videos get a fixed play icon. The flag is read on each getView, so setImage should be called
 * before the data is shown.
 */
package com.obmemex.baichuangyineyes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obmemex.baichuangyineyes.R;

import java.io.File;
import java.util.List;

/**
 * Album cells: a picture shows itself, a video a play mark; both show the file name.
 */
public class PhotoBookAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;
    /**
     * Defaults to false, so cells show the play icon until setImage(true) is called.
     */
    private boolean isImage;

    public PhotoBookAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setImage(boolean isImage) {
        this.isImage = isImage;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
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
            convertView = View.inflate(context, R.layout.item_photobook, null);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_photo_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // File only splits off the name here. For example, "/sdcard/a/b.jpg" is captioned "b.jpg".
        File file = new File(getItem(position));
        if (isImage) {
            // Loading into a recycled ImageView replaces any earlier Glide request for that view,
            // so a reused cell does not end up showing the previous picture.
            Glide.with(context).load(file).into(holder.photo);
        } else {
            holder.photo.setImageResource(android.R.drawable.ic_media_play);
        }
        holder.name.setText(file.getName());
        return convertView;
    }

    class ViewHolder {
        private ImageView photo;
        private TextView name;
    }
}
