/*
 * Shared constants: int type codes for device, finish and storage requests, a key string for
 * covers, and a date pattern.
 */
package com.obmemex.baichuangyineyes.common;

public class CodeCommon {

    /**
     * 获取设备请求
     */
    public static final int GET_DEVICES_TYPE = 1001;
    /**
     * 关闭activtiy类型
     */
    public static final int FINISH_ACTIVTIY_TYPE = 1002;

    /**
     * 获取存储状态
     */
    public static final int GET_STORAGE_TYPE = 1003;

    public static final String DEVICE_COVER = "covers";

    //时间格式
    public static final String DATE_FORMAT_YMD = "yyyy年MM月dd HH:mm:ss";
}
