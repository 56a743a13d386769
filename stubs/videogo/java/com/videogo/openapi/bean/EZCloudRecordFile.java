package com.videogo.openapi.bean;

/**
 * Stand-in for the camera-cloud SDK (not served by any registry): a record file type the app names.
 */
public class EZCloudRecordFile {
}
