/*
 * Plain data holder for one device's details, kept as strings: camera number, device name, device
 * ID, and the labelled organisation names and phone number tied to it. There is no validation and
 * no logic; each field is null until its setter runs, and nothing links deviceId to the other
 * fields.
 */
package com.obmemex.baichuangyineyes.bean;

public class DeviceBean {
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
    //设备ID
    private String deviceId;

    /**
     * deviceId is declared after the labelled fields, but its accessors come first; the order has
     * no effect.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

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
}
