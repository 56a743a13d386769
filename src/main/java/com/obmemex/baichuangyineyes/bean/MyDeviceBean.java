/*
 * Data holder for a device in a user's list. It has the same string fields as DeviceBean, with a
 * device number in place of the device ID, plus an int shared flag and the SDK's EZDeviceInfo
 * object for the same device. Setters store values as given, and nothing here checks that the
 * strings and the EZDeviceInfo describe the same device.
 */
package com.obmemex.baichuangyineyes.bean;

import com.videogo.openapi.bean.EZDeviceInfo;

public class MyDeviceBean {
    //验证码
    private String cameraNum;
    //设备名称
    private String deviceName;
    //设计单位
    private String designer;
    //监理单位
    private String supervision;
    //施工单位
    private String construction;
    //建设单位
    private String adviser;
    //材料单位
    private String material;
    //监理方电话
    private String customerService;
    //设备编号
    private String deviceNo;

    /**
     * Kept as an int, not a boolean; no values are checked here, and it is 0 until
     * setDeviceIsShared is called.
     */
    private int deviceIsShared;

    /**
     * The SDK device object kept beside the plain strings; it stays null until setInfo is called.
     */
    private EZDeviceInfo info;

    public String getCameraNum() {
        return cameraNum;
    }

    public void setCameraNum(String cameraNum) {
        this.cameraNum = cameraNum;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDesigner() {
        return designer;
    }

    public void setDesigner(String designer) {
        this.designer = designer;
    }

    public String getSupervision() {
        return supervision;
    }

    public void setSupervision(String supervision) {
        this.supervision = supervision;
    }

    public String getConstruction() {
        return construction;
    }

    public void setConstruction(String construction) {
        this.construction = construction;
    }

    public String getAdviser() {
        return adviser;
    }

    public void setAdviser(String adviser) {
        this.adviser = adviser;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getCustomerService() {
        return customerService;
    }

    public void setCustomerService(String customerService) {
        this.customerService = customerService;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public int getDeviceIsShared() {
        return deviceIsShared;
    }

    public void setDeviceIsShared(int deviceIsShared) {
        this.deviceIsShared = deviceIsShared;
    }

    public EZDeviceInfo getInfo() {
        return info;
    }

    public void setInfo(EZDeviceInfo info) {
        this.info = info;
    }
}
