/*
 * Plain record of a nullable id, an int position and a device info string, which DaoSession
 * registers with CacheEzdeviceInfoBeanDao for storage.
 */
package com.obmemex.baichuangyineyes.bean;

public class CacheEzdeviceInfoBean {
    /**
     * Boxed Long rather than long, so the id can be null.
     */
    private Long id;
    private int positon;
    private String deviceInfo;

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public CacheEzdeviceInfoBean(Long id, int positon, String deviceInfo) {
        this.id = id;
        this.positon = positon;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Leaves id and deviceInfo null and positon at 0 until the setters run.
     */
    public CacheEzdeviceInfoBean() {
    }
}
