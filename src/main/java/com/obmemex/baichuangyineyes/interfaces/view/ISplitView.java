/*
 * View operations for a split screen: showing or hiding the single screen, the title, the number
 * items, the device list, and the items held at each index.
 */
package com.obmemex.baichuangyineyes.interfaces.view;

import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

public interface ISplitView {
    //按照选定设备展示单屏  或取消展示单屏
    void showAllScreen(EZDeviceInfo bean);
    void hideAllScreen();

    //隐藏标题（更多设置，刷新）
    void hideTitle();

    //如果为单屏，需要展示
    void showTitle();

    //隐藏分屏容器中的滑动菜单（数字）
    void hideSurfaceItem();

    //展示分屏容器中的分屏数字
    void showSurfaceItem();
    //刚进界面展示数据,然后进行假分屏,缓存设备展示到空白视图
    void deviceListShowdata(List<EZDeviceInfo> d);

    //点击的为空设备则把列表显示出来
    void showDeviceList(int isSelectDevice);
    void hideDeviceList();

    //从设备列表移除或加入设备
    List<EZDeviceInfo> deviceListRemoveData(EZDeviceInfo bean);
    List<EZDeviceInfo> deviceListAddData(EZDeviceInfo bean);

    //本地缓存 七个设备之外的数据 进行设备缓存初始化吧
    void addItem(int index ,EZDeviceInfo bean);
    void removeItem(int index);
}
