/*
 * Pairs one EZDeviceInfo with a list of its EZDeviceRecordFile entries, so a device and its record
 * files are handled together; both fields start null.
 */
package com.obmemex.baichuangyineyes.bean;

import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.List;

public class HistoryItemBean {
    private EZDeviceInfo info;
    private List<EZDeviceRecordFile> list;

    public EZDeviceInfo getInfo() {
        return info;
    }

    public void setInfo(EZDeviceInfo info) {
        this.info = info;
    }

    public List<EZDeviceRecordFile> getList() {
        return list;
    }

    public void setList(List<EZDeviceRecordFile> list) {
        this.list = list;
    }
}
