/*
 * Lists captured pictures or recorded videos from two folders on external storage in a grid, and
 * opens a tapped item in an outside viewer. Two tabs switch between the modes. Each tab tap
 * reloads the matching path list through FileUtils, moves the underline indicator and rebuilds the
 * adapter. isPhoto records which list the grid currently holds, so item clicks index the right
 * one. A null list hides the grid and shows a text notice instead.
 */
package com.obmemex.baichuangyineyes.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.adapter.PhotoBookAdapter;
import com.obmemex.baichuangyineyes.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * @描述: 我的相册
 **/

public class MyPhotoBookActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private TextView no_photo;
    private View photo_line;
    private View video_line;
    private List<String> imagePathFromSD;
    private List<String> videoPathFromSD;
    /**
     * Both folders sit under the external storage root returned by Environment; pictures are read
     * from the first and videos from the second.
     */
    private String imagePath = Environment.getExternalStorageDirectory().getPath() + "/EZOpenSDK/CapturePicture";
    private String videoPath = Environment.getExternalStorageDirectory().getPath() + "/EZOpenSDK/Records";
    /**
     * Starts true because the picture tab is the first mode; onClick flips it and onItemClick uses
     * it to choose between imagePathFromSD and videoPathFromSD.
     */
    private boolean isPhoto = true;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_myphotobook;
    }

    @Override
    protected void initView() {
        gridView = (GridView) findViewById(R.id.photo_grid);
        no_photo = (TextView) findViewById(R.id.no_photo);
        findViewById(R.id.photo).setOnClickListener(this);
        findViewById(R.id.video).setOnClickListener(this);
        photo_line = findViewById(R.id.photo_line);
        video_line = findViewById(R.id.video_line);
        // imagePathFromSD is only assigned in initData and onClick, so it is null here unless
        // initData has already run. Only a null list shows the notice; a non-null empty list still
        // attaches an adapter and leaves the grid empty.
        if (imagePathFromSD == null) {
            gridView.setVisibility(View.GONE);
            no_photo.setVisibility(View.VISIBLE);
            no_photo.setText("未查询到图片");
        } else {
            gridView.setVisibility(View.VISIBLE);
            no_photo.setVisibility(View.GONE);
            PhotoBookAdapter adapter = new PhotoBookAdapter(this);
            adapter.setList(imagePathFromSD);
            // setImage tells the adapter which kind of path it holds; the picture branches pass
            // true and the video branch passes false.
            adapter.setImage(true);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
        }
    }

    @Override
    protected String getStringTitle() {
        return getResources().getString(R.string.myphotobook);
    }

    @Override
    protected void initData() {
        // Loads picture paths for the initial picture tab; the video list stays null until the
        // video tab is tapped.
        imagePathFromSD = FileUtils.getImagePathFromSD(imagePath);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the grid index into whichever list was last given to the adapter, so isPhoto
        // must match that list; for example, after tapping the video tab, position 2 opens
        // videoPathFromSD.get(2).
        if (isPhoto) {
            Intent intentImage = new Intent("android.intent.action.VIEW");
            File file = new File(imagePathFromSD.get(position));
            // A file Uri with a wildcard image type lets the system offer any installed app that
            // handles images.
            intentImage.setDataAndType(Uri.fromFile(file), "image/*");
            startActivity(intentImage);
        } else {
            // Videos are opened through a file Uri built from the path, as images are.
            Uri uri = Uri.fromFile(new File(videoPathFromSD.get(position)));
            Intent intent = new Intent("android.intent.action.VIEW");
            Log.v("URI:::::::::", uri.toString());
            intent.setDataAndType(uri, "video/mp4");
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the tab is switched.
        super.onClick(v);
        switch (v.getId()){
            case R.id.photo:
                isPhoto = true;
                photo_line.setVisibility(View.VISIBLE);
                video_line.setVisibility(View.INVISIBLE);
                // The folder is read again on every tab tap, so files added since the last visit
                // appear.
                imagePathFromSD = FileUtils.getImagePathFromSD(imagePath);
                if (imagePathFromSD == null) {
                    gridView.setVisibility(View.GONE);
                    no_photo.setVisibility(View.VISIBLE);
                    no_photo.setText("未查询到图片");
                } else {
                    gridView.setVisibility(View.VISIBLE);
                    no_photo.setVisibility(View.GONE);
                    PhotoBookAdapter adapter = new PhotoBookAdapter(this);
                    adapter.setList(imagePathFromSD);
                    adapter.setImage(true);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(this);
                }
                break;
            case R.id.video:
                isPhoto = false;
                photo_line.setVisibility(View.INVISIBLE);
                video_line.setVisibility(View.VISIBLE);
                // Same flow as the picture tab, but with the video folder, a false setImage flag
                // and the video notice text.
                videoPathFromSD = FileUtils.getVideoPathFromSD(videoPath);
                if (videoPathFromSD == null) {
                    gridView.setVisibility(View.GONE);
                    no_photo.setVisibility(View.VISIBLE);
                    no_photo.setText("未查询到视频");
                } else {
                    gridView.setVisibility(View.VISIBLE);
                    no_photo.setVisibility(View.GONE);
                    PhotoBookAdapter adapter = new PhotoBookAdapter(this);
                    adapter.setList(videoPathFromSD);
                    adapter.setImage(false);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(this);
                }
                break;
        }
    }
}
