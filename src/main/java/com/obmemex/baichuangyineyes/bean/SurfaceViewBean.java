/*
 * Groups the views of one video tile with the device bound to it. init finds the surface, add
 * button, offline label and container inside a parent view and unbinds any device. addListener
 * attaches click, long-click and touch listeners to the container and tags it with its position.
 * The show methods switch which views are visible, and startPlay creates a SurfacePlayer for the
 * bound device and stores it in the surface's tag. stopPlay reads that tag back, so it only stops
 * something after startPlay has run.
 */
package com.obmemex.baichuangyineyes.bean;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmemex.baichuangyineyes.util.SurfacePlayer;
import com.videogo.openapi.bean.EZDeviceInfo;

public class SurfaceViewBean {
    private SurfaceView surfaceView;
    /**
     * init never looks this button up, so it stays null unless setPlayBtn is called.
     */
    private ImageView playBtn;
    private ImageView addBtn;
    private TextView tv_off_line;
    private RelativeLayout rl_surface;
    private EZDeviceInfo info;

    public void init(View view, int surfaceId, int addBtnId, int offlineId, int rlId) {
        surfaceView = view.findViewById(surfaceId);
        addBtn = view.findViewById(addBtnId);
        tv_off_line = view.findViewById(offlineId);
        rl_surface = view.findViewById(rlId);
        // Reset so that isBind reports false until setInfo binds a device.
        info = null;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public ImageView getPlayBtn() {
        return playBtn;
    }

    public void setPlayBtn(ImageView playBtn) {
        this.playBtn = playBtn;
    }

    public ImageView getAddBtn() {
        return addBtn;
    }

    public void setAddBtn(ImageView addBtn) {
        this.addBtn = addBtn;
    }

    public TextView getTv_off_line() {
        return tv_off_line;
    }

    public void setTv_off_line(TextView tv_off_line) {
        this.tv_off_line = tv_off_line;
    }

    public RelativeLayout getRl_surface() {
        return rl_surface;
    }

    public void setRl_surface(RelativeLayout rl_surface) {
        this.rl_surface = rl_surface;
    }

    public EZDeviceInfo getInfo() {
        return info;
    }

    public void setInfo(EZDeviceInfo info) {
        this.info = info;
    }

    /**
     * 添加监听
     */
    public void addListener(View.OnClickListener clickListener, View.OnLongClickListener longClickListener, View.OnTouchListener touchListener, int position) {
        rl_surface.setOnClickListener(clickListener);
        rl_surface.setOnLongClickListener(longClickListener);
        rl_surface.setOnTouchListener(touchListener);
        // The position is stored as the tag so that one shared listener can tell which tile fired.
        rl_surface.setTag(position);
    }

    public void showAddBtn() {
        addBtn.setVisibility(View.VISIBLE);
        surfaceView.setVisibility(View.VISIBLE);
        tv_off_line.setVisibility(View.GONE);
    }

    public void showOffline() {
        tv_off_line.setVisibility(View.VISIBLE);
        addBtn.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
    }

    /**
     * Call setInfo first: the player receives info as it is, even when it is null.
     */
    public void startPlay() {
        addBtn.setVisibility(View.GONE);
        tv_off_line.setVisibility(View.GONE);
        surfaceView.setVisibility(View.VISIBLE);
        SurfacePlayer player = new SurfacePlayer();
        player.setSurfaceView(surfaceView);
        player.setmDeviceInfo(info);
        player.startPlay();
        // The tag keeps the player so that stopPlay can reach it; each call creates a new player
        // and replaces the tag.
        surfaceView.setTag(player);
    }

    public void stopPlay() {
        // The tag is null before any startPlay, and stopPlay then does nothing; the stopped player
        // stays in the tag afterwards.
        SurfacePlayer player = (SurfacePlayer) surfaceView.getTag();
        if(player!=null){
            player.stopPlay();
        }
    }
    /**
     * True only after a non-null device has been set since the last init.
     */
    public boolean isBind(){
        return info!=null;
    }
}
