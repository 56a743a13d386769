/*
 * A tile that plays a device's video on a SurfaceView through SurfacePlayer, or shows an add
 * button, a background image or a play button in its place. The caller passes the device with
 * setInfo and picks a display state with one of the preset methods. Tapping the play button starts
 * a new player on the surface. A long press anywhere on the tile stops playback and returns to the
 * add-button state.
 */
package com.obmemex.baichuangyineyes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.util.SurfacePlayer;
import com.videogo.openapi.bean.EZDeviceInfo;

public class MySurfaceView extends RelativeLayout implements View.OnClickListener,View.OnLongClickListener{

    private RelativeLayout rl_mysurfaceview;
    private SurfaceView mysurfaceView;
    private ImageView mysurfaceView_add_btn;
    private ImageView mysurfaceView_bg ;
    private ImageView mysurfaceView_play_btn;

    /**
     * Kept for Glide in setSurfaceBgOnLine.
     */
    private Context context;
    private EZDeviceInfo info;
    private SurfacePlayer player;

    public MySurfaceView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public MySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context){
        // Inflates into this layout with attachToRoot true, so the children become direct content
        // of the tile and the returned view is the tile itself.
        View view = LayoutInflater.from(context).inflate(R.layout.mysurfaceview,this,true);
        initView(view);
    }

    public void setInfo(EZDeviceInfo info) {
        this.info = info;
    }

    private void initView(View view){
        rl_mysurfaceview = (RelativeLayout) view.findViewById(R.id.rl_mysurfaceview);
        mysurfaceView = (SurfaceView) view.findViewById(R.id.mysurfaceView);
        mysurfaceView_add_btn = (ImageView) view.findViewById(R.id.mysurfaceView_add_btn);
        mysurfaceView_bg = (ImageView) view.findViewById(R.id.mysurfaceView_bg);
        mysurfaceView_play_btn = (ImageView) view.findViewById(R.id.mysurfaceView_play_btn);
        mysurfaceView_play_btn.setOnClickListener(this);
        rl_mysurfaceview.setOnClickListener(this);
        rl_mysurfaceview.setOnLongClickListener(this);
    }

    public void showSurface(boolean isShow){
        mysurfaceView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showAddButton(boolean isShow){
        mysurfaceView_add_btn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showSurfaceBg(boolean isShow){
        mysurfaceView_bg.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showPlayBtn(boolean isShow){
        mysurfaceView_play_btn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The root layout is registered too, but its clicks match no case and do nothing.
        switch (v.getId()){
            case R.id.mysurfaceView_play_btn:
                startplay();
                break;
        }
    }

    /**
     * setInfo must come first, because the info is passed to the player as it stands. Each call
     * stops the previous player before it creates a new one.
     */
    public void startplay(){
        stopPlay();
        // The background and play button are hidden before the surface is shown, so they do not
        // cover the video.
        showPlayBtn(false);
        showSurfaceBg(false);
        showSurface(true);
        // A new player is built on each call, and the stopped one is dropped.
        player = new SurfacePlayer();
        player.setmDeviceInfo(info);
        player.setSurfaceView(mysurfaceView);
        player.startPlay();
    }

    public void stopPlay(){
        // Does nothing before the first startplay. Afterwards the reference is kept, so repeated
        // calls stop the same player again.
        if(player != null){
            player.stopPlay();
        }
    }

    public void setSurfaceBgOnLine(String imgUrl){
        // Glide loads the image asynchronously and sets it on the background view when it is
        // ready.
        Glide.with(context).load(imgUrl).into(mysurfaceView_bg);
    }

    public void setSurfaceBgOffLine(int resId){
        mysurfaceView_bg.setImageResource(resId);
    }

    /**
     * Each of the three presets sets all four views, so the result does not depend on the previous
     * state.
     */
    public void onlyShowAddBtn(){
        showSurface(false);
        showAddButton(true);
        showSurfaceBg(false);
        showPlayBtn(false);
    }

    public void showBgAndPlayBtn(){
        showSurface(false);
        showSurfaceBg(true);
        showPlayBtn(true);
        showAddButton(false);
    }

    public void onlyShowBg(){
        showSurface(false);
        showSurfaceBg(true);
        showAddButton(false);
        showPlayBtn(false);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press so no click follows. The player is stopped too.
        stopPlay();
        onlyShowAddBtn();
        return true;
    }
}
