/*
 * Builds a full-width popup menu of fixed height from the popup_menu layout and shows it below an
 * anchor view, shifted by the offsets given to the constructor. Each of its two buttons shows a
 * short toast and then closes the popup.
 */
package com.obmemex.baichuangyineyes.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.obmemex.baichuangyineyes.R;

public class MyPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private int xOffset = 0;
    private int yOffset = 0;

    /**
     * @param hight 弹出高度
     * @param xOffset  水平偏移量
     * @param yOffset 垂直偏移量
     */
    public MyPopupWindow(Context context , int hight,int xOffset,int yOffset) {
        this.context = context;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        // 导入布局
        View view = View.inflate(context, R.layout.popup_menu, null);
        // 设置PopupWindow 内容
        setContentView(view);
        // 设置PopupWindow 宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow 高
        setHeight(hight);

        // Focusable with outside touches enabled, so a tap outside the menu or the back key closes
        // it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);


        // 设置点击其他区域 PopupWindow消失
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.myPopupAnim);
        //为PopupWindow中布局文件中得控件设置监听回调
        view.findViewById(R.id.button1).setOnClickListener(this);
        view.findViewById(R.id.button2).setOnClickListener(this);
    }

    public  void showCenterBottom(View v){
        // The offsets are measured from the anchor's bottom-left corner.
        showAsDropDown(v,xOffset,yOffset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button1:
                Toast.makeText(context, "进入分享页", Toast.LENGTH_SHORT).show();
                break;

            case R.id.button2:
                Toast.makeText(context, "进入设置页", Toast.LENGTH_SHORT).show();
                break;
        }
        // Every click this class receives closes the popup, after the toast for a matching button.
        dismiss();
    }
}
