package com.videogo.openapi;

/**
 * Stand-in for the camera-cloud SDK (not served by any registry): the constants the app uses.
 */
public class EZConstants {
    public enum EZPTZDisplayCommand {
        EZPTZDisplayCommandFlip
    }
}
