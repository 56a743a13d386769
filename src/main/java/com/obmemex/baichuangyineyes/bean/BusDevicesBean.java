/*
 * Holds a list of EZDeviceInfo objects inside a BusBean subtype, so a whole device list travels as
 * one object.
 */
package com.obmemex.baichuangyineyes.bean;

import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

public class BusDevicesBean extends BusBean {
    private List<EZDeviceInfo> devices;

    public List<EZDeviceInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<EZDeviceInfo> devices) {
        this.devices = devices;
    }
}
