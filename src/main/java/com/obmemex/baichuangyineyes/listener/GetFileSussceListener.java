/*
 * A single callback that receives a list of EZCloudRecordFile on success.
 */
package com.obmemex.baichuangyineyes.listener;

import com.videogo.openapi.bean.EZCloudRecordFile;

import java.util.List;

public interface GetFileSussceListener {
    void getFileSussce(List<EZCloudRecordFile> list);

}
