/*
 * Holds process-wide state: onCreate stores the instance in a static so getApp works from
 * anywhere, and opens the "baichuang.db" database once, keeping a single DaoSession for the whole
 * process. The logged-in user and the device list are plain fields that other screens set and
 * read. Nothing here loads them.
 */
package com.obmemex.baichuangyineyes;

import android.app.Application;

import com.obmemex.baichuangyineyes.bean.DaoMaster;
import com.obmemex.baichuangyineyes.bean.DaoSession;
import com.obmemex.baichuangyineyes.bean.UserBean;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the logged-in user, the user's cloud devices and the split screen's database session.
 */
public class App extends Application {
    /**
     * Assigned in onCreate, so getApp returns null before the Application has been created.
     */
    private static App app;
    private UserBean user;
    /**
     * Starts empty, so getList returns a usable list before any setList call.
     */
    private List<EZDeviceInfo> list = new ArrayList<>();
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "baichuang.db").getWritableDb()).newSession();
    }

    public static App getApp() {
        return app;
    }

    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public UserBean getUserBean() {
        return user;
    }

    public List<EZDeviceInfo> getList() {
        return list;
    }

    public void setList(List<EZDeviceInfo> list) {
        this.list = list;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
