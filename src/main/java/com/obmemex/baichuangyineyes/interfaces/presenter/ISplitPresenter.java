/*
 * Presenter operations for a split screen: caching devices, sorting the device list, and adding or
 * removing cache entries by bean or index.
 */
package com.obmemex.baichuangyineyes.interfaces.presenter;

import com.obmemex.baichuangyineyes.bean.CacheEzdeviceInfoBean;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

public interface ISplitPresenter {
    //从本地获取七个设备按顺序放入缓存的设备列表中，并到界面显示。
    void getCacheList();

    //从七个缓存设备信息中拿出其中之一显示到对应孔位。
    void getUnSelectDevices();

    //设备列表排序
    List<EZDeviceInfo> sortList(List<EZDeviceInfo> list);

    //点击列表中设备时,将设备号加入缓存设备信息
    void addCache(CacheEzdeviceInfoBean bean);

    //页码不变的话，从缓存设备信息删除对应设备
    void removeCache(int index);
}
