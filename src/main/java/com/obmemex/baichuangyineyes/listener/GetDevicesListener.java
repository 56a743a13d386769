/*
 * A single callback that receives a list of EZDeviceInfo on success.
 */
package com.obmemex.baichuangyineyes.listener;

import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

public interface GetDevicesListener {
    void getSussce(List<EZDeviceInfo> list);

}
