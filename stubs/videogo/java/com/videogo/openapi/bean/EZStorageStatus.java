package com.videogo.openapi.bean;

/**
 * Stand-in for the camera-cloud SDK (not served by any registry): one storage medium of a device.
 */
public class EZStorageStatus {
    private int index;
    private String name;
    private int status;
    private int formatRate;

    public String getName() {
        return name;
    }
}
