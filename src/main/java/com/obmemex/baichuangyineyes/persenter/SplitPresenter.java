package com.obmemex.baichuangyineyes.persenter;

import android.content.Context;

import com.google.gson.Gson;
import com.obmemex.baichuangyineyes.App;
import com.obmemex.baichuangyineyes.bean.CacheEzdeviceInfoBean;
import com.obmemex.baichuangyineyes.bean.CacheEzdeviceInfoBeanDao;
import com.obmemex.baichuangyineyes.interfaces.presenter.ISplitPresenter;
import com.obmemex.baichuangyineyes.interfaces.view.ISplitView;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the split screen's cell bindings in the local database, each device as JSON with its cell.
 */
public class SplitPresenter implements ISplitPresenter {
    private ISplitView view;
    private CacheEzdeviceInfoBeanDao dao;

    public SplitPresenter(Context context, ISplitView view) {
        this.view = view;
        dao = App.getApp().getDaoSession().getCacheEzdeviceInfoBeanDao();
    }

    @Override
    public void getCacheList() {
        for (CacheEzdeviceInfoBean bean : dao.loadAll()) {
            view.addItem(bean.getPositon(), toInfo(bean));
        }
    }

    @Override
    public void getUnSelectDevices() {
        // Devices are matched by serial, since cached ones are copies parsed from JSON. A long press
        // on a cell without a device puts null in the app's list: it is passed over.
        Set<String> cached = new HashSet<>();
        for (CacheEzdeviceInfoBean bean : dao.loadAll()) {
            cached.add(toInfo(bean).getDeviceSerial());
        }
        List<EZDeviceInfo> list = new ArrayList<>();
        for (EZDeviceInfo info : App.getApp().getList()) {
            if (info != null && !cached.contains(info.getDeviceSerial())) {
                list.add(info);
            }
        }
        view.deviceListShowdata(sortList(list));
    }

    @Override
    public List<EZDeviceInfo> sortList(List<EZDeviceInfo> list) {
        // Online (status 1) first. Collections.sort is stable, so the order is kept otherwise.
        Collections.sort(list, new Comparator<EZDeviceInfo>() {
            @Override
            public int compare(EZDeviceInfo a, EZDeviceInfo b) {
                return (a.getStatus() == 1 ? 0 : 1) - (b.getStatus() == 1 ? 0 : 1);
            }
        });
        return list;
    }

    @Override
    public void addCache(CacheEzdeviceInfoBean bean) {
        dao.insert(bean);
    }

    @Override
    public void removeCache(int index) {
        dao.queryBuilder().where(CacheEzdeviceInfoBeanDao.Properties.Positon.eq(index))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private EZDeviceInfo toInfo(CacheEzdeviceInfoBean bean) {
        return new Gson().fromJson(bean.getDeviceInfo(), EZDeviceInfo.class);
    }
}
