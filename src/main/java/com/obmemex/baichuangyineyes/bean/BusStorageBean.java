/*
 * Wraps a list of EZStorageStatus entries in a BusBean subtype, so storage status results can be
 * passed along as a single object.
 */
package com.obmemex.baichuangyineyes.bean;

import com.videogo.openapi.bean.EZStorageStatus;

import java.util.List;

public class BusStorageBean extends BusBean {
    private List<EZStorageStatus> storageStatu;

    public List<EZStorageStatus> getStorageStatu() {
        return storageStatu;
    }

    public void setStorageStatu(List<EZStorageStatus> storageStatu) {
        this.storageStatu = storageStatu;
    }
}
